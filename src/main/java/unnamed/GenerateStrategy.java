package unnamed;

/** A strategy StrategyFactory creates by its class (public no-argument constructor). */
public interface GenerateStrategy {
}
