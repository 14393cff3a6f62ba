/*
 * Gives named folders under the app's cache and lists the picture files in the device media store.
 * getDir prefers the external cache, falls back to the internal one, and creates the folder when
 * it is missing. queryImages reads only the file path column, newest first, and keeps only rows
 * whose file exists.
 */
package com.solsaro.ui.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache folders of the app and the pictures of the phone's media store.
 */
public class MediaStoreUtils {

    /**
     * 临时文件目录 (recordings before they are sent)
     */
    public static File getTempCacheDir(Context context) {
        return getDir(context, "temp");
    }

    /**
     * 下载的语音目录
     */
    public static File getOwnAudioCacheDir(Context context) {
        return getDir(context, "audio");
    }

    private static File getDir(Context context, String name) {
        File root = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, so the internal
        // cache is used instead.
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 手机里的图片，最新的在前
     */
    public static List<MediaInfo> queryImages(Context context) {
        List<MediaInfo> list = new ArrayList<MediaInfo>();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped, so each returned
                // MediaInfo has a non-null filePath that existed at query time.
                if (path != null && new File(path).exists()) {
                    list.add(new MediaInfo(path));
                }
            }
        } finally {
            // Closing the cursor in finally releases it even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
