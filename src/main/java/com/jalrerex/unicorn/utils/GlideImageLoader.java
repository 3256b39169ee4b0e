/*
 * Loads each banner image with Glide and applies one fixed scale type. The banner library calls
 * displayImage for every page; each call sets the scale type, then loads the path with the shared
 * default placeholder options.
 */
package com.jalrerex.unicorn.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalrerex.unicorn.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner图片加载器（Glide）
 */
public class GlideImageLoader extends ImageLoader {
    /**
     * Set once in the constructor and applied to every image this loader displays.
     */
    private ImageView.ScaleType mScaleType;

    public GlideImageLoader(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(mScaleType);
        // path is an Object because Glide's load accepts several model types, such as a URL string
        // or a resource ID.
        Glide.with(context)
                .load(path)
                .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                .into(imageView);
    }
}
