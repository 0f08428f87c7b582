package unnamed;

/** The common type of markers (ExtendedMarker). */
public interface BaseMarker {
}
