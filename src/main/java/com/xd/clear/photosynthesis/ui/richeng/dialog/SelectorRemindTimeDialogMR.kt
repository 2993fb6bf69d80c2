/*
 * A bottom sheet that rebuilds its radio choices from isAllDay each time refresh runs. It offers
 * "none" plus types 1-6 for an all-day schedule, or types 7-12 for a timed one, and each button id
 * is type + 1. Checking a button only records remindType and shows or hides the hour and minute
 * pickers. The choice reaches SelectorRemindTimeListener only on confirm, with its text built by
 * remindContent. updateRemindType may be called before or after the view exists.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.xd.clear.photosynthesis.R

/**
 * Picks a reminder. Type 0 is none; an all-day schedule is reminded on a day (types 1-6) at a
 * chosen hour and minute, a timed one some minutes before its start (types 7-12).
 */
class SelectorRemindTimeDialogMR(var mcontext: Context) : YNCommonDialogMR() {

    var selectorRemindTimeListener: SelectorRemindTimeListener? = null
    private var isAllDay = false
    private var remindType = 0
    /**
     * These are two-digit strings, the same form that confirm produces and remindContent shows.
     */
    private var remindHourTime: String? = "09"
    private var remindMineTime: String? = "00"

    interface SelectorRemindTimeListener {
        fun remindTime(remindContent: String, remindType: Int, remindHourTime: String?, remindMineTime: String?)
    }

    /** Shows the choices for an all-day or a timed schedule with the given one marked. */
    fun updateRemindType(isAllDay: Boolean, remindHourTime: String?, remindMineTime: String?, remindType: Int) {
        this.isAllDay = isAllDay
        this.remindHourTime = remindHourTime ?: "09"
        this.remindMineTime = remindMineTime ?: "00"
        this.remindType = remindType
        // Without a view, the refresh call in viewCreated applies these values later.
        if (view != null) refresh()
    }

    override fun getLayoutId(): Int = R.layout.dialog_selector_remind

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        val npHour = view.findViewById<NumberPicker>(R.id.np_hour)
        val npMinute = view.findViewById<NumberPicker>(R.id.np_minute)
        npHour.minValue = 0
        npHour.maxValue = 23
        npMinute.minValue = 0
        npMinute.maxValue = 59
        // Pads to two digits, so 7 shows as 07.
        npHour.setFormatter { String.format("%02d", it) }
        npMinute.setFormatter { String.format("%02d", it) }
        view.findViewById<RadioGroup>(R.id.rg_remind).setOnCheckedChangeListener { _, checkedId ->
            if (checkedId > 0) {
                remindType = checkedId - 1
                showClock()
            }
        }
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The clock belongs to the types below 7 (callers keep it only for those).
            val hour = if (remindType < 7) String.format("%02d", npHour.value) else null
            val minute = if (remindType < 7) String.format("%02d", npMinute.value) else null
            // Type 0 also passes the picker values, but its text is just 不提醒. Type 2 at 09:00
            // gives "提前1天 09:00".
            selectorRemindTimeListener?.remindTime(remindContent(remindType, hour, minute), remindType, hour, minute)
            dismiss()
        }
        refresh()
    }

    private fun refresh() {
        val group = requireView().findViewById<RadioGroup>(R.id.rg_remind)
        // The check is cleared before the buttons are removed, because the new set depends on
        // isAllDay and is built from scratch.
        group.clearCheck()
        group.removeAllViews()
        addChoice(group, 0)
        for (type in if (isAllDay) 1..6 else 7..12) addChoice(group, type)
        group.check(remindType + 1)
        // Text that cannot be parsed falls back to 9:00; for example, "ab" gives hour 9.
        requireView().findViewById<NumberPicker>(R.id.np_hour).value = remindHourTime?.toIntOrNull() ?: 9
        requireView().findViewById<NumberPicker>(R.id.np_minute).value = remindMineTime?.toIntOrNull() ?: 0
        showClock()
    }

    private fun addChoice(group: RadioGroup, type: Int) {
        val button = RadioButton(mcontext)
        button.id = type + 1
        // With no clock, the text is just the name; for example, type 3 gives "提前2天".
        button.text = remindContent(type, null, null).trim()
        button.setPadding(0, 20, 0, 20)
        group.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
    }

    /** The hour and minute pickers only matter for the all-day types. */
    private fun showClock() {
        requireView().findViewById<LinearLayout>(R.id.ll_remind_clock).visibility =
            if (remindType in 1..6) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Indexed by remindType - 1 for types 1-6 and by remindType - 7 for types 7-12; any other
         * type reads as 不提醒.
         */
        private val ALL_DAY_NAMES = arrayOf("当天", "提前1天", "提前2天", "提前3天", "提前5天", "提前1周")
        private val TIMED_NAMES = arrayOf("准时", "提前5分钟", "提前15分钟", "提前30分钟", "提前1小时", "提前1天")

        /** The text of a reminder, e.g. "提前1天 09:00" or "提前5分钟". */
        @JvmStatic
        fun remindContent(remindType: Int, remindHourTime: String?, remindMineTime: String?): String = when (remindType) {
            in 1..6 -> ALL_DAY_NAMES[remindType - 1] + if (remindHourTime != null) " $remindHourTime:$remindMineTime" else ""
            in 7..12 -> TIMED_NAMES[remindType - 7]
            else -> "不提醒"
        }
    }
}
