package unnamed;

/**
 * Easing types for interpolation.
 */
public enum EasingType {
    /** Linear easing. */
    LINEAR,
    /** Stepped easing (hold value). */
    STEPPED,
    /** Cubic bezier easing. */
    CUBIC_BEZIER,
    /** Horizontal bezier easing. */
    HORIZONTAL_BEZIER
}
