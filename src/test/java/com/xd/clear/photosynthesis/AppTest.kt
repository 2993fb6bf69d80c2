package com.xd.clear.photosynthesis

import android.os.Looper
import apistub.ApiStubServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The base of the app's tests: the app process as AppTestRunner makes it, its API pointed at the
 * stand-in server of stubs/ on this machine, and Koin stopped after each test (each test starts
 * the Application anew in the same JVM).
 */
@RunWith(AppTestRunner::class)
abstract class AppTest {

    companion object {
        val server: ApiStubServer by lazy {
            ApiStubServer().also {
                System.setProperty("photosynthesis.api.host", "http://127.0.0.1:${it.start(0)}/")
            }
        }

        init {
            server
        }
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
}
