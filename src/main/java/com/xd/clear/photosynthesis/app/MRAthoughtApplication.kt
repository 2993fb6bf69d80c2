/*
 * Application entry point that sets up storage, event bus, image loading, dependency injection and
 * skins in the main process only, and defers analytics until the privacy policy is accepted. It
 * also runs an app-wide one-second countdown. A TimerState.Start event loads the countdown fields
 * and starts timerHandler, and each tick posts Running states until zero, when it posts Finish and
 * opens ReminderActivity. Idle, Paused and Finished events store the state and cancel pending
 * ticks. While a countdown is Running, moving the whole app to the background starts the timer
 * service, and returning to the foreground posts TimerStopService.
 */
package com.xd.clear.photosynthesis.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder

import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.xd.clear.photosynthesis.global.MRConfig
import com.xd.clear.photosynthesis.ui.mulcall.Config
import com.xd.clear.photosynthesis.ui.mulcall.ReminderActivity
import com.xd.clear.photosynthesis.ui.mulcall.startTimerService
import com.xd.clear.photosynthesis.ui.mulcall.TimerState
import com.xd.clear.photosynthesis.ui.mulcall.TimerStopService
import com.xd.clear.photosynthesis.utils.ActivityUtil
import com.xd.clear.photosynthesis.utils.ChannelUtil
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.view.skin.SkinManager

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import me.jessyan.autosize.utils.LogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MRAthoughtApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Remaining seconds, decremented once per tick by timerHandler.
     */
    private var time: Int = 0
    private var voice: Boolean = false
    private var vibration: Boolean = false
    val PROCESSNAME = "com.xd.clear.photosynthesis"
    /**
     * These fields are copied from the last Start event and reused for every Running and Finish
     * state and for the reminder intent extras.
     */
    private var people: String = ""
    private var number: String = ""
    private var style: Int = 1

    private fun getProcessName(context: Context): String? {
        var processName: String? = null
        try {
            // cmdline holds the process name terminated by a NUL character.
            val reader = BufferedReader(FileReader(File("/proc/self/cmdline")))
            // The trim predicate drops the trailing NUL as well as whitespace, because NUL sorts
            // below the space character.
            processName = reader.readLine().trim { it <= ' ' }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The result is null when the file cannot be read.
        return processName
    }

    /**
     * ProcessLifecycleOwner reports ON_STOP only when no activity of the app is started, not for
     * each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        LogUtils.e("application onAppBackgrounded")
        if (Config.timerState is TimerState.Running) {
            startTimerService(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        LogUtils.e("application onAppForegrounded")
        EventBus.getDefault().post(TimerStopService)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    /**
     * When the system font scale is not 1.0, for example 1.3, the shared Resources are reset to a
     * default Configuration so text ignores the user's font size. setToDefaults clears every field
     * of the new configuration, not only fontScale.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = res.configuration
        return if (config.fontScale != 1.0f) {
            val newConfig = Configuration()
            newConfig.setToDefaults() //设置默认
            res.updateConfiguration(newConfig, res.displayMetrics)
            res
        } else res
    }

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            // Reading the property runs getResources, which resets the font scale.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }


    fun initSdk() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            ChannelUtil.getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        // Activity callbacks are registered only here, so onActivityResumed runs only after the
        // privacy policy has been accepted.
        registerActivityLifecycleCallbacks(this)
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        // MMKV must be initialized before initConfig writes through MmkvUtil.
        MMKV.initialize(this)
        // Registration lets the TimerState subscriber methods below receive events.
        EventBus.getDefault().register(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        //判断webview多进程crash处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            if (packageName != processName) {
                // setDataDirectorySuffix must run before any WebView is created in this process,
                // so each process gets its own WebView data directory.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        //非主进程不再继续初始化，防止两次初始化
        if (!TextUtils.equals(PROCESSNAME, getProcessName(this))) {
            // Every other process stops here, so the initialization below runs in the main process
            // only.
            return
        }

        // Glide is built with the options from ZJMyGlideModule, such as the decode format chosen
        // by RAM class.
        Glide.init(this, GlideBuilder().also { ZJMyGlideModule().applyOptions(this, it) })

        // start Koin!
        startKoin {
            // Koin 2.2.3 times its INFO/DEBUG logging with the Kotlin 1.4 kotlin.time API, which
            // the Kotlin 2 stdlib no longer matches, so only errors are logged.
            androidLogger(Level.ERROR)
            // Android context
            androidContext(this@MRAthoughtApplication)
            modules(appModule)
        }
        SkinManager.getInstance().init(this);
        initConfig()
        //隐私政策没有同意时不初始化
        if (MRConfig.isAgree()) {
            initSdk()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }



    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d("NameAAA", activity.javaClass.name)
        // Activities whose class names start with one of these package prefixes are handed to
        // ActivityUtil, and all others are ignored.
        if (activity.javaClass.name.startsWith("com.qq.e")) {
            ActivityUtil.getInstance().appendActivity(activity as FragmentActivity?)
        } else if (activity.javaClass.name.startsWith("com.bytedance.sdk.openadsdk")) {
            ActivityUtil.getInstance().appendActivity(activity as FragmentActivity?)
        } else if(activity.javaClass.name.startsWith("com.kwad.sdk")){
            ActivityUtil.getInstance().appendActivity(activity as FragmentActivity?);
        } else if(activity.javaClass.name.startsWith("com.baidu.mobads")){
            ActivityUtil.getInstance().appendActivity(activity as FragmentActivity?);
        } else if (activity.javaClass.name.startsWith("com.sigmob.sdk")) {
            ActivityUtil.getInstance().appendActivity(activity as FragmentActivity?)
        }else if (activity.javaClass.name.startsWith("com.anythink.expressad.reward.player")) {
            ActivityUtil.getInstance().appendActivity(activity as FragmentActivity?)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Start) {
        LogUtils.e("application timer Start")
        time = event.duration
        people = event.people
        number = event.number
        voice = event.isVoice
        vibration = event.vibration
        style = event.style
        // The first tick fires one second later, and each later tick reschedules itself.
        timerHandler.sendEmptyMessageDelayed(100, 1000)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Idle) {
        LogUtils.e("application timer Idle")
        Config.timerState = event
        timerHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Pause) {
        LogUtils.e("application timer Pause")
        // The pause is re-posted as a Paused event, and the Paused handler here stores the state
        // and stops the ticks.
        EventBus.getDefault().post(
            TimerState.Paused(event.duration, event.people, event.number, event.isVoice, event.vibration, event.style)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Paused) {
        LogUtils.e("application timer Paused")
        Config.timerState = event
        timerHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerState.Finished) {
        LogUtils.e("application timer Finished")
        Config.timerState = event
        timerHandler.removeCallbacksAndMessages(null)
    }

    // 每秒倒计时一次，结束时弹出提醒页面
    private val timerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                100 -> {
                    // Clearing queued ticks first keeps a single countdown running even if Start
                    // arrived more than once.
                    removeMessages(100)
                    time--;
                    // Worked example with a duration of 3: the ticks give 2 and 1 (Running), then
                    // 0 (Finish), then -1, which returns without rescheduling and so ends the
                    // loop.
                    if (time < 0) {
                        return
                    }
                    if (time > 0) {
                        val running = TimerState.Running(time, people, number, voice, vibration, style)
                        EventBus.getDefault().post(running)
                        Config.timerState = running
                    } else if (time == 0) {
                        // At zero the Finish state is stored and posted, the background service is
                        // told to stop, and the reminder screen is opened.
                        Config.timerEnd = true
                        val finish = TimerState.Finish(time, people, number, voice, vibration, style)
                        Config.timerState = finish
                        EventBus.getDefault().post(finish)
                        EventBus.getDefault().post(TimerStopService)
                        val intent = Intent(this@MRAthoughtApplication, ReminderActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                        // non-activity context such as the Application.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("people", people)
                        intent.putExtra("number", number)
                        intent.putExtra("voice", voice)
                        intent.putExtra("vibration", vibration)
                        intent.putExtra("style", style)
                        startActivity(intent)
                    }
                    // The delay gives one tick per second, measured from the end of the previous
                    // tick.
                    sendEmptyMessageDelayed(100, 1000)
                }
            }
        }
    }

    override fun onTerminate() {
        EventBus.getDefault().unregister(this)
        timerHandler.removeCallbacksAndMessages(null)
        super.onTerminate()
    }

    //初始化配置
    private fun initConfig() {
        // The channel is stored under "dst_chl" for reading elsewhere through MmkvUtil.
        MmkvUtil.set("dst_chl", ChannelUtil.getChannel(this))
    }

}
