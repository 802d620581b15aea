/*
 * Adapts Validation.Validator.validate to Predicate, casting each tested object to String, so a
 * non-String throws ClassCastException; the combinators route through Predicates.
 */
package io.nn.lpop;

import java.util.function.Predicate;

public final class ValidatorPredicate implements Predicate {
  @Override
  public Predicate negate() {
    return Predicates.not(this);
  }

  @Override
  public final boolean test(Object o) {
    return Validation.Validator.validate(((String)o));
  }

  @Override
  public Predicate and(Predicate other) {
    return Predicates.and(this, other);
  }

  @Override
  public Predicate or(Predicate other) {
    return Predicates.or(this, other);
  }
}
