package unnamed;

/** A card that BaseFieldProvider's getFieldValue reads. */
public interface FieldTarget extends ValueSource {
}
