/*
 * Resolves the picture directory, creates it when absent, and stores its absolute path in
 * PIC_CACHE for code that runs after init.
 */
package cn.cylelia.app.utils;

import android.content.Context;

import java.io.File;

/**
 * 本地存储目录。PIC_CACHE 同时是图片加载器的磁盘缓存和拍照、截图文件的目录
 */
public class StorageUtil {
    /** 图片目录，init 之前为空串 */
    public static String PIC_CACHE = "";

    /**
     * 优先用应用的外部文件目录 pic，不可用时用内部文件目录 pic
     */
    public static void init(Context context) {
        File dir = context.getExternalFilesDir("pic");
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pic");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        PIC_CACHE = dir.getAbsolutePath();
    }
}
