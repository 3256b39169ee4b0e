/*
 * Serializable holder for one QuestionsData in field D, null until setD stores one.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class QuestionsEntity implements Serializable {
    private QuestionsData D;

    public QuestionsData getD() {
        return D;
    }

    public void setD(QuestionsData questions) {
        this.D = questions;
    }
}
