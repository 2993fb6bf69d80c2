/*
 * Binds each child task to a row showing its name and, unless type is 0, a completion icon whose
 * state also strikes through the name. Callers flip a row's completion through updpateComplate,
 * which writes the bean and redraws only that row. Text and background colours are chosen from the
 * stored isNight flag at every bind, so a theme change shows once rows are rebound.
 */
package com.xd.clear.photosynthesis.ui.richeng.adapter

import android.content.Context
import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRChildTaskBean
import com.xd.clear.photosynthesis.utils.SPUtils

/**
 * type is only compared against 0: a value of 0 hides the completion icon and skips all colour
 * setup, and any other value shows the icon.
 */
class ChildTaskAdapter (var mContext: Context,var type:Int):
    BaseQuickAdapter<MRChildTaskBean, BaseViewHolder>(R.layout.item_child_task){
    /**
     * Registering both ids sends taps on the delete and completion views to the adapter's
     * child-click listener, which receives the row position.
     */
    init {
        addChildClickViewIds(R.id.child_task_delete)
        addChildClickViewIds(R.id.task_complate)
    }

    /**
     * 更新
     */
    fun updpateComplate(position: Int,complate:Boolean){
        // The bean is changed in place, so position must be a valid index into data.
        data[position].setComplate(complate)
        notifyItemChanged(position)
    }

    override fun convert(helper: BaseViewHolder, item: MRChildTaskBean) {
        helper.setText(R.id.child_task_name,item.getTaskName())
        /**
         * 如果是编辑模式
         */
        if (type == 0){
            helper.setGone(R.id.task_complate,true)
        }else{
            helper.setVisible(R.id.task_complate,true)
            if(item.isComplate()){
                helper.setImageResource(R.id.task_complate,R.mipmap.icon_calendar_complate)
                // Assigning flags replaces the whole flag set, which also clears anti-aliasing, so
                // anti-aliasing is switched back on right after.
                helper.getView<TextView>(R.id.child_task_name).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                helper.getView<TextView>(R.id.child_task_name).paint.isAntiAlias = true
            }else{
                // Overwriting with FILTER_BITMAP_FLAG removes a strike-through that a recycled
                // view may still carry from a completed task.
                helper.getView<TextView>(R.id.child_task_name).paint.flags = Paint.FILTER_BITMAP_FLAG
                helper.getView<TextView>(R.id.child_task_name).paint.isAntiAlias = false
                helper.setImageResource(R.id.task_complate,R.mipmap.icon_calendar_not_complate)
            }
            if (!SPUtils.getInstance().getBoolean("isNight",false)){
                helper.setTextColor(R.id.child_task_name,mContext.resources.getColor(R.color.text_dark_gray))
                helper.setBackgroundColor(R.id.bckgrounded,mContext.resources.getColor(R.color.decration_line_ligth))
            }else{
                helper.setTextColor(R.id.child_task_name,mContext.resources.getColor(R.color.white888888))
                helper.setBackgroundColor(R.id.bckgrounded,mContext.resources.getColor(R.color.decration_line))
            }
        }
    }

}
