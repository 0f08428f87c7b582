package unnamed;

/** Stand-in for the environment-security library's check (not published): run it, then read its result. */
public interface Enableable {
    void execute();

    boolean isPassed();

    String getMessage();
}
