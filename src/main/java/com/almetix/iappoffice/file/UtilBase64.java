/*
 * Converts between bytes and Base64 text with android.util.Base64. cs names the charset used to
 * turn the Base64 bytes into a String and back. encode wraps its output into lines, and encode2Str
 * keeps it on one line.
 */
package com.almetix.iappoffice.file;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * @Description Base64 编解码，cs 为文本的字符集
 */
public class UtilBase64 {

	/*
	 * Base64 in lines of 76 characters
	 */
	public static String encode(byte[] data, String cs) {
		return new String(Base64.encode(data, Base64.DEFAULT), Charset.forName(cs));
	}

	/*
	 * Base64 on one line
	 */
	public static String encode2Str(byte[] data, String cs) {
		return new String(Base64.encode(data, Base64.NO_WRAP), Charset.forName(cs));
	}

	public static byte[] decode(String str, String cs) {
		// DEFAULT decoding skips line breaks, so the output of either encode method decodes here.
		return Base64.decode(str.getBytes(Charset.forName(cs)), Base64.DEFAULT);
	}

	public static String decode2Str(String str, String cs) {
		return new String(decode(str, cs), Charset.forName(cs));
	}
}
