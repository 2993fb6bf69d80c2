/*
 * Shows a fixed result screen: it stores the clean_type extra, then sets the title, message and
 * tip texts and restyles the message and tip views. The back arrow simply finishes the activity.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil

class PhoneCleanResultActivity : MRBaseActivity() {

    /**
     * Defaults to 1 when the clean_type extra is absent.
     */
    private var cleanType = 1

    override fun setLayoutId(): Int {
        return R.layout.activity_phone_clean_result
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_phone_clean_result_top))
        StatusBarUtil.darkMode(this, true)
        // With a null intent this whole block is skipped, and the three views keep their layout
        // defaults.
        intent?.let {
            cleanType = it.getIntExtra("clean_type", 1)

            findViewById<TextView>(R.id.tv_phone_clean_result_title).text =
                "WiFi优化"

            findViewById<TextView>(R.id.tv_phone_clean_result_message).apply {
                text = "检测完成，推荐将路由器信道设置为"
                setTextSize(TypedValue.COMPLEX_UNIT_DIP,14f)

                (layoutParams as RelativeLayout.LayoutParams).let {
                    it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams = it
                }

                // Removes any compound drawables the message view has in the layout.
                setCompoundDrawablesRelative(null, null, null, null)
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tv_phone_clean_result_tip).apply {
                text = "165"
                // At 34dp the tip is much larger than the 14dp message above it.
                setTextSize(TypedValue.COMPLEX_UNIT_DIP,34f)
                visibility = View.VISIBLE
            }
        }

        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_phone_clean_result_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })

    }

    /**
     * Left empty because initView does all the setup.
     */
    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
