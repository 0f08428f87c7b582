/*
 * Integer view identifiers held as public static final constants, with no methods, so code can
 * refer to them by name instead of by value.
 */
package unnamed;

public final class ViewIds2 {

    /**
     * Each field is a compile-time constant, so Java copies its value into every class that uses
     * it. After changing a value, recompile those classes, or they keep the old number. Being
     * constants, these fields can also serve as switch case labels.
     */
    public static final int action_container = 2131361907;

    public static final int action_context_bar = 2131361908;

    public static final int action_divider = 2131361910;

    public static final int action_image = 2131361911;

    public static final int action_menu_divider = 2131361912;

    public static final int action_menu_presenter = 2131361913;

    public static final int action_mode_bar = 2131361914;

    public static final int action_mode_bar_stub = 2131361915;

    public static final int action_mode_close_button = 2131361916;

    public static final int action_text = 2131361918;

    public static final int actions = 2131361920;

    public static final int activity_chooser_view_content = 2131361969;

    public static final int add = 2131361981;

    public static final int alertTitle = 2131362014;

    /**
     * Declaration order does not follow value order. action_bar here is 2131361900, while
     * action_container, declared earlier, is 2131361907.
     */
    public static final int action_bar = 2131361900;

    public static final int action_bar_activity_content = 2131361901;

    public static final int action_bar_container = 2131361902;

    public static final int action_bar_root = 2131361903;

    public static final int action_bar_spinner = 2131361904;

    public static final int action_bar_subtitle = 2131361905;

    public static final int action_bar_title = 2131361906;

    public static final int async = 2131362091;

    public static final int back_btn =  2131362101;

    public static final int blocking = 2131362165;

    public static final int bottom = 2131362170;

    public static final int bottom_card_content = 2131362175;

    public static final int bottom_card_sub_title =  2131362176;

    public static final int bottom_card_title =  2131362177;

    public static final int bottom_icon =  2131362181;

    public static final int bottom_lay_1 = 2131362182;

    public static final int bottom_lay_2 = 2131362183;

    public static final int bottom_lay_3 = 2131362184;

    public static final int bottom_progress =  2131362188;

    public static final int bottom_second_title_1 = 2131362190;

    public static final int bottom_second_title_2 = 2131362191;

    public static final int bottom_second_title_3 = 2131362192;

    public static final int bottom_third_title_1 = 2131362193;

    public static final int bottom_third_title_2 = 2131362194;

    public static final int bottom_third_title_3 = 2131362195;

    public static final int bottom_title = 2131362198;

    public static final int bottom_title_1 = 2131362199;

    public static final int bottom_title_2 = 2131362200;

    public static final int bottom_title_3 = 2131362201;

    public static final int btnCancel = 2131362211;

    public static final int btnSubmit = 2131362212;

    public static final int buttonPanel = 2131362225;

    public static final int calculator_tab_1 =  2131362229;

    public static final int calculator_tab_2 =  2131362230;

    public static final int calculator_tab_3 =  2131362231;

    public static final int card_content = 2131362269;

    public static final int cell_container =  2131362334;

    public static final int cell_right_icon =  2131362335;

    public static final int cell_right_title =  2131362336;

    public static final int cell_second_title =  2131362337;

    public static final int cell_title =  2131362338;

    public static final int cell_title_img = 2131362339;

    public static final int center = 2131362340;

    public static final int checkbox = 2131362361;

    public static final int chronometer = 2131362372;

    public static final int close_btn =  2131362389;

    public static final int common_titlebar =  2131362395;

    public static final int confirm_btn = 2131362403;

    public static final int content = 2131362415;

    public static final int contentPanel = 2131362418;

    public static final int content_container = 2131362419;

    public static final int custom = 2131362459;

    public static final int customPanel = 2131362460;

    public static final int date_day_wv =  2131362482;

    public static final int date_month_wv =  2131362483;

    public static final int date_year_wv =  2131362488;

    public static final int day = 2131362489;

    public static final int day_tv =  2131362490;

    public static final int decor_content_parent = 2131362494;

    public static final int default_activity_button = 2131362495;

    public static final int edit_query = 2131362585;

    public static final int end = 2131362602;

    public static final int expand_activities_button = 2131362619;

    public static final int expanded_menu = 2131362620;

    public static final int forever = 2131362664;

    public static final int group_divider = 2131362705;

    public static final int head_item1 = 2131362714;

    public static final int head_item2 = 2131362715;

    public static final int head_item3 = 2131362716;

    public static final int head_item4 = 2131362717;

    public static final int home = 2131362746;

    public static final int hour = 2131362757;

    public static final int icon = 2131362766;

    public static final int icon_group = 2131362767;

    public static final int image = 2131362780;

    public static final int info = 2131362812;

    public static final int italic = 2131362821;

    public static final int item1 = 2131362822;

    public static final int item2 = 2131362823;

    public static final int item3 = 2131362824;

    public static final int item4 = 2131362825;

    public static final int left = 2131362894;

    public static final int line1 = 2131362902;

    public static final int line3 = 2131362904;

    public static final int listMode =  2131362917;

    public static final int list_item = 2131362919;

    public static final int load_more_load_end_view = 2131362943;

    public static final int load_more_load_fail_view = 2131362944;

    public static final int load_more_loading_view = 2131362945;

    public static final int loading_progress = 2131362949;

    public static final int loading_text = 2131362950;

    public static final int message = 2131363043;

    public static final int message_tv =  2131363057;

    public static final int min = 2131363059;

    public static final int month = 2131363119;

    public static final int multiply = 2131363166;

    public static final int none =   2131363222;

    public static final int normal =   2131363223;

    public static final int notification_background = 2131363240;

    public static final int notification_main_column = 2131363241;

    public static final int notification_main_column_container = 2131363242;

    public static final int options1 = 2131363261;

    public static final int options2 = 2131363262;

    public static final int options3 = 2131363263;

    public static final int optionspicker = 2131363264;

    public static final int outmost_container = 2131363269;

    public static final int parent = 2131363279;

    public static final int parentPanel = 2131363280;

    public static final int progress_circular = 2131363363;

    public static final int progress_horizontal = 2131363364;

    public static final int radio = 2131363393;

    public static final int result_bottom_1 = 2131363487;

    public static final int result_bottom_2 = 2131363488;

    public static final int result_bottom_card_1 = 2131363489;

    public static final int result_bottom_card_2 = 2131363490;

    public static final int result_card = 2131363491;

    public static final int result_detail_child_content = 2131363492;

    public static final int result_list = 2131363493;

    public static final int right = 2131363496;

    public static final int right2_img =    2131363497;

    public static final int right_btn =    2131363499;

    public static final int right_img =    2131363502;

    public static final int right_red_point_iv =    2131363503;

    /**
     * right_icon (2131363501) is declared after right_red_point_iv (2131363503), so neighbouring
     * fields need not have ascending values.
     */
    public static final int right_icon = 2131363501;

    public static final int right_side = 2131363505;

    public static final int rv_topbar =     2131363530;

    public static final int screen = 2131363545;

    public static final int scrollIndicatorDown = 2131363547;

    public static final int scrollIndicatorUp = 2131363548;

    public static final int scrollView =    2131363549;

    public static final int search_badge =  2131363553;

    public static final int search_bar =    2131363554;

    public static final int search_button = 2131363555;

    public static final int search_close_btn =  2131363556;

    public static final int search_edit_frame = 2131363557;

    public static final int search_go_btn = 2131363559;

    public static final int search_mag_icon = 2131363561;

    public static final int search_plate =  2131363562;

    public static final int search_src_text =   2131363563;

    public static final int search_voice_btn =  2131363564;

    public static final int second = 2131363565;

    public static final int select_dialog_listview =    2131363574;

    public static final int select_lay =    2131363579;

    public static final int select_left =   2131363580;

    public static final int select_right =  2131363581;

    public static final int shortcut = 2131363608;

    public static final int spacer = 2131363647;

    public static final int split_action_bar =  2131363653;

    public static final int src_atop =  2131363657;

    public static final int src_in =    2131363658;

    public static final int src_over =  2131363659;

    public static final int start = 2131363662;

    public static final int submenuarrow = 2131363682;

    public static final int submit_area = 2131363683;

    public static final int tabMode = 2131363736;

    public static final int tab_lay =   2131363738;

    public static final int tag_transition_group =  2131363755;

    public static final int tag_unhandled_key_event_manager =   2131363756;

    public static final int tag_unhandled_key_listeners =   2131363757;

    public static final int text = 2131363768;

    public static final int text2 = 2131363770;

    public static final int textSpacerNoButtons = 2131363773;

    public static final int textSpacerNoTitle = 2131363774;

    public static final int time = 2131363806;

    public static final int timepicker = 2131363809;

    public static final int title = 2131363818;

    public static final int titleDividerNoCustom = 2131363819;

    public static final int title_shadow =  2131363827;

    public static final int title_template = 2131363828;

    public static final int title_tv =  2131363829;

    public static final int top = 2131363846;

    public static final int topPanel = 2131363847;

    public static final int top_lay = 2131363850;

    public static final int top_second_title = 2131363851;

    public static final int top_third_title = 2131363853;

    public static final int top_title = 2131363854;

    public static final int tv_cancel = 2131363902;

    public static final int tv_finish = 2131363905;

    public static final int tv_prompt = 2131363924;

    /**
     * tvTitle (2131363898) follows tv_prompt (2131363924). Neither name order nor value order is
     * kept, so finding the name for a value means scanning every field.
     */
    public static final int tvTitle = 2131363898;

    public static final int uniform = 2131363948;

    public static final int up = 2131363950;

    public static final int view_pager =    2131363991;

    public static final int wheelview_item_day_ll =  2131364014;

    public static final int wrap_content = 2131364019;

    public static final int year = 2131364028;

    /**
     * The last four fields are out of value order as well: databinding 2131361795, viewholder
     * 2131361798, dragging 2131361796, swiping 2131361797.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361795;

    public static final int BaseQuickAdapter_viewholder_support = 2131361798;

    public static final int BaseQuickAdapter_dragging_support = 2131361796;

    public static final int BaseQuickAdapter_swiping_support = 2131361797;

}
