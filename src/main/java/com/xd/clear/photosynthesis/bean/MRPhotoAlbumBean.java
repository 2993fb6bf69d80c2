package com.xd.clear.photosynthesis.bean;

/**
 * A picture of the album screen: its file path and whether it is picked.
 */
public class MRPhotoAlbumBean {
    private String path;
    private boolean isChoose;

    public MRPhotoAlbumBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
