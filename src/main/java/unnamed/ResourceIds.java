/*
 * Declares view id constants, each tagged @IdRes so lint treats the int as an id resource. Most
 * fields in the first block carry fixed integer literals, while seven of them and every field from
 * abandon_tv on copy their value from the generated R.id class. The class has no methods and no
 * state beyond these constants, so callers only read fields. A literal field is a compile-time
 * constant that a compiling caller copies into its own bytecode, whereas an R.id field takes
 * whatever number the resource build assigns to that name.
 */
package unnamed;

import androidx.annotation.IdRes;

/**
 * Final, so it cannot be subclassed, and it declares only static constants. Inside each block the
 * names run in ASCII order, with digits and uppercase below underscore and underscore below
 * lowercase, so a new id goes at its sorted spot: right2_img sits before right_btn, and listMode
 * before list_item.
 */
public final class ResourceIds {
  /**
   * The four BaseQuickAdapter ids lead the block because an uppercase initial sorts before every
   * lowercase one; their literals run 2131361795, 2131361796, 2131361797, 2131361798 with no gap.
   */
  @IdRes
  public static final int BaseQuickAdapter_databinding_support = 2131361795;

  @IdRes
  public static final int BaseQuickAdapter_dragging_support = 2131361796;

  @IdRes
  public static final int BaseQuickAdapter_swiping_support = 2131361797;

  @IdRes
  public static final int BaseQuickAdapter_viewholder_support = 2131361798;

  /**
   * Every literal in this block is larger than the literal above it, so no two literal fields
   * share a value; the jump from 2131361798 to 2131361900 means the numbers in between have no
   * field here.
   */
  @IdRes
  public static final int action_bar = 2131361900;

  /**
   * If a literal here does not match the id of a view in an inflated layout, a findViewById lookup
   * with it returns null rather than throwing.
   */
  @IdRes
  public static final int action_bar_activity_content = 2131361901;

  @IdRes
  public static final int action_bar_container = 2131361902;

  @IdRes
  public static final int action_bar_root = 2131361903;

  @IdRes
  public static final int action_bar_spinner = 2131361904;

  @IdRes
  public static final int action_bar_subtitle = 2131361905;

  @IdRes
  public static final int action_bar_title = 2131361906;

  @IdRes
  public static final int action_container = 2131361907;

  @IdRes
  public static final int action_context_bar = 2131361908;

  /**
   * Literal 2131361909 is skipped between action_context_bar and this field, so neighbouring names
   * do not imply neighbouring values; only the rising order is kept.
   */
  @IdRes
  public static final int action_divider = 2131361910;

  @IdRes
  public static final int action_image = 2131361911;

  @IdRes
  public static final int action_menu_divider = 2131361912;

  @IdRes
  public static final int action_menu_presenter = 2131361913;

  @IdRes
  public static final int action_mode_bar = 2131361914;

  @IdRes
  public static final int action_mode_bar_stub = 2131361915;

  @IdRes
  public static final int action_mode_close_button = 2131361916;

  @IdRes
  public static final int action_text = 2131361918;

  @IdRes
  public static final int actions = 2131361920;

  @IdRes
  public static final int activity_chooser_view_content = 2131361969;

  @IdRes
  public static final int add = 2131361981;

  @IdRes
  public static final int alertTitle = 2131362014;

  @IdRes
  public static final int async = 2131362091;

  @IdRes
  public static final int back_btn = 2131362101;

  @IdRes
  public static final int blocking = 2131362165;

  @IdRes
  public static final int bottom = 2131362170;

  @IdRes
  public static final int bottom_card_content = 2131362175;

  @IdRes
  public static final int bottom_card_sub_title = 2131362176;

  @IdRes
  public static final int bottom_card_title = 2131362177;

  @IdRes
  public static final int bottom_icon = 2131362181;

  /**
   * bottom_lay_1 to bottom_lay_3 take 2131362182 to 2131362184, one apart, while bottom_progress
   * below jumps to 2131362188.
   */
  @IdRes
  public static final int bottom_lay_1 = 2131362182;

  @IdRes
  public static final int bottom_lay_2 = 2131362183;

  @IdRes
  public static final int bottom_lay_3 = 2131362184;

  @IdRes
  public static final int bottom_progress = 2131362188;

  /**
   * The second, third and plain title triplets each count up by one (2131362190 to 192, 193 to
   * 195, 199 to 201), with bottom_title at 2131362198 between them because "title" sorts after
   * "third".
   */
  @IdRes
  public static final int bottom_second_title_1 = 2131362190;

  @IdRes
  public static final int bottom_second_title_2 = 2131362191;

  @IdRes
  public static final int bottom_second_title_3 = 2131362192;

  @IdRes
  public static final int bottom_third_title_1 = 2131362193;

  @IdRes
  public static final int bottom_third_title_2 = 2131362194;

  @IdRes
  public static final int bottom_third_title_3 = 2131362195;

  @IdRes
  public static final int bottom_title = 2131362198;

  @IdRes
  public static final int bottom_title_1 = 2131362199;

  @IdRes
  public static final int bottom_title_2 = 2131362200;

  @IdRes
  public static final int bottom_title_3 = 2131362201;

  /**
   * btnCancel and btnSubmit sit before buttonPanel because 'n' sorts below 'u'; their literals
   * 2131362211 and 2131362212 are adjacent.
   */
  @IdRes
  public static final int btnCancel = 2131362211;

  @IdRes
  public static final int btnSubmit = 2131362212;

  @IdRes
  public static final int buttonPanel = 2131362225;

  /**
   * calculator_btn is the first field in this block set from R.id rather than a literal, so its
   * number comes from the resource build; if that id is removed from the resources, this line
   * stops compiling instead of keeping a stale number.
   */
  @IdRes
  public static final int calculator_btn = R.id.calculator_btn;

  /**
   * calculator_tab_1 to calculator_tab_3 resume the literals at 2131362229 to 2131362231, still
   * above buttonPanel's 2131362225, so the rising order holds across the R.id entry.
   */
  @IdRes
  public static final int calculator_tab_1 = 2131362229;

  @IdRes
  public static final int calculator_tab_2 = 2131362230;

  @IdRes
  public static final int calculator_tab_3 = 2131362231;

  @IdRes
  public static final int card_content = 2131362269;

  /**
   * The six cell_ ids run 2131362334 to 2131362339 and center continues at 2131362340, so a
   * literal inserted among them would need a number outside that run to keep values distinct.
   */
  @IdRes
  public static final int cell_container = 2131362334;

  @IdRes
  public static final int cell_right_icon = 2131362335;

  @IdRes
  public static final int cell_right_title = 2131362336;

  @IdRes
  public static final int cell_second_title = 2131362337;

  @IdRes
  public static final int cell_title = 2131362338;

  @IdRes
  public static final int cell_title_img = 2131362339;

  @IdRes
  public static final int center = 2131362340;

  @IdRes
  public static final int checkbox = 2131362361;

  @IdRes
  public static final int chronometer = 2131362372;

  @IdRes
  public static final int close_btn = 2131362389;

  @IdRes
  public static final int common_titlebar = 2131362395;

  @IdRes
  public static final int confirm_btn = 2131362403;

  /**
   * content, contentPanel and content_container sort this way because 'P' is below '_'; their
   * literals 2131362415, 2131362418 and 2131362419 keep rising.
   */
  @IdRes
  public static final int content = 2131362415;

  @IdRes
  public static final int contentPanel = 2131362418;

  @IdRes
  public static final int content_container = 2131362419;

  /**
   * credit_amount, credit_bank, credit_month and crl_credit read R.id, sitting between the
   * literals 2131362419 and 2131362459 without taking part in the rising sequence.
   */
  @IdRes
  public static final int credit_amount = R.id.credit_amount;

  @IdRes
  public static final int credit_bank = R.id.credit_bank;

  @IdRes
  public static final int credit_month = R.id.credit_month;

  @IdRes
  public static final int crl_credit = R.id.crl_credit;

  @IdRes
  public static final int custom = 2131362459;

  @IdRes
  public static final int customPanel = 2131362460;

  /**
   * date_day_wv and date_month_wv are adjacent at 2131362482 and 2131362483, while date_year_wv
   * jumps to 2131362488; day and day_tv follow at 2131362489 and 2131362490.
   */
  @IdRes
  public static final int date_day_wv = 2131362482;

  @IdRes
  public static final int date_month_wv = 2131362483;

  @IdRes
  public static final int date_year_wv = 2131362488;

  @IdRes
  public static final int day = 2131362489;

  @IdRes
  public static final int day_tv = 2131362490;

  @IdRes
  public static final int decor_content_parent = 2131362494;

  @IdRes
  public static final int default_activity_button = 2131362495;

  /**
   * each_payment takes its value from R.id, placed by name between default_activity_button at
   * 2131362495 and edit_query at 2131362585.
   */
  @IdRes
  public static final int each_payment = R.id.each_payment;

  @IdRes
  public static final int edit_query = 2131362585;

  @IdRes
  public static final int end = 2131362602;

  @IdRes
  public static final int expand_activities_button = 2131362619;

  @IdRes
  public static final int expanded_menu = 2131362620;

  @IdRes
  public static final int forever = 2131362664;

  @IdRes
  public static final int group_divider = 2131362705;

  /**
   * head_item1 to head_item4 take the four consecutive values 2131362714 to 2131362717.
   */
  @IdRes
  public static final int head_item1 = 2131362714;

  @IdRes
  public static final int head_item2 = 2131362715;

  @IdRes
  public static final int head_item3 = 2131362716;

  @IdRes
  public static final int head_item4 = 2131362717;

  @IdRes
  public static final int home = 2131362746;

  @IdRes
  public static final int hour = 2131362757;

  @IdRes
  public static final int icon = 2131362766;

  @IdRes
  public static final int icon_group = 2131362767;

  @IdRes
  public static final int image = 2131362780;

  @IdRes
  public static final int info = 2131362812;

  /**
   * italic at 2131362821 is directly followed by item1 to item4 at 2131362822 to 2131362825.
   */
  @IdRes
  public static final int italic = 2131362821;

  @IdRes
  public static final int item1 = 2131362822;

  @IdRes
  public static final int item2 = 2131362823;

  @IdRes
  public static final int item3 = 2131362824;

  @IdRes
  public static final int item4 = 2131362825;

  @IdRes
  public static final int left = 2131362894;

  /**
   * line1 is 2131362902 and line3 is 2131362904; the value 2131362903 between them has no field in
   * this class.
   */
  @IdRes
  public static final int line1 = 2131362902;

  @IdRes
  public static final int line3 = 2131362904;

  /**
   * listMode sorts before list_item because 'M' is below '_', and their values 2131362917 and
   * 2131362919 keep that order.
   */
  @IdRes
  public static final int listMode = 2131362917;

  @IdRes
  public static final int list_item = 2131362919;

  @IdRes
  public static final int ll_car_cell = 2131362930;

  /**
   * The three load_more ids take 2131362943 to 2131362945, and loading_progress and loading_text
   * follow at 2131362949 and 2131362950.
   */
  @IdRes
  public static final int load_more_load_end_view = 2131362943;

  @IdRes
  public static final int load_more_load_fail_view = 2131362944;

  @IdRes
  public static final int load_more_loading_view = 2131362945;

  @IdRes
  public static final int loading_progress = 2131362949;

  @IdRes
  public static final int loading_text = 2131362950;

  @IdRes
  public static final int message = 2131363043;

  @IdRes
  public static final int message_tv = 2131363057;

  @IdRes
  public static final int min = 2131363059;

  @IdRes
  public static final int month = 2131363119;

  @IdRes
  public static final int multiply = 2131363166;

  @IdRes
  public static final int none = 2131363222;

  @IdRes
  public static final int normal = 2131363223;

  @IdRes
  public static final int notification_background = 2131363240;

  @IdRes
  public static final int notification_main_column = 2131363241;

  @IdRes
  public static final int notification_main_column_container = 2131363242;

  /**
   * options1 to options3 and optionspicker take 2131363261 to 2131363264; digits sort below 'p',
   * which puts optionspicker last.
   */
  @IdRes
  public static final int options1 = 2131363261;

  @IdRes
  public static final int options2 = 2131363262;

  @IdRes
  public static final int options3 = 2131363263;

  @IdRes
  public static final int optionspicker = 2131363264;

  @IdRes
  public static final int outmost_container = 2131363269;

  @IdRes
  public static final int parent = 2131363279;

  @IdRes
  public static final int parentPanel = 2131363280;

  @IdRes
  public static final int progress_circular = 2131363363;

  @IdRes
  public static final int progress_horizontal = 2131363364;

  @IdRes
  public static final int radio = 2131363393;

  /**
   * The seven result_ ids occupy every value from 2131363487 to 2131363493, and right continues at
   * 2131363496.
   */
  @IdRes
  public static final int result_bottom_1 = 2131363487;

  @IdRes
  public static final int result_bottom_2 = 2131363488;

  @IdRes
  public static final int result_bottom_card_1 = 2131363489;

  @IdRes
  public static final int result_bottom_card_2 = 2131363490;

  @IdRes
  public static final int result_card = 2131363491;

  @IdRes
  public static final int result_detail_child_content = 2131363492;

  @IdRes
  public static final int result_list = 2131363493;

  @IdRes
  public static final int right = 2131363496;

  /**
   * right2_img sorts ahead of right_btn since '2' is below '_', and its value 2131363497 sits
   * between right and right_btn to match.
   */
  @IdRes
  public static final int right2_img = 2131363497;

  @IdRes
  public static final int right_btn = 2131363499;

  @IdRes
  public static final int right_icon = 2131363501;

  @IdRes
  public static final int right_img = 2131363502;

  @IdRes
  public static final int right_red_point_iv = 2131363503;

  @IdRes
  public static final int right_side = 2131363505;

  @IdRes
  public static final int rv_topbar = 2131363530;

  @IdRes
  public static final int screen = 2131363545;

  @IdRes
  public static final int scrollIndicatorDown = 2131363547;

  @IdRes
  public static final int scrollIndicatorUp = 2131363548;

  @IdRes
  public static final int scrollView = 2131363549;

  /**
   * The search ids run 2131363553 to 2131363557, skip 2131363558, take 2131363559, skip
   * 2131363560, then run 2131363561 to 2131363564, with second continuing at 2131363565.
   */
  @IdRes
  public static final int search_badge = 2131363553;

  @IdRes
  public static final int search_bar = 2131363554;

  @IdRes
  public static final int search_button = 2131363555;

  @IdRes
  public static final int search_close_btn = 2131363556;

  @IdRes
  public static final int search_edit_frame = 2131363557;

  @IdRes
  public static final int search_go_btn = 2131363559;

  @IdRes
  public static final int search_mag_icon = 2131363561;

  @IdRes
  public static final int search_plate = 2131363562;

  @IdRes
  public static final int search_src_text = 2131363563;

  @IdRes
  public static final int search_voice_btn = 2131363564;

  @IdRes
  public static final int second = 2131363565;

  @IdRes
  public static final int select_dialog_listview = 2131363574;

  @IdRes
  public static final int select_lay = 2131363579;

  @IdRes
  public static final int select_left = 2131363580;

  @IdRes
  public static final int select_right = 2131363581;

  @IdRes
  public static final int shortcut = 2131363608;

  @IdRes
  public static final int spacer = 2131363647;

  @IdRes
  public static final int split_action_bar = 2131363653;

  /**
   * src_atop, src_in and src_over take the consecutive values 2131363657 to 2131363659.
   */
  @IdRes
  public static final int src_atop = 2131363657;

  @IdRes
  public static final int src_in = 2131363658;

  @IdRes
  public static final int src_over = 2131363659;

  @IdRes
  public static final int start = 2131363662;

  @IdRes
  public static final int submenuarrow = 2131363682;

  @IdRes
  public static final int submit_area = 2131363683;

  @IdRes
  public static final int tabMode = 2131363736;

  @IdRes
  public static final int tab_lay = 2131363738;

  /**
   * The three tag_ ids take the consecutive values 2131363755 to 2131363757.
   */
  @IdRes
  public static final int tag_transition_group = 2131363755;

  @IdRes
  public static final int tag_unhandled_key_event_manager = 2131363756;

  @IdRes
  public static final int tag_unhandled_key_listeners = 2131363757;

  @IdRes
  public static final int text = 2131363768;

  @IdRes
  public static final int text2 = 2131363770;

  @IdRes
  public static final int textSpacerNoButtons = 2131363773;

  @IdRes
  public static final int textSpacerNoTitle = 2131363774;

  @IdRes
  public static final int time = 2131363806;

  @IdRes
  public static final int timepicker = 2131363809;

  @IdRes
  public static final int title = 2131363818;

  @IdRes
  public static final int titleDividerNoCustom = 2131363819;

  @IdRes
  public static final int title_shadow = 2131363827;

  @IdRes
  public static final int title_template = 2131363828;

  @IdRes
  public static final int title_tv = 2131363829;

  @IdRes
  public static final int top = 2131363846;

  @IdRes
  public static final int topPanel = 2131363847;

  @IdRes
  public static final int top_lay = 2131363850;

  @IdRes
  public static final int top_second_title = 2131363851;

  @IdRes
  public static final int top_third_title = 2131363853;

  @IdRes
  public static final int top_title = 2131363854;

  /**
   * total_payment reads R.id, the last of the seven R.id fields in this block, placed by name
   * between top_title at 2131363854 and tvTitle at 2131363898.
   */
  @IdRes
  public static final int total_payment = R.id.total_payment;

  /**
   * tvTitle sorts before tv_cancel because 'T' is below '_'.
   */
  @IdRes
  public static final int tvTitle = 2131363898;

  @IdRes
  public static final int tv_cancel = 2131363902;

  @IdRes
  public static final int tv_finish = 2131363905;

  @IdRes
  public static final int tv_prompt = 2131363924;

  @IdRes
  public static final int uniform = 2131363948;

  @IdRes
  public static final int up = 2131363950;

  @IdRes
  public static final int view_pager = 2131363991;

  @IdRes
  public static final int wheelview_item_day_ll = 2131364014;

  @IdRes
  public static final int wrap_content = 2131364019;

  /**
   * year holds the largest literal, 2131364028, which is 2233 above the smallest, 2131361795 for
   * BaseQuickAdapter_databinding_support.
   */
  @IdRes
  public static final int year = 2131364028;

  /**
   * Ids the callers of the other id tables (ViewIds, IdRes2, IdRes3, ViewResourceIds...) read that
   * no table gives a number for: taken from R.id, like calculator_btn above.
   */
  @IdRes
  public static final int abandon_tv = R.id.abandon_tv;

  /**
   * From here every field copies the R.id entry of the same name, so ResourceIds.account_et always
   * equals R.id.account_et; renaming or deleting that id in the resources breaks compilation at
   * its line here.
   */
  @IdRes
  public static final int account_et = R.id.account_et;

  @IdRes
  public static final int account_text_clear_btn = R.id.account_text_clear_btn;

  @IdRes
  public static final int activity_content = R.id.activity_content;

  /**
   * adLl sorts before addCardLayout because 'L' is below 'd'.
   */
  @IdRes
  public static final int adLl = R.id.adLl;

  @IdRes
  public static final int addCardLayout = R.id.addCardLayout;

  @IdRes
  public static final int alert_tv = R.id.alert_tv;

  @IdRes
  public static final int alipayRb = R.id.alipayRb;

  @IdRes
  public static final int amount_tv = R.id.amount_tv;

  @IdRes
  public static final int auto_import_bill_tips_ly = R.id.auto_import_bill_tips_ly;

  @IdRes
  public static final int back_img = R.id.back_img;

  @IdRes
  public static final int balance_not_enough_msg_tv = R.id.balance_not_enough_msg_tv;

  @IdRes
  public static final int bank_icon_iv = R.id.bank_icon_iv;

  @IdRes
  public static final int bank_name_ll = R.id.bank_name_ll;

  @IdRes
  public static final int bank_name_rl = R.id.bank_name_rl;

  @IdRes
  public static final int bank_name_rl_divider = R.id.bank_name_rl_divider;

  @IdRes
  public static final int bank_name_tv = R.id.bank_name_tv;

  @IdRes
  public static final int bank_water_iv = R.id.bank_water_iv;

  /**
   * btn, btn_1 and btn_2 show that a name sorts before any longer name it prefixes; password_et
   * before password_etc follows the same rule.
   */
  @IdRes
  public static final int btn = R.id.btn;

  @IdRes
  public static final int btn_1 = R.id.btn_1;

  @IdRes
  public static final int btn_2 = R.id.btn_2;

  @IdRes
  public static final int camera_btn = R.id.camera_btn;

  @IdRes
  public static final int card_name_tv = R.id.card_name_tv;

  @IdRes
  public static final int card_num_et = R.id.card_num_et;

  @IdRes
  public static final int card_num_tv = R.id.card_num_tv;

  @IdRes
  public static final int choosed_iv = R.id.choosed_iv;

  @IdRes
  public static final int clear_btn = R.id.clear_btn;

  @IdRes
  public static final int confirm_password_etc = R.id.confirm_password_etc;

  @IdRes
  public static final int detail_tv = R.id.detail_tv;

  @IdRes
  public static final int dialog_close_iv = R.id.dialog_close_iv;

  @IdRes
  public static final int editText = R.id.editText;

  @IdRes
  public static final int error_btn = R.id.error_btn;

  @IdRes
  public static final int error_msg_rl = R.id.error_msg_rl;

  @IdRes
  public static final int error_title_tv = R.id.error_title_tv;

  @IdRes
  public static final int fenritra_user_repayment_protocol_tv = R.id.fenritra_user_repayment_protocol_tv;

  @IdRes
  public static final int fl_input_pwd_content = R.id.fl_input_pwd_content;

  @IdRes
  public static final int fragment_layout = R.id.fragment_layout;

  @IdRes
  public static final int function_tv = R.id.function_tv;

  @IdRes
  public static final int goto_alipay_or_wechat_btn = R.id.goto_alipay_or_wechat_btn;

  @IdRes
  public static final int grid_view = R.id.grid_view;

  /**
   * house_holder_et comes before householder_tv since '_' is below 'h'.
   */
  @IdRes
  public static final int house_holder_et = R.id.house_holder_et;

  @IdRes
  public static final int householder_tv = R.id.householder_tv;

  @IdRes
  public static final int icon_iv = R.id.icon_iv;

  @IdRes
  public static final int idcard_num_et = R.id.idcard_num_et;

  /**
   * itemFlagIv and itemTitleTv precede the item_import_ ids because uppercase letters sort below
   * '_'.
   */
  @IdRes
  public static final int itemFlagIv = R.id.itemFlagIv;

  @IdRes
  public static final int itemTitleTv = R.id.itemTitleTv;

  @IdRes
  public static final int item_import_desc_tv = R.id.item_import_desc_tv;

  @IdRes
  public static final int item_import_icon_iv = R.id.item_import_icon_iv;

  @IdRes
  public static final int item_import_name_tv = R.id.item_import_name_tv;

  @IdRes
  public static final int item_import_ry = R.id.item_import_ry;

  @IdRes
  public static final int item_import_summary_ly = R.id.item_import_summary_ly;

  @IdRes
  public static final int item_import_summary_tv = R.id.item_import_summary_tv;

  /**
   * iv_select_one, iv_select_three and iv_select_two follow letter order, not the counting order
   * of their words; line_three before line_two and rly_one, rly_three, rly_two obey the same rule.
   */
  @IdRes
  public static final int iv_select_one = R.id.iv_select_one;

  @IdRes
  public static final int iv_select_three = R.id.iv_select_three;

  @IdRes
  public static final int iv_select_two = R.id.iv_select_two;

  @IdRes
  public static final int jump_set_pw = R.id.jump_set_pw;

  @IdRes
  public static final int large_title_tv = R.id.large_title_tv;

  @IdRes
  public static final int line_three = R.id.line_three;

  @IdRes
  public static final int line_two = R.id.line_two;

  /**
   * listView, list_item_rl and list_view are three separate ids; 'V' sorts below '_', which sorts
   * below 'v'.
   */
  @IdRes
  public static final int listView = R.id.listView;

  @IdRes
  public static final int list_item_rl = R.id.list_item_rl;

  @IdRes
  public static final int list_view = R.id.list_view;

  @IdRes
  public static final int login_btn = R.id.login_btn;

  @IdRes
  public static final int login_tips_ll = R.id.login_tips_ll;

  @IdRes
  public static final int login_tips_tv = R.id.login_tips_tv;

  @IdRes
  public static final int logoff_tv = R.id.logoff_tv;

  @IdRes
  public static final int logout_ll = R.id.logout_ll;

  @IdRes
  public static final int multi_line_ll = R.id.multi_line_ll;

  @IdRes
  public static final int name_et = R.id.name_et;

  @IdRes
  public static final int name_tv = R.id.name_tv;

  @IdRes
  public static final int nick_name_et = R.id.nick_name_et;

  @IdRes
  public static final int nick_name_rl = R.id.nick_name_rl;

  @IdRes
  public static final int nick_name_text_clear_btn = R.id.nick_name_text_clear_btn;

  @IdRes
  public static final int nickname_tv = R.id.nickname_tv;

  @IdRes
  public static final int not_support_tips_ll = R.id.not_support_tips_ll;

  @IdRes
  public static final int obtain_verify_code_btn = R.id.obtain_verify_code_btn;

  @IdRes
  public static final int password_et = R.id.password_et;

  @IdRes
  public static final int password_etc = R.id.password_etc;

  @IdRes
  public static final int percent_tv = R.id.percent_tv;

  @IdRes
  public static final int phone_error_tv = R.id.phone_error_tv;

  @IdRes
  public static final int phone_num_et = R.id.phone_num_et;

  @IdRes
  public static final int phone_tv = R.id.phone_tv;

  /**
   * preferencial_center_phone through preferencial_weibo_rl are ten adjacent fields ordered by the
   * word after the shared prefix, and within each pair the content_tv field sorts before the rl
   * field.
   */
  @IdRes
  public static final int preferencial_center_phone = R.id.preferencial_center_phone;

  @IdRes
  public static final int preferencial_email_content_tv = R.id.preferencial_email_content_tv;

  @IdRes
  public static final int preferencial_email_rl = R.id.preferencial_email_rl;

  @IdRes
  public static final int preferencial_feedback_rl = R.id.preferencial_feedback_rl;

  @IdRes
  public static final int preferencial_qq_content_tv = R.id.preferencial_qq_content_tv;

  @IdRes
  public static final int preferencial_qq_rl = R.id.preferencial_qq_rl;

  @IdRes
  public static final int preferencial_wechat_content_tv = R.id.preferencial_wechat_content_tv;

  @IdRes
  public static final int preferencial_wechat_rl = R.id.preferencial_wechat_rl;

  @IdRes
  public static final int preferencial_weibo_content_tv = R.id.preferencial_weibo_content_tv;

  @IdRes
  public static final int preferencial_weibo_rl = R.id.preferencial_weibo_rl;

  @IdRes
  public static final int progress = R.id.progress;

  @IdRes
  public static final int red_point_iv = R.id.red_point_iv;

  @IdRes
  public static final int rly_one = R.id.rly_one;

  @IdRes
  public static final int rly_three = R.id.rly_three;

  @IdRes
  public static final int rly_two = R.id.rly_two;

  @IdRes
  public static final int root_rl = R.id.root_rl;

  @IdRes
  public static final int s_bank_name_tv = R.id.s_bank_name_tv;

  @IdRes
  public static final int savingCardRb = R.id.savingCardRb;

  @IdRes
  public static final int shadow_fl = R.id.shadow_fl;

  @IdRes
  public static final int single_line_ll = R.id.single_line_ll;

  @IdRes
  public static final int step_view = R.id.step_view;

  @IdRes
  public static final int submit_btn = R.id.submit_btn;

  @IdRes
  public static final int support_bank_list_tv = R.id.support_bank_list_tv;

  @IdRes
  public static final int text_with_icon_cell = R.id.text_with_icon_cell;

  @IdRes
  public static final int tips_content_tv = R.id.tips_content_tv;

  @IdRes
  public static final int title_bar = R.id.title_bar;

  @IdRes
  public static final int toolbar = R.id.toolbar;

  @IdRes
  public static final int tv_content = R.id.tv_content;

  @IdRes
  public static final int tv_router = R.id.tv_router;

  @IdRes
  public static final int tv_sms_tip = R.id.tv_sms_tip;

  @IdRes
  public static final int user_center_avator_img = R.id.user_center_avator_img;

  @IdRes
  public static final int user_center_avator_rl = R.id.user_center_avator_rl;

  @IdRes
  public static final int user_id_tv = R.id.user_id_tv;

  @IdRes
  public static final int verify_code_error_tv = R.id.verify_code_error_tv;

  @IdRes
  public static final int verify_code_et = R.id.verify_code_et;

  @IdRes
  public static final int verify_code_img = R.id.verify_code_img;

  @IdRes
  public static final int verify_code_loading_pb = R.id.verify_code_loading_pb;

  @IdRes
  public static final int verify_code_rl = R.id.verify_code_rl;

  @IdRes
  public static final int verify_desciption_tv = R.id.verify_desciption_tv;

  /**
   * wechatRb closes the block; a new R.id-backed field sorting after it goes below this line,
   * keeping both blocks in name order.
   */
  @IdRes
  public static final int wechatRb = R.id.wechatRb;
}
