/*
 * Renders the home screen: a safety score, a star-sign card filled from StarTools, and tap
 * handlers that open cleaning, Wi-Fi, star-selection and protection screens. initView wires every
 * handler once, then fills the score and the star card. onActivityResult refreshes parts of the
 * screen by request code: 999 re-runs updateUI and 10001 re-runs loadStar. Score, score time and
 * star position are read and written through MmkvUtil keys.
 */
package com.xd.clear.photosynthesis.ui.home

import android.content.Intent
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseFragment
import com.xd.clear.photosynthesis.ui.clean.AutomaticCleanActivity
import com.xd.clear.photosynthesis.ui.clean.ClearOptActivityFF
import com.xd.clear.photosynthesis.ui.clean.DeepClearActivityFF
import com.xd.clear.photosynthesis.ui.clean.WeChatClearActivityFF
import com.xd.clear.photosynthesis.ui.clean.WifiOptimizeActivity
import com.xd.clear.photosynthesis.ui.mine.ProtectActivityMR
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StarTools
import com.xd.clear.photosynthesis.utils.StatusBarUtil

import java.util.Locale

import app.ui.helper.*
import app.ui.helper.FFAC

import kotlin.random.Random

class HomeFragmentFF : MRBaseFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.frag_main_ff
    }

    private var percent = -1
    private fun loadStar() {
        val starInfoList = StarTools.getList()
        // The card is filled only when the list has exactly 12 entries; otherwise the views keep
        // their layout contents. Stored positions 1 to 12 map to indices 0 to 11, so the default
        // of 3 shows index 2.
        if (starInfoList != null && starInfoList.size == 12) {
            // stored position is 1-based; 0 means nothing chosen yet
            var position = MmkvUtil.getInt("star_position")
            if (position == 0) {
                position = 3
            }
            // Each `!!` requires that field of the chosen entry to be non-null; a null one throws
            // before the remaining views are set.
            requireView().findViewById<ImageView>(R.id.star_sign_icon).setImageResource(starInfoList[position-1].isId!!)
            requireView().findViewById<TextView>(R.id.star_sign_name).text = starInfoList[position-1].name!!
            requireView().findViewById<TextView>(R.id.star_sign_time).text = starInfoList[position-1].time!!
            requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating = starInfoList[position-1].sunLevel!!
            requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating = starInfoList[position-1].moeyLevel!!
            requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating = starInfoList[position-1].loveLevel!!
            requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating = starInfoList[position-1].workLevel!!
            requireView().findViewById<TextView>(R.id.star_sign_content).text = starInfoList[position-1].content!!
        }
    }


    private fun updateUI() {
        // keep the last score for ten minutes after an optimization, otherwise roll a new one
        if (System.currentTimeMillis() - MmkvUtil.getLong("clear_opt_time") <= 10 * 1000 * 60) {
            requireView().findViewById<TextView>(R.id.tv_safe_score).setText(MmkvUtil.getInt("clear_opt_score").toString())
        } else {
            // nextInt(15) yields 0 to 14, so the score lies between 65 and 79. It is stored so the
            // first branch can show it again later.
            val score = 65 + Random.nextInt(15)
            MmkvUtil.set("clear_opt_score", score)
            requireView().findViewById<TextView>(R.id.tv_safe_score).setText(score.toString())
        }
    }

    override fun initData() {

    }

    override fun initView() {
        val mainLayout = requireView().findViewById<RelativeLayout>(R.id.rl_home_all)
        StatusBarUtil.setPaddingSmart(requireActivity(), mainLayout)


        FFAC.getInstance().size = String.format(Locale.US, "%.2f", 270 + Random.nextDouble(160.0)).toDouble()
        // The speed is an integer from 35 to 59.
        FFAC.getInstance().speed = 35 + Random.nextInt(25)

        // "speed_time" is reset to 0 every time the view is initialised.
        MmkvUtil.set("speed_time",0L)
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_lijql), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The activity starts only if loadGGDialog and then loadGGInter both run their
                // blocks. Request code 999 makes the return refresh the score.
                requireActivity().loadGGDialog {
                    requireActivity().loadGGInter {
                        startActivityForResult(Intent(requireActivity(), ClearOptActivityFF::class.java), 999)
                    }
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ll_wx_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGDialog {
                    requireActivity().loadGGInter {
                        startActivityForResult(Intent(requireActivity(), WeChatClearActivityFF::class.java), 999)
                    }
                }
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ll_deep_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The storage permission check wraps the whole chain, so nothing runs until its
                // callback fires.
                requireActivity().checkPermisssion(storagePermissions) {
                    requireActivity().loadGGDialog {
                        requireActivity().loadGGInter {
                            startActivityForResult(
                                Intent(
                                    requireActivity(),
                                    DeepClearActivityFF::class.java
                                ), 999
                            )
                        }
                    }
                }
            }
        })
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ll_wifi_pre), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // This uses plain startActivity, so returning from this screen triggers no refresh
                // in onActivityResult.
                startActivity(Intent(requireActivity(), WifiOptimizeActivity::class.java))
            }
        })

        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.ll_auto_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().checkPermisssion(storagePermissions) {
                    startActivity(Intent(requireActivity(), AutomaticCleanActivity::class.java))
                }
            }
        })

        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_star_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Request code 10001 makes the return from star selection reload the star card
                // with the newly stored position.
                startActivityForResult(
                    Intent(requireContext(), HCStarSelectActivity::class.java),
                    10001
                )
            }
        })

        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_main_warn), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // This shares code 10001 with star selection, so returning from it also reloads
                // the star card.
                startActivityForResult(Intent(requireContext(), ProtectActivityMR::class.java), 10001)
            }
        })
        loadGGN()
        // Both updateUI and loadStar call requireView, so they run here, after the view exists.
        updateUI()
        loadStar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 888 || requestCode == 999) {
            loadGGN()
        }
        // resultCode is not checked, so the refresh happens however the launched screen finished.
        if (requestCode == 999) {
            updateUI()
        }
        if (requestCode == 10001) {
            loadStar()
        }
    }


    private fun loadGGN() {
    }
}
