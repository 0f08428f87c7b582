package unnamed;

/** A card that a TemplateValueProvider reads. */
public interface TemplateSource extends ValueSource {
}
