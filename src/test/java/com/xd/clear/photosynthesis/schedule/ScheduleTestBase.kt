/*
 * Shared setup for the schedule checks: it clears the database singleton and the activity stack
 * before each case and destroys the screens it started after each one. It also provides helpers to
 * seed and read schedules, build times in the default zone, open the schedule tab or the edit
 * screen, and find dialogs by type. The time helpers use Calendar.getInstance, so they follow any
 * zone set with TimeZone.setDefault.
 */
package com.xd.clear.photosynthesis.schedule

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.dao.AppDatabase
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.richeng.EditNoteActivityMR
import com.xd.clear.photosynthesis.ui.richeng.ScheduleFragmentMR
import com.xd.clear.photosynthesis.ui.richeng.adapter.NotesAdapter
import com.xd.clear.photosynthesis.utils.ActivityUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Calendar

/** Resets the static state the schedule screens keep (database, activity stack). */
abstract class ScheduleTestBase : AppTest() {
    /**
     * Controllers of screens opened through start(), destroyed after each case in reverse order so
     * later screens close before the ones beneath them.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @Before fun resetStatics() {
        // Sets the private static instance field to null by reflection, so AppDatabase.getInstance
        // does not hand back the previous case's object.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ActivityUtil.getInstance().finishAllActivity()
    }

    @After fun destroyScreens() = started.reversed().forEach { it.pause().stop().destroy() }

    /**
     * Builds the activity, records its controller for teardown, runs setup and returns the
     * activity; the intent is usually one another screen recorded.
     */
    fun <T : android.app.Activity> start(c: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(c, intent).also { started += it }.setup().get()

    fun dao() = AppDatabase.getInstance().ScheduleDao()
    /**
     * Passes the widest possible bounds to the time query to list every stored schedule.
     */
    fun all() = runBlocking { dao().queryScheduleByTime(Long.MIN_VALUE, Long.MAX_VALUE) }

    /**
     * Fills the fields the screens read, with fixed defaults: reminder at 09:00, no repeat,
     * priority 0, a grey background. It returns the new row id as an Int, which is what the alarm
     * broadcasts carry as schedule_id.
     */
    fun insert(title: String, start: Long, end: Long, remindType: Int = 0, childTasks: String? = null, allDay: Boolean = false, remark: String? = null) =
        runBlocking {
            dao().insertSchedule(MRScheduleDaoBean().also {
                it.scheduleTitle = title; it.startDayTime = start; it.endDayTime = end; it.isAllDay = allDay
                it.remindType = remindType; it.remindHourTime = "09"; it.remindMineTime = "00"; it.repeatType = 0
                it.priorityleve = 0; it.monthViewBackground = "#FFB0B0B0"; it.childTasks = childTasks; it.remark = remark
            }).toInt()
        }

    /**
     * clear() zeroes every field first, and the 1-based month is turned into Calendar's 0-based
     * one: at(2099, 4, 1) is 1 April 2099 00:00 in the default zone.
     */
    fun at(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0): Long =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min) }.timeInMillis

    /**
     * Moves by whole calendar days, then sets the hour with zero minutes and below: today(22, -1)
     * is yesterday 22:00, and today(0, 1) - 1 is the last millisecond of today.
     */
    fun today(h: Int, days: Int = 0): Long =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    /** The main screen on its schedule tab. */
    fun openTab(): Pair<MainActivityMR, ScheduleFragmentMR> {
        val main = start(MainActivityMR::class.java)
        // The ll_five item switches the main screen to the schedule fragment; single() then fails
        // if zero or several are attached.
        main.findViewById<View>(R.id.ll_five).performClick()
        idleFor(100)
        return main to main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragmentMR>().single()
    }

    /** Taps the first row of the day list and starts the edit screen it asks for, once it has loaded the schedule. */
    fun openEdit(main: MainActivityMR, tab: ScheduleFragmentMR): EditNoteActivityMR {
        // A row click makes the main screen start the edit screen for a result.
        tab.list.row(0).performClick()
        // peek leaves the intent queued, so the caller can later take it with
        // nextStartedActivityForResult to deliver the result.
        val e = start(EditNoteActivityMR::class.java, shadowOf(main).peekNextStartedActivityForResult().intent)
        // Waits until the edit screen has loaded its schedule.
        waitFor("loaded") { e.mRScheduleDaoBean != null }
        return e
    }

    val ScheduleFragmentMR.list get() = requireView().findViewById<RecyclerView>(R.id.rv_schedule)
    val RecyclerView.notes get() = adapter as NotesAdapter

    /** The titles the day list shows once it holds [count] rows. */
    fun ScheduleFragmentMR.titles(count: Int): List<String> {
        // Waits on the row count only, so a caller moving between days with equal counts must also
        // wait on the content.
        waitFor("$count rows") { list.notes.data.size == count }
        return (0 until count).map { list.row(it).text(R.id.notes_title) }
    }

    /**
     * Takes the most recently added dialog of that type, because an older instance may still be
     * attached; it throws when there is none.
     */
    inline fun <reified T : DialogFragment> FragmentManager.dlg(): T = fragments.filterIsInstance<T>().last()
}
