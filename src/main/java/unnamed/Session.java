package unnamed;

/** A session that a lifecycle listener is bound to (LifecycleListener3.onBind). */
public class Session {
}
