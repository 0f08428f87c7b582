/*
 * Lets an implementer expose its account identifier as a String through one getter.
 */
package unnamed;

public interface AccountIdHolder {

    String getStringAccountId();
}
