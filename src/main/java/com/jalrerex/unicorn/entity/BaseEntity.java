/*
 * Serializable base class with three fields, H, M and S, each with a plain getter and setter;
 * AuthRelationIDEntity and LoginSmsCodeEntity extend it and inherit all three.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    private boolean H;
    private String M;
    private int S;

    public int getS() {
        return S;
    }

    public void setS(int code) {
        this.S = code;
    }

    public String getM() {
        return M;
    }

    public void setM(String message) {
        this.M = message;
    }

    public boolean isH() {
        return H;
    }

    public void setH(boolean success) {
        this.H = success;
    }
}
