/*
 * Holds one chart entry: a label, exact decimal value and display text.
 */
package com.xd.clear.photosynthesis.view.charts

import java.math.BigDecimal

data class ChartBean(
    val type: String,
    val data: BigDecimal,
    val showData: String
)
