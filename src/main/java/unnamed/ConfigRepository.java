package unnamed;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's configuration lookups; the currency names that account names carry
 * (currency code to its Chinese name).
 */
public class ConfigRepository {
    private static ConfigRepository instance;

    public static synchronized ConfigRepository getInstance() {
        if (instance == null) {
            instance = new ConfigRepository();
        }
        return instance;
    }

    public Map<String, String> getCurrencyNameMap() {
        Map<String, String> names = new HashMap<>();
        for (Currency currency : Currency.getAvailableCurrencies()) {
            names.put(currency.getCurrencyCode(), currency.getDisplayName(Locale.CHINA));
        }
        return names;
    }
}
