/*
 * Saves the splash screen with its agreement dialog, then the main screen built from the intent
 * the splash started. The dialog has its own window, outside the activity's view tree, so save
 * draws it separately over a dim layer, centred.
 */
package com.xd.clear.photosynthesis.start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.R
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.splash.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (not part of `mvn test`): starts the app from its launcher, accepts
 * the agreement and saves a picture of each screen it reaches under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTour : AppTest() {

    private fun save(name: String, activity: Activity, dialog: Dialog? = null) {
        val root = activity.window.decorView
        // createBitmap throws when the width or height is 0, so the activity must already be laid
        // out; that is why tour calls visible() before saving.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (dialog != null) {
            // 0x99000000 is larger than Int.MAX_VALUE, so Kotlin types it as Long and toInt() is
            // needed. Its alpha of 0x99 (153 of 255) darkens the screen by about 60%.
            canvas.drawColor(0x99000000.toInt())
            val view: View = dialog.window!!.decorView
            // Centres the dialog: with a 720 px root and a 600 px dialog, the canvas shifts (720 -
            // 600) / 2 = 60 px.
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
        }
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(dir, "$name.png").absolutePath}")
    }

    @Test
    fun tour() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().visible().get()
        idleFor(100)
        val agreement = ShadowDialog.getLatestDialog()
        save("1-splash-agreement", splash, agreement)
        agreement.findViewById<TextView>(R.id.tv_agree).performClick()
        idleFor(3000)
        val main = Robolectric.buildActivity(MainActivityMR::class.java, shadowOf(splash).nextStartedActivity)
            .setup().visible().get()
        idleFor(1000)
        save("2-main", main)
    }
}
