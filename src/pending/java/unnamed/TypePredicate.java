package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A {@link Predicate} that tests an object against a given {@link Class} and an inner Predicate.
 */
public final class TypePredicate implements Predicate {
  /** The Class type to test against. */
  public final Class type;

  /** The inner predicate. */
  public final Predicate predicate;

  /**
   * Constructor using fields.
   *
   * @param type the Class to test against.
   * @param predicate the inner predicate.
   */
  public TypePredicate(Class type, Predicate predicate) {
    this.type = type;
    this.predicate = predicate;
  }

  /** {@inheritDoc} */
  @Override
  public final boolean test(Object object) {
    return IntentSanitizer.Builder.p(type, predicate, object);
  }

  /** {@inheritDoc} */
  @Override
  public Predicate and(Predicate other) {
    return PredicateUtils.and(this, other);
  }

  /** {@inheritDoc} */
  @Override
  public Predicate negate() {
    return PredicateUtils.negate(this);
  }

  /** {@inheritDoc} */
  @Override
  public Predicate or(Predicate other) {
    return PredicateUtils.or(this, other);
  }
}
