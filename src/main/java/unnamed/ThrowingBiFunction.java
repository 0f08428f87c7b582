package unnamed;

/**
 * A BiFunction that can throw an Exception.
 *
 * @param <T1> the type of the first argument to the function.
 * @param <T2> the type of the second argument to the function.
 * @param <R> the type of the result of the function.
 */
public interface ThrowingBiFunction<T1, T2, R> {
  /**
   * Applies this function to the given arguments.
   *
   * @param t1 The first function argument.
   * @param t2 The second function argument.
   * @return The function result.
   * @throws Exception
   */
  R apply(T1 t1, T2 t2) throws Exception;
}
