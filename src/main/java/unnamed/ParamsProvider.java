/*
 * Supplies a map of string parameters: EMPTY always returns an immutable empty map, and DEFAULT is
 * a DefaultParamsProvider built with default builder settings.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface ParamsProvider {
	@Deprecated
	ParamsProvider EMPTY = new ParamsProvider() {
		@Override
		public Map<String, String> getValues() {
			return Collections.emptyMap();
		}
	};

	public static final ParamsProvider DEFAULT = new DefaultParamsProvider.Builder().build();

	Map<String, String> getValues();

}
