package com.xd.clear.photosynthesis

import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.RandomAccessFile

/**
 * The test host stands in for the device's app process: MRAthoughtApplication reads the process
 * name from /proc/self/cmdline, which here is the JVM's command line. Before any test, the JVM's
 * own argument area is overwritten with the package name (padded with NULs), as a device's app
 * process shows it.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    companion object {
        private const val PROCESS_NAME = "com.xd.clear.photosynthesis"

        init {
            val stat = File("/proc/self/stat").readText()
            val fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ")
            // Fields 48 and 49 of /proc/<pid>/stat: arg_start and arg_end.
            val start = fields[48 - 3].toLong()
            val end = fields[49 - 3].toLong()
            val area = ByteArray((end - start).toInt())
            PROCESS_NAME.toByteArray().copyInto(area)
            RandomAccessFile("/proc/self/mem", "rw").use {
                it.seek(start)
                it.write(area)
            }
        }
    }
}
