/*
 * Shows a reminder for one stored schedule with two actions: postpone it through a delay picker,
 * or mark it complete. Opening the view registers the dialog on the EventBus and dismissing it
 * unregisters it, so these calls come in pairs. The postpone path passes the picked option to
 * toDelay, which re-arms the alarm through MRConfig. The complete path writes the schedule to the
 * database and broadcasts an "update_schedule" message.
 */
package com.xd.clear.photosynthesis.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import com.xd.clear.photosynthesis.bean.MRScheduleMsg
import com.xd.clear.photosynthesis.dao.AppDatabase
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.ui.richeng.dialog.YNCommonDialogMR
import com.xd.clear.photosynthesis.utils.ActivityUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The defaults give the no-argument constructor through which the fragment manager recreates a
 * shown dialog; the schedule then comes back from the saved state.
 */
class MRScheduleRemindDialog(
    var mcontext: Context = MRAthoughtApplication.CONTEXT,
    private var schedule: MRScheduleDaoBean = MRScheduleDaoBean()
) : YNCommonDialogMR() {

    /**
     * Built on the first postpone click and reused afterwards, so later clicks show the same
     * picker instance.
     */
    var delayDialog: MRScheduleRemindDelayDilalog? = null
    private fun initView() {
        EventBus.getDefault().register(this)
        // All-day schedules show the date followed by the reminder hour and minute. Other
        // schedules show only the date.
        if (schedule.isAllDay)
            requireView().findViewById<TextView>(R.id.tv_schedule_time)
                .setText(SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime) + " " + schedule.remindHourTime + ":" + schedule.remindMineTime)
        else
            requireView().findViewById<TextView>(R.id.tv_schedule_time)
                .setText(
                    SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime)
                )

        requireView().findViewById<TextView>(R.id.tv_schedule_title).setText(schedule.scheduleTitle)
        RxUtils.doubleClick(
            requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    if (delayDialog == null) {
                        delayDialog =
                            MRScheduleRemindDelayDilalog(mcontext)
                    }
                    // The listener is set again on every click. Picking an option re-arms the
                    // alarm and then closes this reminder as well.
                    delayDialog!!.setScheduleDelayListener(object :
                        MRScheduleRemindDelayDilalog.ScheduleDelayListener {
                        override fun scheduleDelay(position: Int) {
                            toDelay(position)
                            dismiss()
                        }

                    })
                    delayDialog!!.showDialog((ActivityUtil.getInstance()
                        .currentActivity()).supportFragmentManager)
                }
            })
        RxUtils.doubleClick(
            requireView().findViewById<TextView>(R.id.dialog_schedule_remind_i_know),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // The update runs in a coroutine on the main dispatcher. If the update throws,
                    // the coroutine returns before posting, so listeners are told only after a
                    // successful write.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            schedule.isComplate = true
                            AppDatabase.getInstance().ScheduleDao()
                                .updateSchedule(schedule)
                        } catch (e: Exception) {
                            return@launch
                        }
                        try {
                            EventBus.getDefault().post(MRScheduleMsg.getInstance("update_schedule"))
                        } catch (e: Exception) {
                        }
                    }
                    // The dialog closes right away and does not wait for the database update to
                    // finish.
                    this@MRScheduleRemindDialog.dismiss()
                }
            })
    }

    // Re-schedules the reminder; the delay is given in seconds.
    fun toDelay(position: Int) {
        // Picker positions 1 to 6 map to 300, 900, 1800, 3600, 10800 and 18000 seconds. For
        // example, 3 gives 60 * 30 = 1800. Any other position leaves the alarm unchanged.
        when (position) {
            1 -> {
                MRConfig.setupScheduleClock(schedule, 60 * 5)
            }
            2 -> {
                MRConfig.setupScheduleClock(schedule, 60 * 15)
            }
            3 -> {
                MRConfig.setupScheduleClock(schedule, 60 * 30)
            }
            4 -> {
                MRConfig.setupScheduleClock(schedule, 60 * 60)
            }
            5 -> {
                MRConfig.setupScheduleClock(schedule, 60 * 60 * 3)
            }
            6 -> {
                MRConfig.setupScheduleClock(schedule, 60 * 60 * 5)
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // This pairs with the register call in initView, so a dismissed dialog no longer receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog is built with an empty default schedule. That schedule is replaced
        // here before initView reads its fields.
        savedInstanceState?.let { schedule = it.getSerializable("schedule") as MRScheduleDaoBean }
        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in viewCreated.
        outState.putSerializable("schedule", schedule)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_schedule_remind_mr
    }

    /**
     * The method has an empty body, but it gives the class a subscriber method, which EventBus
     * requires before register can succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MRScheduleMsg) {
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
