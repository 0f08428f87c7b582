package unnamed;

/** Thrown by the login params when no request account matches a login result. */
public class NetLoanNotFoundException extends RuntimeException {
}
