/*
 * Serializable holder for one boolean D, which stays false until setD is called.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class AuthorizationResultEntity implements Serializable {
    private boolean D;

    public boolean isD() {
        return D;
    }

    public void setD(boolean authorized) {
        this.D = authorized;
    }
}
