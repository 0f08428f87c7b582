/*
 * Holds a single mutable string in one shared instance that is created eagerly when the class
 * loads.
 */
package unnamed;

public class AppConfig {

    public static AppConfig INSTANCE = new AppConfig();
    public String value;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
