/*
 * Dialog for a timed clean, with hour and minute pickers and an on/off switch. init wires the
 * confirm button and the switch, then calls datePickerSetting to fill today's date fields and the
 * pickers. The pickers' callbacks overwrite the hour and minute. On confirm, getDateSeconds turns
 * the stored fields into epoch seconds, which go to onClickListen before the dialog closes.
 */
package com.xd.clear.photosynthesis.ui.clean.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseDialog
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.view.PickerView
import app.ui.helper.click as setOnClick
import java.util.Calendar
import java.util.Date

/**
 * 定时清理
 */
class AutoCleanSettingDialog(private val mContext: Context) : MRBaseDialog(mContext) {
    /**
     * These are the date parts of the pending time. Month is 1-based, and all of them stay 0 until
     * datePickerSetting runs.
     */
    private var mCurrentYear: Int=0
    private var mCurrentMonth: Int=0
    private var mCurrentDay: Int=0
    private var mCurrentHour: Int=0
    private var mCurrentMinute: Int=0
    var onClickListen: OnClickListen?=null



    override fun getContentViewId(): Int = R.layout.dialog_auto_clean_setting

    override fun setWidthScale(): Float = 0.8f


    /**
     * Left-pads the value with zeros up to minLength. For example, (7, 2) gives "07", and values
     * already long enough stay unchanged.
     */
    private fun getDateForShow(value: Int, minLength: Int): String {
        var result = value.toString()
        while (result.length < minLength) {
            result = "0$result"
        }
        return result
    }

    /**
     * Builds count consecutive two-digit labels from start. For example, (24, 0) gives "00"
     * through "23" for the hour picker.
     */
    private fun getDateItems(count: Int, start: Int): List<String> {
        return ArrayList<String>().apply {
            for (i in 0 until count) {
                add(getDateForShow(i + start, 2))
            }
        }
    }

    private  fun getDateSeconds(
         year: Int?=null,
         month: Int?=null,
         day: Int?=null,
         hour: Int?=null,
         minute: Int?=null
    ): Long {
        return Calendar.getInstance().run {
            // clear() drops the current time, so fields left null fall back to the calendar
            // defaults and seconds and milliseconds are zero.
            clear()
            year?.let { set(Calendar.YEAR, it) }
            month?.let { set(Calendar.MONTH, it - 1) } // month值是从0开始
            day?.let { set(Calendar.DAY_OF_MONTH, it) }
            hour?.let { set(Calendar.HOUR_OF_DAY, it) }
            minute?.let { set(Calendar.MINUTE, it) }
            // Divides milliseconds down to whole seconds. For example, 09:05 gives that day's
            // local midnight plus 32700 seconds.
            Date(timeInMillis).time / 1000
        }
    }


     /**
      * Year, month and day always come from today, and only hour and minute are pickable. Month is
      * stored 1-based to match getDateSeconds.
      */
     fun datePickerSetting() {
        // 获取说有的数据
        Calendar.getInstance().apply {
            Calendar.getInstance().get(Calendar.YEAR).let {
                mCurrentYear = it
            }
            get(Calendar.MONTH).let {
                mCurrentMonth = it + 1
            }
            get(Calendar.DAY_OF_MONTH).let {
                mCurrentDay = it
            }


            get(Calendar.HOUR_OF_DAY).let {
                mCurrentHour = it
                // The selection uses the same two-digit format as the items so that it matches one
                // of them.
                findViewById<PickerView>(R.id.pv_hour).setItems(getDateItems(24, 0))
                findViewById<PickerView>(R.id.pv_hour).setSelectedItem(getDateForShow(mCurrentHour, 2))
            }
            get(Calendar.MINUTE).let {
                mCurrentMinute = it
                findViewById<PickerView>(R.id.pv_minute).setItems(getDateItems(60, 0))
                findViewById<PickerView>(R.id.pv_minute).setSelectedItem(getDateForShow(mCurrentMinute, 2))
            }


            // Picker labels are two-digit strings, so toInt turns "07" into 7. These callbacks are
            // where the user's choice reaches the fields.
            findViewById<PickerView>(R.id.pv_hour).setOnSelect { _, item ->
                mCurrentHour = item.toInt()

            }
            findViewById<PickerView>(R.id.pv_minute).setOnSelect { _, item ->
                mCurrentMinute = item.toInt()
            }

        }

    }



    override fun init() {
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            // The result is in seconds, even though the callback parameter is named timeMills.
            val timeSeconds=getDateSeconds(mCurrentYear,mCurrentMonth,mCurrentDay,
            mCurrentHour,mCurrentMinute)
            onClickListen?.onClickAgree(timeSeconds)
            dismiss()
        }

        // The switch state persists under "autoCleanIsOpen" and each tap saves it immediately, so
        // it changes even if the dialog closes without confirming.
        var isOpen =MmkvUtil.getBoolean("autoCleanIsOpen")
        findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (isOpen) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off)
        "当前的开关是否开启${isOpen}".run {
            println(this)
        }
        findViewById<AppCompatImageView>(R.id.im_open).setOnClick {
            isOpen=!isOpen
            findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (isOpen) R.mipmap.ic_switch_on else R.mipmap.ic_switch_off)
            MmkvUtil.set("autoCleanIsOpen",isOpen)
        }

        // 获取时间
        datePickerSetting()

    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
       return null
    }

    fun setOnClickAgree(onClickListen:OnClickListen){
        this.onClickListen=onClickListen
    }

    interface OnClickListen{
        fun onClickAgree(timeMills: Long)
    }

}
