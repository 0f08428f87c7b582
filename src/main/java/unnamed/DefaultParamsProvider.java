package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The parameters a request carries by default, gathered with its Builder. */
public final class DefaultParamsProvider implements ParamsProvider {
    private final Map<String, String> values;

    private DefaultParamsProvider(Map<String, String> values) {
        this.values = values;
    }

    @Override
    public Map<String, String> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public static final class Builder {
        private final Map<String, String> values = new HashMap<>();

        public DefaultParamsProvider build() {
            return new DefaultParamsProvider(new HashMap<>(values));
        }
    }
}
