package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * The common questions page: a title and its HTML content.
 */
public class QuestionsData implements Serializable {
    private String title;
    /**
     * Holds HTML markup as a string; nothing here escapes or parses it.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
