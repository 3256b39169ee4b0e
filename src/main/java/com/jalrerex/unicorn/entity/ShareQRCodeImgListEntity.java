package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * D lists the invitation poster backgrounds.
 */
public class ShareQRCodeImgListEntity extends BaseEntity implements Serializable {
    /**
     * Null until set; each entry pairs a background image with its name.
     */
    private ArrayList<Data> D;

    public ArrayList<Data> getD() {
        return D;
    }

    public void setD(ArrayList<Data> data) {
        this.D = data;
    }

    /**
     * One poster background: its image and the name sent back as backImg.
     */
    public static class Data implements Serializable {
        private String url;
        /**
         * This name, not the url, identifies the chosen background.
         */
        private String name;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
