/*
 * Holds a fixed table of int values, one per layout name, so code elsewhere can name a layout by
 * field instead of by number. Most fields carry a literal, which makes them compile-time constants
 * that Java copies into each class that reads them. Thirty-two blank finals get their values in
 * the static block instead and are read from this class at run time. Three fields copy their
 * values from R.layout. There are no methods and no instance state, so reading a field is the
 * whole interface.
 */
package unnamed;

/**
 * The class is final and has only static members, though the compiler-supplied public no-argument
 * constructor still allows an instance. Literal fields are inlined into callers at compile time,
 * so changing one of their values here has no effect on already compiled callers until they are
 * rebuilt. A change to a value set in the static block is seen at once.
 */
public final class LayoutResources {
    /**
     * Apart from the three R.layout copies and the fields after the static block, values rise with
     * declaration order, in long runs one apart. Here abc_action_bar_title_item is 2131558402, and
     * abc_tooltip, 27 fields later, is 2131558402 + 27 = 2131558429, with every field between
     * taking the next integer.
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
     * The step from abc_tooltip's 2131558429 to 2131558435 means no field here holds 2131558430
     * through 2131558434. The table is sorted but has gaps, so adding one to a value does not
     * reliably give the next field's value.
     */
    public static final int action_menus = 2131558435;
    public static final int activity_bank_card = 2131558438;
    public static final int activity_main = 2131558444;
    public static final int activity_qq_callback = 2131558448;
    /**
     * A blank final has no initializer, so Java requires the static block to assign it exactly
     * once; removing or duplicating that assignment is a compile error. It is not a constant
     * expression, so it cannot label a switch case, and each read goes through this class. Its
     * value, 2131558449, is one above activity_qq_callback.
     */
    public static final int activity_repay_credit_card_list;
    public static final int ad_item;
    public static final int add_card_item;
    /**
     * At 2131558475 this sits between add_card_item (2131558452) and bank_card_list_activity
     * (2131558477), so mixing literal and static-block fields does not break the rising order.
     */
    public static final int auto_vertical_scroller_view_layout = 2131558475;
    public static final int bank_card_list_activity;
    public static final int bank_card_list_fragment;
    public static final int bank_card_listview_item;
    public static final int bank_card_listview_layout;
    /**
     * Continues the run of the four blank finals above, which hold 2131558477 to 2131558480, so
     * this literal is 2131558481.
     */
    public static final int bank_card_progress_dialog = 2131558481;
    public static final int bank_tip_dialog = 2131558482;
    /**
     * Takes the value of R.layout.base_cell instead of a literal, so it always matches that field.
     * Whether it counts as a compile-time constant, and can label a switch case, depends on
     * whether R.layout.base_cell is one. The same holds for the next field and for
     * lay_base_calculator.
     */
    public static final int base_cell = R.layout.base_cell;
    public static final int billimport_activity_base_toolbar_layout = R.layout.billimport_activity_base_toolbar_layout;
    /**
     * Starts another unbroken run: values climb by one per field from 2131558487 here to
     * 2131558522 at brvah_quick_view_load_more, 35 fields on.
     */
    public static final int billimport_activity_ebank_login_info_dialog = 2131558487;
    public static final int billimport_activity_import_login = 2131558488;
    public static final int billimport_activity_import_login_popwindow = 2131558489;
    public static final int billimport_activity_import_main = 2131558490;
    public static final int billimport_activity_import_progress = 2131558491;
    public static final int billimport_activity_import_result = 2131558492;
    public static final int billimport_activity_import_search = 2131558493;
    public static final int billimport_activity_mail_dialog_login = 2131558494;
    public static final int billimport_activity_webview = 2131558495;
    public static final int billimport_activity_wechat_guide = 2131558496;
    public static final int billimport_bank_tip_dialog = 2131558497;
    public static final int billimport_base_toolbar_layout = 2131558498;
    public static final int billimport_fragment_import_login = 2131558499;
    public static final int billimport_id_card_number_keyboard = 2131558500;
    public static final int billimport_import_login_way_popup_list = 2131558501;
    public static final int billimport_import_progress_item = 2131558502;
    public static final int billimport_input_edittext_view = 2131558503;
    public static final int billimport_input_image_verify_code = 2131558504;
    public static final int billimport_input_login_cardnum = 2131558505;
    public static final int billimport_input_login_email_account = 2131558506;
    public static final int billimport_input_login_idnum = 2131558507;
    public static final int billimport_input_login_phonenum = 2131558508;
    public static final int billimport_input_login_pwd = 2131558509;
    public static final int billimport_input_login_sms_verify_code = 2131558510;
    public static final int billimport_input_login_username = 2131558511;
    public static final int billimport_input_phone_select = 2131558512;
    public static final int billimport_item_mail_dropdown = 2131558513;
    public static final int billimport_item_popwindow = 2131558514;
    public static final int billimport_layout_keyboard = 2131558515;
    public static final int billimport_search_result_group_view_layout = 2131558516;
    public static final int billimport_search_result_item_view_layout = 2131558517;
    public static final int billimport_setcion_item_view_layout = 2131558518;
    public static final int billimport_tab_section_title_item_view_layout = 2131558519;
    public static final int billimport_tab_title_item_view_layout = 2131558520;
    public static final int billimport_text_with_icon_cell_layout = 2131558521;
    public static final int brvah_quick_view_load_more = 2131558522;
    /**
     * Set in the static block to 2131558529, which still falls in alphabetical order between
     * brvah_quick_view_load_more (2131558522) and fenritra_horizontal_slide_webview_container
     * (2131558545).
     */
    public static final int card_select_fragment;
    public static final int card_select_listview_item;
    /**
     * Follows card_select_listview_item, which gets 2131558530 in the static block. The jump to
     * 2131558545 leaves 2131558531 through 2131558544 held by no field here.
     */
    public static final int fenritra_horizontal_slide_webview_container = 2131558545;
    public static final int fenritra_loading_layout = 2131558546;
    public static final int fenritra_webview_container = 2131558548;
    public static final int common_pull_refresh_webview_activity_layout = 2131558559;
    public static final int common_pull_refresh_webview_fragment_layout = 2131558560;
    /**
     * The ten fields from here to custom_dialog take 2131558564 through 2131558573 in order.
     */
    public static final int cube_mints_base_block_menu_item = 2131558564;
    public static final int cube_mints_base_content_frame_with_title_header = 2131558565;
    public static final int cube_mints_base_fragment_block_menu = 2131558566;
    public static final int cube_mints_base_header_bar_title = 2131558567;
    public static final int cube_mints_base_list_menu_item = 2131558568;
    public static final int cube_mints_update_notify = 2131558569;
    public static final int cube_ptr_classic_default_header = 2131558570;
    public static final int cube_ptr_simple_loading = 2131558571;
    public static final int cube_views_load_more_default_footer = 2131558572;
    public static final int custom_dialog = 2131558573;
    public static final int datasource_select_dialog_singlechoice = 2131558580;
    public static final int default_download_view = 2131558581;
    /**
     * The fifteen fields through design_text_input_start_icon run from 2131558584 to 2131558598
     * without a gap.
     */
    public static final int design_bottom_navigation_item = 2131558584;
    public static final int design_bottom_sheet_dialog = 2131558585;
    public static final int design_layout_snackbar = 2131558586;
    public static final int design_layout_snackbar_include = 2131558587;
    public static final int design_layout_tab_icon = 2131558588;
    public static final int design_layout_tab_text = 2131558589;
    public static final int design_menu_item_action_area = 2131558590;
    public static final int design_navigation_item = 2131558591;
    public static final int design_navigation_item_header = 2131558592;
    public static final int design_navigation_item_separator = 2131558593;
    public static final int design_navigation_item_subheader = 2131558594;
    public static final int design_navigation_menu = 2131558595;
    public static final int design_navigation_menu_item = 2131558596;
    public static final int design_text_input_end_icon = 2131558597;
    public static final int design_text_input_start_icon = 2131558598;
    /**
     * Blank finals and literal fields interleave here by value. 2131558601 comes from the static
     * block and 2131558602 and 2131558603 are literals; then 2131558604, 2131558605 and 2131558607
     * come from the static block before dialog_choice at 2131558608.
     */
    public static final int dialog_alert_sms_tip;
    public static final int dialog_alert_with_close_btn = 2131558602;
    public static final int dialog_alert_with_orange_text = 2131558603;
    public static final int dialog_alert_with_verify_code_input;
    public static final int dialog_alipay_wechat_repayment_tips;
    public static final int dialog_change_color;
    public static final int dialog_choice = 2131558608;
    public static final int dialog_list_style_choice_layout = 2131558611;
    public static final int dialog_phone_has_bind = 2131558615;
    public static final int dialog_select_repay_bank;
    public static final int dialog_tips = 2131558622;
    public static final int dialog_two_btn_list = 2131558623;
    public static final int divider_view = 2131558627;
    public static final int ebank_email_import_new_result_model_activity = 2131558631;
    public static final int ebank_email_import_new_result_model_community = 2131558632;
    public static final int ebank_email_import_new_result_model_four_text = 2131558633;
    public static final int ebank_email_import_new_result_model_two_text = 2131558634;
    public static final int footer_load_more = 2131558640;
    public static final int forum_gallery_activity = 2131558642;
    public static final int forumview_edit = 2131558643;
    public static final int forumview_item_first_column = 2131558644;
    public static final int forumview_item_first_header = 2131558645;
    public static final int forumview_item_second_column = 2131558646;
    public static final int forumview_item_second_header = 2131558647;
    /**
     * hms_download_progress at 2131558656 is followed by a gap to 2131558660. After that, the
     * hwpush fields and id_card_number_keyboard fill 2131558660 to 2131558666.
     */
    public static final int hms_download_progress = 2131558656;
    public static final int hwpush_buttons_layout = 2131558660;
    public static final int hwpush_icons_layout = 2131558661;
    public static final int hwpush_layout2 = 2131558662;
    public static final int hwpush_layout4 = 2131558663;
    public static final int hwpush_layout7 = 2131558664;
    public static final int hwpush_layout8 = 2131558665;
    public static final int id_card_number_keyboard = 2131558666;
    public static final int item_menu_action = 2131558675;
    /**
     * Set to 2131558680 in the static block, which places it between item_menu_action at
     * 2131558675 and layout_keyboard at 2131558692.
     */
    public static final int item_select_repay_bank;
    public static final int lay_base_calculator = R.layout.lay_base_calculator;
    public static final int layout_keyboard = 2131558692;
    public static final int load_more = 2131558696;
    public static final int mail_dropdown_item = 2131558701;
    /**
     * From 2131558764 here, the values run unbroken through mtrl_picker_text_input_date_range at
     * 2131558792, 28 steps on.
     */
    public static final int money_number_keyboard = 2131558764;
    public static final int mtrl_alert_dialog = 2131558765;
    public static final int mtrl_alert_dialog_actions = 2131558766;
    public static final int mtrl_alert_dialog_title = 2131558767;
    public static final int mtrl_alert_select_dialog_item = 2131558768;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558769;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558770;
    public static final int mtrl_calendar_day = 2131558771;
    public static final int mtrl_calendar_day_of_week = 2131558772;
    public static final int mtrl_calendar_days_of_week = 2131558773;
    public static final int mtrl_calendar_horizontal = 2131558774;
    public static final int mtrl_calendar_month = 2131558775;
    public static final int mtrl_calendar_month_labeled = 2131558776;
    public static final int mtrl_calendar_month_navigation = 2131558777;
    public static final int mtrl_calendar_months = 2131558778;
    public static final int mtrl_calendar_vertical = 2131558779;
    public static final int mtrl_calendar_year = 2131558780;
    public static final int mtrl_layout_snackbar = 2131558781;
    public static final int mtrl_layout_snackbar_include = 2131558782;
    public static final int mtrl_picker_actions = 2131558783;
    public static final int mtrl_picker_dialog = 2131558784;
    public static final int mtrl_picker_fullscreen = 2131558785;
    public static final int mtrl_picker_header_dialog = 2131558786;
    public static final int mtrl_picker_header_fullscreen = 2131558787;
    public static final int mtrl_picker_header_selection_text = 2131558788;
    public static final int mtrl_picker_header_title_text = 2131558789;
    public static final int mtrl_picker_header_toggle = 2131558790;
    public static final int mtrl_picker_text_input_date = 2131558791;
    public static final int mtrl_picker_text_input_date_range = 2131558792;
    /**
     * Gets 2131558803 in the static block, one below no_network_view's literal 2131558804. After
     * that, the notification fields continue one apart up to 2131558819.
     */
    public static final int new_repay_info_activity;
    public static final int no_network_view = 2131558804;
    public static final int notification_action = 2131558805;
    public static final int notification_action_tombstone = 2131558806;
    public static final int notification_media_action = 2131558807;
    public static final int notification_media_cancel_action = 2131558808;
    public static final int notification_template_big_media = 2131558809;
    public static final int notification_template_big_media_custom = 2131558810;
    public static final int notification_template_big_media_narrow = 2131558811;
    public static final int notification_template_big_media_narrow_custom = 2131558812;
    public static final int notification_template_custom_big = 2131558813;
    public static final int notification_template_icon_group = 2131558814;
    public static final int notification_template_lines_media = 2131558815;
    public static final int notification_template_media = 2131558816;
    public static final int notification_template_media_custom = 2131558817;
    public static final int notification_template_part_chronometer = 2131558818;
    public static final int notification_template_part_time = 2131558819;
    public static final int photo_fragment = 2131558827;
    public static final int popup_share_gridview_item = 2131558831;
    public static final int popup_share_panel = 2131558832;
    public static final int protocol_item = 2131558834;
    public static final int refresh_head = 2131558837;
    /**
     * Blank finals and literals alternate across this run without breaking it. 2131558849 to
     * 2131558853 come from the static block and repay_item_divide_line is the literal 2131558854.
     * Then 2131558855 to 2131558857 come from the block again, and 2131558858 is a literal.
     */
    public static final int repay_credit_card_list_empty_layout;
    public static final int repay_credit_card_listview_item;
    public static final int repay_credit_card_listview_layout;
    public static final int repay_dialog_container;
    public static final int repay_footer_load_more;
    public static final int repay_item_divide_line = 2131558854;
    public static final int repay_result_notify_layout;
    public static final int repay_step_view_item;
    public static final int repayment_saving_card_repay_step_view_layout;
    public static final int repayment_timeline_item = 2131558858;
    /**
     * The next run, 2131558862 to 2131558871, has the same mix. Only
     * saving_card_repayment_empty_layout (2131558867) and
     * saving_card_repayment_money_listview_layout (2131558869) carry literals; the other eight are
     * set in the static block.
     */
    public static final int saving_card_repayment_add_card_layout;
    public static final int saving_card_repayment_add_credit_card_activity;
    public static final int saving_card_repayment_bindcard_activity;
    public static final int saving_card_repayment_confirm_fragment;
    public static final int saving_card_repayment_creditcard_activity;
    public static final int saving_card_repayment_empty_layout = 2131558867;
    public static final int saving_card_repayment_listview_item;
    public static final int saving_card_repayment_money_listview_layout = 2131558869;
    public static final int saving_card_repayment_mycard_common_activity;
    public static final int saving_card_repayment_mycard_empty_activity;
    public static final int select_dialog_item_material = 2131558876;
    public static final int select_dialog_multichoice_material = 2131558877;
    public static final int select_dialog_singlechoice_material = 2131558878;
    public static final int service_user_authorization_dialog = 2131558880;
    /**
     * The sixteen fields through support_simple_spinner_dropdown_item run from 2131558905 to
     * 2131558920, one apart.
     */
    public static final int sui_permission_dialog_layout = 2131558905;
    public static final int sui_permission_screen = 2131558906;
    public static final int sui_toolbar_layout_v12 = 2131558907;
    public static final int sui_ui_alert_dialog = 2131558908;
    public static final int sui_ui_alert_dialog_default = 2131558909;
    public static final int sui_ui_alert_dialog_text_content_layout = 2131558910;
    public static final int sui_ui_center_toast_tip_layout = 2131558911;
    public static final int sui_ui_photo_add_item_view_layout = 2131558912;
    public static final int sui_ui_photo_empty_item_view_layout = 2131558913;
    public static final int sui_ui_photo_grid_view_layout = 2131558914;
    public static final int sui_ui_photo_item_view_layout = 2131558915;
    public static final int sui_ui_photo_square_item_view_layout = 2131558916;
    public static final int sui_ui_popup_item_layout = 2131558917;
    public static final int sui_ui_popup_layout = 2131558918;
    public static final int sui_ui_progress_dialog = 2131558919;
    public static final int support_simple_spinner_dropdown_item = 2131558920;
    public static final int test_action_chip = 2131558924;
    public static final int test_design_checkbox = 2131558926;
    public static final int test_reflow_chipgroup = 2131558928;
    public static final int test_toolbar = 2131558929;
    public static final int test_toolbar_custom_background = 2131558930;
    public static final int test_toolbar_elevation = 2131558931;
    public static final int test_toolbar_surface = 2131558932;
    public static final int text_view_with_line_height_from_appearance = 2131558934;
    public static final int text_view_with_line_height_from_layout = 2131558935;
    public static final int text_view_with_line_height_from_style = 2131558936;
    public static final int text_view_with_theme_line_height = 2131558937;
    public static final int text_view_without_line_height = 2131558938;
    public static final int titlebar_layout = 2131558939;
    /**
     * The ten fields through upsdk_ota_update_view run from 2131558943 to 2131558952.
     * verify_code_number_keyboard then jumps to 2131558957, the highest literal in the class.
     */
    public static final int ucrop_activity_photobox = 2131558943;
    public static final int ucrop_aspect_ratio = 2131558944;
    public static final int ucrop_controls = 2131558945;
    public static final int ucrop_fragment_photobox = 2131558946;
    public static final int ucrop_layout_rotate_wheel = 2131558947;
    public static final int ucrop_layout_scale_wheel = 2131558948;
    public static final int ucrop_view = 2131558949;
    public static final int ui_kit_empty_or_error_layout = 2131558950;
    public static final int upsdk_app_dl_progress_dialog = 2131558951;
    public static final int upsdk_ota_update_view = 2131558952;
    public static final int verify_code_number_keyboard = 2131558957;

    static {
        // Runs once, when the class is initialized; reading any blank final causes this, but
        // reading a literal constant does not, because that value is compiled into the caller.
        // Each statement assigns one blank final declared above, in declaration order. A new blank
        // final therefore needs its own line here. Reordering these lines changes nothing, because
        // no statement reads another field.
        activity_repay_credit_card_list = 2131558449;
        ad_item = 2131558451;
        add_card_item = 2131558452;
        bank_card_list_activity = 2131558477;
        bank_card_list_fragment = 2131558478;
        bank_card_listview_item = 2131558479;
        bank_card_listview_layout = 2131558480;
        card_select_fragment = 2131558529;
        card_select_listview_item = 2131558530;
        dialog_alert_sms_tip = 2131558601;
        dialog_alert_with_verify_code_input = 2131558604;
        dialog_alipay_wechat_repayment_tips = 2131558605;
        dialog_change_color = 2131558607;
        dialog_select_repay_bank = 2131558618;
        item_select_repay_bank = 2131558680;
        new_repay_info_activity = 2131558803;
        repay_credit_card_list_empty_layout = 2131558849;
        repay_credit_card_listview_item = 2131558850;
        repay_credit_card_listview_layout = 2131558851;
        repay_dialog_container = 2131558852;
        repay_footer_load_more = 2131558853;
        repay_result_notify_layout = 2131558855;
        repay_step_view_item = 2131558856;
        repayment_saving_card_repay_step_view_layout = 2131558857;
        saving_card_repayment_add_card_layout = 2131558862;
        saving_card_repayment_add_credit_card_activity = 2131558863;
        saving_card_repayment_bindcard_activity = 2131558864;
        saving_card_repayment_confirm_fragment = 2131558865;
        saving_card_repayment_creditcard_activity = 2131558866;
        saving_card_repayment_listview_item = 2131558868;
        saving_card_repayment_mycard_common_activity = 2131558870;
        saving_card_repayment_mycard_empty_activity = 2131558871;
    }

    /**
     * Layouts the callers of LayoutIds and LayoutResources2 read, at the numbers those tables give.
     */
    public static final int import_other_bill_activity = 2131558668;
    /**
     * These fields are declared after the static block, but as literal constants their values
     * exist before it runs, so their position in the file has no effect. By value they fill
     * earlier gaps: import_other_bill_activity (2131558668) and this field (2131558669) fall
     * between id_card_number_keyboard (2131558666) and item_menu_action (2131558675).
     */
    public static final int import_other_bill_item = 2131558669;
    public static final int modify_user_nick_name_activity = 2131558763;
    /**
     * 2131558839 lies between refresh_head (2131558837) and repay_credit_card_list_empty_layout
     * (2131558849).
     */
    public static final int register_user_with_verify_code_activity = 2131558839;
    /**
     * This field and the next hold 2131558902 and 2131558903, between
     * service_user_authorization_dialog (2131558880) and sui_permission_dialog_layout
     * (2131558905).
     */
    public static final int sms_login_or_mobile_register_fragment = 2131558902;
    public static final int ssj_login_activity = 2131558903;
    /**
     * 2131558953, 2131558955 and 2131558956 fall between upsdk_ota_update_view (2131558952) and
     * verify_code_number_keyboard (2131558957), and no field holds 2131558954.
     */
    public static final int user_center_activity = 2131558953;
    public static final int user_login_new_activity = 2131558955;
    public static final int user_set_password_for_quick_register_activity = 2131558956;
}
