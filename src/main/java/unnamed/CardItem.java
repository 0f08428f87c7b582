package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the master / secondary card pickers: the card's display name.
 */
public class CardItem {
    public final String name;

    public CardItem(String name) {
        this.name = name;
    }

    /** One item per name, in order; none for a null array. */
    public static List<CardItem> fromArray(String[] names) {
        List<CardItem> items = new ArrayList<CardItem>();
        if (names != null) {
            for (String name : names) {
                items.add(new CardItem(name));
            }
        }
        return items;
    }

    @Override
    public String toString() {
        return name;
    }
}
