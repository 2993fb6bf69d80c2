/*
 * Binds each schedule to a calendar row with its title, a start~end date range, an overdue badge,
 * a completion icon that also strikes through the title, and a done/total count of child tasks
 * decoded from JSON. The title colour is set in two passes: the completion block sets hint grey or
 * dark text, and a final block applies the night colour unless the list is in month mode or the
 * item is done. updpateComplate writes a row's completion flag and redraws only that row.
 */
package com.xd.clear.photosynthesis.ui.richeng.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRChildTaskBean
import com.xd.clear.photosynthesis.dao.MRScheduleDaoBean
import com.xd.clear.photosynthesis.utils.DateUtils
import com.xd.clear.photosynthesis.utils.SPUtils

import java.lang.reflect.Type

/**
 * isMonth only affects night mode: when it is true, titles keep the day colour even if isNight is
 * set.
 */
class NotesAdapter(var mcontext: Context,var isMonth: Boolean = false) :
    BaseQuickAdapter<MRScheduleDaoBean, BaseViewHolder>(R.layout.item_calendar_schedule_layout) {

    init {
        addChildClickViewIds(R.id.schedule_complate)
    }

    /**
     * 更新
     */
    fun updpateComplate(position: Int, complate: Boolean) {
        data[position].setComplate(complate)
        notifyItemChanged(position)
    }

    override fun convert(helper: BaseViewHolder, item: MRScheduleDaoBean) {
        helper.setText(R.id.notes_title, item.scheduleTitle)
        // Both times must be non-null or !! throws, and the formatted strings are joined as
        // start~end.
        val startDay: String = DateUtils.getDateToString(item.startDayTime!!)
        val endDay: String = DateUtils.getDateToString(item.endDayTime!!)
        helper.setText(R.id.notes_time, startDay + "~" + endDay)

        /**
         * 逾期时间
         */
        val overdueDays: Int = DateUtils.getOverDate(item.endDayTime!!)
        // Only a positive overdue count shows the badge, while zero or a negative count hides it;
        // for 3 the text reads 已逾期3天.
        if (overdueDays > 0) {
            helper.setVisible(R.id.over_time, true)
            //设置逾期天数
            helper.setText(R.id.over_time, "已逾期"+overdueDays.toString().replace("-","")+"天")
        } else {
            helper.setGone(R.id.over_time, true)
        }

        /**
         * 是否完成
         */
        if (item.isComplate) {
            helper.setImageResource(R.id.schedule_complate, R.mipmap.icon_calendar_complate)
            helper.setTextColor(R.id.notes_title, mcontext.getColor(R.color.text_hint_gray))
            // As with child tasks, assigning flags replaces them all, so anti-aliasing has to be
            // set afterwards.
            helper.getView<TextView>(R.id.notes_title).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            helper.getView<TextView>(R.id.notes_title).paint.isAntiAlias = true
        } else {
            helper.getView<TextView>(R.id.notes_title).paint.flags = Paint.FILTER_BITMAP_FLAG
            helper.getView<TextView>(R.id.notes_title).paint.isAntiAlias = false
            helper.setTextColor(R.id.notes_title, mcontext.getColor(R.color.text_dark_gray))
            // priorityleve selects one of four not-completed icons, and a value outside 0 to 3
            // sets no icon in this bind.
            when (item.priorityleve) {
                0 -> {
                    helper.setImageResource(
                        R.id.schedule_complate,
                        R.mipmap.icon_calendar_bg_not_complate_0
                    )
                }
                1 -> {
                    helper.setImageResource(
                        R.id.schedule_complate,
                        R.mipmap.icon_calendar_bg_not_complate_1
                    )
                }
                2 -> {
                    helper.setImageResource(
                        R.id.schedule_complate,
                        R.mipmap.icon_calendar_bg_not_complate_2
                    )
                }
                3 -> {
                    helper.setImageResource(
                        R.id.schedule_complate,
                        R.mipmap.icon_calendar_bg_not_complate_3
                    )
                }
            }
        }

        /**
         * 子任务
         */

        val childTasksJson: String? = item.childTasks
        // A null or empty string hides both child-task views; any other string must parse as a
        // JSON array of MRChildTaskBean.
        if (childTasksJson == null || childTasksJson.isEmpty()) {
            helper.setGone(R.id.child_true, true)
            helper.setGone(R.id.child_text, true)
        } else {
            helper.setVisible(R.id.child_true, true)
            helper.setVisible(R.id.child_text, true)
            val listType: Type = object : TypeToken<List<MRChildTaskBean>>() {}.type
            // Counting the completed entries gives the label, so three child tasks with two done
            // show 2/3.
            var childTasks: List<MRChildTaskBean> = Gson().fromJson<List<MRChildTaskBean>>(item.childTasks, listType)!!
            var  complates = 0
            for (j in 0 until childTasks.size){
                if(childTasks[j].isComplate){
                    complates = complates +1
                }
            }
            helper.setText(R.id.child_text,complates.toString()+"/"+childTasks.size)
        }

        //夜间模式; a completed item keeps its hint colour
        if ((SPUtils.getInstance().getBoolean("isNight", false))&& !isMonth && !item.isComplate) {
            helper.setTextColor(R.id.notes_title, mcontext.resources.getColor(R.color.white888888))
        } else if (!item.isComplate) {
            helper.setTextColor(R.id.notes_title, mcontext.resources.getColor(R.color.text_dark_gray))
        }
    }
}
