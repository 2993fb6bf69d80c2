/*
 * Binds a list of Drawable items to rows of the wc_appitem_cells layout, with Glide loading each
 * drawable into the row's ivappphoto image view through the adapter's context.
 */
package com.xd.clear.photosynthesis.ui.phonecool

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xd.clear.photosynthesis.R

class WCAppListAdapter(val mcontext: Context) : BaseQuickAdapter<Drawable, BaseViewHolder>(R.layout.wc_appitem_cells) {

    override fun convert(holder: BaseViewHolder, item: Drawable) {
        Glide.with(mcontext).load(item).into(holder.getView<ImageView>(R.id.ivappphoto))
    }

}
