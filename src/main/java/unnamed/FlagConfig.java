package unnamed;

/** The configuration a flag holder (BaseFlagHolder) carries; a holder without one answers null. */
public class FlagConfig {
}
