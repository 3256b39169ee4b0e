/*
 * Serializable holder for a single GoodsData in field D, null until it is set.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class GoodsEntity implements Serializable {
    private GoodsData D;

    public GoodsData getD() {
        return D;
    }

    public void setD(GoodsData goods) {
        this.D = goods;
    }
}
