/*
 * Holds a list of strings in D; getD returns the same ArrayList instance that setD stored, not a
 * copy.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RewardRollMessageEntity implements Serializable {
    private ArrayList<String> D;

    public ArrayList<String> getD() {
        return D;
    }

    public void setD(ArrayList<String> messages) {
        this.D = messages;
    }
}
