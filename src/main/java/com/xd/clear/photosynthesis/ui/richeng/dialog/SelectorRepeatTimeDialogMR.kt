/*
 * A bottom sheet that lists REPEAT_NAMES as radio buttons. Tapping one stores its index as
 * repeatType, reports the name and index to SelectorRepeatTimeListener, and closes; cancel closes
 * without reporting.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.xd.clear.photosynthesis.R

/**
 * Picks how a schedule repeats; tapping a choice reports it and closes.
 */
class SelectorRepeatTimeDialogMR(var mcontext: Context) : YNCommonDialogMR() {

    var selectorRepeatTimeListener: SelectorRepeatTimeListener? = null
    private var repeatType = 0

    interface SelectorRepeatTimeListener {
        fun repeatTime(repeatContent: String, repeatType: Int)
    }

    fun updateRepeat(repeatType: Int) {
        this.repeatType = repeatType
        // Before the view exists, only the field changes, and viewCreated checks it later.
        view?.findViewById<RadioGroup>(R.id.rg_repeat)?.check(repeatType + 1)
    }

    override fun getLayoutId(): Int = R.layout.dialog_selector_repeat

    override fun getGravity(): Int = Gravity.BOTTOM

    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        val group = view.findViewById<RadioGroup>(R.id.rg_repeat)
        for (type in REPEAT_NAMES.indices) {
            val button = RadioButton(mcontext)
            // Button ids are type + 1, matching check(repeatType + 1); for example, 每周 is index 2
            // and id 3.
            button.id = type + 1
            button.text = REPEAT_NAMES[type]
            button.setPadding(0, 20, 0, 20)
            // This is a click rather than a checked change, so tapping the current choice again
            // still reports it and closes.
            button.setOnClickListener {
                repeatType = type
                selectorRepeatTimeListener?.repeatTime(REPEAT_NAMES[type], type)
                dismiss()
            }
            group.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        }
        group.check(repeatType + 1)
        view.findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Lets Java code read REPEAT_NAMES as a plain static field.
         */
        @JvmField
        val REPEAT_NAMES = arrayOf("不重复", "每天", "每周", "每月", "每年")
    }
}
