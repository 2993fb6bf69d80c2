/*
 * Shows a static about screen: initData pads the top bar via StatusBarUtil, sets the title and
 * shows the app version prefixed with "V", while initView makes the back icon close the activity.
 */
package com.xd.clear.photosynthesis.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.AppUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil

class AboutUsActivityMR : MRBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_about_us

    override fun initData() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)
        //头部标题
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "关于我们"
        //版本号
        val tvVersion = findViewById<TextView>(R.id.tv_version)
        // The version name gets a literal "V" in front, so a version name of 1.2.0 is shown as
        // V1.2.0.
        tvVersion.text = "V${AppUtils.getAppVersionName()}"
    }

    override fun initView(savedInstanceState: Bundle?) {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener {
            finish()
        }
    }

}
