package unnamed;

/** An entry of a card's popup menu: its icon and title. */
public class PopupMenuItem {

    public static class Builder {
        private int icon;
        private String title;

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
