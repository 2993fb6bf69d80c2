/*
 * Shows an incoming-call screen filled from intent extras: "people" and "number" set the texts,
 * and "style" 1 to 4 picks the image. The "vibration" and "voice" flags start a looping vibration
 * and the bundled ring.aac. Any other style value leaves the layout's image. Accept and refuse
 * both just finish, and onDestroy stops the vibration and releases the player, so both last until
 * the screen closes.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import java.io.IOException

class ReminderActivity : MRBaseActivity() {

    //振动
    private var mVibrator: Vibrator? = null
    private var mMideaPlayer: MediaPlayer? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_reminder
    }

    override fun initView(savedInstanceState: Bundle?) {
        val tv_people = findViewById<TextView>(R.id.tv_people)
        val tv_number = findViewById<TextView>(R.id.tv_number)
        val iv_style = findViewById<ImageView>(R.id.iv_style)
        val ll_call_refuse = findViewById<View>(R.id.ll_call_refuse)
        val ll_call_accept = findViewById<View>(R.id.ll_call_accept)
        tv_people.text = intent.getStringExtra("people")
        tv_number.text = intent.getStringExtra("number")
        if(intent.getBooleanExtra("vibration", false)) {
            playVibrate()
        }
        if(intent.getBooleanExtra("voice", false)) {
            openAssetMusics()
        }

        when(intent.getIntExtra("style", 0)) {
            1 -> {
                iv_style.setImageResource(R.mipmap.ic_call_style_1)
            }
            2 -> {
                iv_style.setImageResource(R.mipmap.ic_call_style_2)
            }
            3 -> {
                iv_style.setImageResource(R.mipmap.ic_call_style_3)
            }
            4 -> {
                iv_style.setImageResource(R.mipmap.ic_call_style_4)
            }
        }
        ll_call_refuse.setOnClickListener {
            finish()
        }
        ll_call_accept.setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    private fun playVibrate() {
        if(mVibrator == null) {
            mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
        // Each cycle is 600 ms (100 off, 200 on, 100 off, 200 on), and it keeps looping until
        // onDestroy calls cancel.
        if (mVibrator!!.hasVibrator()) {
            //pattern中偶数位置为停止时长,奇数位置为振动时长(毫秒);第二个参数0表示从下标0开始循环振动,直到调用cancel()方法为止
            mVibrator?.vibrate(longArrayOf(100, 200, 100, 200),0)

        }
    }

    private fun openAssetMusics() {
            try {
                // openFd only works for assets stored uncompressed; any IOException here is only
                // logged, and the screen stays silent.
                val assetFileDescriptor = assets.openFd("ring.aac")
                mMideaPlayer = MediaPlayer()
                // The offset and length select the track inside the package file, and the
                // descriptor may be closed once setDataSource returns.
                mMideaPlayer?.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
                assetFileDescriptor.close()
                // prepare blocks until the player is ready; looping is never set, so the ring
                // plays once.
                mMideaPlayer?.prepare()
                mMideaPlayer?.start()
            } catch (e:IOException) {
                e.printStackTrace()
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        if(mVibrator != null) {
            mVibrator?.cancel()
            mVibrator = null
        }
        // Nulling both fields after cleanup makes isPlaying return false for any later call.
        if(isPlaying()) {
            pause()
        }
        mMideaPlayer?.release()
        mMideaPlayer = null
    }

    private fun isPlaying(): Boolean {
        return mMideaPlayer != null && mMideaPlayer!!.isPlaying
    }

    private fun pause() {
        if(!isPlaying()) {
            return
        }
        mMideaPlayer?.pause()
    }
}
