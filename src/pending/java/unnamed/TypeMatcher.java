/*
 * Tests whether a FieldDescriptor or a Class matches, with one method for each.
 */
package unnamed;

public interface TypeMatcher {
    boolean matchesValue(FieldDescriptor value);

    boolean matchesClass(Class<?> cls);
}
