/*
 * Holds suggestion entries as a list of Data in D; each Data pairs a kw string with a total that
 * is also kept as a String.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchSuggestionEntity implements Serializable {
    /**
     * D is public and also reachable through getD and setD, so other code can replace or read the
     * list directly.
     */
    public ArrayList<Data> D;

    public ArrayList<Data> getD() {
        return D;
    }

    public void setD(ArrayList<Data> suggestions) {
        this.D = suggestions;
    }

    public static class Data implements Serializable {
        /**
         * kw : 腾讯一
         * total : 7
         */

        private String kw;
        /**
         * Kept as text, as in the 7 shown above, so numeric use needs parsing first.
         */
        private String total;

        public String getKw() {
            return kw;
        }

        public void setKw(String kw) {
            this.kw = kw;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
