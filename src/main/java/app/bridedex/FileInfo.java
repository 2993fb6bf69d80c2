/*
 * Plain record of one file found by a scan; copy returns a new object with every field carried
 * over, sharing the same strings.
 */
package app.bridedex;

public class FileInfo {
    public String label;
    public String packageName;
    public long size;
    public String path;
    public String type;
    public String installDir;

    public FileInfo copy() {
        FileInfo f = new FileInfo();
        f.label = label;
        f.packageName = packageName;
        f.size = size;
        f.type = type;
        f.path = path;
        f.installDir = installDir;
        return f;
    }
}
