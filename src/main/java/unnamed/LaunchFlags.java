/*
 * Holds int-keyed flag values in one shared static sparse array; getFlag reads an absent key as
 * false, and key 1 carries the enabled switch.
 */
package unnamed;

import android.util.SparseArray;

public final class LaunchFlags {
  public static final SparseArray<Object> flags = new SparseArray<>();

  public static boolean getFlag(int flag) {
    Object value = flags.get(flag);
    return value != null && ((Boolean)value).booleanValue();
  }

  public static boolean isEnabled() {
    return getFlag(1);
  }

  public static void setEnabled(boolean enabled) {
    flags.put(1, enabled);
  }
}
