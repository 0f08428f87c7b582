package unnamed;

/** One bill type of the other-bills grid (ImportOtherBillActivity): its name, a description and whether it is switched off. */
public class BillItem {
    private final String name;
    private String desc = "";
    private boolean disabled;

    public BillItem(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public String getDesc() { return desc; }

    public boolean isDisabled() { return disabled; }

    @Override
    public String toString() {
        return "BillItem(name=" + name + ", desc=" + desc + ", disabled=" + disabled + ")";
    }
}
