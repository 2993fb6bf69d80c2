/*
 * Shows stored cleaning totals from CleanNumberSaveLocalUtils: today's freed size in three
 * categories with progress bars, a five-day line chart, and a dialog for setting the automatic
 * clean time. initData fills every view from storage. It runs again from onNewIntent, so bringing
 * back an existing instance refreshes the figures. The dialog saves the chosen time in MmkvUtil
 * and, only when the "autoCleanIsOpen" flag is set, posts an AutoCleanData event on the default
 * EventBus for any subscriber.
 */
package com.xd.clear.photosynthesis.ui.clean

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.base.MRBaseActivity
import com.xd.clear.photosynthesis.ui.clean.bean.AutoCleanData
import com.xd.clear.photosynthesis.ui.clean.dialog.AutoCleanSettingDialog
import com.xd.clear.photosynthesis.ui.clean.utils.CleanNumberSaveLocalUtils
import com.xd.clear.photosynthesis.ui.clean.utils.DateUtil
import com.xd.clear.photosynthesis.ui.clean.utils.FileUtils
import com.xd.clear.photosynthesis.utils.MmkvUtil
import com.xd.clear.photosynthesis.utils.RxUtils
import com.xd.clear.photosynthesis.utils.StatusBarUtil
import com.xd.clear.photosynthesis.view.charts.ChartBean
import com.xd.clear.photosynthesis.view.charts.LineChartView
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * @Description 自动清理
 */
class AutomaticCleanActivity : MRBaseActivity(), View.OnClickListener {


    override fun setLayoutId(): Int {
        return R.layout.automatic_clean_activity
    }

    /**
     * Reloads the stored totals, because reusing this instance does not rebuild its views.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        var rl_waste = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, false)
        setClickLisner()
    }

    override fun initData() {
        //取出三个值
        var maxSmallType = getMax(
            CleanNumberSaveLocalUtils.getThatDayTypeNumber(0),
            CleanNumberSaveLocalUtils.getThatDayTypeNumber(1),
            CleanNumberSaveLocalUtils.getThatDayTypeNumber(2)
        )
        // Each bar is its category's share of the largest of the three, so the largest reads 100.
        // For example, 300, 150 and 600 give max 600 and bars 50, 25 and 100. If all three are
        // zero, 0.0/0.0 is NaN, which toInt turns into 0, so every bar is empty.
        findViewById<ProgressBar>(R.id.pb_system).progress =
            (CleanNumberSaveLocalUtils.getThatDayTypeNumber(0) / maxSmallType * 100).toInt()
        findViewById<ProgressBar>(R.id.pb_install_package).progress =
            (CleanNumberSaveLocalUtils.getThatDayTypeNumber(1) / maxSmallType * 100).toInt()
        findViewById<ProgressBar>(R.id.pb_memory).progress =
            (CleanNumberSaveLocalUtils.getThatDayTypeNumber(2) / maxSmallType * 100).toInt()

        setChartData()

        // Index 0 is today, matching getBeforeDayMd(0). The number and its unit come from two
        // calls on the same total, so they stay consistent.
        findViewById<AppCompatTextView>(R.id.number).text =
            (FileUtils.formetFileSizeOnlyNumber(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong()))
        findViewById<AppCompatTextView>(R.id.tv_unit).text =
            (FileUtils.formetFileSizeOnlyUnit(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong()))
        // Builds today's date in "MM月dd日" form followed by the total, formatted by the bean
        // package's FileUtils rather than the imported one.
        findViewById<AppCompatTextView>(R.id.tv_clean_number).text =
            (DateUtil.getBeforeDayMd(0,"MM月dd日")
                    + "累计释放：" + com.xd.clear.photosynthesis.ui.clean.bean.FileUtils.formetFileSize(
                CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong()
            ))

        // Uses the same category indices 0, 1 and 2 as the progress bars, so each size label
        // matches its bar.
        findViewById<AppCompatTextView>(R.id.system_number).text =
            (com.xd.clear.photosynthesis.ui.clean.bean.FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getThatDayTypeNumber(0).toLong()))
        findViewById<AppCompatTextView>(R.id.install_package_number).text =
            (com.xd.clear.photosynthesis.ui.clean.bean.FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getThatDayTypeNumber(1).toLong()))
        findViewById<AppCompatTextView>(R.id.memory_number).text =
            (com.xd.clear.photosynthesis.ui.clean.bean.FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getThatDayTypeNumber(2).toLong()))

    }

    /**
     * The close icon goes back and the settings icon opens the auto-clean dialog, both through
     * RxUtils.doubleClick handlers.
     */
    private fun setClickLisner() {
        RxUtils.doubleClick(findViewById<ImageView>(R.id.im_finish), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        RxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showDialog()
            }
        })

    }

    /**
     * The picked time is always saved under "autoCleanTime". The event is posted only while
     * auto-clean is switched on, so a time set while it is off is stored without notifying anyone.
     */
    private fun showDialog() {
        var settingDialog = AutoCleanSettingDialog(this)
        settingDialog.setOnClickAgree(object : AutoCleanSettingDialog.OnClickListen {
            override fun onClickAgree(timeMills: Long) {
                MmkvUtil.set("autoCleanTime",timeMills)
                // Without braces, the if governs only the post on the next line; the save above
                // happens regardless.
                if (MmkvUtil.getBoolean("autoCleanIsOpen"))
                EventBus.getDefault().post(AutoCleanData(timeMills))
            }

        })
        settingDialog.show()
    }

    /**
     * Adds five points from four days ago through today, so the chart runs left to right toward
     * today. Each point holds its "MM-dd" label, the raw total as a BigDecimal for plotting, and
     * the same total as formatted size text.
     */
    private fun setChartData() {
        val mData = ArrayList<ChartBean>()
        mData.add(
            ChartBean(
            DateUtil.getBeforeDayMd(4,"MM-dd"),
            BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(4)),
                FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(4).toLong())
        ))
        mData.add(
            ChartBean(
                DateUtil.getBeforeDayMd(3,"MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(3)),
                FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(3).toLong())
        ))
        mData.add(
            ChartBean(
                DateUtil.getBeforeDayMd(2,"MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(2)),
                FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(2).toLong())
            ))
        mData.add(
            ChartBean(
                DateUtil.getBeforeDayMd(1,"MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(1)),
                FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(1).toLong())
            ))
        mData.add(
            ChartBean(
                DateUtil.getBeforeDayMd(0,"MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0)),
                FileUtils.formetFileSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())
            ))
        // Passes the whole list in one call, so the chart receives all five points together.
        findViewById<LineChartView>(R.id.lineChartView).setMData(mData)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {

            }
        }
    }


    /**
     * Returns the largest of three values. On a tie the earlier argument is kept. Comparisons with
     * NaN are false, so a NaN in b or c is skipped, while a NaN in a is returned unless b or c is
     * larger.
     */
    fun getMax(a: Double, b: Double, c: Double): Double {
        var max = a
        if (b > max) max = b
        if (c > max) max = c
        return max
    }


    override fun onBackPressed() {
        super.onBackPressed()
    }
}
