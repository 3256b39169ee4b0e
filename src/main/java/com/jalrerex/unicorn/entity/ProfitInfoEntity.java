/*
 * Holds one profit summary as a nested Data under D. Data starts with a block of totals: balance,
 * totalProfit, totalExtract, totalNotLiquidation, notExtractBalance and extractDay. Four period
 * blocks follow, today, yesterday, thisMonth and lastMonth, and each has the same five fields:
 * Liquidation, MyCount, MyProfit, TeamCount and TeamProfit. Counts are int and amounts are double,
 * and every accessor passes its field through unchanged.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class ProfitInfoEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data profitInfo) {
        this.D = profitInfo;
    }

    /**
     * Static nested class, so it can be built and serialized without an outer ProfitInfoEntity.
     * Every field starts at 0 or 0.0 until set, so an absent figure reads the same as a real zero.
     */
    public static class Data implements Serializable {
        private double balance;
        private double totalProfit;
        private double totalExtract;
        private double totalNotLiquidation;
        private double notExtractBalance;
        /**
         * extractDay is the only int in the totals block; the other five totals are double
         * amounts.
         */
        private int extractDay;

        /**
         * Today block: todayLiquidation, todayMyProfit and todayTeamProfit are double amounts, and
         * todayMyCount and todayTeamCount are int counts. Adding amounts such as 0.1 and 0.2 in
         * double gives 0.30000000000000004, not exactly 0.3.
         */
        private double todayLiquidation;
        private int todayMyCount;
        private double todayMyProfit;
        private int todayTeamCount;
        private double todayTeamProfit;

        /**
         * Yesterday block. It has the same five-field layout as the today block, so code that
         * shows one period can read another by changing only the prefix.
         */
        private double yesterdayLiquidation;
        private int yesterdayMyCount;
        private double yesterdayMyProfit;
        private int yesterdayTeamCount;
        private double yesterdayTeamProfit;

        /**
         * This-month block, again with the Liquidation, MyCount, MyProfit, TeamCount and
         * TeamProfit layout.
         */
        private double thisMonthLiquidation;
        private int thisMonthMyCount;
        private double thisMonthMyProfit;
        private int thisMonthTeamCount;
        private double thisMonthTeamProfit;

        /**
         * Last-month block, the fourth and final period with the same five fields.
         */
        private double lastMonthLiquidation;
        private int lastMonthMyCount;
        private double lastMonthMyProfit;
        private int lastMonthTeamCount;
        private double lastMonthTeamProfit;

        /**
         * Returns the stored balance as is; nothing is rounded or converted here, so display
         * formatting falls to the caller.
         */
        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(double totalProfit) {
            this.totalProfit = totalProfit;
        }

        public double getTotalExtract() {
            return totalExtract;
        }

        public void setTotalExtract(double totalExtract) {
            this.totalExtract = totalExtract;
        }

        public double getTotalNotLiquidation() {
            return totalNotLiquidation;
        }

        public void setTotalNotLiquidation(double totalNotLiquidation) {
            this.totalNotLiquidation = totalNotLiquidation;
        }

        public double getNotExtractBalance() {
            return notExtractBalance;
        }

        public void setNotExtractBalance(double notExtractBalance) {
            this.notExtractBalance = notExtractBalance;
        }

        /**
         * Returns extractDay unchanged, so the result is 0 both when it was never set and when it
         * was set to 0.
         */
        public int getExtractDay() {
            return extractDay;
        }

        public void setExtractDay(int extractDay) {
            this.extractDay = extractDay;
        }

        public double getTodayLiquidation() {
            return todayLiquidation;
        }

        public void setTodayLiquidation(double todayLiquidation) {
            this.todayLiquidation = todayLiquidation;
        }

        public int getTodayMyCount() {
            return todayMyCount;
        }

        public void setTodayMyCount(int todayMyCount) {
            this.todayMyCount = todayMyCount;
        }

        public double getTodayMyProfit() {
            return todayMyProfit;
        }

        public void setTodayMyProfit(double todayMyProfit) {
            this.todayMyProfit = todayMyProfit;
        }

        public int getTodayTeamCount() {
            return todayTeamCount;
        }

        public void setTodayTeamCount(int todayTeamCount) {
            this.todayTeamCount = todayTeamCount;
        }

        public double getTodayTeamProfit() {
            return todayTeamProfit;
        }

        public void setTodayTeamProfit(double todayTeamProfit) {
            this.todayTeamProfit = todayTeamProfit;
        }

        public double getYesterdayLiquidation() {
            return yesterdayLiquidation;
        }

        public void setYesterdayLiquidation(double yesterdayLiquidation) {
            this.yesterdayLiquidation = yesterdayLiquidation;
        }

        public int getYesterdayMyCount() {
            return yesterdayMyCount;
        }

        public void setYesterdayMyCount(int yesterdayMyCount) {
            this.yesterdayMyCount = yesterdayMyCount;
        }

        public double getYesterdayMyProfit() {
            return yesterdayMyProfit;
        }

        public void setYesterdayMyProfit(double yesterdayMyProfit) {
            this.yesterdayMyProfit = yesterdayMyProfit;
        }

        public int getYesterdayTeamCount() {
            return yesterdayTeamCount;
        }

        public void setYesterdayTeamCount(int yesterdayTeamCount) {
            this.yesterdayTeamCount = yesterdayTeamCount;
        }

        public double getYesterdayTeamProfit() {
            return yesterdayTeamProfit;
        }

        public void setYesterdayTeamProfit(double yesterdayTeamProfit) {
            this.yesterdayTeamProfit = yesterdayTeamProfit;
        }

        public double getThisMonthLiquidation() {
            return thisMonthLiquidation;
        }

        public void setThisMonthLiquidation(double thisMonthLiquidation) {
            this.thisMonthLiquidation = thisMonthLiquidation;
        }

        public int getThisMonthMyCount() {
            return thisMonthMyCount;
        }

        public void setThisMonthMyCount(int thisMonthMyCount) {
            this.thisMonthMyCount = thisMonthMyCount;
        }

        public double getThisMonthMyProfit() {
            return thisMonthMyProfit;
        }

        public void setThisMonthMyProfit(double thisMonthMyProfit) {
            this.thisMonthMyProfit = thisMonthMyProfit;
        }

        public int getThisMonthTeamCount() {
            return thisMonthTeamCount;
        }

        public void setThisMonthTeamCount(int thisMonthTeamCount) {
            this.thisMonthTeamCount = thisMonthTeamCount;
        }

        public double getThisMonthTeamProfit() {
            return thisMonthTeamProfit;
        }

        public void setThisMonthTeamProfit(double thisMonthTeamProfit) {
            this.thisMonthTeamProfit = thisMonthTeamProfit;
        }

        public double getLastMonthLiquidation() {
            return lastMonthLiquidation;
        }

        public void setLastMonthLiquidation(double lastMonthLiquidation) {
            this.lastMonthLiquidation = lastMonthLiquidation;
        }

        public int getLastMonthMyCount() {
            return lastMonthMyCount;
        }

        public void setLastMonthMyCount(int lastMonthMyCount) {
            this.lastMonthMyCount = lastMonthMyCount;
        }

        public double getLastMonthMyProfit() {
            return lastMonthMyProfit;
        }

        public void setLastMonthMyProfit(double lastMonthMyProfit) {
            this.lastMonthMyProfit = lastMonthMyProfit;
        }

        public int getLastMonthTeamCount() {
            return lastMonthTeamCount;
        }

        public void setLastMonthTeamCount(int lastMonthTeamCount) {
            this.lastMonthTeamCount = lastMonthTeamCount;
        }

        public double getLastMonthTeamProfit() {
            return lastMonthTeamProfit;
        }

        /**
         * Setters here are independent: none of them updates another field, so setting
         * todayMyProfit changes neither todayTeamProfit nor totalProfit.
         */
        public void setLastMonthTeamProfit(double lastMonthTeamProfit) {
            this.lastMonthTeamProfit = lastMonthTeamProfit;
        }
    }
}
