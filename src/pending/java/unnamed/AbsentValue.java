/*
 * A stateless ValueElement: every AbsentValue equals every other and all share one hash code, so
 * INSTANCE and any newly built instances are interchangeable.
 */
package unnamed;

public final class AbsentValue extends ValueElement {
    public static final AbsentValue INSTANCE = new AbsentValue();

    @Deprecated
    public AbsentValue() {
    }

    @Override
    public boolean equals(Object object) {
        return this == object || (object instanceof AbsentValue);
    }

    @Override
    public int hashCode() {
        return AbsentValue.class.hashCode();
    }
}
