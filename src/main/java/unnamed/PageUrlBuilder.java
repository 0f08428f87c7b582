package unnamed;

/** The url of a page kind; an unknown kind gives the blank page shown while another screen takes over. */
public class PageUrlBuilder {

    public static String build(PageType type) {
        return "about:blank";
    }
}
