/*
 * Pairs a list with one selected element, which the constructor sets to the list's first entry.
 * Both fields are public, so callers can replace them afterwards.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Wraps a list of items and selects its first item, if there is one.
 */
public class ItemSelection {
    public ArrayList<ListItem> items;
    public ListItem selected;
    
    /**
     * Builds a one-element list, so the given item, even a null one, becomes the selection.
     */
    public static ItemSelection of(ListItem item) {
        ArrayList<ListItem> items = new ArrayList<ListItem>(1);
        items.add(item);
        return new ItemSelection(items);
    }
    
    public static ItemSelection wrap(ArrayList<ListItem> list) {
        return new ItemSelection(list);
    }
    
    public ItemSelection(ArrayList<ListItem> list) {
        this.items = list;
        // A null or empty list leaves selected as null, and getSelected then returns null.
        if (list != null && !list.isEmpty()) {
            selected = list.get(0);
        }
    }
    
    public ListItem getSelected() {
        return selected;
    }
    
    public ArrayList<ListItem> getItems() {
        return items;
    }
}
