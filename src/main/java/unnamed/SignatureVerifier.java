/*
 * Verifies image bytes against a signature and encodes plain text.
 */
package unnamed;

public interface SignatureVerifier {
    boolean verify(byte[] image, String signature);
    String encodeText(String plainText);
}
