/*
 * Provides one process-wide helper for making reflective members accessible, using the legacy
 * implementation below Java 9 and the modern one otherwise.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibilityOverrider {
    public static final AccessibilityOverrider INSTANCE = (JavaVersionUtil.getMajorVersion() < 9 ? new LegacyAccessibilityOverrider() : new ModernAccessibilityOverrider());

    public static AccessibilityOverrider getInstance() {
        return INSTANCE;
    }

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
