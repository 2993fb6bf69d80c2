/*
 * Groups the files that belong to one package under its name, label and icon, and keeps a running
 * total of their sizes.
 */
package app.bridedex;

import android.graphics.drawable.Drawable;

import com.xd.clear.photosynthesis.app.MRAthoughtApplication;

import java.util.ArrayList;
import java.util.List;

public class AppEntry {

    public String packageName;
    public String label;
    public Drawable icon;
    /**
     * Grows only through addFile; editing the public files list directly leaves this total out of
     * step with it.
     */
    public long totalSize;
    public boolean selected;
    public List<FileInfo> files=new ArrayList<>();

    /**
     * Looks the icon up from the installed package, unlike the other constructor, which takes the
     * icon as given.
     */
    public AppEntry(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
        icon = PackageInfoUtils.getAppIcon(
                MRAthoughtApplication.Companion.getCONTEXT(), packageName);
    }

    public AppEntry(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }

    // Only files of this package with a positive size are added
    public boolean addFile(FileInfo file, long size) {
        if (packageName.equals(file.packageName) && size > 0) {
            // For instance, adding a 4096-byte file of the same package raises totalSize by 4096
            // and returns true.
            totalSize += size;
            files.add(file);
            return true;
        }
        return false;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<FileInfo> getFiles() {
        return files;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
