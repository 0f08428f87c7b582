package unnamed;

/** One entry of an item list (ItemList) or selection (ItemSelection). */
public class ListItem {
}
