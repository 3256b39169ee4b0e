package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * D holds an image made by the server.
 */
public class ImageBase64Entity extends BaseEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data data) {
        this.D = data;
    }

    /**
     * The image as Base64.
     */
    public static class Data implements Serializable {
        /**
         * This class only stores the Base64 text; no decoding happens here.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
