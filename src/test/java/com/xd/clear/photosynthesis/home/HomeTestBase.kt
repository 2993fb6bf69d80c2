/*
 * Sets up the shared device for the home tests and gives them helpers to open the main screen, get
 * a tab's view, and create files and installed apps. Before each test it clears the FileManager
 * singleton and zeroes the FFAC size and speed. It then routes RxJava's computation scheduler to
 * rx, so tests move that time by hand. It also mounts external storage with read and write
 * permission and registers the media provider under the media authority. After each test the Rx
 * hooks are reset.
 */
package com.xd.clear.photosynthesis.home

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import app.ui.helper.FFAC
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.MediaStand
import com.xd.clear.photosynthesis.ui.MainActivityMR
import com.xd.clear.photosynthesis.ui.clean.bean.FileManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

abstract class HomeTestBase : AppTest() {
    /**
     * Set in device(); it is lateinit, so reading it before the Before step throws.
     */
    lateinit var media: MediaStand
    val rx = TestScheduler()

    @Before
    fun device() {
        // FileManager keeps the first Application's ContentResolver.
        FileManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        FFAC.getInstance().size = 0.0
        FFAC.getInstance().speed = 0
        // Only work on the computation scheduler moves with rx.advanceTimeBy; other schedulers are
        // left as they are.
        RxJavaPlugins.setComputationSchedulerHandler { rx }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        media = Robolectric.setupContentProvider(MediaStand::class.java, "media")
    }

    @After
    fun rxReset() = RxJavaPlugins.reset()

    fun main(): MainActivityMR = Robolectric.buildActivity(MainActivityMR::class.java).setup().get()
    /**
     * first throws if no fragment of type F is attached, and requireView throws if its view is not
     * created.
     */
    inline fun <reified F : Fragment> MainActivityMR.tab(): View = supportFragmentManager.fragments.first { it is F }.requireView()

    /**
     * Writes a file of zero bytes of the given size, creating its parent folders, and registers it
     * with the media provider so the scans find it.
     */
    fun file(name: String, bytes: Int) = File(Environment.getExternalStorageDirectory(), name).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
        media.add(this)
    }

    /** A user app whose cache dir holds [cache] bytes. */
    fun install(pkg: String, vararg cache: Int) {
        // The app's label is set to its package name.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = pkg }
        })
        // Each size goes to its own dN/f file, so install(pkg, 1000, 2000) writes two files, d0/f
        // and d1/f.
        cache.forEachIndexed { i, n ->
            File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/cache/d$i/f").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(n)) }
        }
    }
}
