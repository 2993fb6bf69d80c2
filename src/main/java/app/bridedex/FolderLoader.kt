/*
 * Runs an app scan and an APK-file scan in parallel on the AsyncTask thread pool, posting each
 * scanned entry to chunkData and a running formatted total to sizeText. Each scan counts down a
 * shared latch once, when its group folder arrives. A third pool task waits on that latch and then
 * posts the non-empty folders. load() resets the total and the list before starting all three
 * tasks.
 */
package app.bridedex

import android.os.AsyncTask

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class FolderLoader : ViewModel() {
    private val executor: Executor = AsyncTask.THREAD_POOL_EXECUTOR
    val folderData = MutableLiveData<List<Folder>>()
    val sizeText = MutableLiveData<String>()
    val chunkData = MutableLiveData<AppEntry>()
    var totalSize: Long = 0

    fun load() {
        totalSize = 0
        folders = ArrayList()
        // The count of 2 matches the two scans, each counting down once from onGroupScanned.
        val latch = CountDownLatch(2)
        scanApks(latch)
        scanApps(latch)
        // Collector blocks in await until both groups are stored, so it never reads an unset
        // folder.
        executor.execute(Collector(latch))
    }

    private fun updateSizeText() {
        sizeText.postValue(StorageUtils.formatSize(totalSize))
    }

    // Both scans report from their own pool threads: each add posts its own total, in order.
    @Synchronized
    private fun addSize(size: Long) {
        totalSize += size
        updateSizeText()
    }

    private fun scanApks(latch: CountDownLatch) {
        executor.execute(ApkScanTask(latch))
    }

    private fun scanApps(latch: CountDownLatch) {
        executor.execute(AppScanTask(latch))
    }

    internal inner class AppScanTask(val latch: CountDownLatch) : Runnable {
        override fun run() {
            AppScanner().loadApps(AppListener())
        }

        internal inner class AppListener : ScanListener {
            override fun onGroupScanned(folder: Folder) {
                // Only the app group is marked finished here; the APK group is stored as reported.
                folder.finished = true
                appFolder = folder
                latch.countDown()
            }

            override fun onAppScanned(appEntry: AppEntry) {
                chunkData.postValue(appEntry)
                addSize(appEntry.totalSize)
            }
        }
    }

    internal inner class ApkScanTask(val latch: CountDownLatch) : Runnable {

        override fun run() {
            ApkScanner().scanApkFiles(ApkListener())
        }

        internal inner class ApkListener : ScanListener {
            override fun onGroupScanned(folder: Folder) {
                apkFolder = folder
                latch.countDown()
            }

            override fun onAppScanned(appEntry: AppEntry) {
                chunkData.postValue(appEntry)
                addSize(appEntry.totalSize)
            }
        }
    }

    // Waits for both scans, then publishes the folders that are not empty.
    internal inner class Collector(private val latch: CountDownLatch) : Runnable {
        override fun run() {
            latch.await()
            // A group with zero total size is left out, so a scan finding no APK files yields a
            // list holding only the app folder.
            if (appFolder.totalSize > 0) {
                folders.add(appFolder)
            }
            if (apkFolder.totalSize > 0) {
                folders.add(apkFolder)
            }
            folderData.postValue(folders)
        }
    }

    /**
     * These are reassigned on each load() and read only by Collector after the latch opens.
     */
    private lateinit var folders: MutableList<Folder>
    private lateinit var apkFolder: Folder
    private lateinit var appFolder: Folder

}
