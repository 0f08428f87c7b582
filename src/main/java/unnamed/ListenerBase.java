package unnamed;

/** The common type of the session lifecycle listeners (LifecycleListener3). */
public interface ListenerBase {
}
