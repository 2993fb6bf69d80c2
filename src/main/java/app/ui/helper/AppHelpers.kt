/*
 * Provides small UI helpers: a typed click listener, permission gating, a delete-confirmation
 * flow, and dp-to-pixel conversion. checkPermisssion first checks every permission against the
 * application context, then shows FFPermissionDialog and requests through RxPermissions only after
 * the user agrees. deleteFileDialog passes its callback through loadGGVideo after agreement. The
 * load helpers simply run the callback they receive.
 */
package app.ui.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xd.clear.photosynthesis.app.MRAthoughtApplication
import com.xd.clear.photosynthesis.ui.clean.dialog.FFDeleteFileDialog
import com.xd.clear.photosynthesis.ui.clean.dialog.FFDialog
import com.xd.clear.photosynthesis.ui.clean.dialog.FFPermissionDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import androidx.core.content.ContextCompat

val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
)

/**
 * Casts the listener's View back to T, so block receives the same receiver with its specific type.
 */
fun <T : View> T.click(block: (T) -> Unit) =
    setOnClickListener {
        block.invoke(it as T)
    }

fun FragmentActivity.checkPermisssion(
    permissions: Array<String>,
    callback: (() -> Unit)?,
) {

    // If every permission is already granted, the callback runs at once and no dialog is shown.
    if (hasPermissions(*permissions)) {
        callback?.invoke()
        return
    }

    val dialog = FFPermissionDialog(this)
    dialog.setOnClickAgree(object : FFPermissionDialog.OnClickListen {
        override fun onClickAgree() {
            // requestEachCombined emits one combined result, granted only if each permission is
            // granted; a denial shows FFDialog with type 0 and skips the callback.
            RxPermissions(this@checkPermisssion).requestEachCombined(*permissions).subscribe { permission ->
                if (permission.granted) {
                    callback?.invoke()
                } else {
                    FFDialog(this@checkPermisssion, 0).show()
                }
            }
        }
    })
    dialog.show()
}

fun Activity.deleteFileDialog(
    type: Int,
    callback: (() -> Unit)?,
) {
    val dialog = FFDeleteFileDialog(this, type)
    dialog.setOnClickAgree(object : FFDeleteFileDialog.OnClickListen {
        override fun onClickAgree() {
            // The callback runs only after the user agrees, and it goes through loadGGVideo, which
            // invokes it synchronously.
            loadGGVideo {
                callback?.invoke()
            }
        }
    })
    dialog.show()
}

fun Activity.loadGGVideo(
    callback: (() -> Unit)?,
) {
    callback?.invoke()
}

fun Activity.loadGGInter(
    callback: (() -> Unit)?,
) {
    callback?.invoke()
}

fun Activity.loadGGDialog(
    callback: (() -> Unit)?
) {
    callback?.invoke()
}

/**
 * 判断是否有指定的权限
 */
fun hasPermissions(vararg permissions: String?): Boolean {
    // An empty argument list returns true, and the first permission that is not granted ends the
    // loop with false.
    for (permission in permissions) {
        if (!isPermissionGranted(permission)) {
            return false
        }
    }
    return true
}

private fun isPermissionGranted(permission: String?): Boolean {
    // Checks against the application-wide context, so no Activity is needed; a null permission
    // throws at the !!.
    return ContextCompat.checkSelfPermission(
        MRAthoughtApplication.CONTEXT,
        permission!!
    ) == PackageManager.PERMISSION_GRANTED
}

fun Number.dp2px(): Int {
    val value = this.toFloat()
    // Uses the system display metrics, and toInt truncates the result; e.g. 10 dp at density 2.75
    // gives 27.5, returned as 27.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        Resources.getSystem().displayMetrics
    ).toInt()
}
