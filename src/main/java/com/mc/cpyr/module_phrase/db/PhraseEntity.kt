/*
 * Room table entity whose only column is the Long primary key id.
 */
package com.mc.cpyr.module_phrase.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PhraseEntity(@PrimaryKey val id: Long)
