/*
 * Binds VideoPhoto items to item_video_photo rows. Each row shows the formatted size, mirrors the
 * selection flag on the check image, and loads a center-cropped thumbnail from the item's path
 * with Glide, choosing the placeholder by mode_type.
 */
package com.xd.clear.photosynthesis.ui.clean.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.clean.bean.FileUtils
import com.xd.clear.photosynthesis.ui.clean.bean.VideoPhoto

class FFVideoPhotoAdapter(context: Context) :
    BaseQuickAdapter<VideoPhoto,BaseViewHolder>(R.layout.item_video_photo) {

    override fun convert(holder: BaseViewHolder, item: VideoPhoto) {
        val checkView = holder.getView<ImageView>(R.id.imCheck)
        val image = holder.getView<ImageView>(R.id.image)

        holder.setText(R.id.tv_size, FileUtils.formetFileSize(item.size))

        checkView.isSelected=item.isSelect

        // Value 1 uses the photo placeholder and 2 the video placeholder, for both loading and
        // error. Any other value starts no load, so a recycled row keeps whatever image it last
        // showed.
        when(item.mode_type){
            1 -> {
                Glide.with(context).load(item.path)
                    .placeholder(R.mipmap.ic_photo_placeholder)
                    .error(R.mipmap.ic_photo_placeholder)
                    .centerCrop()
                    .into(image)
            }
            2 -> {
                Glide.with(context).load(item.path)
                    .placeholder(R.mipmap.ic_video_placeholder)
                    .error(R.mipmap.ic_video_placeholder)
                    .centerCrop()
                    .into(image)
            }
        }
    }


}
