/*
 * Holds one record as a nested Data under D: the three double amounts estimateInCome, inCome and
 * todayEstimate, plus the int todayOrderCount. Each field has a getter and setter that pass the
 * value through.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class InComeStatisticsEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data incomeStatistics) {
        this.D = incomeStatistics;
    }

    /**
     * Static nested class; a field that is never set stays at 0 or 0.0, so a missing value looks
     * the same as a real zero.
     */
    public static class Data implements Serializable {
        private double estimateInCome;
        private double inCome;
        private double todayEstimate;
        /**
         * The only int field here; the three amounts above are double.
         */
        private int todayOrderCount;

        public double getEstimateInCome() {
            return estimateInCome;
        }

        public void setEstimateInCome(double estimateInCome) {
            this.estimateInCome = estimateInCome;
        }

        public double getInCome() {
            return inCome;
        }

        public void setInCome(double inCome) {
            this.inCome = inCome;
        }

        public double getTodayEstimate() {
            return todayEstimate;
        }

        public void setTodayEstimate(double todayEstimate) {
            this.todayEstimate = todayEstimate;
        }

        public int getTodayOrderCount() {
            return todayOrderCount;
        }

        public void setTodayOrderCount(int todayOrderCount) {
            this.todayOrderCount = todayOrderCount;
        }
    }
}
