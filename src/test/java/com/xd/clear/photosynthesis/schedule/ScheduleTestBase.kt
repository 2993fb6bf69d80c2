package com.xd.clear.photosynthesis.schedule

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.dao.AppDatabase
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.richeng.ScheduleFragmentMR
import com.xd.clear.photosynthesis.ui.richeng.adapter.NotesAdapter
import com.xd.clear.photosynthesis.utils.ActivityUtil
import com.xd.clear.photosynthesis.utils.SPUtils
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.util.Calendar

/** The device's MediaStore images: one row per file path in [paths]. */
class PhotoStand : ContentProvider() {
    companion object { var paths = listOf<String>() }
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_data")).apply { paths.forEach { addRow(arrayOf(it)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** Resets the static state the schedule screens keep (database, subscribers, prefs, activity stack). */
abstract class ScheduleTestBase : AppTest() {
    val app get() = RuntimeEnvironment.getApplication()
    private val started = mutableListOf<ActivityController<*>>()

    @Before fun resetStatics() {
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (SPUtils::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.toList().filter { it !== app }.forEach { bus.unregister(it) }
        ActivityUtil.getInstance().finishAllActivity()
    }

    @After fun destroyScreens() = started.reversed().forEach { it.pause().stop().destroy() }

    fun <T : android.app.Activity> start(c: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(c, intent).also { started += it }.setup().get()

    fun dao() = AppDatabase.getInstance().ScheduleDao()
    fun all() = runBlocking { dao().queryScheduleByTime(Long.MIN_VALUE, Long.MAX_VALUE) }

    fun insert(title: String, start: Long, end: Long, remindType: Int = 0, childTasks: String? = null, allDay: Boolean = false) =
        runBlocking {
            dao().insertSchedule(MRScheduleDaoBean().also {
                it.scheduleTitle = title; it.startDayTime = start; it.endDayTime = end; it.isAllDay = allDay
                it.remindType = remindType; it.remindHourTime = "09"; it.remindMineTime = "00"; it.repeatType = 0
                it.priorityleve = 0; it.monthViewBackground = "#FFB0B0B0"; it.childTasks = childTasks
            }).toInt()
        }

    fun at(y: Int, m: Int, d: Int, h: Int = 0, min: Int = 0): Long =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min) }.timeInMillis

    fun today(h: Int, days: Int = 0): Long =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days); set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    /** The main screen on its schedule tab. */
    fun openTab(): Pair<MainActivityMR, ScheduleFragmentMR> {
        val main = start(MainActivityMR::class.java)
        main.findViewById<View>(R.id.ll_five).performClick()
        idleFor(100)
        return main to main.supportFragmentManager.fragments.filterIsInstance<ScheduleFragmentMR>().single()
    }

    val ScheduleFragmentMR.list get() = requireView().findViewById<RecyclerView>(R.id.rv_schedule)
    val RecyclerView.notes get() = adapter as NotesAdapter

    /** The titles the day list shows once it holds [count] rows. */
    fun ScheduleFragmentMR.titles(count: Int): List<String> {
        waitFor("$count rows") { list.notes.data.size == count }
        return (0 until count).map { list.row(it).text(R.id.notes_title) }
    }

    inline fun <reified T : DialogFragment> FragmentManager.dlg(): T = fragments.filterIsInstance<T>().last()

    fun RecyclerView.row(i: Int): View {
        if (findViewHolderForAdapterPosition(i) == null || isLayoutRequested) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun View.click(id: Int) { findViewById<View>(id).performClick(); idleFor(100) }
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
