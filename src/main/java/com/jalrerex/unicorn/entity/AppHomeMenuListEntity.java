/*
 * Serializable holder for a list of AppHomeMenuData in field D; getD returns the same list
 * instance that setD stored.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AppHomeMenuListEntity implements Serializable {
    private ArrayList<AppHomeMenuData> D;

    public ArrayList<AppHomeMenuData> getD() {
        return D;
    }

    public void setD(ArrayList<AppHomeMenuData> menuList) {
        this.D = menuList;
    }
}
