package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * D holds the deposit paid for the level.
 */
public class MyMarginEntity extends BaseEntity implements Serializable {
    /**
     * Null until set, so getD() must be checked before reading the deposit.
     */
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data data) {
        this.D = data;
    }

    /**
     * The deposit; amout is spelt as the server sends it.
     */
    public static class Data implements Serializable {
        private String name;
        /**
         * Zero until set, the same value a zero deposit gives.
         */
        private double amout;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getAmout() {
            return amout;
        }

        public void setAmout(double amout) {
            this.amout = amout;
        }
    }
}
