/*
 * Handles the clear button. Inside the block passed to loadGGDialog, it gathers the selected items
 * from the activity's adapter and shows a toast if there are none. Otherwise it passes the count
 * to deleteFileDialog, whose callback deletes those items.
 */
package com.xd.clear.photosynthesis.ui.clean

import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.ToastUtils

import app.ui.helper.*

class VideoPhotoClearClick(private val activity: VideoPhotoActivityFF) : RxUtils.OnEvent {

    override fun onEventClick() {
        activity.loadGGDialog {
            val selectedList = activity.mAdapter?.data?.filter { it.isSelect }

            if (selectedList.isNullOrEmpty()) {
                ToastUtils.showShort("请选择文件哦")
                return@loadGGDialog
            }

            activity.deleteFileDialog(selectedList.size) {
                activity.deleteVideoPhoto(selectedList)
            }
        }
    }

}
