/*
 * Shows the result of a cooling run, with the text chosen by the "type" extra. With type 0, which
 * is also the default when the extra is absent, it hides the tip line and shows a fixed message
 * and image. Otherwise each battery reading from WCBatteryViewModel overwrites the temperature
 * text with a random cooled amount based on the battery percent.
 */
package com.xd.clear.photosynthesis.ui.phonecool

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import java.util.Random

class WCPhoneColingFinshActivity : MRBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_phone_cooling_finish
    }

    override fun initView(savedInstanceState: Bundle?) {

        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rlTop)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        if (intent.getIntExtra("type", 0) == 0) {
            findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            findViewById<TextView>(R.id.tv_tem).text = "无可优化项目，稍后再来吧～"
            findViewById<ImageView>(R.id.iv_tip).setImageResource(R.mipmap.ic_nothing_to_cool)
        }


        val viewmodel = ViewModelProviders.of(this).get(WCBatteryViewModel::class.java)
        // The observer is bound to this activity's lifecycle. With type 0 it leaves the text set
        // above untouched.
        viewmodel.batteryChangeEventMutableLiveData.observe(this,  {
            var cooledDegrees = 0
            if (intent.getIntExtra("type", 0) != 0) {
                val level = it.percent
                // Levels 30 to 40 give 1 or 2 degrees, and levels above 40 give 4 or 5. Below 30
                // the value stays 0, so 25% shows 0°C.
                if (level in 30..40) {
                    cooledDegrees = Random().nextInt(2) + 1
                } else if (level > 40) {
                    cooledDegrees = Random().nextInt(2) + 4
                }
                findViewById<TextView>(R.id.tv_tem).text = "成功降温$cooledDegrees°C"

            }

        })


    }

    override fun initData() {

    }
}
