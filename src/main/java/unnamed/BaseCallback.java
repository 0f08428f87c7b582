package unnamed;

/** The common type of result callbacks (ResultCallback3). */
public interface BaseCallback {
}
