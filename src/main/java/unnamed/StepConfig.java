package unnamed;

/** The configuration of one step of a ChainedStep chain. */
public class StepConfig {
}
