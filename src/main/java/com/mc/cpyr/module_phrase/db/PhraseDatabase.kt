/*
 * Holds the app's single phrase database: the companion builds it lazily from the application
 * context on first use, seeded from a packaged asset, and callers reach the phrase table through
 * the DAO accessor.
 */
package com.mc.cpyr.module_phrase.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import app.base.lib.common.core.di.AppComponents
import app.feature.main.phrase.db.dao.PhraseDao
import app.strings.crypt.core.impl.StringDecoder

@Database(
    entities = [PhraseEntity::class],
    version = BuildConfig.VERSION_CODE,
    exportSchema = false
)
abstract class PhraseDatabase : RoomDatabase() {

    abstract fun phraseDao(): PhraseDao

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
         * instance.
         */
        val database by lazy {
            val context = AppComponents.baseAppComponent.application().applicationContext
            Room.databaseBuilder(
                context,
                PhraseDatabase::class.java,
                StringDecoder.decode(byteArrayOf(), 171)
            ).apply {
                createFromAsset(StringDecoder.decode(byteArrayOf(), 122))
                allowMainThreadQueries()
                // Because the schema version follows the build's version code, an upgrade with no
                // migration discards the old data instead of migrating it.
                fallbackToDestructiveMigration()
            }.build()
        }

        // Decoded once on class load; the result is not kept.
        init {
            StringDecoder.decode(byteArrayOf(), 200)
        }

    }

}
