package unnamed;

import java.util.List;

/** The components of one card type's card, in order (ComponentEngine). */
public class ComponentRow {
    public final int type;
    public final int[] margins;
    public final List<ComponentItem> items;

    private ComponentRow(int type, int[] margins, List<ComponentItem> items) {
        this.type = type;
        this.margins = margins;
        this.items = items;
    }

    public List<ComponentItem> getItems() {
        return items;
    }

    public static class ComponentRowBuilder {
        private int type;
        private int[] margins;
        private List<ComponentItem> items;

        public void setType(int type) {
            this.type = type;
        }

        public void setMargins(int[] margins) {
            this.margins = margins;
        }

        public void setItems(List<ComponentItem> items) {
            this.items = items;
        }

        public ComponentRow build() {
            return new ComponentRow(type, margins, items);
        }
    }
}
