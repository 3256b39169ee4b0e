/*
 * A Serializable bean for one goods item and its coupon, passed whole as an Intent extra and
 * extended by GoodsList2Entity.Data. Renaming or retyping a field therefore changes that subclass
 * and every screen that reads the extra. There are no derived values: every getter returns exactly
 * what its setter stored.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One goods item with its coupon. Passed between screens as a Serializable extra; GoodsList2Entity.Data extends it.
 */
public class GoodsData implements Serializable {
    private String id;
    private String name;
    /**
     * An int that reads as 0 when never set.
     */
    private int origin;
    /**
     * The money fields are binary doubles, so values such as 19.9 are not exact. Round them when
     * formatting rather than comparing them for equality.
     */
    private double price;
    private double actualPrice;
    private double amount;
    private double discount;
    /**
     * Null when the item carries no coupon.
     */
    private String couponId;
    /**
     * Kept as text like the other display fields, so it is shown as received and cannot be used
     * for arithmetic without parsing.
     */
    private String sales;
    private String shop;
    private String seller;
    private String pictureUrl;
    /**
     * The runtime list must itself be serializable, as ArrayList is, or putting this object in an
     * extra fails with NotSerializableException.
     */
    private List<String> smallImages;
    /**
     * This is a String while commissionRate is a double, so the two are shown as received and
     * never computed from each other here.
     */
    private String estimateCommission;
    /**
     * Validity bounds are unparsed text. Any comparison with the current time needs the sender's
     * format.
     */
    private String validStart;
    private String validEnd;
    /**
     * The detail and share links are separate fields, so a share action must read shareUrl rather
     * than reuse detailUrl.
     */
    private String detailUrl;
    private String shareUrl;
    private double commissionRate;
    /**
     * These three are opaque strings, stored and returned unchanged.
     */
    private String shelfDtt;
    private String searchId;
    private String goodsSign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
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

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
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

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public String getEstimateCommission() {
        return estimateCommission;
    }

    public void setEstimateCommission(String estimateCommission) {
        this.estimateCommission = estimateCommission;
    }

    public String getValidStart() {
        return validStart;
    }

    public void setValidStart(String validStart) {
        this.validStart = validStart;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getShelfDtt() {
        return shelfDtt;
    }

    public void setShelfDtt(String shelfDtt) {
        this.shelfDtt = shelfDtt;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }
}
