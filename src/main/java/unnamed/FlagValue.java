package unnamed;

/** The common type of the records a report carries (DetailRecord). */
public abstract class FlagValue {
}
