package unnamed;

/** A card whose component values a CardTheme gives (every card display vo). */
public interface ValueSource {
}
