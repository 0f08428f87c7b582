package unnamed;

/** Marks a configuration value that carries nothing of its own (EmptyTag is its empty form). */
public interface ConfigMarker {
}
