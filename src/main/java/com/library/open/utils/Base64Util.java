/*
 * Turns a Base64 text, with or without a data-URI header, into a decoded Bitmap, giving null for
 * null input or bad Base64.
 */
package com.library.open.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64工具类
 */
public class Base64Util {

    /**
     * Base64字符串转图片，可带"data:image/png;base64,"前缀，解析失败返回null
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        if (base64Data == null) {
            return null;
        }
        int index = base64Data.indexOf("base64,");
        if (index >= 0) {
            // Everything up to and including "base64," (7 characters) is dropped, so
            // "data:image/png;base64,AAAA" leaves "AAAA".
            base64Data = base64Data.substring(index + 7);
        }
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            // decodeByteArray itself returns null when the bytes are valid Base64 but not a
            // supported image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
