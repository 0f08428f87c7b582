package unnamed;

/** The pages PageUrlBuilder gives a url for. */
public enum PageType {
    UNKNOWN
}
