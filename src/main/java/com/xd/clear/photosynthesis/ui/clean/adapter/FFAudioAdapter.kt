/*
 * Binds each AudioBean in the list to an item_audio row, showing its size formatted by FileUtils
 * and mirroring its selection flag on the check image.
 */
package com.xd.clear.photosynthesis.ui.clean.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.clean.bean.AudioBean
import com.xd.clear.photosynthesis.ui.clean.bean.FileUtils

class FFAudioAdapter(context: Context) :
    BaseQuickAdapter<AudioBean,BaseViewHolder>(R.layout.item_audio) {

    override fun convert(holder: BaseViewHolder, item: AudioBean) {
        val checkView = holder.getView<ImageView>(R.id.imCheck)

        holder.setText(R.id.tv_size, FileUtils.formetFileSize(item.size))

        // The selected state lets the check image's drawable show checked or unchecked.
        checkView.isSelected=item.isSelect
    }


}
