package unnamed;

import java.util.ArrayList;

/** The card list the home page shows, kept as one serialized cache entry between starts. */
public class DisplayVoList<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;
}
