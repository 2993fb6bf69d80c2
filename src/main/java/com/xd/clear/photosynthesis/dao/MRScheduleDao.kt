/*
 * Room access to the schedule table: suspending insert, delete and update of one bean, plus reads
 * by id and by time range.
 */
package com.xd.clear.photosynthesis.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MRScheduleDao {
    /** Returns the new row id. */
    @Insert
    suspend fun insertSchedule(scheduleBean: MRScheduleDaoBean): Long

    /**
     * Delete and update find the row by the bean's id; when no row has that id, nothing changes.
     */
    @Delete
    suspend fun deleteSchedule(scheduleBean: MRScheduleDaoBean)

    @Update
    suspend fun updateSchedule(scheduleBean: MRScheduleDaoBean)

    /**
     * Resumes with null when no row has the id.
     */
    @Query("SELECT * FROM schedule WHERE id = :id")
    suspend fun queryScheduleById(id: Int): MRScheduleDaoBean?

    /** The schedules whose span [startDayTime, endDayTime] touches [beginTime, endTime]. */
    @Query("SELECT * FROM schedule WHERE startDayTime <= :endTime AND endDayTime >= :beginTime ORDER BY startDayTime")
    suspend fun queryScheduleByTime(beginTime: Long, endTime: Long): List<MRScheduleDaoBean>
}
