/*
 * Predicate that casts its argument to Uri and returns IntentSanitizer.Builder.b for it, so a
 * non-Uri argument throws ClassCastException; and, or and negate combine this instance through
 * PredicateUtils.
 */
package unnamed;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriPredicate implements Predicate {

  /** @see Predicate#and(Predicate) */
  @Override
  public Predicate and(Predicate other) {
    return PredicateUtils.and(this, other);
  }

  /** @see Predicate#negate() */
  @Override
  public Predicate negate() {
    return PredicateUtils.negate(this);
  }
  /** @see Predicate#or(Predicate) */
  @Override
  public Predicate or(Predicate other) {
    return PredicateUtils.or(this, other);
  }

  @Override
  public final boolean test(Object object) {
    return IntentSanitizer.Builder.b((Uri) object);
  }
}
