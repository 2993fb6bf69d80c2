/*
 * Forwards schedule inserts, deletes, updates and lookups by id or time range to the app
 * database's schedule DAO, each as an unchanged suspend call.
 */
package app.repository

import com.xd.clear.photosynthesis.dao.AppDatabase
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean

class ScheduleRepository {
    /**
     * AppDatabase.getInstance() runs only on the first read of database, not when the repository
     * is constructed.
     */
    private val databaseLazy = lazy { AppDatabase.getInstance() }

    val database: AppDatabase get() = databaseLazy.value

    suspend fun insertSchedule(scheduleBean: MRScheduleDaoBean) = database.ScheduleDao().insertSchedule(scheduleBean)

    suspend fun deleteSchedule(scheduleBean: MRScheduleDaoBean) = database.ScheduleDao().deleteSchedule(scheduleBean)

    suspend fun updateSchedule(scheduleBean: MRScheduleDaoBean) = database.ScheduleDao().updateSchedule(scheduleBean)

    suspend fun queryScheduleById(id: Int) = database.ScheduleDao().queryScheduleById(id)

    suspend fun queryScheduleByTime(beginTime: Long, endTime: Long) = database.ScheduleDao().queryScheduleByTime(beginTime, endTime)
}
