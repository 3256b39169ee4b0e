/*
 * Serializable holder for one String D, which stays null until setD stores a value.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class CollectStateEntity implements Serializable {
    private String D;

    public String getD() {
        return D;
    }

    public void setD(String collectState) {
        this.D = collectState;
    }
}
