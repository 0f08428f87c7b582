/*
 * A single yes-or-no test that may throw any exception to its caller.
 */
package unnamed;

public interface BooleanChecker {
    boolean check() throws Exception;
}
