/*
 * A plain serializable holder for one goods line of an order together with the fields of the order
 * it belongs to. It has no logic: each field has only a getter and a setter, and nothing links one
 * field to another. Its field names match OrderListEntity.Data (id to deleteFlag) and
 * OrderListEntity.DataList (goodId to goodsSign), so values can be copied across one to one. All
 * fields are Strings or primitives, so Java serialization covers the whole object.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * One goods line of an order, flattened with its order for the list.
 */
public class OrderData implements Serializable {
    /**
     * id through deleteFlag describe the order, not the goods line, so two OrderData rows from the
     * same order carry the same values here.
     */
    private String id;
    private String orderNum;
    private int origin;
    private String orderTime;
    private String shop;
    private int orderType;
    private boolean deleteFlag;
    /**
     * goodId through goodsSign describe this single goods line.
     */
    private String goodId;
    private String couponName;
    /**
     * price, payAmount and estimateCommission are doubles that are only stored here; any rounding
     * or formatting for display is left to the caller.
     */
    private double price;
    private double payAmount;
    /**
     * orderStateType is an int kept beside the text orderState; this class does no mapping between
     * the two.
     */
    private int orderStateType;
    private String orderState;
    /**
     * A boolean that is never set stays false and a number stays 0, the Java defaults, so a
     * missing value cannot be told apart from a real false or 0.
     */
    private boolean compute;
    private boolean frozen;
    private String settlementTime;
    private String pictureUrl;
    private String detailUrl;
    private int productCount;
    private double estimateCommission;
    /**
     * data and compare are stored as raw strings; nothing here parses them.
     */
    private String data;
    private String compare;
    private String goodsSign;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getOrderStateType() {
        return orderStateType;
    }

    public void setOrderStateType(int orderStateType) {
        this.orderStateType = orderStateType;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public boolean isCompute() {
        return compute;
    }

    public void setCompute(boolean compute) {
        this.compute = compute;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public double getEstimateCommission() {
        return estimateCommission;
    }

    public void setEstimateCommission(double estimateCommission) {
        this.estimateCommission = estimateCommission;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }
}
