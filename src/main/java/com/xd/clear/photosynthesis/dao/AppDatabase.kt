/*
 * A Room database that holds only the schedule table; getInstance opens "schedule.db" once on the
 * application context and returns that same object to every caller.
 */
package com.xd.clear.photosynthesis.dao

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.xd.clear.photosynthesis.app.MRAthoughtApplication

@Database(entities = [MRScheduleDaoBean::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun ScheduleDao(): MRScheduleDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /** The one database of the app, opened on first use. */
        fun getInstance(): AppDatabase = instance ?: synchronized(this) {
            // Checked again under the lock, so two threads that both saw null still build only one
            // database.
            instance ?: Room.databaseBuilder(MRAthoughtApplication.CONTEXT, AppDatabase::class.java, "schedule.db")
                .build().also { instance = it }
        }
    }
}
