package unnamed;

/** What an ExternalHandler is given to handle. */
public class ExternalModel {
}
