/*
 * Legend settings: position, enabled flag, horizontal offset, form size and line width, and entry
 * spacing along x and y. The constructor makes it disabled at TOP, with each size and spacing 1,
 * offset 0, and circleRadius set to 4 dp converted to pixels by DisplayUtils.
 */
package unnamed;

public class LegendConfig extends po {
    public LegendPosition position;
    public boolean enabled;
    public float xOffset;
    public int formSize;
    public int formLineWidth;
    public int xEntrySpace;
    public int yEntrySpace;

    public LegendConfig() {
        this.enabled = false;
        this.position = LegendPosition.TOP;
        this.formSize = 1;
        this.formLineWidth = 1;
        this.xEntrySpace = 1;
        this.yEntrySpace = 1;
        xOffset = 0.0f;
        circleRadius = DisplayUtils.dpToPx(4.0f);

    }


    public float getXOffset() {
        return xOffset;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public enum LegendPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

}
