/*
 * Holds a titled list of AppEntry groups for display, starting expanded and not finished, and
 * derives from it a flat file list and a summed size.
 */
package app.bridedex;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类文件信息
 */
public class Folder {
    public String title;
    public List<AppEntry> groups;
    public boolean expanded;
    public boolean finished;

    public Folder(String title, List<AppEntry> groups) {
        this.title = title;
        // The given list is stored as is, so addGroup also changes the caller's list.
        this.groups = groups;
        this.expanded = true;
    }

    /**
     * Files come out grouped by entry, in the order the entries were added.
     */
    public List<FileInfo> getAllApkInfos() {
        List<FileInfo> files = new ArrayList<>();
        for (AppEntry appEntry : groups) {
            if (appEntry.getFiles().size() > 0) {
                files.addAll(appEntry.getFiles());
            }
        }
        return files;
    }

    public long getTotalSize() {
        long size = 0;
        for (AppEntry appEntry : groups) {
            size += appEntry.getTotalSize();
        }
        return size;
    }

    public void addGroup(AppEntry appEntry) {
        groups.add(appEntry);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

}
