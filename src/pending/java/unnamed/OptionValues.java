/*
 * Maps option keys to values for one load. getValue returns a stored value, or the key's c()
 * result when the key is absent. Equality and hashing delegate to the map. b feeds each entry into
 * a MessageDigest through its key's g method, in the map's index order.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * A set of configurable options to apply to a single Glide load.
 */
public final class OptionValues implements b32 {
	
	public final ArrayMap<OptionKey<?>, Object> values = new CachedHashCodeArrayMap<>();
	
	public static <T> void updateDigestEntry(@NonNull OptionKey<T> key, @NonNull Object value,
			@NonNull MessageDigest messageDigest) {
		// The unchecked cast assumes each stored value matches its key's type parameter.
		key.g((T) value, messageDigest);
	}

	public void putAllFrom(@NonNull OptionValues other) {
		// Entries from other overwrite entries here that have the same key.
		values.putAll(other.values);
	}

	@Nullable
	public <T> T getValue(@NonNull OptionKey<T> key) {
		// containsKey decides, so key.c() is used only when the key is absent.
		return values.containsKey(key) ? (T) values.get(key) : key.c();
	}

	@NonNull
	public <T> OptionValues setValue(@NonNull OptionKey<T> key, @NonNull T value) {
		values.put(key, value);
		return this;
	}

	@Override
	public void b(@NonNull MessageDigest messageDigest) {
		// Entries are digested in the map's index order.
		for (int i = 0; i < values.size(); i++) {
			updateDigestEntry(values.keyAt(i), values.valueAt(i), messageDigest);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof OptionValues) {
			OptionValues other = (OptionValues) o;
			return values.equals(other.values);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		return "Options{" + "values=" + values + '}';
	}
}
