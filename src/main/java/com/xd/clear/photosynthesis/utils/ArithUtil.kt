package com.xd.clear.photosynthesis.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Decimal arithmetic without binary floating-point error.
 */
object ArithUtil {
    private const val DEF_DIV_SCALE = 10

    /**
     * v1 / v2, rounded half up to ten decimals.
     */
    @JvmStatic
    fun div(v1: Double, v2: Double): Double {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_DIV_SCALE, RoundingMode.HALF_UP).toDouble()
    }
}
