/*
 * Binds each FileBean to an item_file row of the APK list, filling icon, name, size text and check
 * state from the bean.
 */
package com.xd.clear.photosynthesis.ui.clean.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.clean.bean.FileBean
import com.xd.clear.photosynthesis.ui.clean.bean.FileUtils

/**
 * The APK file list: icon, name, size and the check mark of each file.
 */
class FileAdapter(context: Context) :
    BaseQuickAdapter<FileBean, BaseViewHolder>(R.layout.item_file) {

    override fun convert(holder: BaseViewHolder, item: FileBean) {
        // The drawable is lazy: the first bind reads the icon from the APK archive, and later
        // binds reuse it.
        holder.setImageDrawable(R.id.iv_icon, item.drawable)
        holder.setText(R.id.tv_name, item.name)
        // For example, 1536 bytes shows as 1.50KB.
        holder.setText(R.id.tv_size, FileUtils.formetFileSize(item.size))
        holder.getView<ImageView>(R.id.imCheck).isSelected = item.isSelect
    }
}
