package unnamed;

/** An item that formats itself to one string and carries a priority (the status a transaction row is written with). */
public interface Displayable {
    String format();

    int getPriority();
}
