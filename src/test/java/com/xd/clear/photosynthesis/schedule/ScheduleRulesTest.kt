/*
 * Checks the date and reminder rules under fixed time zones: day bounds and overdue counts across
 * clock changes, the alarm time each remindType gives, and the limit on custom projects. inZone
 * swaps the process default zone for one block, so the at and today helpers and DateUtils all
 * compute in that zone. Reminders are set straight through MRConfig.setupScheduleRemind and read
 * back from the shadow AlarmManager. The project case drives the project picker opened from the
 * create dialog and reads the stored list through ProjectListUtils.
 */
package com.xd.clear.photosynthesis.schedule

import android.app.AlarmManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.alarm.MRAlarmReceiver
import com.xd.clear.photosynthesis.alarm.MRConfig
import com.xd.clear.photosynthesis.bean.MRProjectListBean
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.BottomScheduleCreateDialog
import com.xd.clear.photosynthesis.ui.richeng.dialog.NewCreatProjectDialogMR
import com.xd.clear.photosynthesis.ui.richeng.dialog.SelecotProjectDialogMR
import com.xd.clear.photosynthesis.utils.DateUtils
import com.xd.clear.photosynthesis.utils.ProjectListUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

class ScheduleRulesTest : ScheduleTestBase() {

    /**
     * TimeZone.setDefault changes the zone of every later Calendar.getInstance; the finally block
     * puts the old zone back even when an assertion inside fails, and nested calls unwind in
     * order.
     */
    private fun inZone(zone: TimeZone, block: () -> Unit) {
        val before = TimeZone.getDefault()
        TimeZone.setDefault(zone)
        try { block() } finally { TimeZone.setDefault(before) }
    }

    /** Days of 23 and 25 hours (Berlin's clock changes) and overdue days counted across a change. */
    @Test
    fun dayRangeAndOverdueDaysFollowTheCalendarAcrossClockChanges() = inZone(TimeZone.getTimeZone("Europe/Berlin")) {
        // A schedule late on the 23-hour day, and one just after the next midnight, which must not
        // appear in the first day's range.
        insert("Late spring", at(2099, 3, 29, 23, 30), at(2099, 3, 29, 23, 45))
        insert("Next day", at(2099, 3, 30, 0, 30), at(2099, 3, 30, 1, 0))
        insert("Late autumn", at(2099, 10, 25, 23, 30), at(2099, 10, 25, 23, 45))
        // Noon of each clock-change day, paired with the only title its day range may return.
        for ((day, titles) in listOf(at(2099, 3, 29, 12) to listOf("Late spring"), at(2099, 10, 25, 12) to listOf("Late autumn"))) {
            // takeIf chooses the expected midnight: 29 March for the spring case, otherwise 25
            // October.
            assertEquals(at(2099, 3, 29).takeIf { titles[0] == "Late spring" } ?: at(2099, 10, 25), DateUtils.getDayStart(day))
            // Queries the table between the start and end that DateUtils gives for that noon.
            val found = runBlocking { dao().queryScheduleByTime(DateUtils.getDayStart(day), DateUtils.getDayEnd(day)) }
            assertEquals(titles, found.map { it.scheduleTitle })
        }
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        // Summer time from yesterday 01:00 on: today's midnight is 71 hours after the one three days ago.
        inZone(SimpleTimeZone(0, "Test", yesterday[Calendar.MONTH], yesterday[Calendar.DAY_OF_MONTH], 0, 3_600_000,
                (yesterday[Calendar.MONTH] + 6) % 12, 1, 0, 3_600_000)) {
            // The expected 3 counts calendar days: the 71 hours between the two midnights divided
            // by 24 would truncate to 2.
            assertEquals(listOf(3, 1, 0, -1), listOf(-3, -1, 0, 1).map { DateUtils.getOverDate(today(12, it)) })
        }
    }

    /** Types 1-6: that many days before the start day at the set time; 7-12: minutes before the start. */
    @Test
    fun remindTypesGiveTheirAlarmTimes() = inZone(TimeZone.getTimeZone("Europe/Berlin")) {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Sets a reminder for schedule id 7 at 09:30 and returns the single pending alarm's time,
        // or null when no alarm is pending.
        fun alarmFor(type: Int, start: Long, allDay: Boolean): Long? {
            MRConfig.setupScheduleRemind(MRScheduleDaoBean().also {
                it.id = 7; it.remindType = type; it.startDayTime = start; it.isAllDay = allDay; it.remindHourTime = "09"; it.remindMineTime = "30"
            })
            return alarms.scheduledAlarms.singleOrNull()?.triggerAtMs
        }
        // Start 1 April 2099 all day: types 1 to 6 fire at 09:30 that day or 1, 2, 3, 5 and 7 days
        // before; only type 1 stays in April.
        val allDay = listOf(1 to 1, 2 to 31, 3 to 30, 4 to 29, 5 to 27, 6 to 25)
        for ((type, day) in allDay) assertEquals("type $type", at(2099, if (day == 1) 4 else 3, day, 9, 30), alarmFor(type, at(2099, 4, 1), true))
        // Timed start 10:00: types 7 to 12 fire 0, 5, 15, 30, 60 and 1440 minutes before.
        val timed = listOf(7 to 0L, 8 to 5L, 9 to 15L, 10 to 30L, 11 to 60L, 12 to 1440L)
        for ((type, minutes) in timed) assertEquals("type $type", at(2099, 4, 1, 10) - minutes * 60_000, alarmFor(type, at(2099, 4, 1, 10), false))
        // The alarm left by type 12 targets MRAlarmReceiver and carries schedule id 7.
        assertEquals(MRAlarmReceiver::class.java.name, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.component!!.className)
        assertEquals(7, shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.getIntExtra("schedule_id", 0))
        // Type 0 sets no alarm, and the null result needs the earlier type 12 alarm to be gone.
        assertNull("none", alarmFor(0, at(2099, 4, 1, 10), false))
        // A start one minute in the past sets no alarm even with type 7.
        assertNull("past", alarmFor(7, System.currentTimeMillis() - 60_000, false))
    }

    /** Five given projects, at most ten custom ones kept in storage; custom ones can be deleted. */
    @Test
    fun customProjectsAreStoredTenAtMostAndDeletable() {
        // Fills storage with ten custom projects, P1 to P10.
        for (i in 1..10) ProjectListUtils.insertHistory(MRProjectListBean("P$i", 1, 2, false, i.toLong()))
        val (_, tab) = openTab()
        tab.requireView().click(R.id.tv_add)
        val create = tab.childFragmentManager.dlg<BottomScheduleCreateDialog>()
        create.requireView().click(R.id.tv_project)
        val dialog = create.childFragmentManager.dlg<SelecotProjectDialogMR>()
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.ry_project)
        // Five given rows plus ten custom rows.
        assertEquals(15, rows.adapter!!.itemCount)
        // Row 4, the last given project, cannot be swiped open; row 5, the first custom one, can.
        assertEquals(listOf(true, false), listOf(4, 5).map { rows.row(it).findViewById<SwipeRevealLayout>(R.id.swipe).isDragLocked })
        dialog.requireView().click(R.id.tv_custom)
        // At the limit, the custom button shows a toast and opens no create dialog.
        assertEquals("自定义已达上限", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.childFragmentManager.fragments.none { it is NewCreatProjectDialogMR })
        rows.row(5).click(R.id.delete_layout)
        // Deleting row 5 removes P1 and keeps the rest in order.
        assertEquals((2..10).map { "P$it" }, ProjectListUtils.getHistoryList().map { it.projectName })
        idleFor(1000)
        dialog.requireView().click(R.id.tv_custom)
        dialog.childFragmentManager.dlg<NewCreatProjectDialogMR>().requireView().run {
            findViewById<EditText>(R.id.et_project_name).setText("Yoga"); click(R.id.tv_confirm)
        }
        // With Yoga added the picker is back to 15 rows, and the stored list holds ten again with
        // Yoga last.
        assertEquals(15, rows.adapter!!.itemCount)
        assertEquals("Yoga", ProjectListUtils.getHistoryList().last().projectName)
        assertEquals(10, ProjectListUtils.getHistoryList().size)
        // Row 14 is Yoga's, the last custom row.
        rows.row(14).click(R.id.delete_layout)
        dialog.requireView().click(R.id.tv_confirm)
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast())
        // With no project chosen, confirming shows a toast and the create dialog still shows no
        // project.
        assertEquals("项目：无", create.requireView().text(R.id.tv_project))
    }
}
