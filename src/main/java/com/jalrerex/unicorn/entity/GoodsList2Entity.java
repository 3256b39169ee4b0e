/*
 * Holds in D a list of Data, an inner subclass of GoodsData that adds no members; because Data is
 * not static, each instance needs an enclosing GoodsList2Entity.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsList2Entity implements Serializable {

    private ArrayList<Data> D;

    public class Data extends GoodsData implements Serializable {
    }

    public ArrayList<Data> getD() {
        return D;
    }

    public void setD(ArrayList<Data> goodsList) {
        this.D = goodsList;
    }

}
