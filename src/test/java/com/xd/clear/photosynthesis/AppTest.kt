package com.xd.clear.photosynthesis

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.ApiStubServer
import com.xd.clear.photosynthesis.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Stands in for the device's MediaStore (every media table): rows of files; deleting a row
 * deletes its file, as MediaStore does.
 */
class MediaStand : ContentProvider() {
    private val columns = arrayOf("_id", "_data", "_size", "title", "_display_name")
    val rows = mutableListOf<Array<Any?>>()

    fun add(file: File) {
        rows.add(arrayOf(rows.size + 1, file.path, file.length(), file.nameWithoutExtension, file.name))
    }

    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p ?: columns).apply {
            rows.forEach { row -> addRow(p?.map { row[columns.indexOf(it)] }?.toTypedArray() ?: row) }
        }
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

/**
 * The base of the app's tests: the app process as AppTestRunner makes it, its API pointed at the
 * stand-in server of stubs/ on this machine, and Koin stopped after each test (each test starts
 * the Application anew in the same JVM).
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {

    companion object {
        val server: ApiStubServer = ApiStubServer().also {
            System.setProperty("photosynthesis.api.host", "http://127.0.0.1:${it.start(0)}/")
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Static state that outlives one test's Application: SPUtils' stores and earlier tests' bus subscribers. */
    @Before
    fun dropStatics() {
        (SPUtils::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val bus = EventBus.getDefault()
        val subscribers = EventBus::class.java.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>
        subscribers.keys.toList().filter { it !== app }.forEach { bus.unregister(it) }
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs the main looper for [millis] of its clock. */
    fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
    }

    /** Waits (in real time, running the main looper) until [done] holds. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    fun <T : Activity> open(c: Class<T>, i: Intent? = null): T = Robolectric.buildActivity(c, i).setup().get()

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.text(id: Int) = window.decorView.text(id)

    /** Clicks the view [id] and lets the main looper run 100 ms. */
    fun View.click(id: Int) { findViewById<View>(id).performClick(); idleFor(100) }
    fun Activity.click(id: Int) = window.decorView.click(id)

    /** Row [i] of the list, laid out tall enough to hold every row. */
    fun RecyclerView.row(i: Int): View {
        if (findViewHolderForAdapterPosition(i) == null || isLayoutRequested) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 8000)
        }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }
}
