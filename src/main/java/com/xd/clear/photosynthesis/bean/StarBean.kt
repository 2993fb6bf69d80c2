package com.xd.clear.photosynthesis.bean

/**
 * One star sign: icon resource (isId), name, date range in long (time) and short (timeJ) form,
 * the four ratings (0-5) and the fortune text.
 */
data class StarBean(
    var isId: Int? = null,
    var name: String? = null,
    var time: String? = null,
    var timeJ: String? = null,
    var sunLevel: Float? = null,
    var moeyLevel: Float? = null,
    var loveLevel: Float? = null,
    var workLevel: Float? = null,
    var content: String? = null
)
