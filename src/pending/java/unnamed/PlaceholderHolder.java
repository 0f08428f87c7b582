/*
 * Empty subclass of q35 that adds no fields or methods.
 */
package unnamed;

public class PlaceholderHolder extends q35 {
}
