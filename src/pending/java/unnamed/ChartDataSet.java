/*
 * Base chart data set that keeps the styling a renderer asks for: colour lists, label, axis side,
 * legend form, value formatter, typeface and visibility flags. The constructor gives each colour
 * list one default entry. The indexed getters wrap the index with modulo, so a short list repeats
 * across many entries. The int-varargs setters replace a whole list, while setHighlightColor
 * leaves exactly one colour.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartDataSet<T extends Entry> implements BarDataProvider<T> {
    /**
     * These start as null and are replaced by lists in the no-arg constructor. Any constructor
     * must therefore chain to it, or the getters will hit null lists.
     */
    public List<Integer> colors = null;
    public List<Integer> valueColors = null;
    public List<Integer> circleColors = null;
    public List<Integer> valueTextColors = null;
    public List<Integer> fillColors = null;
    public List<Integer> highlightColors = null;
    public String label = "DataSet";
    public ChartAxis.Side axisDependency = ChartAxis.Side.LEFT;
    public boolean drawValues = true;
    public ChartLegend.Form legendForm = ChartLegend.Form.DEFAULT;
    public float yMin = Float.NaN;
    public float yMax = Float.NaN;
    public DashPathEffect formLineDashEffect = null;
    public boolean highlightEnabled = true;
    public boolean drawIcons = true;
    public LabelFormatter labelFormatter = new LabelFormatter();
    public Typeface typeface;
    public float formSize = 17.0f;
    /**
     * When this is null, getValueFormatterOrDefault returns the shared default from ChartUtils.
     */
    public transient ValueFormatter valueFormatter;
    public boolean visible = true;

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    @Override
    public boolean isDrawIconsEnabled() {
        return this.drawIcons;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return this.drawValues;
    }

    @Override
    public void setFormSize(float size) {
        // The argument is in dp and is stored in pixels, so getFormSize returns pixels. The
        // default of 17 is stored as is, without conversion.
        this.formSize = ChartUtils.convertDpToPixel(size);
    }

    @Override
    public float getFormSize() {
        return this.formSize;
    }

    /**
     * Replaces every highlight colour with this one, so getHighlightColor returns it for any
     * index.
     */
    @Override
    public void setHighlightColor(int color) {
        this.highlightColors.clear();
        this.highlightColors.add(Integer.valueOf(color));
    }

    @Override
    public ChartLegend.Form getLegendForm() {
        return this.legendForm;
    }

    @Override
    public DashPathEffect getFormLineDashEffect() {
        return this.formLineDashEffect;
    }

    @Override
    public boolean isDefaultValueFormatter() {
        return this.valueFormatter == null;
    }

    @Override
    public ValueFormatter getValueFormatterOrDefault() {
        if (isDefaultValueFormatter()) {
            return ChartUtils.getDefaultValueFormatter();
        }
        return this.valueFormatter;
    }

    @Override
    public List<Integer> getColors() {
        return this.colors;
    }

    public void setColors(int... colors) {
        this.colors = IntArrays.toList(colors);
    }

    public void setFillColors(int... colors) {
        this.fillColors = IntArrays.toList(colors);
    }

    @Override
    public int getValueTextColor(int index) {
        // The index wraps by list size: with two colours, index 5 reads entry 5 % 2 = 1. An empty
        // list, for example from a setter called with no arguments, makes the modulo divide by
        // zero.
        return this.valueTextColors.get(index % this.valueTextColors.size()).intValue();
    }

    public void setValueTextColors(int... colors) {
        this.valueTextColors = IntArrays.toList(colors);
    }

    @Override
    public int getValueColor(int index) {
        return this.valueColors.get(index % this.valueColors.size()).intValue();
    }

    @Override
    public int getCircleColor(int index) {
        return this.circleColors.get(index % this.circleColors.size()).intValue();
    }

    public void setCircleColors(int... colors) {
        this.circleColors = IntArrays.toList(colors);
    }

    @Override
    public boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    @Override
    public LabelFormatter getLabelFormatter() {
        return this.labelFormatter;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public ChartAxis.Side getAxisDependency() {
        return this.axisDependency;
    }

    /**
     * A null formatter is ignored, so once a formatter is set, this method cannot return the set
     * to the default one.
     */
    @Override
    public void setValueFormatter(ValueFormatter f) {
        if (f != null) {
            this.valueFormatter = f;
        }
    }

    /**
     * Returns the first colour only; this throws if the list is empty.
     */
    @Override
    public int getColor() {
        return this.colors.get(0).intValue();
    }

    @Override
    public int getHighlightColor(int index) {
        return this.highlightColors.get(index % this.highlightColors.size()).intValue();
    }

    @Override
    public Typeface getTypeface() {
        return this.typeface;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    public void setValueColors(int... colors) {
        this.valueColors = IntArrays.toList(colors);
    }

    @Override
    public int getFillColor(int index) {
        return this.fillColors.get(index % this.fillColors.size()).intValue();
    }

    @Override
    public int getColorAt(int index) {
        return this.colors.get(index % this.colors.size()).intValue();
    }

    @Override
    public float getYMin() {
        return this.yMin;
    }

    @Override
    public float getYMax() {
        return this.yMax;
    }

    /**
     * Every colour list gets one default entry. Value text is black, the highlight entry is a raw
     * ARGB int, and the other lists use rgb(140, 234, 255).
     */
    public ChartDataSet() {
        this.colors = new ArrayList();
        this.valueColors = new ArrayList();
        this.circleColors = new ArrayList();
        this.highlightColors = new ArrayList();
        this.valueTextColors = new ArrayList();
        this.valueTextColors.add(Integer.valueOf(Color.BLACK));
        this.fillColors = new ArrayList();
        this.fillColors.add(Integer.valueOf(Color.rgb(140, 234, 255)));
        this.colors.add(Integer.valueOf(Color.rgb(140, 234, 255)));
        this.highlightColors.add(Integer.valueOf(-16777216));
        this.valueColors.add(Integer.valueOf(Color.rgb(140, 234, 255)));
        this.circleColors.add(Integer.valueOf(Color.rgb(140, 234, 255)));
    }

    /**
     * Sets the label after the defaults, replacing "DataSet".
     */
    public ChartDataSet(String label) {
        this();
        this.label = label;
    }
}
