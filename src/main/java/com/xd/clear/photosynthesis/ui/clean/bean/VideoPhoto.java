/*
 * Describes one media item by its path, display name, byte size, selection flag and mode_type;
 * FileManager uses mode_type to pick the images or video store when deleting.
 */
package com.xd.clear.photosynthesis.ui.clean.bean;

public class VideoPhoto {

    private String path;
    private String name;
    private long size;
    private boolean isSelect;//是否被选中
    private int mode_type;//0 未指定   1 照片    2 视频

    public VideoPhoto(String path, String name, long size,int mode_type) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.mode_type = mode_type;
        // New items start unselected.
        this.isSelect = false;
    }

    /**
     * mode_type stays 0 and isSelect stays false by field default, so deleteVideoPhoto returns
     * false for such an item until setMode_type is called.
     */
    public VideoPhoto(){
        this.path = null;
        this.name = null;
        this.size = 0;
    }

    public int getMode_type() {
        return mode_type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMode_type(int mode_type) {
        this.mode_type = mode_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
