/*
 * Holds one pie slice: a label, exact decimal value and color integer.
 */
package com.xd.clear.photosynthesis.view.charts

import java.math.BigDecimal

data class PieChartBean(
    val type: String,
    val data: BigDecimal,
    val color: Int
)
