package unnamed;

/**
 * One component of a card row (ComponentEngine, from component/B.json): its component id, the
 * layout that id stands for, its position letter, margins and alignment.
 */
public class ComponentItem {
    public int cpId;
    public char pos;
    public int layoutResId;
    /** left, top, right, bottom in pixels */
    public int[] margins = new int[4];
    public int hAlign;
    public int vAlign;

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setPos(char pos) {
        this.pos = pos;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setHAlign(int hAlign) {
        this.hAlign = hAlign;
    }

    public void setVAlign(int vAlign) {
        this.vAlign = vAlign;
    }
}
