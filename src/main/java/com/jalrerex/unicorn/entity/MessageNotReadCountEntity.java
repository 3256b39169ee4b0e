/*
 * Serializable holder for one int D, which reads 0 until setD is called.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class MessageNotReadCountEntity implements Serializable {
    private int D;

    public int getD() {
        return D;
    }

    public void setD(int notReadCount) {
        this.D = notReadCount;
    }
}
