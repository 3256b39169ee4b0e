package com.library.open.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 粘贴板帮助类
 */
public class ClipboardUtils {
    /**
     * 复制文字到剪贴板
     *
     * @param mContext
     * @param text     文字
     * @param Tip      tip提示
     */
    public static void copyToClipboard2(Context mContext, String text, String Tip) {
        // Uses the fixed label "m_data", the same one the two-argument overload uses.
        copyToClipboard(mContext, "m_data", text, Tip);

    }

    /**
     * 复制文字到剪贴板
     *
     * @param mContext
     * @param text     文字
     */
    public static void copyToClipboard(Context mContext, String text) {
        copyToClipboard(mContext, "m_data", text);
    }

    /**
     * 复制文字到剪贴板
     *
     * @param mContext
     * @param Labels   标签
     * @param text     文字
     */
    public static void copyToClipboard(Context mContext, String Labels, String text) {
        // This overload always shows the fixed message; pass an empty Tip to the four-argument
        // form to stay silent.
        copyToClipboard(mContext, Labels, text, "已复制到剪贴板");
    }

    /**
     * 复制文字到剪贴板
     *
     * @param mContext
     * @param Labels   标签
     * @param text     文字
     * @param Tip      tip提示，为空时不提示
     */
    public static void copyToClipboard(Context mContext, String Labels, String text, String Tip) {
        // Tip is shown only when the clipboard service exists and the clip is set; a null or empty
        // Tip sets the clip silently.
        ClipboardManager clipboard = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(Labels, text);
        if (null != clipboard) {
            clipboard.setPrimaryClip(clip);
            if (!TextUtils.isEmpty(Tip)) {
                T.showLong(mContext, Tip);
            }
        }
    }

}
