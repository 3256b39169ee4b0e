/*
 * Nests a GoodsData one level deeper than GoodsEntity: D holds a Data, and Data.couponresult holds
 * the GoodsData. Readers call getD().getCouponresult(), and either step can be null.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class GoodsLinksToConvertEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data convertResult) {
        this.D = convertResult;
    }

    public static class Data implements Serializable {
        private GoodsData couponresult;

        public GoodsData getCouponresult() {
            return couponresult;
        }

        public void setCouponresult(GoodsData couponresult) {
            this.couponresult = couponresult;
        }
    }
}
