/*
 * Runs a three-second count-up from 0 to FFAC's size, then replaces itself with FinishActivityFF,
 * passing from_statu 5. The back key is swallowed, so the end of the animation is the normal way
 * out.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.view.NumberAnimTextView

import app.ui.helper.FFAC

/**
 * @Describe 微信清理页面
 */
class WeChatAnimActivityFF : MRBaseActivity() {
    override fun initData() {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Glide.with(this).pauseRequests()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true consumes both the press and the release of the back key, so the system
        // back action never reaches onBackPressed.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_wechat_anim
    }


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_we_chat_clear))
        findViewById<NumberAnimTextView>(R.id.natv).setDuration(3000L)
        val totalSize = FFAC.getInstance().size
        findViewById<NumberAnimTextView>(R.id.natv).setNumberString(totalSize.toString(), "0")
        findViewById<NumberAnimTextView>(R.id.natv).setOnEndLisenter(object : NumberAnimTextView.OnEndLisenter {
            override fun onEndListener() {
                // The animation can end after the activity is already finishing. In that case it
                // does not start the next screen.
                if (this@WeChatAnimActivityFF.isFinishing) {
                    return
                }
                // This assigns the activity's own intent property, not a new local variable.
                intent = Intent(this@WeChatAnimActivityFF, FinishActivityFF::class.java)
                intent.apply {
                    putExtra("from_statu", 5)
                }.let {
                    startActivity(it)
                }
                finish()
            }
        })
    }
}
