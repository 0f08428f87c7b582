/*
 * ActionResult subclass built with (0, 0) whose description is its own class name; its constructor
 * is protected.
 */
package unnamed;

public class ChildPositionItemDraggableRange extends ActionResult {
    @Override
    public String getDescription() {
        return "ChildPositionItemDraggableRange";
    }

    protected ChildPositionItemDraggableRange() {
        super(0, 0);
    }
}
