package unnamed;

/**
 * Represents an interface to obtain token and secret.
 */
public interface TokenStore {

    /**
     * Returns the token stored by the implementation
     */
    String getToken();

    /**
     * Return the value by the specified key.
     */
    String getValue(String key);

    /**
     * Return the secret stored by the implementation
     */
    String getSecret();

    /**
     * Set the token to the implementation.
     */
    void setToken(String token);
}
