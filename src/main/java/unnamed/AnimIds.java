package unnamed;

/**
 * Animation ids the code reads by name (also for the callers of AnimRes).
 */
public final class AnimIds {

    public static final int activity_keep_status = R.anim.activity_keep_status;
    public static final int left_in = R.anim.left_in;
    public static final int left_out = R.anim.left_out;
    public static final int right_in = R.anim.right_in;
    public static final int right_out = R.anim.right_out;
    public static final int slide_exit_from_top = R.anim.slide_exit_from_top;
    public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
}
