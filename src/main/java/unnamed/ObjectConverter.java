/*
 * Declares a per-type support check and a conversion of raw values.
 */
package unnamed;

public interface ObjectConverter {
    boolean supports(Class<?> type);

    Object convert(Object raw);
}
