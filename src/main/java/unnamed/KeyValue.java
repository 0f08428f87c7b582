package unnamed;

/**
 * Holds one key and value as given; neither is checked for null.
 */
public final class KeyValue extends BaseModel {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
