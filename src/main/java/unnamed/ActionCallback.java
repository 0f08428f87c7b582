package unnamed;

/** What an ActionBase reports to; set with setCallback. */
public interface ActionCallback {
}
