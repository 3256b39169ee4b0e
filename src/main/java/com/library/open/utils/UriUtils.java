/*
 * Turns content and document URIs into file-system paths, and files into URIs that can be shared.
 * getPath sorts a URI by scheme and document authority, and the database-backed cases end in
 * getDataColumn. That method queries the "_data" column and always closes its cursor. getFileUri
 * works the other way, trying a media-store image URI, then the FileProvider, then a plain file
 * URI.
 */
package com.library.open.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uri工具类
 */
public class UriUtils {

    /**
     * Uri转文件路径，转换不了时返回null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries the path.
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // A document ID has the form "type:rest", e.g. "primary:DCIM/a.jpg" or "image:42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume maps to a path: "primary:DCIM/a.jpg" becomes "<external
                // storage>/DCIM/a.jpg"; other volumes give null.
                return "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The downloads ID is parsed as a number and appended to the public downloads URI,
                // whose row is then queried.
                return getDataColumn(context, ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(split[0])), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image" and "video" pick their media tables; any other type is looked up in the
                // audio table.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // For "image:42" this queries the images table with _id = 42.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            // Other document authorities are not mapped.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content URI is tried directly for a "_data" column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            // No row, or a null cursor, falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            LogUtils.e("UriUtils", "getDataColumn：" + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * 文件转可分享的Uri：图片先取媒体库中的Uri，其余（7.0以上）用FileProvider
     *
     * @param type 如 "image/*"、"*&#47;*"
     */
    public static Uri getFileUri(Context context, String type, File file) {
        // For images, the media store is searched for a row whose DATA equals the file's absolute
        // path.
        if (type != null && type.startsWith("image")) {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{file.getAbsolutePath()}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // A match gives the images content URI with that row's ID appended.
                        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the own package + ".fileprovider"; it must match a provider
            // declared for that authority, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
