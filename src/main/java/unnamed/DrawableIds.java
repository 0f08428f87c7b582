package unnamed;

/**
 * Drawable ids the code reads by name (also for the callers of DrawableRes2, DrawableResourceIds,
 * DrawableResources, Drawables, ImportDrawables, AppIconResources and AppIcons).
 */
public final class DrawableIds {

    public static final int bank_icon_shebao = R.drawable.bank_icon_shebao;
    public static final int billimport_bank_icon_placeholder = R.drawable.billimport_bank_icon_placeholder;
    public static final int billimport_common_divider_background = R.drawable.billimport_common_divider_background;
    public static final int billimport_recommend_item_bg = R.drawable.billimport_recommend_item_bg;
    public static final int billimport_tab_content_item_bg_even = R.drawable.billimport_tab_content_item_bg_even;
    public static final int billimport_tab_content_item_bg_odd = R.drawable.billimport_tab_content_item_bg_odd;
    public static final int billimport_wechat_guide_2_cn = R.drawable.billimport_wechat_guide_2_cn;
    public static final int close = R.drawable.close;
    public static final int loan_icon_more = R.drawable.loan_icon_more;
    public static final int login_back = R.drawable.login_back;
    public static final int login_close = R.drawable.login_close;
    public static final int nav_btn_back = R.drawable.nav_btn_back;
    public static final int new_fenritra_default_icon = R.drawable.new_fenritra_default_icon;
    public static final int shape_dialog_radius_white = R.drawable.shape_dialog_radius_white;
    public static final int top_nav_close_btn = R.drawable.top_nav_close_btn;
}
