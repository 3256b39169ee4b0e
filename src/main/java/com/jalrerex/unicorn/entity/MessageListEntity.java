package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * D holds one page of messages.
 */
public class MessageListEntity extends BaseEntity implements Serializable {
    /**
     * D is null until set.
     */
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
        /**
         * data holds one page only; hasMore reads false when it is never set.
         */
        private ArrayList<MessageData> data;
        private boolean hasMore;

        public ArrayList<MessageData> getData() {
            return data;
        }

        public void setData(ArrayList<MessageData> data) {
            this.data = data;
        }

        public boolean getHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }
}
