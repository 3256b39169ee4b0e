/*
 * Stand-in for com.youth.banner 1.4's listener.OnBannerListener: the tapped page of a Banner.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
