/*
 * Builds the settings-and-protection screen, where each click handler set in initView hands its
 * work to loadGGInter as a block. The update row sends a request through MRRetrofitClient on a
 * main-thread coroutine kept in updateJob. It parses the returned configValue JSON with Gson and
 * then shows either NewVersionDialog or a toast. The unregister and revoke rows open confirmation
 * dialogs that are created once and reused, and confirming posts exitAppTask on exitHandler with a
 * 3000 ms delay. exitAppTask turns protectEnabled off, saves the agreement as not accepted and
 * finishes all activities, while onDestroy clears mHandler and cancels updateJob.
 */
package com.xd.clear.photosynthesis.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.api.MRRetrofitClient
import com.xd.clear.photosynthesis.api.NEW_URL
import com.xd.clear.photosynthesis.bean.MRUpdateBean
import com.xd.clear.photosynthesis.bean.MRUpdateInfoBean
import com.xd.clear.photosynthesis.bean.MRUpdateRequest
import com.xd.clear.photosynthesis.global.MRConfig
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.mine.dialog.DeleteDialogMR
import com.xd.clear.photosynthesis.ui.mine.dialog.DeleteUserDialogMR
import com.xd.clear.photosynthesis.ui.mine.dialog.NewVersionDialog
import com.xd.clear.photosynthesis.ui.web.WebHelper
import com.xd.clear.photosynthesis.utils.ActivityUtil
import com.xd.clear.photosynthesis.utils.AppSizeUtils
import com.xd.clear.photosynthesis.utils.AppUtils
import com.xd.clear.photosynthesis.utils.ChannelUtil
import com.xd.clear.photosynthesis.utils.DeviceUtils
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.SpanUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.utils.ToastUtils
import app.ui.helper.*
import app.ui.helper.FFAC
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The dialog fields start null, are filled on the first tap that needs them and are then kept, so
 * later taps show the same instance.
 */
class ProtectActivityMR : MRBaseActivity() {
    /**
     * Second unregister confirmation, built with argument 1 in showUnRegistAccoutTwo; the first
     * step is built with argument 0.
     */
    private var unRegistAccountDialogTwo: DeleteDialogMR? = null


    private var notificationEnabled: Boolean = false
    private val REQUEST_NOTIFA = 1
    private val REQUEST_BACKRUN = 2
    private val REQUEST_CODE_SET_WALLPAPER = 3
    private val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4
    /**
     * A new NewVersionDialog replaces this on every update check that finds a newer version; the
     * old instance is not reused.
     */
    internal var versionDialog: NewVersionDialog? = null
    private var manufacturer: String? = null
    /**
     * First unregister confirmation; agreeing here only opens the second dialog and does not exit.
     */
    internal var unRegistAccountDialog: DeleteDialogMR? = null
    /**
     * Confirmation for revoking the agreement, a single step that schedules the exit directly.
     */
    internal var deleteUserDialog: DeleteUserDialogMR? = null




    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Writes true under "isFirst" every time this screen is created, not only the first time.
        MmkvUtil.set("isFirst",true)
        manufacturer = DeviceUtils.getManufacturer()

        // Three appended pieces each get their own setForegroundColor call: the middle "20%" uses
        // a literal color and the outer two use R.color.color_010101.
        SpanUtils.with(findViewById<TextView>(R.id.tv_xf_hint))
                .append("修复后预计提升")
                .setForegroundColor(resources.getColor(R.color.color_010101))
                .append("20%")
                .setForegroundColor(Color.parseColor("#F4422E"))
                .append("不卡慢")
                .setForegroundColor(resources.getColor(R.color.color_010101)).create()

        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.darkMode(this, false)

        val textView = findViewById<TextView>(R.id.tv_version)
        textView.text = "V " + AppUtils.getAppVersionName()

        // The ll_set row is always hidden on this screen.
        findViewById<LinearLayout>(R.id.ll_set).visibility = View.GONE

        val iv_check = findViewById<ImageView>(R.id.iv_check)
        // The image's selected state mirrors protectEnabled; the tap handler flips it and writes
        // it back inside the same loadGGInter block, so the view and the stored flag change
        // together.
        iv_check.isSelected= FFAC.getInstance().protectEnabled
        iv_check.click {
            loadGGInter {
                iv_check.isSelected = !iv_check.isSelected
                FFAC.getInstance().protectEnabled=iv_check.isSelected
            }
        }
        // Unlike the other rows, the update row logs its analytics event on tap, before
        // loadGGInter, rather than inside the block.
        RxUtils.doubleClick(findViewById(R.id.rl_update1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectActivityMR,"jcgx")
                loadGGInter {
                    // The request asks the server for the config stored under
                    // "version_message_info" for this app source and the current channel.
                    val request = MRUpdateRequest()
                    request.appSource = "ghql"
                    request.channelName = ChannelUtil.getChannel(this@ProtectActivityMR)
                    request.configKey = "version_message_info"
                    // The job runs on Dispatchers.Main: Retrofit's suspend call leaves the main
                    // thread by itself, and the dialog and toasts below need the main thread.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        // Every outcome except a newer version ends in the same toast: a code
                        // other than 200, null data, an empty configValue, a status other than 1,
                        // or any exception thrown in the try, including one from the !! reads
                        // below.
                        try {
                            val response = MRRetrofitClient(NEW_URL)
                                    .service.getUpdate(request)
                            if (response.code == 200 && response.data != null) {
                                if (response.data.configValue != null
                                        && response.data.configValue.isNotEmpty()) {
                                    val updateConfig = response.data
                                    // configValue is itself a JSON string, so it goes through Gson
                                    // a second time to become MRUpdateInfoBean.
                                    val updateInfo = Gson().fromJson(updateConfig.configValue, MRUpdateInfoBean::class.java)
                                    // status 1开启
                                    if (updateConfig.status == 1) {
                                        // If the status is 1 but the parse gives null or versionId
                                        // is null, neither a dialog nor a toast appears. For
                                        // example, a 200 response with status 1, versionId set and
                                        // isUpdata true shows the dialog, while the same response
                                        // with status 0 shows the toast.
                                        if (updateInfo != null && updateInfo.versionId != null) {
                                            // isUpdata receives the installed version name first
                                            // and the remote versionId second; only a true result
                                            // opens the dialog.
                                            if (AppSizeUtils.isUpdata(AppUtils.getAppVersionName(), updateInfo.versionId!!)) {
                                                versionDialog = NewVersionDialog(this@ProtectActivityMR, updateInfo.versionId!!, updateInfo.versionBody!!,
                                                        updateInfo.downloadUrl!!, updateInfo.mustUpdate!!)
                                                versionDialog!!.show()
                                            } else {
                                                ToastUtils.showShort("您已是最新版本")
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } catch (e: Exception) {
                            ToastUtils.showShort("您已是最新版本")
                        }

                    }
                }
            }
        })


        RxUtils.doubleClick(findViewById(R.id.rl_invite1), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGInter {
                    MobclickAgent.onEvent(this@ProtectActivityMR,"yhxy")
                    // Opens the web page for the key "user_agreement" with its title; the privacy,
                    // SDK list and detailed list rows follow the same key-and-title pattern.
                    WebHelper.showWeb(this@ProtectActivityMR, "user_agreement", "用户协议")
                }
            }
        })


        RxUtils.doubleClick(findViewById(R.id.rl_gywm), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGInter {
                    MobclickAgent.onEvent(this@ProtectActivityMR,"gywm")
                    startActivity(Intent(this@ProtectActivityMR, AboutUsActivityMR::class.java))
                }
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_yjfk), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGInter {
                    MobclickAgent.onEvent(this@ProtectActivityMR,"yjfk")
                    startActivity(Intent(this@ProtectActivityMR, FeedbackActivityMR::class.java))
                }
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {

                loadGGInter {
                    MobclickAgent.onEvent(this@ProtectActivityMR,"ysxy")
                    WebHelper.showWeb(this@ProtectActivityMR, "privacy_agreement", "隐私协议")
                }
            }
        })
        // Unregistering takes two steps. Agreeing in this dialog calls showUnRegistAccoutTwo, and
        // only the second dialog's agree schedules the exit.
        RxUtils.doubleClick(findViewById(R.id.rl_account_unregist), object : RxUtils.OnEvent {
            override fun onEventClick() {

                loadGGInter {
                    MobclickAgent.onEvent(this@ProtectActivityMR,"zhzx")
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = DeleteDialogMR(this@ProtectActivityMR, 0)
                    }
                    // The listener is set again before every show, even though the dialog object
                    // is reused.
                    unRegistAccountDialog!!.setSurekListen(object : DeleteDialogMR.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }


            }
        })
        //第三方SDK列表
        RxUtils.doubleClick(findViewById(R.id.rl_sdk), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGInter {
                    WebHelper.showWeb(this@ProtectActivityMR, "sdk_list_agreement", "第三方SDK列表")
                }
            }
        })
        //收集个人信息
        RxUtils.doubleClick(findViewById(R.id.rl_detailed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGInter {
                    WebHelper.showWeb(this@ProtectActivityMR, "detailed_list_agreement", "收集个人信息明示清单")
                }
            }
        })
        // Revoking the agreement needs a single confirmation. Its sure button shows a toast and
        // schedules exitAppTask.
        RxUtils.doubleClick(findViewById(R.id.rl_delete_user), object : RxUtils.OnEvent {
            override fun onEventClick() {
                loadGGInter {
                    MobclickAgent.onEvent(this@ProtectActivityMR,"cxxy")
                    if (deleteUserDialog == null) {
                        deleteUserDialog = DeleteUserDialogMR(this@ProtectActivityMR)
                    }
                    deleteUserDialog!!.setSureListen(object : DeleteUserDialogMR.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(this@ProtectActivityMR, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            // The 3000 ms delay matches the 3 s countdown stated in the toast
                            // text.
                            exitHandler.postDelayed(exitAppTask, 3000)
                        }
                    })
                    deleteUserDialog!!.show()
                }

            }
        })
    }

    /**
     * Only mHandler is cleared here. A pending exitAppTask on exitHandler still fires after this
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        // Only the job stored last in updateJob is cancelled; a job started by an earlier tap is
        // no longer referenced.
        updateJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * This task first clears every message on exitHandler. If the sure button was tapped more than
     * once and several copies were queued, only this run takes effect.
     */
    internal val exitAppTask = Runnable {
        exitHandler.removeCallbacksAndMessages(null)
        // protectEnabled is turned off before the activities finish, so the toggle's stored state
        // is reset along with the agreement flag.
        FFAC.getInstance().protectEnabled = false
        MRConfig.saveAgreement(false)
        ActivityUtil.getInstance().finishAllActivity()
    }
    /**
     * Null until the first update check runs, and overwritten by each later check.
     */
    private var updateJob: Job? = null

    /**
     * Creates the second-step dialog on first use with argument 1 and then reuses it, resetting
     * its agree listener before each show.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialogMR(this@ProtectActivityMR, 1)

        }
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteDialogMR.OnClickListen {
            override fun onClickAgree() {

                Toast.makeText(this@ProtectActivityMR, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Uses the same handler and task as the revoke path, so both exits behave
                // identically after 3000 ms.
                exitHandler.postDelayed(exitAppTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * The back arrow finishes this activity directly, without going through loadGGInter.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener { finish() }
    }

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * exitAppTask is declared above this handler but reads it only when it runs, after every
     * property is initialized. Both handlers use the main looper, so the task finishes activities
     * on the UI thread.
     */
    internal var exitHandler = Handler(Looper.getMainLooper())



    /**
     * Supplies the layout whose views initView and initData look up by id.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_protect
    }
}
