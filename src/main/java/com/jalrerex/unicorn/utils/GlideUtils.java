/*
 * Builds the Glide request options that show one default image when no real image can be shown.
 */
package com.jalrerex.unicorn.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide默认加载配置
 */
public class GlideUtils {

    /**
     * 加载中和加载失败都显示默认图
     */
    public static RequestOptions getDefaultImageRequestOptions(int placeholderRes) {
        // Glide shows placeholder while loading, error when the load fails, and fallback when the
        // model is null, so one resource covers all three cases.
        return new RequestOptions().placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes);
    }
}
