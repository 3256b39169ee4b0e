/*
 * Form-URL-encodes and decodes strings. Null input gives an empty string, and an unknown charset
 * name returns the input unchanged.
 */
package com.library.open.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL编码工具类
 */
public class URLUtils {

    public static String encode(String str, String enc) {
        if (str == null) {
            return "";
        }
        try {
            // Form encoding turns spaces into "+": "a b&c" in UTF-8 becomes "a+b%26c", and decode
            // turns it back.
            return URLEncoder.encode(str, enc);
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static String decode(String str, String enc) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, enc);
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
