/*
 * Returns the absolute path of a directory the app can write to.
 */
package com.nordelin.liangqiujiang.utils;

import com.nordelin.liangqiujiang.app.MyApplication;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtil {

    /**
     * 可写目录的绝对路径(末尾无 /)
     */
    public static String getPath() {
        MyApplication app = MyApplication.getInstance();
        File dir = app.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        if (dir == null) {
            dir = app.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
