package com.xd.clear.photosynthesis.utils

/**
 * The label colours: index = drawable level of the colour level-lists (schedule_color_level).
 */
object ColorUtils {
    val labelColors = arrayOf(
        "#FFB0B0B0", "#FFE5484D", "#FFF76707", "#FFF59F00", "#FFFAB005", "#FF94D82D",
        "#FF40C057", "#FF12B886", "#FF15AABF", "#FF228BE6", "#FF4C6EF5", "#FF7950F2",
        "#FFBE4BDB", "#FFE64980", "#FFFF8787", "#FFFFA94D", "#FF69DB7C", "#FF66D9E8",
        "#FF74C0FC", "#FF9775FA"
    )
}
