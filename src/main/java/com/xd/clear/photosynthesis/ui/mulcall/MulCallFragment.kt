/*
 * Screen where the user picks a delay, a style, two phone values and ring and vibrate options,
 * then starts, pauses or resumes a timer. Delay and style come back from StartTimeActivity and
 * SelectStyleActivity through onActivityResult. Both use request code 101, and result codes 102
 * and 103 tell them apart. The main button reads the stored TimerState and resets the timer. It
 * then posts the next TimerState on EventBus, carrying the form's current values, and Config
 * persists the duration. The fragment registers with EventBus in initView and unregisters in
 * onDestroyView.
 */
package com.xd.clear.photosynthesis.ui.mulcall

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseFragment
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MulCallFragment : MRBaseFragment() {
    /**
     * Default delay in seconds, shown as "5s后" on screen. It is nullable because onActivityResult
     * assigns it from data?.getIntExtra.
     */
    private var selectTime: Int? = 5
    private var selectStyle: Int? = 1
    /**
     * Each of these looks up the view again on every access through requireView, so use them only
     * while the view exists.
     */
    private val rl_mulcall_top get() = requireView().findViewById<View>(R.id.rl_mulcall_top)
    private val rl_select_time get() = requireView().findViewById<View>(R.id.rl_select_time)
    private val rl_select_style get() = requireView().findViewById<View>(R.id.rl_select_style)
    private val rl_select_people get() = requireView().findViewById<View>(R.id.rl_select_people)
    private val rl_select_number get() = requireView().findViewById<View>(R.id.rl_select_number)
    private val tv_ml_click get() = requireView().findViewById<TextView>(R.id.tv_ml_click)
    private val tv_people get() = requireView().findViewById<TextView>(R.id.tv_people)
    private val tv_number get() = requireView().findViewById<TextView>(R.id.tv_number)
    private val tv_time get() = requireView().findViewById<TextView>(R.id.tv_time)
    private val tv_style get() = requireView().findViewById<TextView>(R.id.tv_style)
    private val cb_ring get() = requireView().findViewById<CheckBox>(R.id.cb_ring)
    private val cb_shock get() = requireView().findViewById<CheckBox>(R.id.cb_shock)
    override fun setLayoutResId(): Int {
        return R.layout.fragment_mul_call
    }
    /**
     * Posts Idle to every subscriber and removes the timer notification.
     */
    private fun stopTimer() {
        EventBus.getDefault().post(TimerState.Idle)
        Config.hideNotification(Config.TIMER_NOTIF_ID)
    }

    /**
     * Idle and Finished start fresh from Config.timerSeconds. Running pauses at its current tick,
     * and Paused resumes from its saved tick. Every event carries the current phone texts,
     * checkbox states and style.
     */
    private fun toPlayOrPause(state: TimerState) {
        when (state) {
            is TimerState.Idle -> {
                EventBus.getDefault().post(TimerState.Start(Config.timerSeconds, tv_people.text.toString(), tv_number.text.toString(),cb_ring.isChecked,cb_shock.isChecked,selectStyle!!))
            }
            is TimerState.Running ->
                EventBus.getDefault().post(TimerState.Pause(state.tick,tv_people.text.toString(), tv_number.text.toString(),cb_ring.isChecked,cb_shock.isChecked,selectStyle!!))
            is TimerState.Paused -> {
                EventBus.getDefault().post(TimerState.Start(state.tick,tv_people.text.toString(), tv_number.text.toString(),cb_ring.isChecked,cb_shock.isChecked,selectStyle!!))
            }
            is TimerState.Finished -> {
                EventBus.getDefault().post(TimerState.Start(Config.timerSeconds,tv_people.text.toString(), tv_number.text.toString(),cb_ring.isChecked,cb_shock.isChecked,selectStyle!!))
            }
            else -> {}
        }
    }
    override fun initData() {

    }

    override fun initView() {
        // 添加 paddingTop
        StatusBarUtil.setPaddingSmart(requireActivity(), rl_mulcall_top)
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two must stay balanced.
        EventBus.getDefault().register(this)
        // After a timer has ended, reset the stored state to Idle with 0 seconds and clear the
        // flag. The next press then starts fresh.
        if (Config.timerEnd) {
            Config.timerState= TimerState.Idle
            Config.timerSeconds= 0
            Config.timerEnd= false
        }

        RxUtils.doubleClick(rl_select_time, object : RxUtils.OnEvent {
            override fun onEventClick() {
                var intent:Intent=Intent(requireContext(),StartTimeActivity::class.java)
                // Drops the last two characters of the text written at 175. For example, "5s后" has
                // length 3, subSequence(0,1) gives "5", and that parses to 5.
                intent.putExtra("time",(tv_time.text.subSequence(0,(tv_time.text.length-2))).toString().toInt())
                startActivityForResult(intent,101)
            }
        })
        RxUtils.doubleClick(rl_select_style, object : RxUtils.OnEvent {
            override fun onEventClick() {
                var intent:Intent=Intent(requireContext(),SelectStyleActivity::class.java)
                // Takes the last character of the text written at 179. For example, "来电样式1" gives
                // 1, so only single-digit styles round-trip.
                intent.putExtra("style",(tv_style.text.subSequence(tv_style.text.length-1,tv_style.text.length)).toString().toInt())
                startActivityForResult(intent,101)
            }
        })
        RxUtils.doubleClick(rl_select_people, object : RxUtils.OnEvent {
            override fun onEventClick() {
                var phoneInfroDialog: PhoneInfroDialog =
                    PhoneInfroDialog(requireActivity(), 0)
                // The chosen value replaces the people field. The number field below works the
                // same way but passes 1 instead of 0 to the dialog.
                phoneInfroDialog.setSureListener(object : PhoneInfroDialog.Linstener {
                    override fun onSure(phone: String) {
                        tv_people.setText(phone)
                    }
                })
                phoneInfroDialog.show()
            }
        })
        RxUtils.doubleClick(rl_select_number, object : RxUtils.OnEvent {
            override fun onEventClick() {
                var phoneInfroDialog: PhoneInfroDialog =
                    PhoneInfroDialog(requireActivity(), 1)
                phoneInfroDialog.setSureListener(object : PhoneInfroDialog.Linstener {
                    override fun onSure(phone: String) {
                        tv_number.setText(phone)
                    }
                })
                phoneInfroDialog.show()
            }
        })
        RxUtils.doubleClick(tv_ml_click, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The timer is reset before the new duration is stored. toPlayOrPause then
                // branches on the state read before, not on the Idle just posted (and stored).
                val state = Config.timerState
                stopTimer()
                // The Idle and Finished branches of toPlayOrPause read Config.timerSeconds, so a
                // fresh start uses this newly chosen delay.
                Config.timerSeconds=selectTime!!
                toPlayOrPause(state)
            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            if (resultCode == 102) {
                // getIntExtra falls back to 0 when the extra is absent.
                selectTime= data?.getIntExtra("selectTime",0)
                // Keeps the "Ns后" format, which the parser at 124 depends on.
                tv_time.setText(selectTime.toString()+"s后")
            }
            if (resultCode == 103) {
                selectStyle= data?.getIntExtra("selectStyle",0)
                // The style number must stay the last character for 131.
                tv_style.setText("来电样式"+selectStyle)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)

    }
    /**
     * Turns Finish into a Finished post. A later button press then maps Finished to a fresh Start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: TimerState.Finish) {
        EventBus.getDefault().post(TimerState.Finished)
    }
    /**
     * Receives the Idle posted by stopTimer and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: TimerState.Idle) {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: TimerState.Running) {
    }

    /**
     * Only calls super; no state is refreshed when the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
    }
}
