/*
 * A plain Serializable bean for one message, extended by MessageEntity.Data. It holds id, type,
 * text and time as received, plus a read flag.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * One message; MessageEntity.Data extends it. read is set locally once the message has been opened.
 */
public class MessageData implements Serializable {
    private String id;
    /**
     * A numeric type with display text in typeName, so screens can branch on the number while
     * showing the name.
     */
    private int type;
    private String typeName;
    private String title;
    private String content;
    /**
     * Unparsed text, so ordering by it is a string comparison.
     */
    private String createTime;
    /**
     * False on every new instance until setRead(true) is called. It is a plain field with no
     * persistence here, so it is lost once the object is discarded.
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
