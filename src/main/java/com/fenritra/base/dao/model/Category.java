package com.fenritra.base.dao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A transaction category (t_category): a tree by parent id and path.
 */
public class Category implements Serializable, Parcelable {
    private long categoryPoid;
    private String name = "";
    private long parentCategoryPoid;
    private String path = "";
    private int depth;
    private int ordered;
    private String tempIconName = "";
    private int type;
    private int effective;
    private long fetchCategoryId;
    private long firstLevelCategoryId;
    private String firstLevelCategoryName = "";
    private long updateTime;

    public long getCategoryPoid() { return categoryPoid; }

    public void setCategoryPoid(long categoryPoid) { this.categoryPoid = categoryPoid; }

    public String getName() { return name; }

    /** The name as the category grids show it. */
    public String getCategoryName() { return name; }

    /** The category's type (0 expense, 1 income), which the category grid hands on as the list's type. */
    public int index() { return type; }

    public void setName(String name) { this.name = name; }

    public long getParentCategoryPoid() { return parentCategoryPoid; }

    public void setParentCategoryPoid(long parentCategoryPoid) { this.parentCategoryPoid = parentCategoryPoid; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public int getDepth() { return depth; }

    public void setDepth(int depth) { this.depth = depth; }

    public int getOrdered() { return ordered; }

    public void setOrdered(int ordered) { this.ordered = ordered; }

    public String getTempIconName() { return tempIconName; }

    public void setTempIconName(String tempIconName) { this.tempIconName = tempIconName; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getEffective() { return effective; }

    public void setEffective(int effective) { this.effective = effective; }

    public long getFetchCategoryId() { return fetchCategoryId; }

    public void setFetchCategoryId(long fetchCategoryId) { this.fetchCategoryId = fetchCategoryId; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public long getId() { return categoryPoid; }

    public void setId(long id) { this.categoryPoid = id; }

    public void setCategoryId(long categoryId) { this.categoryPoid = categoryId; }

    public void setIconName(String iconName) { this.tempIconName = iconName; }

    public long getFirstLevelCategoryId() { return firstLevelCategoryId; }

    public void setFirstLevelCategoryId(long firstLevelCategoryId) { this.firstLevelCategoryId = firstLevelCategoryId; }

    public String getFirstLevelCategoryName() { return firstLevelCategoryName; }

    public void setFirstLevelCategoryName(String firstLevelCategoryName) { this.firstLevelCategoryName = firstLevelCategoryName; }

    public Category() {
    }

    protected Category(Parcel in) {
        categoryPoid = in.readLong();
        name = in.readString();
        parentCategoryPoid = in.readLong();
        path = in.readString();
        depth = in.readInt();
        ordered = in.readInt();
        tempIconName = in.readString();
        type = in.readInt();
        effective = in.readInt();
        fetchCategoryId = in.readLong();
        firstLevelCategoryId = in.readLong();
        firstLevelCategoryName = in.readString();
        updateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(categoryPoid);
        dest.writeString(name);
        dest.writeLong(parentCategoryPoid);
        dest.writeString(path);
        dest.writeInt(depth);
        dest.writeInt(ordered);
        dest.writeString(tempIconName);
        dest.writeInt(type);
        dest.writeInt(effective);
        dest.writeLong(fetchCategoryId);
        dest.writeLong(firstLevelCategoryId);
        dest.writeString(firstLevelCategoryName);
        dest.writeLong(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
