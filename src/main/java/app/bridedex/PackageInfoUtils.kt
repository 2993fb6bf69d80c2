/*
 * Looks up an installed package's user-visible label and icon through the context's
 * PackageManager, returning null instead of throwing when the package is not found.
 */
package app.bridedex

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

object PackageInfoUtils {
    @JvmStatic
    fun getAppName(context: Context, packageName: String?): String? {
        val pm: PackageManager = context.packageManager
        return try {
            // The ApplicationInfo fetched here feeds getApplicationLabel, which resolves the label
            // to text.
            val ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            pm.getApplicationLabel(ai).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @JvmStatic
    fun getAppIcon(context: Context, packageName: String?): Drawable? {
        return try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
