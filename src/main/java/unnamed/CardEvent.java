package unnamed;

/** The card a StateListener hears about at each stage (begin, progress, complete, error). */
public class CardEvent {
}
