package com.jalrerex.unicorn.entity;

import java.io.Serializable;

/**
 * One selectable share image: type 0 is the poster (imageUrl holds Base64), type 1 a goods image URL.
 */
public class SelectGoodsImageData implements Serializable {
    private int type;
    /**
     * Its meaning depends on type: Base64 image data when type is 0, a URL when type is 1.
     */
    private String imageUrl;
    /**
     * False until set, so a new entry starts unselected.
     */
    private boolean select;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
