/*
 * Binds each StyleItem to a grid cell, showing its resource as the preview image and the tv_check
 * marker only while isCheck is true; the selection lives in the items.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R

class SafeStyleItemAdapter : BaseQuickAdapter<StyleItem, BaseViewHolder>(R.layout.item_safe_style) {
    override fun convert(holder: BaseViewHolder, item: StyleItem) {
        holder.setImageResource(R.id.iv_style, item.resource)
        if(item.isCheck) {
            holder.setVisible(R.id.tv_check, true)
        } else {
            holder.setVisible(R.id.tv_check, false)
        }
    }

}
