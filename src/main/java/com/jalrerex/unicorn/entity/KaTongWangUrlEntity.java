package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * D holds the credit card page link.
 */
public class KaTongWangUrlEntity extends BaseEntity implements Serializable {
    /**
     * D is null until set, so reading the link needs a null check on D first.
     */
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data data) {
        this.D = data;
    }

    /**
     * The credit card page link.
     */
    public static class Data implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
