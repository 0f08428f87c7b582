/*
 * One-method interface for objects that supply a text string.
 */
package unnamed;

public interface TextProvider {
    String getText();
}
