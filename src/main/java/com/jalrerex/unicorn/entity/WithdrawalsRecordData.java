/*
 * A serializable holder for one withdrawal application: the amount, target account, name, creation
 * time and state. Nothing here validates or formats these values.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * One withdrawal application.
 */
public class WithdrawalsRecordData implements Serializable {
    private String id;
    /**
     * A plain double, stored as given; rounding for display is left to the caller.
     */
    private double amount;
    private String account;
    private String name;
    /**
     * Kept as the raw string and never parsed into a date.
     */
    private String createTime;
    /**
     * A text state shown as given; this class has no mapping from it to a code.
     */
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
