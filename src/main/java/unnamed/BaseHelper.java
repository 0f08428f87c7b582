package unnamed;

/** Base of the app's static helper classes (DialogHelper). */
public class BaseHelper {
}
