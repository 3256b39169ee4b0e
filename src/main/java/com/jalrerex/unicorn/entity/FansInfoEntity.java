/*
 * Holds one record as a nested Data under field D: the strings img, account, nick, wechat and
 * createTime, three int counters, and a double liquidation. Every accessor passes its field
 * through unchanged except getWechat, which turns a missing value into an empty string.
 */
package com.jalrerex.unicorn.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class FansInfoEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data fansInfo) {
        this.D = fansInfo;
    }

    /**
     * Static nested class, so instances need no outer FansInfoEntity; unset ints and the double
     * start at 0, and the strings start null.
     */
    public static class Data implements Serializable {
        private String img;
        private String account;
        private String nick;
        private String wechat;
        private int fansCount;
        private int directlyFans;
        private int buyCount;
        private double liquidation;
        private String createTime;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so this getter never returns null: null
         * or "" comes back as "", and "abc" comes back as "abc". The other String getters in this
         * class can still return null.
         */
        public String getWechat() {
            return TextUtils.isEmpty(wechat) ? "" : wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getDirectlyFans() {
            return directlyFans;
        }

        public void setDirectlyFans(int directlyFans) {
            this.directlyFans = directlyFans;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public double getLiquidation() {
            return liquidation;
        }

        public void setLiquidation(double liquidation) {
            this.liquidation = liquidation;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
