/*
 * Holds one user record as a nested Data under D. Data has String fields, apart from one boolean,
 * hasPwd, and a getter and setter named after each field. Most getters return their field as
 * stored. getParentAccount, getParentNick and getParentWechat are the only getters that replace a
 * null or empty value, and they return the string "无" instead, so these three never return null.
 */
package com.jalrerex.unicorn.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginUserInfoEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data userInfo) {
        this.D = userInfo;
    }

    /**
     * Static nested class, so it can be built and serialized without an outer LoginUserInfoEntity;
     * every String field starts null and hasPwd starts false.
     */
    public static class Data implements Serializable {

        /**
         * Unlike the other fields, this one starts with a capital letter; its accessors are
         * getUnicorn2 and setUnicorn2, and the setter takes the lower-case parameter unicorn2.
         */
        private String Unicorn2;
        private String client;
        private String account;
        private String memberId;
        private String nick;
        private String levelName;
        private String sex;
        private String img;
        private String phone;
        private String email;
        private String qq;
        private String wechat;
        private String wechatImg;
        private String isActivate;
        private String relationId;
        private String unionId;
        private String brandId;


        /**
         * The three parent fields below are the only ones whose getters rewrite missing values;
         * their setters store the argument as given, null included.
         */
        private String parentAccount;
        private String parentNick;
        private String parentWechat;
        private String regDate;
        private String aliPayAccount;
        /**
         * The only boolean here; it is read through isHasPwd, not a get-prefixed getter, and reads
         * false until it is set.
         */
        private boolean hasPwd;
        private String pddAuth;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getUnicorn2() {
            return Unicorn2;
        }

        public void setUnicorn2(String unicorn2) {
            this.Unicorn2 = unicorn2;
        }

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getWechatImg() {
            return wechatImg;
        }

        public void setWechatImg(String wechatImg) {
            this.wechatImg = wechatImg;
        }

        /**
         * isActivate holds a String, not a boolean, so callers compare its text instead of testing
         * it as true or false.
         */
        public String getIsActivate() {
            return isActivate;
        }

        public void setIsActivate(String isActivate) {
            this.isActivate = isActivate;
        }

        public String getRelationId() {
            return relationId;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
        }

        public String getAliPayAccount() {
            return aliPayAccount;
        }

        public void setAliPayAccount(String aliPayAccount) {
        }

        /**
         * TextUtils.isEmpty covers both null and "", so an unset or empty parentAccount reads as
         * "无", while a set value such as "u1" is returned as is.
         */
        public String getParentAccount() {
            return TextUtils.isEmpty(parentAccount) ? "无" : parentAccount;
        }

        public void setParentAccount(String parentAccount) {
            this.parentAccount = parentAccount;
        }

        /**
         * Same rule as getParentAccount: null or "" gives "无", and any other text is returned
         * unchanged.
         */
        public String getParentNick() {
            return TextUtils.isEmpty(parentNick) ? "无" : parentNick;
        }

        public void setParentNick(String parentNick) {
            this.parentNick = parentNick;
        }

        /**
         * Same rule again. getWechat above does not apply it, so a missing wechat comes back as
         * null while a missing parentWechat comes back as "无".
         */
        public String getParentWechat() {
            return TextUtils.isEmpty(parentWechat) ? "无" : parentWechat;
        }

        public void setParentWechat(String parentWechat) {
            this.parentWechat = parentWechat;
        }

        public boolean isHasPwd() {
            return hasPwd;
        }

        public void setHasPwd(boolean hasPwd) {
            this.hasPwd = hasPwd;
        }

        /**
         * pddAuth is also kept as a String, and its getter returns null when nothing has been set.
         */
        public String getPddAuth() {
            return pddAuth;
        }

        public void setPddAuth(String pddAuth) {
            this.pddAuth = pddAuth;
        }
    }

}
