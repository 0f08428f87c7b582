package unnamed;

/**
 * The value provider of one card kind (CardThemeManager, by the card vo's name): the value each
 * component of a home card shows, by the component's key ("bank_name", "common_money"...). The
 * card kinds' providers extend it, or their bases (BaseFieldProvider, TemplateValueProvider).
 */
public abstract class CardTheme {

    /** The value for the key, or null where this provider has none. */
    public Object getValue(ValueSource source, String key, String[] args) {
        return null;
    }
}
