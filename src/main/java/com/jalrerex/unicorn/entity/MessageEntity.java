/*
 * Holds in D a Data, a non-static inner subclass of MessageData that adds no members, so each Data
 * needs an enclosing MessageEntity instance.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data messageData) {
        this.D = messageData;
    }

    public class Data extends MessageData implements Serializable {

    }
}
