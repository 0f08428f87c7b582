package unnamed;

/** The message sources' icons (t_icon through IconDao), looked up by the source's name. */
public class MessageManager {
    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    /** null when the source is unknown or has no icon kept. */
    public IconInfo getIconInfo(String source) {
        if (StringUtils.isEmpty(source)) {
            return null;
        }
        return IconDao.INSTANCE.getIconByName(source);
    }
}
