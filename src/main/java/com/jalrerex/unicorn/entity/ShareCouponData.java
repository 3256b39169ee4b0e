/*
 * A serializable holder for one material-circle post: its author, creation time, text and the
 * goods it shares. It only stores values; it does not format or check them.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One share material of the material circle, with the goods it shares.
 */
public class ShareCouponData implements Serializable {
    /**
     * id, createTime, descript and step are plain strings; no parsing or validation is done here.
     */
    private String id;
    private String avatar;
    private String editor;
    private String createTime;
    private String descript;
    private String step;
    /**
     * May be null or empty when a post shares no goods; getCouponList returns this list itself, so
     * changes made through it affect the post.
     */
    private ArrayList<GoodsData> couponList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public ArrayList<GoodsData> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<GoodsData> couponList) {
        this.couponList = couponList;
    }
}
