/*
 * Binds each StarBean into a grid cell with its icon, title and score text, and shows the
 * iv_officia_normal_icon marker only where the cell's position equals the stored "star_position"
 * minus one, so a stored 3 marks position 2. The !! calls throw if isId, name or timeJ is null.
 */
package com.xd.clear.photosynthesis.ui.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.StarBean
import com.xd.clear.photosynthesis.utils.MmkvUtil

class HCStarSelectAdapter:BaseQuickAdapter<StarBean,BaseViewHolder>(R.layout.item_h_c_star_select_adapter) {
    override fun convert(holder: BaseViewHolder, item: StarBean) {
        holder.setImageResource(R.id.iv_icon,item.isId!!)
        holder.setText(R.id.tv_title,item.name!!)
        holder.setText(R.id.tv_score,item.timeJ!!)
        holder.setVisible(R.id.iv_officia_normal_icon,holder.adapterPosition==
                MmkvUtil.getInt("star_position")-1)
    }
}
