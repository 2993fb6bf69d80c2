/*
 * Keeps per-day running totals of cleaned amounts in MMKV, under keys made from
 * DateUtil.getBeforeDay plus a suffix: _system, _pkg and _memory for each category and _sum for
 * their total. saveLocalInfo adds to today's totals, and the getters read them back.
 */
package com.xd.clear.photosynthesis.ui.clean.utils

import com.xd.clear.photosynthesis.utils.MmkvUtil

class CleanNumberSaveLocalUtils {
  companion object {

    fun saveLocalInfo(
      systemNumber: Double = 0.0,
      pkgNumber: Double = 0.0,
      memoryNumber: Double = 0.0
    ) {
      //存系统垃圾清理大小
      if (systemNumber > 0) {
        // Each category is added only when positive, but _sum adds all three arguments as given,
        // so a negative argument lowers the sum without touching its category.
        val oldSize = MmkvUtil.getDouble("${DateUtil.getBeforeDay(0)}_system")
        MmkvUtil.set("${DateUtil.getBeforeDay(0)}_system", oldSize + systemNumber)
      }
      if (pkgNumber > 0) {
        val oldSize = MmkvUtil.getDouble("${DateUtil.getBeforeDay(0)}_pkg")
        MmkvUtil.set("${DateUtil.getBeforeDay(0)}_pkg", oldSize + pkgNumber)
      }
      if (memoryNumber > 0) {
        val oldSize = MmkvUtil.getDouble("${DateUtil.getBeforeDay(0)}_memory")
        MmkvUtil.set("${DateUtil.getBeforeDay(0)}_memory", oldSize + memoryNumber)
      }
      val oldSize = MmkvUtil.getDouble("${DateUtil.getBeforeDay(0)}_sum")

      MmkvUtil.set(
        "${DateUtil.getBeforeDay(0)}_sum",
        oldSize + systemNumber + pkgNumber + memoryNumber
      )


    }

    // getOneDayCleanSumNumebr
    fun getOneDayCleanSumNumebr(day: Int): Double {
      val oldSize = MmkvUtil.getDouble("${DateUtil.getBeforeDay(day)}_sum")
      // Only for day 0 is a stored or default value of exactly 0.0 reported as 0.001; with nothing
      // saved, day 0 returns 0.001 while day 1 returns 0.0.
      return if (day == 0 && oldSize == 0.0) {
        0.001
      } else oldSize
    }

    fun getThatDayTypeNumber(type: Int): Double {
      // The types map as 0 to _system, 1 to _pkg and 2 to _memory, always for today, and any other
      // type returns 0.0.
      return when (type) {
        0 -> MmkvUtil.getDouble("${DateUtil.getBeforeDay(0)}_system") // 存储空间
        1 -> MmkvUtil.getDouble("${DateUtil.getBeforeDay(0)}_pkg")//应用清理
        2 -> MmkvUtil.getDouble("${DateUtil.getBeforeDay(0)}_memory") //运行内存
        else -> 0.0
      }
    }
  }

}
