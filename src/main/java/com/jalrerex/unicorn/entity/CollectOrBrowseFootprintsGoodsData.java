/*
 * A plain Serializable bean for one collected or browsed goods row. It carries prices, shop and
 * sales for display and is filled only through its setters, with no derived values.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * One collected (type 1) or browsed (type 2) goods item; id is the record id, goodId the goods.
 */
public class CollectOrBrowseFootprintsGoodsData implements Serializable {
    private String id;
    /**
     * Several records may point at the same goods, so code that acts on one record should use id
     * and not goodId.
     */
    private String goodId;
    private String couponName;
    /**
     * Reads as 0 when never set.
     */
    private int origin;
    private String pictureUrl;
    /**
     * The three amounts are binary doubles, so a value such as 0.1 is not stored exactly and
     * should be formatted to two decimals before it is shown.
     */
    private double price;
    private double actualPrice;
    private double amount;
    /**
     * Kept as a String, so it is shown as received and must be parsed before any arithmetic or
     * sorting.
     */
    private String sales;
    private String shop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }
}
