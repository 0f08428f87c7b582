package unnamed;

import androidx.core.util.Predicate;

/**
 * A {@link Predicate} that tests values against a held object.
 */
public final class ObjectPredicate implements Predicate {

    public final Object value;

    /**
     * @param value The object tested values are matched against.
     */
    public ObjectPredicate(Object value) {
        this.value = value;
    }

    @Override
    public final boolean test(Object value) {
        // The matching rule lives in PredicateUtils.matches, with the held value passed first and
        // the tested value second.
        return PredicateUtils.matches(this.value, value);
    }

    /**
     * Combinators go through PredicateUtils rather than the interface defaults.
     */
    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }
}
