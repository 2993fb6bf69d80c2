/*
 * Lays out image items in cells one fifth wide of the screen width left after a 70 dp allowance,
 * loading each path with Glide. The literal item "add" shows the add-picture icon instead of a
 * loaded image, and the image view is hidden at adapter position 5. Taps on iv_img go to the
 * child-click listener.
 */
package com.xd.clear.photosynthesis.ui.richeng.adapter

import android.content.Context
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.calendarview.CalendarUtil

/**
 * 图片上传布局
 */
class UploadaImageAdapter(var mcontext: Context):
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_layout){


    init {
        addChildClickViewIds(R.id.iv_img)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val layoutBg = helper.getView<ConstraintLayout>(R.id.bg_layout)
        val layoutParams = layoutBg.layoutParams
        val screenWidth: Int = mcontext.resources.displayMetrics.widthPixels
        // The width is recomputed at every bind, so with a 1080 px screen and 70 dp coming to 210
        // px, each cell is (1080 - 210) / 5 = 174 px wide.
        layoutParams.width = (screenWidth - CalendarUtil.dipToPx(mcontext,70f))/5
        layoutBg.layoutParams = layoutParams
        if (item.equals("add")){
            helper.setImageResource(R.id.iv_img,R.mipmap.icon_tjzp)
        }else{
            Glide.with(mcontext).load(item).into(helper.getView<ImageView>(R.id.iv_img))
        }

        // Only the sixth position hides the image, and every other position sets it visible again
        // so that recycled cells are not left hidden.
        if (helper.adapterPosition == 5){
            helper.setGone(R.id.iv_img,true)
        }else{
            helper.setVisible(R.id.iv_img,true)
        }
    }


}
