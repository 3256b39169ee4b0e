/*
 * A plain Serializable bean for one member of a team list. It holds profile text and two counters
 * and is filled only through its setters.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * One fan in a team list.
 */
public class FansData implements Serializable {
    private String memberId;
    private String img;
    private String nick;
    private String levelName;
    private String phone;
    /**
     * Both counters are ints that read as 0 when never set.
     */
    private int fansCount;
    private int orderCount;
    /**
     * Kept as unparsed text, so sorting by it compares strings and not dates.
     */
    private String regDate;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
