/*
 * Wraps a package name as an androidx Predicate. test casts its argument to ComponentName and
 * hands it to IntentSanitizer.Builder.m together with the stored name, while and, negate and or
 * build composite predicates through PredicateSupport.
 */
package unnamed;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * Predicate that checks the package name of the given {@link ComponentName}.
 */
public final class PackageNamePredicate implements Predicate {
    public final String packageName;

    public PackageNamePredicate(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateSupport.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateSupport.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateSupport.or(this, predicate);
    }

    @Override
    public final boolean test(Object componentName) {
        // An argument that is not a ComponentName throws ClassCastException at this cast.
        return IntentSanitizer.Builder.m(packageName, (ComponentName) componentName);
    }
}
