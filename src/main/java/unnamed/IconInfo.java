package unnamed;

/** A row of t_icon: an icon's name and the address it is loaded from. */
public class IconInfo {
    public long iconPOID;
    public String iconName;
    public String iconUrl;

    public String getName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
