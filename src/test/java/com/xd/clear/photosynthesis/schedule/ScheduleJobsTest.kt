/*
 * End-to-end checks of the schedule tab on the main screen: the day list, the create dialog, the
 * edit screen and alarm reminders, each read back both from the views and from the schedule table.
 * Each case seeds rows with insert, opens the tab with openTab, taps through the screens, and then
 * reads the stored rows with all() and the shown rows through the tab's adapter. Dialogs are found
 * by type in the fragment manager of whatever hosts them, so a nested picker is reached through
 * its parent dialog's childFragmentManager. Screens started for a result are launched by hand from
 * the intent the main screen recorded, and their result is handed back with receiveResult.
 */
package com.xd.clear.photosynthesis.schedule

import android.Manifest
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.xd.clear.photosynthesis.MediaStand
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.alarm.MRAlarmReceiver
import com.xd.clear.photosynthesis.bean.MRChildTaskBean
import com.xd.clear.photosynthesis.alarm.MRScheduleRemindDelayDilalog
import com.xd.clear.photosynthesis.alarm.MRScheduleRemindDialog
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.richeng.KJPhotoAlbumActivityMR
import com.xd.clear.photosynthesis.ui.richeng.dialog.*
import com.xd.clear.photosynthesis.utils.ColorUtils
import com.xd.clear.photosynthesis.utils.ProjectListUtils
import org.junit.Assert.*
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class ScheduleJobsTest : ScheduleTestBase() {

    @Test
    fun dayListShowsTheSchedulesTouchingEachDay() {
        // Lunch lies inside today only.
        insert("Lunch", today(12), today(13))
        // Starts yesterday at 22:00 and ends today at 06:00, so it belongs to both days' lists.
        insert("Night shift", today(22, -1), today(6))
        // Starts and ends yesterday, so it only shows when the list is moved back a day.
        insert("Missed", today(9, -1), today(10, -1))
        // Lies inside tomorrow only.
        insert("Flight", today(8, 1), today(9, 1))
        val (_, tab) = openTab()
        // Night shift comes before Lunch in the expected list: it starts at 22:00 yesterday, which
        // is earlier than 12:00 today.
        assertEquals(listOf("Night shift", "Lunch"), tab.titles(2))
        tab.requireView().click(R.id.tv_next)
        assertEquals(listOf("Flight"), tab.titles(1))
        // Two steps back from tomorrow reach yesterday.
        tab.requireView().click(R.id.tv_prev)
        tab.requireView().click(R.id.tv_prev)
        // The titles are waited on directly because titles(2) only checks the row count, and
        // today's list also had two rows on the way back.
        waitFor("yesterday's rows") { tab.list.notes.data.map { it.scheduleTitle } == listOf("Missed", "Night shift") }
        assertEquals(listOf("Missed", "Night shift"), tab.titles(2))
        // Missed ended yesterday, so its row carries an overdue label counting one day.
        assertEquals("已逾期1天", tab.list.row(0).text(R.id.over_time))
        // Night shift ends today, so its row hides the overdue label.
        assertEquals(View.GONE, tab.list.row(1).findViewById<View>(R.id.over_time).visibility)
    }

    @Test
    fun createDialogSavesEveryFieldIntoTheDayList() {
        // A 64-byte file stands in for the photo, and its path is what the stored images JSON must
        // hold.
        val photo = File(app.filesDir, "beach.png").apply { writeBytes(ByteArray(64)) }.path
        // The media provider is registered under the authority "media" with two files, so the
        // gallery is expected to show two rows.
        Robolectric.setupContentProvider(MediaStand::class.java, "media").apply { add(File(app.filesDir, "old.png")); add(File(photo)) }
        // The gallery is given read access to images before the album screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val (main, tab) = openTab()
        tab.requireView().click(R.id.tv_add)
        val d = tab.childFragmentManager.dlg<BottomScheduleCreateDialog>()
        val v = d.requireView()
        v.findViewById<EditText>(R.id.et_title).setText("Trip")
        v.click(R.id.iv_subtask)
        // Both subtasks go through the same field, one confirm each, so the counter reads 2
        // afterwards.
        for (t in listOf("ball", "shoes")) { v.findViewById<EditText>(R.id.et_subtask).setText(t); v.click(R.id.tv_add_subtask) }
        assertEquals("2", v.text(R.id.tv_child_task_number))
        v.click(R.id.iv_priority)
        // The stored row later reads priorityleve 1 with the high-priority label, so that is what
        // this choice is checked against.
        d.childFragmentManager.dlg<SelectorPriorityDialogMR>().requireView().click(2)
        v.click(R.id.tv_remark)
        d.childFragmentManager.dlg<EditDialogMR>().requireView().run { findViewById<EditText>(R.id.et_remark).setText("sun cream"); click(R.id.tv_confirm) }
        v.click(R.id.iv_month_bg)
        // Background row 3 is expected back as ColorUtils.labelColors[3].
        d.childFragmentManager.dlg<NewCreatProjectDialogMR>().requireView().run { findViewById<RecyclerView>(R.id.rv_bg).row(3).performClick(); click(R.id.tv_confirm) }
        v.click(R.id.tv_project)
        val projects = d.childFragmentManager.dlg<SelecotProjectDialogMR>()
        projects.requireView().click(R.id.tv_custom)
        projects.childFragmentManager.dlg<NewCreatProjectDialogMR>().requireView().run {
            // The new custom project Gym, with label row 2, is later stored with iconLevel 3 and
            // iconColorLevel 9.
            findViewById<EditText>(R.id.et_project_name).setText("Gym"); findViewById<RecyclerView>(R.id.rv_label).row(2).performClick(); click(R.id.tv_confirm)
        }
        projects.requireView().click(R.id.tv_confirm)
        assertEquals("项目：Gym", v.text(R.id.tv_project))
        v.click(R.id.iv_image)
        // Tapping the empty image slot makes the main screen start the album for a result.
        v.findViewById<RecyclerView>(R.id.rv_img).row(0).click(R.id.iv_img)
        // peek leaves the intent in the queue, so nextStartedActivityForResult can consume the
        // same intent when the result is delivered.
        val album = start(KJPhotoAlbumActivityMR::class.java, shadowOf(main).peekNextStartedActivityForResult().intent)
        val photos = album.findViewById<RecyclerView>(R.id.rv_photo)
        waitFor("gallery") { photos.adapter!!.itemCount == 2 }
        photos.row(1).click(R.id.image_choose)
        // The confirm button counts the chosen photos out of a limit of five.
        assertEquals("完成(1/5)", album.findViewById<TextView>(R.id.tv_confirm).text)
        album.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(album).resultCode, shadowOf(album).resultIntent)
        v.click(R.id.tv_save)
        assertEquals(listOf("Trip"), tab.titles(1))
        assertEquals("0/2", tab.list.row(0).text(R.id.child_text))
        val b = all().single()
        // Each expected value matches the field at the same position in the list below it.
        assertEquals(listOf("sun cream", 1, "高优先级", ColorUtils.labelColors[3], "Gym", 3, 9, "[\"$photo\"]"),
            listOf(b.remark, b.priorityleve, b.priorityContent, b.monthViewBackground, b.projectName, b.iconLevel, b.iconColorLevel, b.images))
        // Subtasks are stored as a JSON array of MRChildTaskBean, in the order they were entered.
        assertEquals(listOf("ball", "shoes"), Gson().fromJson(b.childTasks, Array<MRChildTaskBean>::class.java).map { it.taskName })
        // A custom project made in the dialog is also saved to the project history.
        assertEquals(listOf("Gym"), ProjectListUtils.getHistoryList().map { it.projectName })
    }

    @Test
    fun tickingARowMarksItDone() {
        // One of the two subtasks is already complete, so the row shows 1/2.
        insert("Shop", today(10), today(11), childTasks = """[{"taskName":"milk","isComplate":true},{"taskName":"eggs","isComplate":false}]""")
        val (_, tab) = openTab()
        // Waits for the single row before it is read.
        tab.titles(1)
        assertEquals("1/2", tab.list.row(0).text(R.id.child_text))
        tab.list.row(0).click(R.id.schedule_complate)
        waitFor("stored done") { all().single().isComplate }
        // A completed row strikes through its title.
        assertTrue(tab.list.row(0).findViewById<TextView>(R.id.notes_title).paint.isStrikeThruText)
    }

    @Test
    fun editScreenChangesEachFieldAndSavesThenDeletes() {
        // An all-day row from today's midnight to one millisecond before tomorrow's midnight, with
        // two open subtasks.
        insert("Old", today(0), today(0, 1) - 1, childTasks = """[{"taskName":"a","isComplate":false},{"taskName":"b","isComplate":false}]""", allDay = true)
        val (main, tab) = openTab()
        tab.titles(1)
        val e = openEdit(main, tab)
        val v = e.window.decorView
        val fm = e.supportFragmentManager
        v.findViewById<EditText>(R.id.et_title).setText("New")
        v.click(R.id.tv_time_setting)
        // Toggling all-day and confirming turns the row into a timed one that starts at the stored
        // midnight, so the start time ends in 00:00.
        fm.dlg<SelectorDateDialogMR>().requireView().run { click(R.id.cb_all_day); click(R.id.tv_confirm) }
        // The shown text doubles as the failure message.
        assertTrue(v.text(R.id.tv_start_time), v.text(R.id.tv_start_time).endsWith("00:00"))
        v.click(R.id.tv_remind)
        // Radio id 9 is stored as remindType 8, which ScheduleRulesTest expects to fire five
        // minutes before the start.
        fm.dlg<SelectorRemindTimeDialogMR>().requireView().run { findViewById<RadioGroup>(R.id.rg_remind).check(9); click(R.id.tv_confirm) }
        v.click(R.id.tv_repeat)
        // This choice is stored as repeatType 1 with the repeat text for every day.
        fm.dlg<SelectorRepeatTimeDialogMR>().requireView().click(2)
        v.click(R.id.tv_priority)
        fm.dlg<SelectorPriorityDialogMR>().requireView().click(3)
        v.click(R.id.tv_project)
        // Project row 1 is stored with projectName 工作 and iconLevel 1.
        fm.dlg<SelecotProjectDialogMR>().requireView().run { findViewById<RecyclerView>(R.id.ry_project).row(1).click(R.id.already_choose); click(R.id.tv_confirm) }
        v.click(R.id.iv_month_bg)
        fm.dlg<NewCreatProjectDialogMR>().requireView().run { findViewById<RecyclerView>(R.id.rv_bg).row(5).performClick(); click(R.id.tv_confirm) }
        v.click(R.id.tv_remark)
        fm.dlg<EditDialogMR>().requireView().run { findViewById<EditText>(R.id.et_remark).setText("call first"); click(R.id.tv_confirm) }
        // Completing the second subtask leaves one of two done, which the list shows as 1/2 after
        // saving.
        v.findViewById<RecyclerView>(R.id.rv_task).row(1).click(R.id.task_complate)
        assertEquals(listOf("提醒：提前5分钟", "重复：每天", "中优先级", "项目：工作", "call first"),
            listOf(R.id.tv_remind, R.id.tv_repeat, R.id.tv_priority, R.id.tv_project, R.id.tv_remark).map { v.text(it) })
        v.click(R.id.tv_save)
        waitFor("saved") { e.isFinishing }
        val b = all().single()
        assertEquals(listOf("New", false, 8, 1, "每天", 2, "工作", 1, ColorUtils.labelColors[5], "call first"),
            listOf(b.scheduleTitle, b.isAllDay, b.remindType, b.repeatType, b.repeatContent, b.priorityleve, b.projectName, b.iconLevel, b.monthViewBackground, b.remark))
        // Hands the edit screen's result back so the main screen reloads its list.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, shadowOf(e).resultCode, null)
        waitFor("list shows the edit") { tab.list.row(0).text(R.id.notes_title) == "New" }
        assertEquals("1/2", tab.list.row(0).text(R.id.child_text))

        val e2 = openEdit(main, tab)
        e2.window.decorView.click(R.id.tv_delete)
        waitFor("deleted") { e2.isFinishing }
        // Deleting finishes with result code 101, and the same code is passed to the main screen
        // below.
        assertEquals(101, shadowOf(e2).resultCode)
        assertTrue(all().isEmpty())
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, 101, null)
        // After the delete result the day list is empty.
        tab.titles(0)
    }

    @Test
    fun editScreenOpensTheRemarkWithTheStoredTextAndKeepsIt() {
        // The remark is stored at insert so the edit screen has to load it.
        insert("Talk", today(0), today(0, 1) - 1, remark = "room 204")
        val (main, tab) = openTab()
        tab.titles(1)
        val e = openEdit(main, tab)
        e.window.decorView.click(R.id.tv_remark)
        e.supportFragmentManager.dlg<EditDialogMR>().requireView().run {
            // The remark dialog opens filled with the stored text.
            assertEquals("room 204", findViewById<EditText>(R.id.et_remark).text.toString())
            click(R.id.tv_confirm)
        }
        e.window.decorView.click(R.id.tv_save)
        waitFor("saved") { e.isFinishing }
        // Confirming an unchanged remark keeps it when saving.
        assertEquals("room 204", all().single().remark)
    }

    @Test
    fun reminderRingsInTheAppLaterRingsAgainAndIKnowMarksDone() {
        val (main, tab) = openTab()
        // Moves the list to tomorrow; the alarm expected below is for tomorrow, so the new
        // schedule takes the list's day.
        tab.requireView().click(R.id.tv_next)
        tab.requireView().click(R.id.tv_add)
        val d = tab.childFragmentManager.dlg<BottomScheduleCreateDialog>()
        d.requireView().findViewById<EditText>(R.id.et_title).setText("Dentist")
        d.requireView().click(R.id.tvTimeShow)
        val date = d.childFragmentManager.dlg<SelectorDateDialogMR>()
        date.requireView().click(R.id.ll_remind)
        date.childFragmentManager.dlg<SelectorRemindTimeDialogMR>().requireView().run {
            // Radio 2 with hour 8 means a reminder on the start day at 08:00, which the date
            // dialog shows.
            findViewById<RadioGroup>(R.id.rg_remind).check(2)
            findViewById<NumberPicker>(R.id.np_hour).value = 8
            click(R.id.tv_confirm)
        }
        assertEquals("当天 08:00", date.requireView().text(R.id.tv_remind))
        date.requireView().click(R.id.tv_confirm)
        d.requireView().click(R.id.tv_save)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        waitFor("alarm") { alarms.scheduledAlarms.isNotEmpty() }
        // The alarm is set for 08:00 on the day after today.
        assertEquals(today(8, 1), alarms.scheduledAlarms.single().triggerAtMs)

        // Firing the alarm shows the remind dialog on the main screen.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        waitFor("remind dialog") { main.supportFragmentManager.fragments.any { it is MRScheduleRemindDialog } }
        val first = main.supportFragmentManager.dlg<MRScheduleRemindDialog>()
        assertEquals("Dentist", first.requireView().text(R.id.tv_schedule_title))
        first.requireView().click(R.id.dialog_schedule_remind_ten_late)
        // The delay option chosen here leaves one pending alarm about 15 minutes from now, checked
        // within five seconds.
        main.supportFragmentManager.dlg<MRScheduleRemindDelayDilalog>().requireView().click(R.id.tv_delay_2)
        val later = alarms.scheduledAlarms.single()
        assertEquals(System.currentTimeMillis() + 15 * 60_000.0, later.triggerAtMs.toDouble(), 5_000.0)
        // Choosing a delay closes the first remind dialog.
        assertFalse(first.isAdded)

        alarms.fireAlarm(later)
        // Waits for a new remind dialog instance, not the closed one.
        waitFor("remind dialog again") { main.supportFragmentManager.fragments.any { it is MRScheduleRemindDialog && it !== first } }
        main.supportFragmentManager.dlg<MRScheduleRemindDialog>().requireView().click(R.id.dialog_schedule_remind_i_know)
        waitFor("stored done") { all().single().isComplate }
        // Confirming the reminder marks the schedule done both in the table and in the list's
        // data.
        waitFor("list told") { tab.list.notes.data.single().isComplate }
    }

    @Test
    fun reminderDialogComesBackWithItsScheduleAfterTheScreenIsRecreated() {
        // remindType 7 fires at the start time; the row id is what the alarm intent carries.
        val id = insert("Dentist", today(10, 1), today(11, 1), remindType = 7)
        val c = Robolectric.buildActivity(MainActivityMR::class.java).setup()
        // Sends the same kind of intent the alarm would: MRAlarmReceiver with the schedule_id
        // extra, as ScheduleRulesTest checks.
        app.sendBroadcast(Intent(app, MRAlarmReceiver::class.java).putExtra("schedule_id", id))
        waitFor("remind dialog") { c.get().supportFragmentManager.fragments.any { it is MRScheduleRemindDialog } }
        c.recreate()
        // After recreation the dialog comes back and still shows its schedule's title.
        val again = c.get().supportFragmentManager.dlg<MRScheduleRemindDialog>().requireView()
        assertEquals("Dentist", again.text(R.id.tv_schedule_title))
        again.click(R.id.dialog_schedule_remind_i_know)
        waitFor("stored done") { all().single().isComplate }
        // This controller was built outside start(), so it is torn down here.
        c.pause().stop().destroy()
    }

    @Test
    fun reminderInTheBackgroundPostsANotificationForUndoneSchedulesOnly() {
        val done = insert("Done", today(10, 1), today(11, 1), remindType = 7)
        // Marks the first schedule done before its reminder arrives.
        runBlocking { dao().updateSchedule(dao().queryScheduleById(done)!!.also { it.isComplate = true }) }
        val open = insert("Call mum", today(10, 1), today(11, 1), remindType = 7)
        // Marks the app's process as cached, so it is in the background when the broadcasts
        // arrive.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            RunningAppProcessInfo(app.packageName, 1, null).apply { importance = RunningAppProcessInfo.IMPORTANCE_CACHED }))
        for (id in listOf(done, open)) app.sendBroadcast(Intent(app, MRAlarmReceiver::class.java).putExtra("schedule_id", id))
        val notices = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("notification") { notices.allNotifications.isNotEmpty() }
        // Leaves half a second for a second notification to appear before single() checks there is
        // only one.
        idleFor(500)
        // The notification's RemoteViews are inflated into a LinearLayout parent so their text can
        // be read; the title counts one reminder.
        val shown = notices.allNotifications.single().contentView.apply(app, LinearLayout(app))
        assertEquals("您有1条提醒，日程即将开始", shown.text(R.id.label_title))
    }
}
