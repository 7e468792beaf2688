/*
 * Static image helpers. They write a Bitmap as PNG to external storage only when it is mounted
 * writable, build xUtils ImageOptions for square, center-cropped images with a placeholder, and
 * decode a file subsampled toward a target size. Each save method checks checkSDCardAvailable
 * first and reports success as a boolean instead of throwing.
 */
package com.nordelin.liangqiujiang.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import com.nordelin.liangqiujiang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

import org.xutils.image.ImageOptions;

/**
 * 图片处理类
 */

public class ImageUtils {
    /**
     * 将Bitmap类型的数据保存到SD卡
     * 如果处理较大的图片可能会有OOM的情况
     *
     * @param photoBitmap 图片Bitmap数据
     * @param path        文件保存路径
     * @param photoName   照片名称
     * @return 是否保存成功
     */
    public static boolean savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        // Stays false unless storage is mounted, the file opens, the bitmap is non-null and
        // compress succeeds; a null bitmap still leaves an empty file behind.
        boolean saved = false;
        if (checkSDCardAvailable()) {
            File photoFile = new File(path, photoName); //在指定路径下创建文件
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    // PNG is lossless, so the encoder ignores the quality value 100.
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                        saved = true;
                    }
                }
            } catch (Exception e) {
                // A failed write deletes the partial file, so no truncated image remains.
                photoFile.delete();
                e.printStackTrace();
            } finally {
                // If opening the file threw, the stream is still null; the exception from close is
                // caught here and logged.
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }

    /**
     * 将Bitmap类型的数据保存到SD卡
     * 如果处理较大的图片可能会有OOM的情况
     *
     * @param photoBitmap 图片Bitmap数据
     * @param path        文件保存路径
     * @return 是否保存成功
     */
    public static boolean savePhotoToSDCard(Bitmap photoBitmap, String path) {
        boolean saved = false;
        if (checkSDCardAvailable()) {
            // Here path is the full file path, with directory and name together.
            File photoFile = new File(path); //在指定路径下创建文件
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(photoFile);
                if (photoBitmap != null) {
                    if (photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        fileOutputStream.flush();
                        saved = true;
                    }
                }
            } catch (Exception e) {
                photoFile.delete();
                e.printStackTrace();
            } finally {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }


    /**
     * 配置xutil的图片加载显示
     *
     * @param circular 是否显示为圆形
     * @return the options
     */
    public static ImageOptions getOptions(boolean circular) {
        // Both the loading and failure states show the head drawable. setSquare and CENTER_CROP
        // crop the image to a square, and circular also rounds it.
        return new ImageOptions.Builder().setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.head).setFailureDrawableId(R.drawable.head).setUseMemCache(true)
                .setIgnoreGif(false).setCircular(circular).setSquare(true)
                .build();
    }

    /**
     * Same settings, but with a placeholder chosen by the caller and never circular.
     */
    public static ImageOptions getOptions(int defuat) {
        return new ImageOptions.Builder().setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(defuat).setFailureDrawableId(defuat).setUseMemCache(true)
                .setIgnoreGif(false).setCircular(false).setSquare(true)
                .build();
    }

    public static boolean checkSDCardAvailable() {
        // Only MEDIA_MOUNTED counts; read-only or absent storage returns false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 得到一个合适大小的位图
     */
    public static final Bitmap convertToBitmap(String path, int w, int h) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 设置为ture只获取图片大小
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 返回为空
            BitmapFactory.decodeFile(path, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            float scaleWidth = 0f, scaleHeight = 0f;
            if (width > w || height > h) {
// 缩放
                scaleWidth = ((float) width) / w;
                scaleHeight = ((float) height) / h;
            }
            opts.inJustDecodeBounds = false;
            // Both scales stay 0 when the image already fits, and a sample size below 1 is treated
            // as 1. Example: 4000x3000 into 1000x1000 gives 4.0 and 3.0, so inSampleSize is 4, for
            // about 1000x750. 2500x1000 gives 2.5, truncated to 2, so 1250x500 is still wider than
            // the target.
            float scale = Math.max(scaleWidth, scaleHeight);
            opts.inSampleSize = (int) scale;
            WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, opts));
            // A missing or undecodable file makes the decode return null; the exception that
            // follows is caught below, and the method returns null.
            bitmap = Bitmap.createBitmap(weak.get(), 0, 0, weak.get().getWidth(), weak.get().getHeight(), null, true);
            if (bitmap == null) {
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    private static int getMemoryCacheSize(Context context) {
        int memoryCacheSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            int memClass = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // The memory class is in megabytes, and integer division rounds down: 64 gives 8 MB
            // (8388608 bytes), and 60 gives 7 MB.
            memoryCacheSize = (memClass / 8) * 1024 * 1024; // 1/8 of app memory
            // limit
        } else {
            memoryCacheSize = 2 * 1024 * 1024;
        }
        return memoryCacheSize;
    }
}
