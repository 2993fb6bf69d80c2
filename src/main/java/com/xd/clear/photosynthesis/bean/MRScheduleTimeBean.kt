package com.xd.clear.photosynthesis.bean

/**
 * What the date dialog hands back: the span, all-day flag, reminder and repeat settings.
 */
class MRScheduleTimeBean(
    var startDayTime: Long,
    var endDayTime: Long,
    var isAllDay: Boolean,
    var remindType: Int,
    var remindHourTime: String?,
    var remindMineTime: String?,
    var repeatType: Int,
    var repeatContent: String?
)
