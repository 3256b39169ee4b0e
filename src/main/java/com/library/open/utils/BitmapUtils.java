/*
 * Saves bitmaps as JPEG files and registers files with the media scanner so gallery apps can list
 * them. The Bitmap overload of savePictureMultimediaLibrary chains the other two public methods:
 * compressBitmapAndSave writes a time-named JPEG and returns its path, and the path overload hands
 * that path to the scanner. The sampled decoder is separate and reads a file at reduced size.
 */
package com.library.open.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 把已有的图片文件加入系统相册（由媒体库扫描收录）
     */
    public static void savePictureMultimediaLibrary(Context context, String path) {
        // The scan runs asynchronously with no completion callback, so the file only needs to
        // exist when the scanner reaches it.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * 把图片保存到 DCIM/Camera 并插入系统相册
     */
    public static void savePictureMultimediaLibrary(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        try {
            // maxSize 0 means the picture is written once at quality 100 with no size loop.
            String path = compressBitmapAndSave(bitmap, 0, dir.getAbsolutePath());
            savePictureMultimediaLibrary(context, path);
        } catch (IOException e) {
            // The failure is only logged; the caller gets no result either way.
            LogUtils.e("BitmapUtils", "保存图片失败：" + e.getMessage());
        }
    }

    /**
     * 按采样率读取图片，inSampleSize为4时宽高各取1/4
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder treats values below 1 as 1; 2 gives half width and half height, so a quarter
        // of the pixels.
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 压缩为JPEG（maxSize KB以内，0表示不压缩）保存到dirPath下，返回文件路径
     */
    public static String compressBitmapAndSave(Bitmap bitmap, int maxSize, String dirPath) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 100, 90, ... down to 10 and stops there even if still too large. Size is
        // compared in whole KB by integer division, so 200.9 KB counts as 200 and passes maxSize
        // 200. Example: maxSize 100, 350 KB at 100, 120 KB at 90, 80 KB at 80, so the file is
        // saved at quality 80.
        while (maxSize > 0 && baos.size() / 1024 > maxSize && quality > 10) {
            // Clearing the buffer first stops each new encoding from being appended to the
            // previous one.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the current time in milliseconds, e.g. "1700000000000.jpg".
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        try {
            baos.writeTo(fos);
        } finally {
            fos.close();
        }
        return file.getAbsolutePath();
    }
}
