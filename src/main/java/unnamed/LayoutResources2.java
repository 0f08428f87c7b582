/*
 * Exposes a flat table of public int constants, one per name, for other code to read by name
 * instead of repeating the numbers. There are no methods and no mutable state. 229 fields get a
 * literal in their declaration, and two get theirs in the static block at the end. No call order
 * is needed beyond ordinary class initialization. Every value begins with 0x7f0d and the values
 * rise strictly from top to bottom, so no two names share a number.
 */
package unnamed;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and an instance would
 * carry nothing of its own; callers use the fields through the class name.
 */
public final class LayoutResources2 {

  /**
   * A static final int with a literal initializer is a constant variable, so javac copies its
   * value into every class that reads it. After changing a number here, every user must be
   * recompiled, or it keeps the old value. This first run is contiguous: 0x7f0d0002 through
   * 0x7f0d001d is 0x1d - 0x02 + 1 = 28 values for the 28 fields that follow, each one more than
   * the last.
   */
  public static final int abc_action_bar_title_item = 0x7f0d0002;

  public static final int abc_action_bar_up_container = 0x7f0d0003;

  public static final int abc_action_menu_item_layout = 0x7f0d0004;

  public static final int abc_action_menu_layout = 0x7f0d0005;

  public static final int abc_action_mode_bar = 0x7f0d0006;

  public static final int abc_action_mode_close_item_material = 0x7f0d0007;

  public static final int abc_activity_chooser_view = 0x7f0d0008;

  public static final int abc_activity_chooser_view_list_item = 0x7f0d0009;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0d000a;

  public static final int abc_alert_dialog_material = 0x7f0d000b;

  public static final int abc_alert_dialog_title_material = 0x7f0d000c;

  public static final int abc_cascading_menu_item_layout = 0x7f0d000d;

  public static final int abc_dialog_title_material = 0x7f0d000e;

  public static final int abc_expanded_menu_layout = 0x7f0d000f;

  public static final int abc_list_menu_item_checkbox = 0x7f0d0010;

  public static final int abc_list_menu_item_icon = 0x7f0d0011;

  public static final int abc_list_menu_item_layout = 0x7f0d0012;

  public static final int abc_list_menu_item_radio = 0x7f0d0013;

  public static final int abc_popup_menu_header_item_layout = 0x7f0d0014;

  public static final int abc_popup_menu_item_layout = 0x7f0d0015;

  public static final int abc_screen_content_include = 0x7f0d0016;

  public static final int abc_screen_simple = 0x7f0d0017;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0018;

  public static final int abc_screen_toolbar = 0x7f0d0019;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d001a;

  public static final int abc_search_view = 0x7f0d001b;

  public static final int abc_select_dialog_material = 0x7f0d001c;

  public static final int abc_tooltip = 0x7f0d001d;

  /**
   * The run breaks here. The previous value is 0x7f0d001d and this one is 0x7f0d0023, so numbers
   * are not tied to a field's position. Adding or removing a field elsewhere does not shift any
   * other value.
   */
  public static final int action_menus = 0x7f0d0023;

  /**
   * Values keep rising even though names stop being alphabetical further down (common_ follows
   * fenritra_). When inserting a field, keep to value order so the strictly increasing,
   * duplicate-free pattern stays easy to check.
   */
  public static final int activity_bank_card = 0x7f0d0026;

  public static final int activity_main = 0x7f0d002c;

  public static final int activity_qq_callback = 0x7f0d0030;

  public static final int auto_vertical_scroller_view_layout = 0x7f0d004b;

  public static final int bank_card_progress_dialog = 0x7f0d0051;

  /**
   * bank_tip_dialog and billimport_bank_tip_dialog look alike but hold different numbers
   * (0x7f0d0052 against 0x7f0d0061). Choosing the wrong one makes a reader get the other entry's
   * value, not an error.
   */
  public static final int bank_tip_dialog = 0x7f0d0052;

  /**
   * Another contiguous run: 0x7f0d0056 through 0x7f0d0079 is 0x79 - 0x56 + 1 = 36 values for the
   * 36 billimport_ fields. The field after the run, at 0x7f0d007a, continues the count without a
   * gap.
   */
  public static final int billimport_activity_base_toolbar_layout = 0x7f0d0056;

  public static final int billimport_activity_ebank_login_info_dialog = 0x7f0d0057;

  public static final int billimport_activity_import_login = 0x7f0d0058;

  public static final int billimport_activity_import_login_popwindow = 0x7f0d0059;

  public static final int billimport_activity_import_main = 0x7f0d005a;

  public static final int billimport_activity_import_progress = 0x7f0d005b;

  public static final int billimport_activity_import_result = 0x7f0d005c;

  public static final int billimport_activity_import_search = 0x7f0d005d;

  public static final int billimport_activity_mail_dialog_login = 0x7f0d005e;

  public static final int billimport_activity_webview = 0x7f0d005f;

  public static final int billimport_activity_wechat_guide = 0x7f0d0060;

  public static final int billimport_bank_tip_dialog = 0x7f0d0061;

  public static final int billimport_base_toolbar_layout = 0x7f0d0062;

  public static final int billimport_fragment_import_login = 0x7f0d0063;

  /**
   * Shares its suffix with id_card_number_keyboard further down but holds 0x7f0d0064, not
   * 0x7f0d010a. The two names are separate constants.
   */
  public static final int billimport_id_card_number_keyboard = 0x7f0d0064;

  public static final int billimport_import_login_way_popup_list = 0x7f0d0065;

  public static final int billimport_import_progress_item = 0x7f0d0066;

  public static final int billimport_input_edittext_view = 0x7f0d0067;

  public static final int billimport_input_image_verify_code = 0x7f0d0068;

  public static final int billimport_input_login_cardnum = 0x7f0d0069;

  public static final int billimport_input_login_email_account = 0x7f0d006a;

  public static final int billimport_input_login_idnum = 0x7f0d006b;

  public static final int billimport_input_login_phonenum = 0x7f0d006c;

  public static final int billimport_input_login_pwd = 0x7f0d006d;

  public static final int billimport_input_login_sms_verify_code = 0x7f0d006e;

  public static final int billimport_input_login_username = 0x7f0d006f;

  public static final int billimport_input_phone_select = 0x7f0d0070;

  public static final int billimport_item_mail_dropdown = 0x7f0d0071;

  public static final int billimport_item_popwindow = 0x7f0d0072;

  /**
   * Paired in spelling with layout_keyboard below, yet the values differ (0x7f0d0073 against
   * 0x7f0d0124).
   */
  public static final int billimport_layout_keyboard = 0x7f0d0073;

  public static final int billimport_search_result_group_view_layout = 0x7f0d0074;

  public static final int billimport_search_result_item_view_layout = 0x7f0d0075;

  /**
   * The name is used exactly as written. Any code reading this field must spell it the same way,
   * because Java resolves fields by exact identifier.
   */
  public static final int billimport_setcion_item_view_layout = 0x7f0d0076;

  public static final int billimport_tab_section_title_item_view_layout = 0x7f0d0077;

  public static final int billimport_tab_title_item_view_layout = 0x7f0d0078;

  public static final int billimport_text_with_icon_cell_layout = 0x7f0d0079;

  public static final int brvah_quick_view_load_more = 0x7f0d007a;

  /**
   * The gap from 0x7f0d007a to 0x7f0d0091 is the widest so far in this file. Numbers in between
   * are simply not declared here.
   */
  public static final int fenritra_horizontal_slide_webview_container = 0x7f0d0091;

  public static final int fenritra_loading_layout = 0x7f0d0092;

  public static final int fenritra_webview_container = 0x7f0d0094;

  public static final int common_pull_refresh_webview_activity_layout = 0x7f0d009f;

  public static final int common_pull_refresh_webview_fragment_layout = 0x7f0d00a0;

  public static final int cube_mints_base_block_menu_item = 0x7f0d00a4;

  public static final int cube_mints_base_content_frame_with_title_header = 0x7f0d00a5;

  public static final int cube_mints_base_fragment_block_menu = 0x7f0d00a6;

  public static final int cube_mints_base_header_bar_title = 0x7f0d00a7;

  public static final int cube_mints_base_list_menu_item = 0x7f0d00a8;

  public static final int cube_mints_update_notify = 0x7f0d00a9;

  public static final int cube_ptr_classic_default_header = 0x7f0d00aa;

  public static final int cube_ptr_simple_loading = 0x7f0d00ab;

  public static final int cube_views_load_more_default_footer = 0x7f0d00ac;

  public static final int custom_dialog = 0x7f0d00ad;

  public static final int datasource_select_dialog_singlechoice = 0x7f0d00b4;

  public static final int default_download_view = 0x7f0d00b5;

  /**
   * Contiguous run of 15: 0x7f0d00b8 through 0x7f0d00c6 gives 0xc6 - 0xb8 + 1 = 15 values for the
   * design_ fields.
   */
  public static final int design_bottom_navigation_item = 0x7f0d00b8;

  public static final int design_bottom_sheet_dialog = 0x7f0d00b9;

  public static final int design_layout_snackbar = 0x7f0d00ba;

  public static final int design_layout_snackbar_include = 0x7f0d00bb;

  public static final int design_layout_tab_icon = 0x7f0d00bc;

  public static final int design_layout_tab_text = 0x7f0d00bd;

  public static final int design_menu_item_action_area = 0x7f0d00be;

  public static final int design_navigation_item = 0x7f0d00bf;

  public static final int design_navigation_item_header = 0x7f0d00c0;

  public static final int design_navigation_item_separator = 0x7f0d00c1;

  public static final int design_navigation_item_subheader = 0x7f0d00c2;

  public static final int design_navigation_menu = 0x7f0d00c3;

  public static final int design_navigation_menu_item = 0x7f0d00c4;

  public static final int design_text_input_end_icon = 0x7f0d00c5;

  public static final int design_text_input_start_icon = 0x7f0d00c6;

  public static final int dialog_alert_with_close_btn = 0x7f0d00ca;

  public static final int dialog_alert_with_orange_text = 0x7f0d00cb;

  public static final int dialog_choice = 0x7f0d00d0;

  public static final int dialog_list_style_choice_layout = 0x7f0d00d3;

  public static final int dialog_phone_has_bind = 0x7f0d00d7;

  public static final int dialog_tips = 0x7f0d00de;

  public static final int dialog_two_btn_list = 0x7f0d00df;

  public static final int ebank_email_import_new_result_model_activity = 0x7f0d00e7;

  public static final int ebank_email_import_new_result_model_community = 0x7f0d00e8;

  public static final int ebank_email_import_new_result_model_four_text = 0x7f0d00e9;

  public static final int ebank_email_import_new_result_model_two_text = 0x7f0d00ea;

  public static final int footer_load_more = 0x7f0d00f0;

  public static final int forum_gallery_activity = 0x7f0d00f2;

  public static final int forumview_edit = 0x7f0d00f3;

  public static final int forumview_item_first_column = 0x7f0d00f4;

  public static final int forumview_item_first_header = 0x7f0d00f5;

  public static final int forumview_item_second_column = 0x7f0d00f6;

  public static final int forumview_item_second_header = 0x7f0d00f7;

  public static final int hms_download_progress = 0x7f0d0100;

  public static final int hwpush_buttons_layout = 0x7f0d0104;

  public static final int hwpush_icons_layout = 0x7f0d0105;

  /**
   * The digits in these four names (2, 4, 7, 8) do not follow the values, which are consecutive
   * from 0x7f0d0106 to 0x7f0d0109. Read the number from the initializer, not from the name.
   */
  public static final int hwpush_layout2 = 0x7f0d0106;

  public static final int hwpush_layout4 = 0x7f0d0107;

  public static final int hwpush_layout7 = 0x7f0d0108;

  public static final int hwpush_layout8 = 0x7f0d0109;

  /**
   * This value, 0x7f0d010a, and the next field's, 0x7f0d010c, leave 0x7f0d010b undeclared.
   */
  public static final int id_card_number_keyboard = 0x7f0d010a;

  /**
   * A blank final: it has no initializer and gets its value in the static block below. Because of
   * that it is not a constant variable. Readers fetch it at run time instead of having it copied
   * in at compile time, and it cannot appear as a case label in a switch. Reading it from another
   * class triggers initialization of this class first.
   */
  public static final int import_other_bill_activity;

  /**
   * Also a blank final. The compiler requires the static block to assign it exactly once; removing
   * that assignment, or adding a second one, fails compilation.
   */
  public static final int import_other_bill_item;

  /**
   * Back to literal initializers. The value 0x7f0d0113 still exceeds the two static-block values
   * 0x7f0d010c and 0x7f0d010d, so ascending order holds across them.
   */
  public static final int item_menu_action = 0x7f0d0113;

  public static final int layout_keyboard = 0x7f0d0124;

  public static final int load_more = 0x7f0d0128;

  public static final int mail_dropdown_item = 0x7f0d012d;

  /**
   * A jump from 0x7f0d012d on the previous field to 0x7f0d016c here. The following mtrl_ run
   * starts one higher.
   */
  public static final int money_number_keyboard = 0x7f0d016c;

  /**
   * Contiguous run of 28: 0x7f0d016d through 0x7f0d0188, since 0x188 - 0x16d + 1 = 28, matching
   * the 28 mtrl_ fields.
   */
  public static final int mtrl_alert_dialog = 0x7f0d016d;

  public static final int mtrl_alert_dialog_actions = 0x7f0d016e;

  public static final int mtrl_alert_dialog_title = 0x7f0d016f;

  public static final int mtrl_alert_select_dialog_item = 0x7f0d0170;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d0171;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d0172;

  public static final int mtrl_calendar_day = 0x7f0d0173;

  public static final int mtrl_calendar_day_of_week = 0x7f0d0174;

  public static final int mtrl_calendar_days_of_week = 0x7f0d0175;

  public static final int mtrl_calendar_horizontal = 0x7f0d0176;

  public static final int mtrl_calendar_month = 0x7f0d0177;

  public static final int mtrl_calendar_month_labeled = 0x7f0d0178;

  public static final int mtrl_calendar_month_navigation = 0x7f0d0179;

  public static final int mtrl_calendar_months = 0x7f0d017a;

  public static final int mtrl_calendar_vertical = 0x7f0d017b;

  public static final int mtrl_calendar_year = 0x7f0d017c;

  public static final int mtrl_layout_snackbar = 0x7f0d017d;

  public static final int mtrl_layout_snackbar_include = 0x7f0d017e;

  public static final int mtrl_picker_actions = 0x7f0d017f;

  public static final int mtrl_picker_dialog = 0x7f0d0180;

  public static final int mtrl_picker_fullscreen = 0x7f0d0181;

  public static final int mtrl_picker_header_dialog = 0x7f0d0182;

  public static final int mtrl_picker_header_fullscreen = 0x7f0d0183;

  public static final int mtrl_picker_header_selection_text = 0x7f0d0184;

  public static final int mtrl_picker_header_title_text = 0x7f0d0185;

  public static final int mtrl_picker_header_toggle = 0x7f0d0186;

  public static final int mtrl_picker_text_input_date = 0x7f0d0187;

  public static final int mtrl_picker_text_input_date_range = 0x7f0d0188;

  /**
   * Declared with 0x7f0d0194, so 0x7f0d0189 through 0x7f0d0193 are unused in this table.
   */
  public static final int no_network_view = 0x7f0d0194;

  /**
   * Contiguous run of 15 notification_ fields from 0x7f0d0195 to 0x7f0d01a3 (0x1a3 - 0x195 + 1 =
   * 15).
   */
  public static final int notification_action = 0x7f0d0195;

  public static final int notification_action_tombstone = 0x7f0d0196;

  public static final int notification_media_action = 0x7f0d0197;

  public static final int notification_media_cancel_action = 0x7f0d0198;

  public static final int notification_template_big_media = 0x7f0d0199;

  public static final int notification_template_big_media_custom = 0x7f0d019a;

  public static final int notification_template_big_media_narrow = 0x7f0d019b;

  public static final int notification_template_big_media_narrow_custom = 0x7f0d019c;

  public static final int notification_template_custom_big = 0x7f0d019d;

  public static final int notification_template_icon_group = 0x7f0d019e;

  public static final int notification_template_lines_media = 0x7f0d019f;

  public static final int notification_template_media = 0x7f0d01a0;

  public static final int notification_template_media_custom = 0x7f0d01a1;

  public static final int notification_template_part_chronometer = 0x7f0d01a2;

  public static final int notification_template_part_time = 0x7f0d01a3;

  public static final int photo_fragment = 0x7f0d01ab;

  public static final int popup_share_gridview_item = 0x7f0d01af;

  public static final int popup_share_panel = 0x7f0d01b0;

  public static final int protocol_item = 0x7f0d01b2;

  public static final int refresh_head = 0x7f0d01b5;

  public static final int repayment_timeline_item = 0x7f0d01ca;

  public static final int select_dialog_item_material = 0x7f0d01dc;

  public static final int select_dialog_multichoice_material = 0x7f0d01dd;

  public static final int select_dialog_singlechoice_material = 0x7f0d01de;

  public static final int service_user_authorization_dialog = 0x7f0d01e0;

  /**
   * The 15 sui_ fields run from 0x7f0d01f9 to 0x7f0d0207 without a gap. The next field, at
   * 0x7f0d0208, continues the count.
   */
  public static final int sui_permission_dialog_layout = 0x7f0d01f9;

  public static final int sui_permission_screen = 0x7f0d01fa;

  public static final int sui_toolbar_layout_v12 = 0x7f0d01fb;

  public static final int sui_ui_alert_dialog = 0x7f0d01fc;

  public static final int sui_ui_alert_dialog_default = 0x7f0d01fd;

  public static final int sui_ui_alert_dialog_text_content_layout = 0x7f0d01fe;

  public static final int sui_ui_center_toast_tip_layout = 0x7f0d01ff;

  public static final int sui_ui_photo_add_item_view_layout = 0x7f0d0200;

  public static final int sui_ui_photo_empty_item_view_layout = 0x7f0d0201;

  public static final int sui_ui_photo_grid_view_layout = 0x7f0d0202;

  public static final int sui_ui_photo_item_view_layout = 0x7f0d0203;

  public static final int sui_ui_photo_square_item_view_layout = 0x7f0d0204;

  public static final int sui_ui_popup_item_layout = 0x7f0d0205;

  public static final int sui_ui_popup_layout = 0x7f0d0206;

  public static final int sui_ui_progress_dialog = 0x7f0d0207;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d0208;

  /**
   * Here the run has holes: 0x7f0d020c, then 0x7f0d020e, then 0x7f0d0210 onward. Values skip
   * 0x7f0d020d and 0x7f0d020f.
   */
  public static final int test_action_chip = 0x7f0d020c;

  public static final int test_design_checkbox = 0x7f0d020e;

  public static final int test_reflow_chipgroup = 0x7f0d0210;

  public static final int test_toolbar = 0x7f0d0211;

  public static final int test_toolbar_custom_background = 0x7f0d0212;

  public static final int test_toolbar_elevation = 0x7f0d0213;

  public static final int test_toolbar_surface = 0x7f0d0214;

  /**
   * Five consecutive values, 0x7f0d0216 through 0x7f0d021a, for the text_view_ fields.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0d0216;

  public static final int text_view_with_line_height_from_layout = 0x7f0d0217;

  public static final int text_view_with_line_height_from_style = 0x7f0d0218;

  public static final int text_view_with_theme_line_height = 0x7f0d0219;

  public static final int text_view_without_line_height = 0x7f0d021a;

  public static final int titlebar_layout = 0x7f0d021b;

  /**
   * Seven consecutive values, 0x7f0d021f through 0x7f0d0225, one per ucrop_ field.
   */
  public static final int ucrop_activity_photobox = 0x7f0d021f;

  public static final int ucrop_aspect_ratio = 0x7f0d0220;

  public static final int ucrop_controls = 0x7f0d0221;

  public static final int ucrop_fragment_photobox = 0x7f0d0222;

  public static final int ucrop_layout_rotate_wheel = 0x7f0d0223;

  public static final int ucrop_layout_scale_wheel = 0x7f0d0224;

  public static final int ucrop_view = 0x7f0d0225;

  public static final int ui_kit_empty_or_error_layout = 0x7f0d0226;

  public static final int upsdk_app_dl_progress_dialog = 0x7f0d0227;

  public static final int upsdk_ota_update_view = 0x7f0d0228;

  /**
   * The largest value in the table, 0x7f0d022d. Any new field placed after it should stay above it
   * to keep the ascending order.
   */
  public static final int verify_code_number_keyboard = 0x7f0d022d;

  static {
    // Runs once, when the class is initialized. It is the only place the two blank finals are set,
    // and their values fit the ascending sequence (0x7f0d010c sits between 0x7f0d010a and
    // 0x7f0d0113).
    import_other_bill_activity = 0x7f0d010c;
    // One above the previous assignment. Swapping the order of these two statements changes
    // nothing, because neither reads the other.
    import_other_bill_item = 0x7f0d010d;
  }

}
