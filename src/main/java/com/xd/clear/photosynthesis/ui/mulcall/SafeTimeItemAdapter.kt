/*
 * Binds each TimeItem to a row labelled with its time plus "s后", so 5 gives "5s后", and picks the
 * checked or unchecked icon from isCheck; the selection lives in the items.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R

class SafeTimeItemAdapter : BaseQuickAdapter<TimeItem, BaseViewHolder>(R.layout.item_safe_time) {
    override fun convert(holder: BaseViewHolder, item: TimeItem) {
        holder.setText(R.id.tv_time, item.time.toString() + "s后")
        if(item.isCheck) {
            holder.setImageResource(R.id.iv_check, R.mipmap.ic_time_checked)
        } else {
            holder.setImageResource(R.id.iv_check, R.mipmap.ic_time_unchecked)
        }
    }
}
