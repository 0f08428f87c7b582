package unnamed;

import java.util.Map;

/** The card layouts of component/B.json: one ComponentRow per card type (ComponentEngine). */
public class Component {
    private final Map<Integer, ComponentRow> rows;

    private Component(Map<Integer, ComponentRow> rows) {
        this.rows = rows;
    }

    public Map<Integer, ComponentRow> getRows() {
        return rows;
    }

    public static class ComponentBuilder {
        private Map<Integer, ComponentRow> rows;

        public void setRows(Map<Integer, ComponentRow> rows) {
            this.rows = rows;
        }

        public Component build() {
            return new Component(rows);
        }
    }
}
