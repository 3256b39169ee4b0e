/*
 * Pager adapter over a fixed list of ImageViews, one per page. A page's view is put into the
 * container when the pager asks for it and removed when the page is dropped. The view itself is
 * the page key, so isViewFromObject is an identity check.
 */
package com.library.open.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 图片轮播适配器
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<ImageView> mListImages;


    public ImagePagerAdapter(Context context, ArrayList<ImageView> listImages) {
        this.mContext = context;
        this.mListImages = listImages;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        if (mListImages != null) {
            return mListImages.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An ImageView can have only one parent, so the pager must destroy a page before it
        // instantiates that page again.
        View view = mListImages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
