package com.xd.clear.photosynthesis.ui.mulcall

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R

class SafeTimeItemAdapter : BaseQuickAdapter<TimeItem, BaseViewHolder>(2131492973) {
    override fun convert(holder: BaseViewHolder, item: TimeItem) {
        holder.setText(R.id.tv_time, item.time.toString() + "s后")
        if(item.isCheck) {
            holder.setImageResource(R.id.iv_check, 2131558564)
        } else {
            holder.setImageResource(R.id.iv_check, 2131558563)
        }
    }
}
