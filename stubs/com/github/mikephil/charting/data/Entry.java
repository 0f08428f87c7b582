// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.data.Entry.
package com.github.mikephil.charting.data;

/** One chart value: x position and y value. */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
