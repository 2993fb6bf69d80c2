/*
 * A dialog of six delay choices and a cancel button: viewCreated gives each delay text a click
 * that dismisses the dialog and then passes the text's 1-based position to the listener set with
 * setScheduleDelayListener, while cancel only dismisses.
 */
package com.xd.clear.photosynthesis.alarm

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import com.xd.clear.photosynthesis.ui.richeng.dialog.YNCommonDialogMR

/**
 * "Remind me later": the six delays (5, 15, 30 minutes, 1, 3, 5 hours) report positions 1 to 6.
 */
class MRScheduleRemindDelayDilalog(var mcontext: Context = MRAthoughtApplication.CONTEXT) : YNCommonDialogMR() {

    /**
     * Stays null until setScheduleDelayListener is called, so a delay click before that only
     * dismisses the dialog.
     */
    private var scheduleDelayListener: ScheduleDelayListener? = null

    interface ScheduleDelayListener {
        fun scheduleDelay(position: Int)
    }

    fun setScheduleDelayListener(listener: ScheduleDelayListener) {
        scheduleDelayListener = listener
    }

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        val delays = intArrayOf(R.id.tv_delay_1, R.id.tv_delay_2, R.id.tv_delay_3, R.id.tv_delay_4, R.id.tv_delay_5, R.id.tv_delay_6)
        for (index in delays.indices) {
            view.findViewById<TextView>(delays[index]).setOnClickListener {
                dismiss()
                // index runs 0..5, so the third text, tv_delay_3, reports 3.
                scheduleDelayListener?.scheduleDelay(index + 1)
            }
        }
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int = R.layout.dialog_schedule_remind_delay

    override fun setWidthScale(): Float = 0.8f
}
