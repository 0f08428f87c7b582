package unnamed;

/** A CardTheme whose values are read from a TemplateSource (CardDisplayTextProvider). */
public abstract class TemplateValueProvider extends CardTheme {

    public abstract Object getValue(TemplateSource target, String prefix, String[] args);

    @Override
    public Object getValue(ValueSource source, String key, String[] args) {
        return getValue((TemplateSource) source, key, args);
    }
}
