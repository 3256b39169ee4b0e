/*
 * A plain Serializable bean for one menu entry, so a whole entry can be passed in an Intent extra.
 * Every field is filled through its setter and read back unchanged, with no checks or conversion.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * One menu item of the home or user menus. position groups the items; url holds the link or the menu key (menu_fans, menu_collect ...).
 */
public class AppHomeMenuData implements Serializable {
    /**
     * Stored as free text, so grouping items by position needs exact string matches.
     */
    private String position;
    private String name;
    private String icon;
    /**
     * Kept as the received string. Any parsing into a color value happens where the item is shown.
     */
    private String color;
    /**
     * One field serves both as a link and as a menu key, so code reading it has to tell which of
     * the two it holds.
     */
    private String url;
    /**
     * The int fields read as 0 when never set, which cannot be told apart from a real 0.
     */
    private int pageType;
    private int origin;
    /**
     * False unless set.
     */
    private boolean auth;
    /**
     * The three coupon pack fields are null for an entry that does not carry a coupon pack.
     */
    private String couponPackId;
    private String couponPackName;
    private String couponPackDesc;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getCouponPackId() {
        return couponPackId;
    }

    public void setCouponPackId(String couponPackId) {
        this.couponPackId = couponPackId;
    }

    public String getCouponPackName() {
        return couponPackName;
    }

    public void setCouponPackName(String couponPackName) {
        this.couponPackName = couponPackName;
    }

    public String getCouponPackDesc() {
        return couponPackDesc;
    }

    public void setCouponPackDesc(String couponPackDesc) {
        this.couponPackDesc = couponPackDesc;
    }
}
