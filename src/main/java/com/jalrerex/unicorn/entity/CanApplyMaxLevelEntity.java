/*
 * Wraps a nested Data in field D; Data holds a boolean canApplyMaxLevel and a String
 * nextLevelName.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class CanApplyMaxLevelEntity implements Serializable {
    private Data D;

    public Data getD() {
        return D;
    }

    public void setD(Data levelInfo) {
        this.D = levelInfo;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer instance; the
     * boolean starts false and the name starts null.
     */
    public static class Data implements Serializable {
        private boolean canApplyMaxLevel;
        private String nextLevelName;

        public boolean isCanApplyMaxLevel() {
            return canApplyMaxLevel;
        }

        public void setCanApplyMaxLevel(boolean canApplyMaxLevel) {
            this.canApplyMaxLevel = canApplyMaxLevel;
        }

        public String getNextLevelName() {
            return nextLevelName;
        }

        public void setNextLevelName(String nextLevelName) {
            this.nextLevelName = nextLevelName;
        }
    }
}
