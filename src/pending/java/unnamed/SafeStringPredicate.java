/*
 * Predicate over strings: test casts its argument to String, so any other type throws, and returns
 * IntentSanitizer.Builder.j's answer. and, or and negate build combined predicates through
 * PredicateUtils.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SafeStringPredicate implements Predicate {

    @Override
    public final boolean test(Object o) {
        return IntentSanitizer.Builder.j((String) o);
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }
}
