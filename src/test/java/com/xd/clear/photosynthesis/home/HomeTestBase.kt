package com.xd.clear.photosynthesis.home

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import app.ui.helper.FFAC
import com.tencent.mmkv.MMKV
import com.xd.clear.photosynthesis.AppTest
import com.xd.clear.photosynthesis.ui.clean.bean.FileManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Stands in for the device's MediaStore: rows of files; deleting a row deletes its file, as MediaStore does. */
class MediaStand : ContentProvider() {
    val rows = mutableListOf<Array<Any?>>()
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_id", "_data", "_size", "title", "_display_name")).apply { rows.forEach { addRow(it) } }
    override fun delete(uri: Uri, s: String?, a: Array<String>?): Int {
        val gone = rows.filter { it[1] == a!![0] }
        gone.forEach { File(it[1] as String).delete() }
        rows.removeAll(gone)
        return gone.size
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, v: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

abstract class HomeTestBase : AppTest() {
    lateinit var media: MediaStand
    val app get() = RuntimeEnvironment.getApplication()
    val rx = TestScheduler()

    @Before
    fun device() {
        // Static state that outlives one test's Application.
        for ((c, f) in listOf(MMKV::class.java to "defaultInstance", FileManager::class.java to "mInstance", EventBus::class.java to "defaultInstance"))
            c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        FFAC.getInstance().size = 0.0
        FFAC.getInstance().speed = 0
        RxJavaPlugins.setComputationSchedulerHandler { rx }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        media = Robolectric.setupContentProvider(MediaStand::class.java, "media")
    }

    @After
    fun rxReset() = RxJavaPlugins.reset()

    fun file(name: String, bytes: Int) = File(Environment.getExternalStorageDirectory(), name).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
        media.rows.add(arrayOf(media.rows.size + 1, path, length(), nameWithoutExtension, this.name))
    }

    /** A user app whose cache dir holds [cache] bytes. */
    fun install(pkg: String, vararg cache: Int) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = pkg }
        })
        cache.forEachIndexed { i, n ->
            File(Environment.getExternalStorageDirectory(), "Android/data/$pkg/cache/d$i/f").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(n)) }
        }
    }
}
