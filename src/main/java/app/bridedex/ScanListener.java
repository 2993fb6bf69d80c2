/*
 * Receives each scanned AppEntry as it is found, then the finished Folder.
 */
package app.bridedex;

/**
 * @description 扫描结果回调接口
 */
public interface ScanListener {
    void onGroupScanned(Folder folder);

    void onAppScanned(AppEntry appEntry);
}
