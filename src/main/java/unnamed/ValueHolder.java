/*
 * Mutable holder for a code, an index and a text value, each set through its own setter.
 */
package unnamed;

public class ValueHolder {

    public int code;
    public int index;
    public String text;


    public void setCode(int code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
