/*
 * Path and file helpers. The file-name helper works on the string alone. The delete helper walks
 * the tree depth-first. The media-scan helper collects the absolute paths of one directory's
 * entries and sends them to the scanner in a single call. Suffix lookup is handed to
 * ContentTypeToExtension.
 */
package com.library.open.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 根据Content-Type取文件后缀（带 .），如 "application/pdf" → ".pdf"
     */
    public static String getFileSuffixByContentType(String contentType) {
        return ContentTypeToExtension.TranContentType(contentType);
    }

    /**
     * 取路径或url最后一个"/"之后的文件名
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no "/", lastIndexOf gives -1 and the whole string comes back; a trailing "/" gives
        // an empty name.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 删除文件或文件夹（含其中所有文件）
     */
    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    private static void deleteFile(File file) {
        // listFiles is null for a plain file or an unreadable directory, which ends the recursion;
        // children go first because a non-empty directory cannot be deleted.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f);
            }
        }
        // The boolean result is ignored, so the caller is not told whether anything failed to
        // delete.
        file.delete();
    }

    /**
     * 通知媒体库扫描文件夹下的文件，使相册等能看到
     */
    public static void updateFileFromDatabase(Context context, String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles is null when the path is missing or not a directory; only direct entries are
        // scanned, and the contents of subdirectories are not included.
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(context, paths, null, null);
    }
}
