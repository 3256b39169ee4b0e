/*
 * Holds one list entry made of a boolean isBigClassTitle, an int icon, a title and a
 * superiorTitle. The constructor sets all four, and each can be changed later through its setter.
 */
package com.jalrerex.unicorn.entity;

import java.io.Serializable;

public class SmallClassEntity implements Serializable {
    private boolean isBigClassTitle;
    private int icon;//大图标 或小图标
    private String title; //标题 或子分类名称
    private String superiorTitle; //若是子分类，该字段为其所属的大类

    /**
     * Passes each argument through its setter rather than assigning the field directly, so
     * construction and later updates use the same assignments.
     */
    public SmallClassEntity(boolean isBigClassTitle, int icon, String title, String superiorTitle) {
        setBigClassTitle(isBigClassTitle);
        setIcon(icon);
        setTitle(title);
        setSuperiorTitle(superiorTitle);
    }

    public boolean isBigClassTitle() {
        return isBigClassTitle;
    }

    /**
     * The setter drops the "is" prefix, while the getter isBigClassTitle() keeps it and shares its
     * name with the field.
     */
    public void setBigClassTitle(boolean bigClassTitle) {
        isBigClassTitle = bigClassTitle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSuperiorTitle() {
        return superiorTitle;
    }

    public void setSuperiorTitle(String superiorTitle) {
        this.superiorTitle = superiorTitle;
    }
}
