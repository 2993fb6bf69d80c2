/*
 * Shows storage figures for the data partition and sends taps to three cleanup screens. Sizes come
 * from StatFs over Environment.getDataDirectory() and are read fresh on each call; initView turns
 * them into a used percentage and free and total GiB labels. The WeChat entry runs loadGGDialog,
 * then loadGGInter, before starting its activity for request code 999. The video and image entries
 * first pass checkPermisssion with storagePermissions, then open VideoPhotoActivityFF with a
 * file_type extra. loadGGN runs at the end of initView and again when request code 888 or 999
 * comes back.
 */
package com.xd.clear.photosynthesis.ui.home

import android.content.Intent
import android.os.Environment
import android.os.StatFs
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.helper.loadGGInter
import app.ui.helper.loadGGDialog
import app.ui.helper.checkPermisssion
import app.ui.helper.storagePermissions
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseFragment
import com.xd.clear.photosynthesis.ui.clean.VideoPhotoActivityFF
import com.xd.clear.photosynthesis.ui.clean.WeChatClearActivityFF
import com.xd.clear.photosynthesis.utils.RxUtils
import java.io.File
import java.text.DecimalFormat

class LoseWeightFragmentFF:MRBaseFragment(){

    /**
     * Widens both values to Long before multiplying, so the product cannot overflow Int: 8,388,608
     * free blocks of 4096 bytes give 34,359,738,368 bytes.
     */
    fun getAvailableInternalMemorySize(): Long {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val availableBlocks = stat.availableBlocks.toLong()
        return availableBlocks * blockSize
    }

    /**
     * Uses the same block arithmetic as the free-space method, but over blockCount, which gives
     * the partition's whole size in bytes.
     */
    fun getTotalInternalMemorySize(): Long {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        return totalBlocks * blockSize
    }


    override fun setLayoutResId(): Int {
       return R.layout.fragment_lose_weight
    }

    override fun initData() {
    }


    override fun initView() {
        val totalSize= getTotalInternalMemorySize() * 1.0f
        // 1024³ = 1,073,741,824 bytes per GiB, written as a Float so that dividing by it keeps the
        // fraction.
        val bytesPerGib= 1024*1024*1024f
        // Free bytes in GiB, the space that remains: 34,359,738,368 free bytes gives 32.0.
        val freeGib= getAvailableInternalMemorySize()*1.0f/bytesPerGib

        // used storage as a percentage of the total
        requireView().findViewById<TextView>(R.id.tv_safe_score).setText(((((getTotalInternalMemorySize()-getAvailableInternalMemorySize())*1.0f/ getTotalInternalMemorySize() *1.0f)*100).toInt()).toString())

        // "0.0" keeps one decimal, so 68,719,476,736 total bytes shows as 64.0 and half a GiB as 0.5.
        requireView().findViewById<TextView>(R.id.tv_number).setText("手机空间还剩"+ DecimalFormat("0.0").format(freeGib)+"GB ("+ DecimalFormat("0.0").format(totalSize/bytesPerGib)+"GB)")

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ll_wx_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGDialog {
                    requireActivity().loadGGInter {
                        // Request code 999 is the one onActivityResult matches to call loadGGN
                        // again when this screen returns.
                        startActivityForResult( Intent(requireActivity(), WeChatClearActivityFF::class.java),999)
                    }
                }
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ll_video_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The activity starts only from the callback passed to checkPermisssion; file_type
                // 3 opens the video listing, while the image entry below passes 2.
                requireActivity().checkPermisssion(storagePermissions){
                    startActivity(
                        Intent(requireActivity(), VideoPhotoActivityFF::class.java).putExtra(
                            "file_type",
                            3
                        )
                    )
                }
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ll_image_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermisssion(storagePermissions){
                    startActivity(
                        Intent(requireActivity(), VideoPhotoActivityFF::class.java).putExtra("file_type",2)
                    )
                }
            }
        })

        loadGGN()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code does nothing beyond the super call.
        when(requestCode){
            888,999->{
                loadGGN()
            }
        }
    }


    private var percent=-1


    private fun loadGGN(){
    }


}
