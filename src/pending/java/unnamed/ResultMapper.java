/*
 * Turns a ResultSource into a ResultTypes.Result through a single method.
 */
package unnamed;

public interface ResultMapper {
    ResultTypes.Result map(ResultSource source);
}
