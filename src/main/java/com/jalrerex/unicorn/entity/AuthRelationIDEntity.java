/*
 * Extends BaseEntity with one String field D, which setD stores and getD returns unchanged.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class AuthRelationIDEntity extends BaseEntity implements Serializable {
    private String D;

    public String getD() {
        return D;
    }

    public void setD(String authRelationId) {
        this.D = authRelationId;
    }
}
