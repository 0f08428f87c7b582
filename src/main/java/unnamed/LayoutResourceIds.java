/*
 * Int constants, one public static final field per layout name, with no methods; the values rise
 * in declaration order. Most are compile-time constants. The five ucrop fields without an inline
 * value are assigned in the static block, so other classes read them at run time.
 */
package unnamed;

public final class LayoutResourceIds {
    /**
     * The smallest value, 2131558402; the abc fields run without gaps to 2131558429.
     */
    public static final int abc_action_bar_title_item = 2131558402;
    public static final int abc_action_bar_up_container = 2131558403;
    public static final int abc_action_menu_item_layout = 2131558404;
    public static final int abc_action_menu_layout = 2131558405;
    public static final int abc_action_mode_bar = 2131558406;
    public static final int abc_action_mode_close_item_material = 2131558407;
    public static final int abc_activity_chooser_view = 2131558408;
    public static final int abc_activity_chooser_view_list_item = 2131558409;
    public static final int abc_alert_dialog_button_bar_material = 2131558410;
    public static final int abc_alert_dialog_material = 2131558411;
    public static final int abc_alert_dialog_title_material = 2131558412;
    public static final int abc_cascading_menu_item_layout = 2131558413;
    public static final int abc_dialog_title_material = 2131558414;
    public static final int abc_expanded_menu_layout = 2131558415;
    public static final int abc_list_menu_item_checkbox = 2131558416;
    public static final int abc_list_menu_item_icon = 2131558417;
    public static final int abc_list_menu_item_layout = 2131558418;
    public static final int abc_list_menu_item_radio = 2131558419;
    public static final int abc_popup_menu_header_item_layout = 2131558420;
    public static final int abc_popup_menu_item_layout = 2131558421;
    public static final int abc_screen_content_include = 2131558422;
    public static final int abc_screen_simple = 2131558423;
    public static final int abc_screen_simple_overlay_action_mode = 2131558424;
    public static final int abc_screen_toolbar = 2131558425;
    public static final int abc_search_dropdown_item_icons_2line = 2131558426;
    public static final int abc_search_view = 2131558427;
    public static final int abc_select_dialog_material = 2131558428;
    public static final int abc_tooltip = 2131558429;
    /**
     * The next value is 2131558573, a jump of 144 from the previous 2131558429.
     */
    public static final int custom_dialog = 2131558573;
    /**
     * The values run 2131558805, 2131558806, 2131558813, 2131558814, 2131558818 and 2131558819, so
     * there are gaps inside the notification group.
     */
    public static final int notification_action = 2131558805;
    public static final int notification_action_tombstone = 2131558806;
    public static final int notification_template_custom_big = 2131558813;
    public static final int notification_template_icon_group = 2131558814;
    public static final int notification_template_part_chronometer = 2131558818;
    public static final int notification_template_part_time = 2131558819;
    public static final int select_dialog_item_material = 2131558876;
    public static final int select_dialog_multichoice_material = 2131558877;
    public static final int select_dialog_singlechoice_material = 2131558878;
    public static final int support_simple_spinner_dropdown_item = 2131558920;
    /**
     * Four blank finals set in the static block to 2131558943 through 2131558946, just below the
     * two wheel constants.
     */
    public static final int ucrop_activity_photobox;
    public static final int ucrop_aspect_ratio;
    public static final int ucrop_controls;
    public static final int ucrop_fragment_photobox;
    /**
     * The wheel constants sit at 2131558947 and 2131558948; ucrop_view follows at 2131558949.
     */
    public static final int ucrop_layout_rotate_wheel = 2131558947;
    public static final int ucrop_layout_scale_wheel = 2131558948;
    public static final int ucrop_view;

    static {
        // Runs once, when the class initialises, and assigns each of the five blank finals exactly
        // once, as Java requires.
        ucrop_activity_photobox = 2131558943;
        ucrop_aspect_ratio = 2131558944;
        ucrop_controls = 2131558945;
        ucrop_fragment_photobox = 2131558946;
        ucrop_view = 2131558949;
    }
}
