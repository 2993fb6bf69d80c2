/*
 * Shows the dialog's image strip and wires it up on first use. Each click calls retoreView and
 * showSoft(0) and makes rv_img visible. Only when no adapter exists yet does it create
 * UploadaImageAdapter, bind it to dialog.images and install the child-click handler; later clicks
 * reuse that adapter.
 */
package com.xd.clear.photosynthesis.ui.richeng.dialog

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.richeng.KJPhotoAlbumActivityMR
import com.xd.clear.photosynthesis.ui.richeng.adapter.UploadaImageAdapter

class ImageClickListener(val dialog: BottomScheduleCreateDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.retoreView()
        dialog.showSoft(0)
        val rvImg = dialog.view!!.findViewById<RecyclerView>(R.id.rv_img)
        if (rvImg.visibility == View.GONE) {
            rvImg.visibility = View.VISIBLE
        }
        // The null check limits setup to the first click, so the adapter, data binding and
        // listener are not created again.
        if (dialog.uploadaImageAdapter == null) {
            dialog.uploadaImageAdapter = UploadaImageAdapter(dialog.mContext)
            rvImg.setAdapter(dialog.uploadaImageAdapter)
            dialog.uploadaImageAdapter!!.setNewInstance(dialog.images)
            dialog.uploadaImageAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    when (view.getId()) {
                        R.id.iv_img -> {
                            // The "add" placeholder opens the album to pick more images
                            if (dialog.images!!.get(position) == "add") {
                                // The album opens with request code 100 and receives the current
                                // image count as isSelectorqNumber. For example, three entries
                                // pass 3, while a null or empty list passes 0.
                                dialog.startActivityForResult(Intent(dialog.mContext, KJPhotoAlbumActivityMR::class.java).putExtra("isSelectorqNumber", if (dialog.images != null && dialog.images!!.size > 0) dialog.images!!.size else 0), 100)
                            }
                        }
                    }
                }
            })
        }
    }
}
