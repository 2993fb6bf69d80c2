/*
 * Sets up the profile screen: it shows the stored count of consecutive record days, keeps the
 * theme icon in step with the persisted isNight flag, and registers click handlers that toggle the
 * day/night skin or open the feedback and agreement pages. All state it reads or changes lives in
 * SPUtils, and initData does nothing.
 */
package com.xd.clear.photosynthesis.ui.mine

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.bean.MRWallMsg
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.web.WebHelper
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.SPUtils
import com.xd.clear.photosynthesis.view.skin.SkinManager

import org.greenrobot.eventbus.EventBus

class MineActivity : MRBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_mine_mr
    }

    override fun initView(savedInstanceState: Bundle?) {

        // A missing loginDay key reads as 1, so a fresh install shows one day rather than zero.
        val loginDay = SPUtils.getInstance().getInt("loginDay", 1)
        findViewById<TextView>(R.id.tv_record_day).text = "已连续记录" + loginDay + "天"


        // Picks the starting icon from the saved flag; the click handler below swaps it on each
        // later toggle.
        val isNight= SPUtils.getInstance().getBoolean("isNight",false)

        if (!isNight) {//白天
            findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.ic_setting_theme_day2)
        } else {
            findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.ic_setting_theme_night2)
        }

        RxUtils.doubleClick(findViewById(R.id.iv_setting_theme),object: RxUtils.OnEvent{
            override fun onEventClick() {
                // Reads the flag again instead of using isNight above, which is captured once and
                // would be stale after the first toggle.
                if (SPUtils.getInstance().getBoolean("isNight",false)) {
                    findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.ic_setting_theme_day2)
                    // The new value is stored before the skin change and the event post. Example:
                    // in night mode a click sets the day icon, stores false, applies skin white
                    // and posts MRWallMsg(123).
                    SPUtils.getInstance().put("isNight", false)
                    SkinManager.getInstance().changeSkin("white")
                    EventBus.getDefault().post(MRWallMsg(123))
                } else {
                    findViewById<ImageView>(R.id.iv_setting_theme).setImageResource(R.drawable.ic_setting_theme_night2)
                    SPUtils.getInstance().put("isNight", true)
                    SkinManager.getInstance().changeSkin("black")
                    // Night mode posts 124 and day mode posts 123, so subscribers tell the two
                    // modes apart by this code.
                    EventBus.getDefault().post(MRWallMsg(124))
                }

            }

        })

        //意见反馈
        RxUtils.doubleClick(findViewById(R.id.ly_feedback),object :RxUtils.OnEvent{
            override fun onEventClick() {
                val intent= Intent(this@MineActivity,FeedbackActivityMR::class.java)
                startActivity(intent)
            }

        })

        //协议
        RxUtils.doubleClick(findViewById(R.id.ly_three_list),object :RxUtils.OnEvent{
            override fun onEventClick() {
                // Both agreement rows open WebHelper with a key and a page title; only the key and
                // the title differ.
                WebHelper.showWeb(this@MineActivity,"sdk_list_agreement","第三方SDK列表")
            }

        })

        RxUtils.doubleClick(findViewById(R.id.ly_user_info),object :RxUtils.OnEvent{
            override fun onEventClick() {
                WebHelper.showWeb(this@MineActivity,"detailed_list_agreement","收集个人信息明示清单")
            }

        })

    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    override fun initData() {
    }
}
