package unnamed;

/**
 * String ids the code reads by name (also for the callers of StringResources and ShareStrings).
 */
public final class StringIds {

    public static final int no_bind = R.string.no_bind;
    public static final int save = R.string.save;
    public static final int share_sdk_copy_error = R.string.share_sdk_copy_error;
    public static final int share_sdk_not_install_wechat = R.string.share_sdk_not_install_wechat;
    public static final int tip_tips = R.string.tip_tips;
}
