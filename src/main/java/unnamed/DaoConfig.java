package unnamed;

/**
 * The storage settings a record hands its DAO (DaoParamsProvider.getDaoConfig); the built code
 * reads none of them.
 */
public class DaoConfig {
}
