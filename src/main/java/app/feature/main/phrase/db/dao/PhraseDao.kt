/*
 * Empty Room DAO interface; Room's generated database code supplies its implementation.
 */
package app.feature.main.phrase.db.dao

import androidx.room.Dao

@Dao
interface PhraseDao
