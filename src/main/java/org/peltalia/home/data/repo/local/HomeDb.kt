/*
 * Opens the Room database "home_db" once per application and hands out its DAO. When the schema
 * version changes with no migration, the builder drops and recreates every table, and the cached
 * rows are lost.
 */
package org.peltalia.home.data.repo.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The home feed's cache (version 19): modules and their items per module list. The player's media
 * browser keeps the audio items it lists here, to play them by media id.
 */
abstract class HomeDb : RoomDatabase() {
    abstract val moduleDao: ContentModuleDao

    companion object {
        @Volatile
        private var db: Pair<Context, HomeDb>? = null

        /** The application's one database. */
        fun instance(context: Context): HomeDb = synchronized(this) {
            val app = context.applicationContext
            // The cached pair is reused only for the same application context, compared by
            // identity; a different one builds and caches a new database.
            db?.takeIf { it.first === app }?.second
                ?: Room.databaseBuilder(app, HomeDb::class.java, "home_db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { db = app to it }
        }
    }
}
