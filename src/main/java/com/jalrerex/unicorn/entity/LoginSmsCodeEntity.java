/*
 * Extends BaseEntity with a field D that holds a Data made of two strings, phone and smsKey.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class LoginSmsCodeEntity extends BaseEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data smsInfo) {
        this.D = smsInfo;
    }

    /**
     * Non-static inner class: each Data keeps a hidden reference to its enclosing
     * LoginSmsCodeEntity, and that instance is serialized along with it.
     */
    public class Data implements Serializable {
        private String phone;
        private String smsKey;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSmsKey() {
            return smsKey;
        }

        public void setSmsKey(String smsKey) {
            this.smsKey = smsKey;
        }
    }
}
