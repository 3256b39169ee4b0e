/*
 * A reply wrapper on BaseEntity whose D field carries the bound withdrawal accounts. Each Data
 * entry holds an id, a name and an account string.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * D lists the bound withdrawal accounts.
 */
public class AccountListEntity extends BaseEntity implements Serializable {
    /**
     * Stays null when the reply did not fill it, so callers must check before iterating.
     */
    private ArrayList<Data> D;

    public ArrayList<Data> getD() {
        return D;
    }

    public void setD(ArrayList<Data> data) {
        this.D = data;
    }

    /**
     * One bound account.
     */
    public static class Data implements Serializable {
        /**
         * The id is a String, so it is compared with equals and not with ==.
         */
        private String id;
        private String name;
        private String account;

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

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }
    }
}
