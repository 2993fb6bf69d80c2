package app.bridedex

import android.os.AsyncTask

import androidx.lifecycle.u314eu314eu314eu3174u3146u314bu314eu314b_2
import androidx.lifecycle.u3174u3146u314eu314bu314eu314e_2

import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class FolderLoader : u3174u3146u314eu314bu314eu314e_2() {
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
    val folderData = u314eu314eu314eu3174u3146u314bu314eu314b_2<List<Folder>>()
    val sizeText = u314eu314eu314eu3174u3146u314bu314eu314b_2<String>()
    val chunkData = u314eu314eu314eu3174u3146u314bu314eu314b_2<Chunk>()
    var totalSize: Long = 0

    fun load() {
        // Reset so the size text covers only chunks from this load.
        totalSize = 0
        // A fresh list each load, so a list already published through folderData gets no later
        // additions.
        folders = ArrayList()
        folders.clear()
        // Count of two: each scanner's onGroupScanned counts down once, so Collector proceeds only
        // after both groups are reported.
        val latch = CountDownLatch(2)
        scanApps(latch)
        scanGroups(latch)
        // Collector runs on the same pool and keeps one of its threads blocked in await until both
        // scans report.
        executor.execute(Collector(latch))
    }

    private fun updateSizeText() {
        sizeText.ㅴㅋㅆㅋㅴㅎ(StorageUtils.formatSize(totalSize))
    }

    private fun scanApps(latch: CountDownLatch) {
        executor.execute(BrideDexTask(latch))
    }

    private fun scanGroups(latch: CountDownLatch) {
        executor.execute(AppScanTask(latch))
    }

    internal inner class AppScanTask(val latch: CountDownLatch) : Runnable {
        override fun run() {
            AppScanner().scan(AppListener())
        }

        internal inner class AppListener : ScanListener {
            override fun onGroupScanned(group: Folder) {
                group.finished = true
                // Set before countDown, so Collector sees this group once await returns.
                appFolder = group
                latch.countDown()
            }

            override fun onAppScanned(chunk: Chunk) {
                chunkData.ㅴㅋㅆㅋㅴㅎ(chunk)
                totalSize += chunk.size
                updateSizeText()
            }
        }
    }

    internal inner class BrideDexTask(val latch: CountDownLatch) : Runnable {

        override fun run() {
            ApkScanner().scan(ApkListener())
        }

        internal inner class ApkListener : ScanListener {
            override fun onGroupScanned(group: Folder) {
                val removePaths = ArrayList<String>()
                group.files.forEach {
                    removePaths.add(it.path)
                }
                // Set before countDown, so Collector sees this group once await returns.
                apkFolder = group
                latch.countDown()
            }

            override fun onAppScanned(chunk: Chunk) {
                chunkData.ㅴㅋㅆㅋㅴㅎ(chunk)
                totalSize += chunk.size
                chunk.finished = true
                updateSizeText()
            }
        }
    }

    // Waits for both scans, then publishes the folders that are not empty.
    internal inner class Collector(private val latch: CountDownLatch) : Runnable {
        override fun run() {
            latch.await()
            // Empty groups are left out, so the published list can be empty.
            if (appFolder.size > 0) {
                folders.add(appFolder)
            }
            if (apkFolder.size > 0) {
                folders.add(apkFolder)
            }
            folderData.ㅴㅋㅆㅋㅴㅎ(folders)
        }
    }

    private lateinit var folders: MutableList<Folder>
    private lateinit var apkFolder: Folder
    private lateinit var appFolder: Folder

}
