package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * D holds one page of a team, with the size of the whole team in totalNum.
 */
public class FansListEntity extends BaseEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data data) {
        this.D = data;
    }

    /**
     * One page of the list; hasMore tells whether a further page exists.
     */
    public static class Data implements Serializable {
        private ArrayList<FansData> data;
        private boolean hasMore;
        /**
         * totalNum counts the whole team, while data holds one page only. For example, with 45
         * members and pages of 20, the first page has 20 rows and totalNum is 45.
         */
        private int totalNum;

        public ArrayList<FansData> getData() {
            return data;
        }

        public void setData(ArrayList<FansData> data) {
            this.data = data;
        }

        public boolean getHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
