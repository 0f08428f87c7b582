/*
 * Holds int identifiers. Ten are blank finals filled in by the static block and read at run time;
 * the other five are compile-time constants that callers inline when they compile.
 */
package unnamed;

public final class ViewIds {

    /**
     * Blank final: its value 2131362453 comes from the static block, so it is read at run time
     * rather than inlined.
     */
    public static final int cube_mints_base_block_menu_item_title;

    public static final int cube_mints_base_list_menu_item_title = 2131362454;
    public static final int cube_mints_content_frame_content;

    public static final int cube_mints_content_frame_title_header;

    public static final int cube_views_load_more_default_footer_text_view;

    public static final int fragment_block_menu_block_list;

    public static final int iv_title_bar_left;

    public static final int ly_title_bar_center;

    public static final int ly_title_bar_left;

    public static final int ly_title_bar_right;

    public static final int tv_title_bar_title;

    public static final int update_notification_icon = 2131363952;

    public static final int update_notification_layout = 2131363953;

    public static final int update_notification_progress = 2131363954;
    public static final int update_notification_text = 2131363955;

    static {
        // Each blank final above must be assigned exactly once here. The first four values,
        // together with the inline 2131362454, run consecutively from 2131362453 to 2131362457.
        cube_mints_base_block_menu_item_title = 2131362453;
        cube_mints_content_frame_content = 2131362455;
        cube_mints_content_frame_title_header = 2131362456;
        cube_views_load_more_default_footer_text_view = 2131362457;
        fragment_block_menu_block_list = 2131362674;
        iv_title_bar_left = 2131362870;
        ly_title_bar_center = 2131362982;
        ly_title_bar_left = 2131362983;
        ly_title_bar_right = 2131362984;
        tv_title_bar_title = 2131363937;
    }
}
