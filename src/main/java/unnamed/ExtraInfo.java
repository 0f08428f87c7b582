package unnamed;

/** Extra data a ViewItemHolder may carry. */
public class ExtraInfo {
}
