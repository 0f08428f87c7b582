package unnamed;

/** Base of the local data services and managers (they hold their DAOs themselves). */
public class BaseService3 {
}
