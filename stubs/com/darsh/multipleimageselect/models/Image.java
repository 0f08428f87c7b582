package com.darsh.multipleimageselect.models;

/** Stand-in for the picked-image record of the multiple-image-select library (no registry serves it). */
public class Image {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }
}
