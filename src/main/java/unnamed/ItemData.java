package unnamed;

/** The data of one row a BaseItemProvider binds. */
public class ItemData {
}
