/*
 * Finds APK archives in the shared media index and turns each readable one into an AppEntry
 * holding a single FileInfo. scanApkFiles walks the MediaStore rows and hands every path ending in
 * .apk to parseApk. It reports each result through the listener's onAppScanned, then reports the
 * folder of all results through onGroupScanned, even after a failure or an empty query.
 */
package app.bridedex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.xd.clear.photosynthesis.app.MRAthoughtApplication;

import java.util.ArrayList;

/**
 * @description apk扫描器
 */
public class ApkScanner {

    /**
     * Returns null when the platform cannot parse the archive; otherwise the entry's package name,
     * label and icon come from the archive's manifest.
     */
    public final AppEntry parseApk(String path, long fileLength) {
        FileInfo appFile = new FileInfo();
        appFile.size = fileLength;
        appFile.path = path;
        appFile.type = "TYPE_APK";
        PackageManager packageManager = MRAthoughtApplication.Companion.getCONTEXT().getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager
                .GET_ACTIVITIES);
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Pointing both source paths at the archive lets loadLabel and loadIcon read resources
        // from a package that is not installed.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        String packageName = packageInfo.packageName;
        String appName = (String) appInfo.loadLabel(packageManager);
        appFile.label = appName;
        appFile.packageName = packageName;
        AppEntry appEntry = new AppEntry(packageName, appName, appInfo.loadIcon(packageManager));
        // The file's packageName was set from the archive itself, so only the size test in addFile
        // can reject it: a zero-byte row gives an entry with no files and a total of 0.
        appEntry.addFile(appFile, fileLength);
        return appEntry;
    }

    public void scanApkFiles(ScanListener callback) {
        Folder folder = new Folder("安装包文件", new ArrayList<>());
        Cursor cursor = null;
        try {
            cursor = MRAthoughtApplication.Companion.getCONTEXT().getContentResolver()
                    .query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "_data",
                            "_size"}, null, null, null);
            if (cursor == null) {
                // Returning here still runs the finally block, so the listener still receives an
                // empty folder.
                return;
            }
            int pathColumn = cursor.getColumnIndex("_data");
            int sizeColumn = cursor.getColumnIndex("_size");
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                long size = cursor.getLong(sizeColumn);
                if (!TextUtils.isEmpty(path) && path.endsWith(".apk")) {
                    AppEntry apkEntry = parseApk(path, size);
                    if (apkEntry != null) {
                        folder.addGroup(apkEntry);
                        if (callback != null) {
                            callback.onAppScanned(apkEntry);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callback != null) {
                callback.onGroupScanned(folder);
            }
        }
    }
}
