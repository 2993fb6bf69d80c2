/*
 * Result screen shown after a clean-up task. It reads the "from_statu" extra to choose the header
 * title, then wires three tiles that all run the same chain: RxUtils.doubleClick, then
 * checkPermisssion with storagePermissions, then loadGGInter. Only inside that last callback is
 * the next screen started. The deep-clean tile also closes this screen, while the two media tiles
 * leave it on the back stack.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.helper.loadGGInter
import app.ui.helper.checkPermisssion
import app.ui.helper.storagePermissions
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil

class FinishActivityFF:MRBaseActivity() {
    override fun setLayoutId()= R.layout.finish_clean_layout_ff

    override fun initView(savedInstanceState: Bundle?) {
        val rl_com_title=findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarUtil.setPaddingSmart(this,rl_com_title)
        StatusBarUtil.darkMode(this,false)
        // A missing extra defaults to 1, which shows the phone-optimization title. Value 4 and any
        // value outside 1–5 both show the battery-repair title.
        val from_statu=intent.getIntExtra("from_statu",1)
        when(from_statu){
            1->findViewById<TextView>(R.id.tv_common_title).text="手机优化完成"
            2->findViewById<TextView>(R.id.tv_common_title).text="清理垃圾完成"
            3->findViewById<TextView>(R.id.tv_common_title).text="手机加速完成"
            4->findViewById<TextView>(R.id.tv_common_title).text="电池修复完成"
            5->findViewById<TextView>(R.id.tv_common_title).text="微信专清完成"
            else->findViewById<TextView>(R.id.tv_common_title).text="电池修复完成"
        }
        // The back icon only finishes the screen, with no permission check and no loadGGInter
        // step.
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }
        val ll_sdql=findViewById<LinearLayout>(R.id.ll_sdql)
        RxUtils.doubleClick(ll_sdql, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermisssion(storagePermissions){
                    loadGGInter {
                        startActivity(Intent(this@FinishActivityFF,DeepClearActivityFF::class.java))
                        // Because this screen finishes, pressing Back from the deep-clean screen
                        // skips past this result screen.
                        finish()
                    }
                }

            }
        })
        val ll_dspzq=findViewById<LinearLayout>(R.id.ll_dspzq)
        RxUtils.doubleClick(ll_dspzq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermisssion(storagePermissions){
                    loadGGInter {
                        // This tile and ll_tpzq open the same VideoPhotoActivityFF and differ only
                        // in "file_type": 3 here, 2 for ll_tpzq.
                        startActivity(Intent(this@FinishActivityFF,VideoPhotoActivityFF::class.java)
                            .putExtra("file_type",3))
                    }
                }
            }
        })
        val ll_tpzq=findViewById<LinearLayout>(R.id.ll_tpzq)
        RxUtils.doubleClick(ll_tpzq, object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkPermisssion(storagePermissions){
                    loadGGInter {
                        startActivity(Intent(this@FinishActivityFF,VideoPhotoActivityFF::class.java)
                            .putExtra("file_type",2))
                    }
                }
            }
        })
    }

    /**
     * This is empty because all setup happens in initView.
     */
    override fun initData() {
    }

}
