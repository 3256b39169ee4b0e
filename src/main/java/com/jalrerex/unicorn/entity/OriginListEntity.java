/*
 * A response wrapper whose D is a flat list of goods sources, each with a number, a name and an
 * image. It has no paging flag, so the whole list is held at once.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * D lists the goods sources.
 */
public class OriginListEntity extends BaseEntity implements Serializable {
    /**
     * May be null until set; the list order is kept exactly as it was given to setD.
     */
    private ArrayList<Data> D;

    public ArrayList<Data> getD() {
        return D;
    }

    public void setD(ArrayList<Data> data) {
        this.D = data;
    }

    /**
     * One goods source: val is the origin number.
     */
    public static class Data implements Serializable {
        /**
         * Defaults to 0 when it is never set.
         */
        private int val;
        private String name;
        private String image;

        public int getVal() {
            return val;
        }

        public void setVal(int val) {
            this.val = val;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
