/*
 * Sets the parent's type and label in the constructor, so they are in place before any lifecycle
 * method runs.
 */
package com.jalrerex.unicorn.activity;

/**
 * 浏览足迹：商品详情页打开时记下的足迹（type 2），与我的收藏一样列表、打开、长按删除
 */
public class BrowseFootprintsActivity extends MyCollectionActivity {

    public BrowseFootprintsActivity() {
        mType = 2;
        mTypeName = "足迹";
    }
}
