package com.beltezo.core.web.fodder.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.FodderItem;

/**
 * The ad material of one position, kept (SkinPersistence, under the position code) with the index
 * of the item to show next.
 */
public class FodderInfoBox implements Serializable {
    private List<FodderItem> items = new ArrayList<>();
    private int index;

    public List<FodderItem> getItems() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The item to show now, or null when the position has none. */
    public FodderItem getFodderInfoByIndex() {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(index % items.size());
    }
}
