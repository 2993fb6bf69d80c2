/*
 * Lists installed packages and builds one AppEntry per package, each marked selected and holding a
 * single FileInfo for its cache directory with the size StorageUtils computes. Entries are
 * reported one at a time through onAppScanned in package-list order, then the folder of all of
 * them through onGroupScanned. The whole loop runs on the calling thread.
 */
package app.bridedex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xd.clear.photosynthesis.app.MRAthoughtApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 默认一定全选
 */
public class AppScanner {

    public PackageManager packageManager;

    public ScanListener callback;

    public AppScanner() {
        packageManager = MRAthoughtApplication.Companion.getCONTEXT().getPackageManager();
    }

    /**
     * Flags 0 asks only for basic package data; the names keep the order the package manager
     * returns them in.
     */
    public static List<String> listInstalledPackages(Context ctx) {
        List<String> pkgs = new ArrayList<>();
        List<PackageInfo> infos = ctx.getApplicationContext().getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0, n = infos.size(); i < n; ++i) {
            PackageInfo info = infos.get(i);
            pkgs.add(info.packageName);
        }
        return pkgs;
    }

    public void loadApps(ScanListener callback) {
        Folder folder = new Folder("应用缓存", new ArrayList<>());
        this.callback = callback;
        for (String pkg : listInstalledPackages(MRAthoughtApplication.Companion.getCONTEXT())) {
            int appFlags = 0;
            try {
                appFlags = packageManager.getApplicationInfo(pkg, 0).flags;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Skips this app itself and any package whose name contains one of four fixed
            // substrings; nothing is reported for those packages.
            if ((pkg.equals(MRAthoughtApplication.Companion.getCONTEXT().getPackageName())
                    || (pkg.contains("huawei") || pkg.contains("vivo") || pkg
                    .contains("xiaomi") || pkg.contains("oppo")))) {
                continue;
            }
            AppEntry appEntry =
                    new AppEntry(pkg, PackageInfoUtils.getAppName(MRAthoughtApplication.Companion.getCONTEXT(), pkg));
            FileInfo cacheFile = new FileInfo();
            cacheFile.packageName = pkg;
            cacheFile.path = StorageUtils.getAppCacheDir(pkg);
            long fileSize = StorageUtils.calculateSize(new File(cacheFile.path));
            cacheFile.size = fileSize;
            appEntry.setLabel(PackageInfoUtils.getAppName(MRAthoughtApplication.Companion.getCONTEXT(), pkg));
            // A zero cache size is rejected by addFile, yet the entry still goes into the folder,
            // so it can show with no files and a total of 0.
            appEntry.addFile(cacheFile, fileSize);
            folder.addGroup(appEntry);
            appEntry.setSelected(true);
            if (callback != null) {
                callback.onAppScanned(appEntry);
            }
        }
        if (callback != null) {
            callback.onGroupScanned(folder);
        }
    }

}
