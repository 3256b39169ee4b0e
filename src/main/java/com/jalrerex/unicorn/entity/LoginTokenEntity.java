package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * D holds the login token; also parsed from the -87 reply of a WeChat login.
 */
public class LoginTokenEntity extends BaseEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data data) {
        this.D = data;
    }

    /**
     * The login token.
     */
    public static class Data implements Serializable {
        /**
         * Storing an empty token leaves LoginDataCache.isLogin() returning false.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
