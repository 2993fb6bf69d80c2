/*
 * Reads the installed-package list from PackageManager to build display items, count apps or check
 * that any app is visible, and loads an icon from an APK file. getRandomApp, getAppListSize and
 * isOpenGetAppListPermission apply one filter: they skip packages flagged FLAG_SYSTEM, this app
 * and two other named packages, and apps with no icon or an empty label. Kept apps become
 * CustomItemData entries with a random size, and uniqList removes duplicates. isAliPayInstalled
 * instead checks whether any activity resolves a VIEW intent for a fixed URI.
 */
package com.xd.clear.photosynthesis.ui.clean.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import com.xd.clear.photosynthesis.ui.clean.bean.CustomItemData

class AppListUtils {
  companion object {
    /**
     * The list passes through a HashSet, so duplicates are judged by CustomItemData's equals and
     * hashCode, and the result's order follows the set's iteration rather than the input.
     */
    fun uniqList(list: MutableList<CustomItemData>): List<CustomItemData> {
      val set = HashSet<CustomItemData>()
      set.addAll(list)
      val newlist = ArrayList<CustomItemData>()
      newlist.addAll(set)
      return newlist
    }

    fun getApkIcon(context: Context, sourceDir: String?): Drawable? {
      var item: PackageInfo? = null
      val pm: PackageManager = context.packageManager
      // getPackageArchiveInfo parses the APK without installing it and returns null for a path it
      // cannot read, in which case this method returns null.
      item = pm.getPackageArchiveInfo(sourceDir, PackageManager.GET_ACTIVITIES)
      if (item != null) {
        val info: ApplicationInfo = item.applicationInfo
        // Both source paths point at the archive so that loadIcon can read the icon from that
        // file.
        info.sourceDir = sourceDir
        info.publicSourceDir = sourceDir
        try {
          val icon: Drawable = info.loadIcon(pm)
          return icon
        } catch (e: OutOfMemoryError) {
        }


      }
      return null
    }

    fun getRandomApp(context: Context, count: Int): List<CustomItemData> {

      var applicationInfo: ApplicationInfo
      val tempList: MutableList<CustomItemData> = ArrayList()

      for (packageInfo: PackageInfo in context.packageManager.getInstalledPackages(0)) {
        // 非系统应用
        applicationInfo = packageInfo.applicationInfo
        if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
          continue
        }
        //用户app
        val name: String? = packageInfo.applicationInfo.loadLabel(context.packageManager).toString()

        val pkgAppInfo = packageInfo.applicationInfo

        val packageName = pkgAppInfo.packageName
        val icon = pkgAppInfo.loadIcon(context.packageManager)
        // Besides repeating the FLAG_SYSTEM test above, this drops the app's own package and two
        // other named packages.
        if ("com.xd.clear.photosynthesis" == packageName
          || "com.cmic.mmnes" == packageName || packageInfo.applicationInfo.flags and
          ApplicationInfo.FLAG_SYSTEM != 0 ||
          packageName.equals("com.kc.clean.imobile")
        ) {
          continue
        }

        if (icon == null) {
          continue
        }
        if (name == null || name.isEmpty()) {
          continue
        }

        // number is a uniform integer from 0 to 10, so the size is (number + 1.5) MiB; for
        // example, 3 gives 4.5 × 1048576 = 4718592 bytes, and the range is 1.5 to 11.5 MiB.
        val number = (0..10).random()
        tempList.add(CustomItemData(name, "", ((number + 1.5) * 1024 * 1024).toLong(), true, icon, 1))
      }
      // Returns at most count items in random order; a negative count throws.
      return tempList.shuffled().take(count)
    }


    fun getAppListSize(context: Context): Int {

      var applicationInfo: ApplicationInfo
      val tempList: MutableList<CustomItemData> = ArrayList()

      for (packageInfo: PackageInfo in context.packageManager.getInstalledPackages(0)) {
        // 非系统应用
        applicationInfo = packageInfo.applicationInfo
        if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
          continue
        }
        //用户app
        val name: String? = packageInfo.applicationInfo.loadLabel(context.packageManager).toString()

        val pkgAppInfo = packageInfo.applicationInfo

        val packageName = pkgAppInfo.packageName
        val icon = pkgAppInfo.loadIcon(context.packageManager)
        if ("com.xd.clear.photosynthesis" == packageName
          || "com.cmic.mmnes" == packageName || packageInfo.applicationInfo.flags and
          ApplicationInfo.FLAG_SYSTEM != 0 ||
          packageName.equals("com.kc.clean.imobile")
        ) {
          continue
        }

        if (icon == null) {
          continue
        }
        if (name == null || name.isEmpty()) {
          continue
        }

        val number = (0..10).random()
        // The loop matches getRandomApp except for the 0.45 offset, and sizes do not affect the
        // result: only the count left after uniqList is returned, so items equal as CustomItemData
        // count once.
        tempList.add(CustomItemData(name, "", ((number + 0.45) * 1024 * 1024).toLong(), true, icon, 1))
      }
      return uniqList(list = tempList).size
    }

    /**
     *
     * 判断手机是否安装了支付宝
     *
     * @param context
     * @return true 安装 false 未安装
     */
    @JvmStatic
    fun isAliPayInstalled(context: Context): Boolean {
      val uri = Uri.parse("alipays://platformapi/startApp")
      val intent = Intent(Intent.ACTION_VIEW, uri)
      // resolveActivity returns null when no installed activity handles the intent, and that null
      // yields false.
      val componentName = intent.resolveActivity(context.packageManager)
      return componentName != null
    }

    //========以下是判断系统是否开启应用列表读取权限

    fun isOpenGetAppListPermission(context: Context): Boolean {

      var applicationInfo: ApplicationInfo

      // Returns true at the first package that passes the same filter as getRandomApp; if none
      // passes, for example when only system packages are listed, it returns false.
      for (packageInfo: PackageInfo in context.packageManager.getInstalledPackages(0)) {

        // 非系统应用
        applicationInfo = packageInfo.applicationInfo
        if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
          continue
        }
        //用户app
        val name: String? = packageInfo.applicationInfo.loadLabel(context.packageManager).toString()

        val pkgAppInfo = packageInfo.applicationInfo

        val packageName = pkgAppInfo.packageName
        val icon = pkgAppInfo.loadIcon(context.packageManager)
        if ("com.xd.clear.photosynthesis" == packageName
          || "com.cmic.mmnes" == packageName || (packageInfo.applicationInfo.flags and
          ApplicationInfo.FLAG_SYSTEM) != 0 ||
          packageName.equals("com.kc.clean.imobile")
        ) {
          continue
        }
        if (icon == null) {
          continue
        }

        if (name == null || name.isEmpty()) {
          continue
        }
        return true
      }

      return false
    }
  }


}
