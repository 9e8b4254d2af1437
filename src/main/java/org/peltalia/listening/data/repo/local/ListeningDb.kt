/*
 * Hands out one Room database per application context, created on the first request under a lock.
 */
package org.peltalia.listening.data.repo.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

/** The listening flow's store: the recs coming up, which the player's cache downloads ahead. */
abstract class ListeningDb : RoomDatabase() {
    abstract val recDao: RecDao

    companion object {
        @Volatile
        private var db: Pair<Context, ListeningDb>? = null

        /** The application's one database. */
        fun instance(context: Context): ListeningDb = synchronized(this) {
            val app = context.applicationContext
            // A call with another application context builds and keeps a new database.
            // fallbackToDestructiveMigration discards the data on a version change that has no
            // migration.
            db?.takeIf { it.first === app }?.second
                ?: Room.databaseBuilder(app, ListeningDb::class.java, "listening_db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { db = app to it }
        }
    }
}
