/*
 * Shows a phone-temperature screen: when the view is set up, it fills the temperature text,
 * progress ring and tip, then styles the screen blue or red depending on when cooling last
 * started. Tapping the button opens WCPhoneCoolingActivity with request code 300, and a 301 result
 * restyles the screen. Showing the fragment again after it was hidden refreshes only the numbers,
 * not the colors. Views are looked up through view!!, so these methods need the fragment's view to
 * exist.
 */
package com.xd.clear.photosynthesis.ui.phonecool

import android.content.Intent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseFragment
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import helper.RandomHelper

//手机降温

class WCPhoneCoolingFragment : MRBaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.fragment_phone_cooling
    }

    override fun initData() {

    }


    override fun initView() {

        // Sets the "isFirst3" flag to true every time the view is set up.
        MmkvUtil.set("isFirst3", true)

        StatusBarUtil.setPaddingSmart(requireContext(), view!!.findViewById<RelativeLayout>(R.id.rl_cool_top))

        // The values are filled before refreshUi picks the colors, so the two steps stay
        // independent.
        showData()

        RxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_to_cooling), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The request code 300 must match the check in onActivityResult, or the screen is
                // never restyled after cooling.
                startActivityForResult(
                    Intent(requireActivity(), WCPhoneCoolingActivity::class.java),
                    300
                )
            }

        })

        refreshUi()
    }

    private fun refreshUi() {
        // Colors switch once 30 minutes have passed since the last cooling run
        if (System.currentTimeMillis() - MmkvUtil.getLong("start_cooling_time") < (30 * 60 * 1000)) {
            // Example: a start time 10 minutes ago gives 600000 ms, which is under 1800000, so
            // this branch applies blue "cooled" styling.
            view!!.findViewById<WCCircleProgressView>(R.id.circle_progress).setBackgroundCircleColor(resources.getColor(R.color.cooling_blue_bg))
            view!!.findViewById<WCCircleProgressView>(R.id.circle_progress).setProgressColor(resources.getColor(R.color.cooling_blue))
            view!!.findViewById<ImageView>(R.id.iv_tem).setImageResource(R.mipmap.ic_temperature_cooled)
            view!!.findViewById<TextView>(R.id.tv_temp_one).setTextColor(resources.getColor(R.color.cooling_blue))
            view!!.findViewById<TextView>(R.id.tv_temp_c).setTextColor(resources.getColor(R.color.cooling_blue))
            view!!.findViewById<TextView>(R.id.tv_to_cooling).setBackgroundResource(R.drawable.bg_cooling_button_cooled)

        } else {
            // The red "hot" styling also applies when the stored start time is 30 or more minutes
            // old.
            view!!.findViewById<WCCircleProgressView>(R.id.circle_progress).setBackgroundCircleColor(resources.getColor(R.color.cooling_red_bg))
            view!!.findViewById<WCCircleProgressView>(R.id.circle_progress).setProgressColor(resources.getColor(R.color.cooling_red))
            view!!.findViewById<ImageView>(R.id.iv_tem).setImageResource(R.mipmap.ic_temperature_hot)
            view!!.findViewById<TextView>(R.id.tv_temp_one).setTextColor(resources.getColor(R.color.cooling_red))
            view!!.findViewById<TextView>(R.id.tv_temp_c).setTextColor(resources.getColor(R.color.cooling_red))
            view!!.findViewById<TextView>(R.id.tv_to_cooling).setBackgroundResource(R.drawable.bg_cooling_button_hot)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result 301 from request 300 restyles the screen; any other code keeps the current
        // colors.
        if (requestCode == 300 && resultCode == 301) {
            refreshUi()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Only the values are refreshed here; the colors stay as refreshUi last set them.
            showData()
        }
    }

    private fun showData() {
        // The value is cut to a whole number by toInt, so 40.7 shows as "40".
        view!!.findViewById<TextView>(R.id.tv_temp_one).text = RandomHelper.getInstance().getTemperature().toInt().toString()
        // The ring receives twice the temperature, so 40 gives progress 80.
        view!!.findViewById<WCCircleProgressView>(R.id.circle_progress).setProgress(RandomHelper.getInstance().getTemperature().toFloat() * 2, true)
        view!!.findViewById<TextView>(R.id.tv_tem_tip).text =
            "当前手机温度${RandomHelper.getInstance().getTemperature().toInt()}°，降温可缓解手机发热"
    }
}
