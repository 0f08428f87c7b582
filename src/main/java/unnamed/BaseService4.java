package unnamed;

/** Base of the app's static service helpers (AuthDataSaver). */
public class BaseService4 {
}
