/*
 * Lists and deletes external files, audio, images and videos through the MediaStore content
 * provider. When a MediaStore delete removes no rows, it falls back to java.io.File. One lazily
 * created instance keeps the ContentResolver from the first Context given to getInstance, so
 * getInstance must run before any other method. Each query walks a cursor, skips rows whose file
 * is gone from disk, wraps the rest in FileBean, AudioBean or VideoPhoto, and closes the cursor in
 * finally. Delete methods report failure as false instead of throwing.
 */
package com.xd.clear.photosynthesis.ui.clean.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManager {

    /**
     * These fields are shared static state, set once inside the lock; every query and delete
     * method reads mContentResolver.
     */
    private static FileManager mInstance;
    private static Object mLock = new Object();
    private static ContentResolver mContentResolver;
    private static Context mContext;

    /**
     * Only the first call's Context is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static FileManager getInstance(Context context) {
        if (mInstance == null) { // 懒汉式单例
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new FileManager();
                    mContext = context;
                    mContentResolver = context.getContentResolver();
                }
            }
        }
        return mInstance;
    }

    /**
     * Deletes by matching the DATA column against the path in the external Files table. The result
     * is true if at least one row was removed, or if none was and the file no longer exists. If no
     * row was removed and the file exists, the result is File.delete's result. Any exception gives
     * false.
     */
    public boolean deleteApk(FileBean fileBean) {
        Uri uri = MediaStore.Files.getContentUri("external");
        try {
            if (mContentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{fileBean.getPath()}) == 0) {
                // 如果MediaStore里删除后没有响应，则手动删除
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    return file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes the file at path the way deleteApk does.
     */
    public boolean deleteFiles(String path) {
        // deleteApk reads only getPath, so the null title and zero size passed here have no
        // effect.
        return deleteApk(new FileBean(path, null, 0));
    }

    /**
     * Uses the same row-count-then-file fallback, but on the audio table. A path that is not
     * indexed as audio is still removed from disk by File.delete.
     */
    public boolean deleteAudio(AudioBean audioBean) {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try {
            if (mContentResolver.delete(uri, MediaStore.Audio.Media.DATA + "=?", new String[]{audioBean.getPath()}) == 0) { // 返回影响的行数
                // 如果MediaStore里删除后没有响应，则手动删除
                File file = new File(audioBean.getPath());
                if (file.exists()) {
                    return file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same pattern on the images table.
     */
    public boolean deletePhoto(VideoPhoto videoPhoto) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            if (mContentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{videoPhoto.getPath()}) == 0) { // 返回影响的行数
                // 如果MediaStore里删除后没有响应，则手动删除
                File file = new File(videoPhoto.getPath());
                if (file.exists()) {
                    return file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same pattern on the video table.
     */
    public boolean deleteVideo(VideoPhoto videoPhoto) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try {
            if (mContentResolver.delete(uri, MediaStore.Video.Media.DATA + "=?", new String[]{videoPhoto.getPath()}) == 0) { // 返回影响的行数
                // 如果MediaStore里删除后没有响应，则手动删除
                File file = new File(videoPhoto.getPath());
                if (file.exists()) {
                    return file.delete();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dispatches on mode_type: 1 goes to deletePhoto and 2 to deleteVideo. Any other value, such
     * as the 0 left by VideoPhoto's no-argument constructor, returns false without touching
     * storage.
     */
    public boolean deleteVideoPhoto(VideoPhoto videoPhoto) {
        if (videoPhoto.getMode_type() == 1) {
            return deletePhoto(videoPhoto);
        } else if (videoPhoto.getMode_type() == 2) {
            return deleteVideo(videoPhoto);
        }
        return false;
    }

    /**
     * Reads every row of the external Files table with no selection and filters in Java. A row is
     * kept only if FileUtils.getFileType(path) equals fileType and FileUtils.isExists(path)
     * passes.
     */
    public List<FileBean> getFilesByType(int fileType) {
        List<FileBean> list = new ArrayList<>();
        Cursor c = null;
        try {

            Uri fileUri = MediaStore.Files.getContentUri("external");
            c = mContentResolver.query(fileUri, null, null, null, null);

            String path;
            String title;
            long size;
            int index_path = c.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int index_size = c.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int index_title = c.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
            FileBean fileBean;
            while (c.moveToNext()) {
                path = c.getString(index_path);
                // The type is checked before existence, so the disk check runs only for rows of
                // the requested type.
                if (FileUtils.getFileType(path) == fileType) {
                    if (FileUtils.isExists(path)) {
                        size = c.getLong(index_size);
                        title = c.getString(index_title);
                        fileBean = new FileBean(path, title, size);
                        list.add(fileBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a null cursor from query, ends the scan. The caller gets
            // whatever was collected so far, which may be an empty list.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Returns audio sorted by TITLE_KEY. Each bean's name comes from DISPLAY_NAME, not TITLE.
     */
    public List<AudioBean> getMusics() {
        ArrayList<AudioBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String path;
            String title;
            long size;
            // 查询媒体数据库
            cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Audio.Media.TITLE_KEY);
            // 遍历媒体数据库
            while (cursor.moveToNext()) {
                // 歌曲的路径
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // A MediaStore row whose file has been removed is skipped before its other columns
                // are read.
                if (!new File(path).exists()) {
                    continue;
                }
                title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // AudioBean takes the title before the path, unlike FileBean and VideoPhoto.
                AudioBean audio = new AudioBean(title, path, size);
                list.add(audio);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Images are ordered by BUCKET_DISPLAY_NAME and tagged mode_type 1, which deleteVideoPhoto
     * routes to the images table.
     */
    public List<VideoPhoto> getPhotos() {
        List<VideoPhoto> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String path;
            String title;
            long size;
            VideoPhoto videoPhoto;
            cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (!new File(path).exists()) {
                    continue;
                }
                title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                videoPhoto = new VideoPhoto(path, title, size,1);
                Log.e("123:",videoPhoto.toString());
                list.add(videoPhoto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Fetches a micro-kind thumbnail for the given MediaStore video row id, decoded as ARGB_8888
     * without dithering.
     */
    public Bitmap getVideoThumbnail(int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return MediaStore.Video.Thumbnails.getThumbnail(mContentResolver,
                id, MediaStore.Images.Thumbnails.MICRO_KIND, options);
    }

    /**
     * Videos are sorted by TITLE and tagged mode_type 2, which deleteVideoPhoto routes to
     * deleteVideo. The missing-file skip and the error handling match getPhotos.
     */
    public List<VideoPhoto> getVideos() {
        List<VideoPhoto> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String path;
            String title;
            long size;
            VideoPhoto videoPhoto;
            cursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null, null, null, MediaStore.Video.Media.TITLE);
            while (cursor.moveToNext()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                if (!new File(path).exists()) {
                    continue;
                }
                title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                videoPhoto = new VideoPhoto(path, title, size,2);
                Log.e("123:",videoPhoto.toString());
                list.add(videoPhoto);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
