package com.xd.clear.photosynthesis.ui.richeng.dialog

import com.xd.clear.photosynthesis.bean.MRScheduleTimeBean

class DateSelectorTimeListener(private val outer: DateClickListener) : SelectorDateDialogMR.SelectorTimeListener {
    /**
     * The span picked from the date icon is shown and stored the same way as one picked from the
     * time label.
     */
    override fun confirmTime(bean: MRScheduleTimeBean) {
        TimeSelectorTimeListener(TimeClickListener(outer.owner)).confirmTime(bean)
    }
}
