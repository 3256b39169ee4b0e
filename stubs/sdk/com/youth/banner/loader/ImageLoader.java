/*
 * Stand-in for com.youth.banner 1.4's loader.ImageLoader: the base of the image loaders a Banner
 * shows its pages through (the app's utils.GlideImageLoader extends it).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
