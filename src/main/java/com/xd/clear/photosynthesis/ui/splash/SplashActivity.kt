/*
 * Shows the splash screen and opens MainActivityMR after a 3000 ms delay. initView starts an
 * unawaited fetch of agreement links into MMKV and updates a consecutive-login-day count in
 * SPUtils. If MRConfig already records agreement it goes straight to the delayed navigation;
 * otherwise AgreementDialog is shown first. Agreeing saves the choice, initialises the SDKs and
 * continues, while declining just finishes. The posted mGoMainTask is the only route onward, and
 * onDestroy clears the Handler so the task cannot fire after the activity is gone.
 */
package com.xd.clear.photosynthesis.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.api.MRRetrofitClient
import com.xd.clear.photosynthesis.api.NEW_URL
import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import com.xd.clear.photosynthesis.global.MRConfig
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.SPUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SplashActivity : MRBaseActivity() {

    /**
     * With no Looper argument it binds to the thread that creates the activity, which is the main
     * thread.
     */
    private val mHandler:Handler = Handler()

    private val mGoMainTask = object : Runnable {
        override fun run() {
            openHome()
        }
    }

    /**
     * CLEAR_TOP removes any activities above an existing MainActivityMR, and finish keeps back
     * from returning to the splash.
     */
    private fun openHome() {
        startActivity(Intent(this@SplashActivity, MainActivityMR::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
        finish()
    }

    /**
     * Only checkAndRequestPermission calls this, once on either agreement path; each call queues
     * one more run of mGoMainTask.
     */
    fun next() {
        mHandler.postDelayed(mGoMainTask, 3000)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_splash
    }
    override fun initView(savedInstanceState: Bundle?) {
        getAgreementList()
        // 统计连续登录天数：上次登录为昨天则加一，否则重置为1
        val loginDay = SPUtils.getInstance().getInt("loginDay", 1)
        val currentTime = Date()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val loginTime = SPUtils.getInstance().getString("loginTime", "")
        // No stored date yet, so the count starts at 1 and today is saved.
        if (loginTime==null||loginTime.isEmpty()){
            SPUtils.getInstance().put("loginDay", 1)
            SPUtils.getInstance().put("loginTime", simpleDateFormat.format(currentTime))
        }else{
            // Formatting and then parsing truncates now to midnight. The string check also skips a
            // stored date of today, which leaves the count unchanged.
            val isBefore: Boolean = simpleDateFormat.parse(loginTime).before(simpleDateFormat.parse(simpleDateFormat.format(currentTime)))
            if (isBefore&&loginTime!=simpleDateFormat.format(currentTime)){
                val calendar = Calendar.getInstance()
                calendar.time = currentTime
                // Calendar is lenient by default, so the first of a month minus 2 rolls back into
                // the previous month.
                calendar.set(Calendar.DAY_OF_MONTH, calendar[Calendar.DATE] - 2)
                val isBeforeTwo: Boolean = simpleDateFormat.parse(loginTime).compareTo(simpleDateFormat.parse(simpleDateFormat.format(currentTime)))<0
                val isAfterTwo: Boolean = simpleDateFormat.parse(loginTime).compareTo(simpleDateFormat.parse(simpleDateFormat.format(calendar.time)))>0

                // Both checks hold only when the stored date is yesterday. A count of 3 then
                // becomes 4, while a date three days back resets the count to 1.
                if (isBeforeTwo&&isAfterTwo){
                    SPUtils.getInstance().put("loginDay", loginDay+ 1)
                }else{
                    SPUtils.getInstance().put("loginDay", 1)
                }
            }
            // Saved for every stored date, including today or a later one, so the next launch
            // compares against today.
            SPUtils.getInstance().put("loginTime", simpleDateFormat.format(currentTime))
        }

        if (MRConfig.isAgree()) {
            checkAndRequestPermission()
        }else {

            AgreementDialog.showAgreementDialog(this,  object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    MRConfig.saveAgreement(true)
                    (MRAthoughtApplication.CONTEXT as MRAthoughtApplication).initSdk()
                    checkAndRequestPermission()
                }

                override fun onDelay() {
                    finish()
                }
            })

        }

    }



    override fun initData() {

    }

    /**
     * Null removes every queued callback, mGoMainTask included, so a splash closed during the
     * delay never opens the main screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming back keeps the user on the splash for the whole delay.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        next()
    }

    private fun getAgreementList(){
        CoroutineScope(Dispatchers.Main).launch {
            try {

                val service =
                    MRRetrofitClient(NEW_URL).service

                try {
                    val response =
                        service.getAgreementConfig()
                    // Only a 200 code is read. Other codes, a null list or any exception leave
                    // previously stored links untouched, and navigation does not wait for this
                    // result.
                    if (response.code == 200){
                        if (response.data!=null){
                            // Items are routed by protocolType to four MMKV keys, one each for 1,
                            // 2, 7 and 8. Other types and null items are skipped, and a repeated
                            // type keeps the last URL.
                            for (data in response.data!!) {
                                if (data!=null&&data.protocolType !=null&& data.protocolType==1){
                                    MmkvUtil.set("privacy_agreement",data.protocolUrl)
                                    println("返回的数据1  "+data.protocolUrl)
                                }
                                if (data!=null&&data.protocolType !=null&& data.protocolType==2){
                                    MmkvUtil.set("user_agreement",data.protocolUrl)
                                    println("返回的数据2  "+data.protocolUrl)
                                }
                                if (data!=null&&data.protocolType !=null&& data.protocolType==7){
                                    MmkvUtil.set("sdk_list_agreement",data.protocolUrl)
                                    println("返回的数据3  "+data.protocolUrl)
                                }
                                if (data!=null&&data.protocolType !=null&& data.protocolType==8){
                                    MmkvUtil.set("detailed_list_agreement",data.protocolUrl)
                                    println("返回的数据4  "+data.protocolUrl)
                                }

                            }
                        }
                    }

                } catch (e: Exception) {

                }
            } catch (e: Exception) {

            }
        }
    }
}
