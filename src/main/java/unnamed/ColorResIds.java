/*
 * Defines a fixed table of named int constants and nothing else: there are no methods, no instance
 * fields and no mutable state, so callers read values as ColorResIds.name. Fields that carry an
 * initializer on their own line are compile-time constants, which javac copies as literals into
 * every class that reads them. The other fields are blank finals that get their single value in
 * the static block at the bottom. Read top to bottom, the values rise strictly, from 2131099648 at
 * C1 to 2131100465 at the last field, and the static-block values fit into that same rising
 * sequence at the places where their fields are declared.
 */
package unnamed;

/**
 * Marked final so no subclass can add to or hide these names, and every member is static, so no
 * instance is ever needed. The initialized constants are inlined into callers when those callers
 * compile, so changing one of those values here does not reach already-compiled code until that
 * code is recompiled too. Reading an initialized constant from elsewhere also does not make the
 * JVM initialize this class; only a read of a blank final does.
 */
public final class ColorResIds {
    /**
     * Smallest value in the table. Each later declaration holds a strictly larger number, ending
     * at 2131100465, so the whole set spans 817 above this one. Nothing in the language enforces
     * that rising order: a new field with an out-of-place value still compiles, and so does one
     * that repeats a value already used, since plain int constants carry no uniqueness check.
     */
    public static final int C1 = 2131099648;
    /**
     * The names sort by their characters, not by any number inside them: C10 (2131099649) and C12
     * (2131099652) come before C3 (2131099653), and the values follow that same character order.
     */
    public static final int C10 = 2131099649;
    /**
     * The _end field comes first and is one lower than its _start partner, 2131099650 against
     * 2131099651. The gradient pairs further down follow the same pattern, so within a start/end
     * pair the start field is the larger value, not the smaller.
     */
    public static final int C11_end = 2131099650;
    public static final int C11_start = 2131099651;
    public static final int C12 = 2131099652;
    public static final int C3 = 2131099653;
    /**
     * Value 2131099655, while C3 just above holds 2131099653, so no field in the table holds
     * 2131099654. The values are not packed tightly, and a number between two neighbors may belong
     * to no field at all.
     */
    public static final int C5 = 2131099655;
    public static final int C6 = 2131099656;
    public static final int C7 = 2131099657;
    public static final int C8 = 2131099658;
    public static final int C9 = 2131099659;
    public static final int CB1 = 2131099660;
    /**
     * Sits between CB1 and CB2 both in name order and in value: 2131099660, 2131099661,
     * 2131099662. A suffixed name lands right after its base name here, and its value right after
     * the base name's value.
     */
    public static final int CB1_transparent_3 = 2131099661;
    public static final int CB2 = 2131099662;
    public static final int CB3 = 2131099663;
    public static final int CL4 = 2131099664;
    public static final int CO10 = 2131099665;
    /**
     * Declared without an initializer, so it is a blank final rather than a constant expression;
     * its value is set in the static block. As a result it cannot serve as a case label in a
     * switch or as an annotation element value, and any read of it from another class makes the
     * JVM initialize ColorResIds first and then fetch the stored value.
     */
    public static final int CO11;
    public static final int CO5 = 2131099667;
    public static final int CO6 = 2131099668;
    public static final int CO7 = 2131099669;
    public static final int CO8 = 2131099670;
    public static final int CO9 = 2131099671;
    /**
     * The next field, _61000000, holds 2131099680, so the seven values 2131099673 through
     * 2131099679 belong to no field here.
     */
    public static final int CTASDKBackgroundColor = 2131099672;
    /**
     * A Java identifier cannot begin with a digit, so any renaming of this field has to keep a
     * letter, underscore or dollar sign as its first character. The digits that follow are only
     * part of the name; the compiler takes the field's value from the initializer, 2131099680.
     */
    public static final int _61000000 = 2131099680;
    public static final int _8a000000 = 2131099681;
    /**
     * The abc_ fields run from 2131099682 to 2131099706 in steps of exactly one, so a new value
     * placed inside this run would repeat a neighbor's number, which the compiler would accept
     * without a warning.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099682;
    public static final int abc_background_cache_hint_selector_material_light = 2131099683;
    public static final int abc_btn_colored_borderless_text_material = 2131099684;
    public static final int abc_btn_colored_text_material = 2131099685;
    public static final int abc_color_highlight_material = 2131099686;
    public static final int abc_decor_view_status_guard = 2131099687;
    public static final int abc_decor_view_status_guard_light = 2131099688;
    public static final int abc_hint_foreground_material_dark = 2131099689;
    public static final int abc_hint_foreground_material_light = 2131099690;
    public static final int abc_primary_text_disable_only_material_dark = 2131099691;
    public static final int abc_primary_text_disable_only_material_light = 2131099692;
    public static final int abc_primary_text_material_dark = 2131099693;
    public static final int abc_primary_text_material_light = 2131099694;
    public static final int abc_search_url_text = 2131099695;
    public static final int abc_search_url_text_normal = 2131099696;
    public static final int abc_search_url_text_pressed = 2131099697;
    public static final int abc_search_url_text_selected = 2131099698;
    public static final int abc_secondary_text_material_dark = 2131099699;
    public static final int abc_secondary_text_material_light = 2131099700;
    public static final int abc_tint_btn_checkable = 2131099701;
    public static final int abc_tint_default = 2131099702;
    public static final int abc_tint_edittext = 2131099703;
    public static final int abc_tint_seek_thumb = 2131099704;
    public static final int abc_tint_spinner = 2131099705;
    public static final int abc_tint_switch_track = 2131099706;
    public static final int accent_material_dark = 2131099707;
    public static final int accent_material_light = 2131099708;
    public static final int account_child_expend = 2131099709;
    public static final int account_child_income = 2131099710;
    public static final int accumulation_fund_title_bg = 2131099711;
    public static final int activity_bg_color = 2131099712;
    /**
     * The field above holds 2131099712 and this one 2131099714, so no field holds 2131099713.
     */
    public static final int androidx_core_ripple_material_light = 2131099714;
    public static final int androidx_core_secondary_text_default_material_light = 2131099715;
    public static final int asset_card_subtitle_color = 2131099716;
    public static final int asset_card_title_color = 2131099717;
    public static final int asset_card_zero_color = 2131099718;
    /**
     * In each of the four bar pairs below, for balance and debt in the normal and selected states,
     * the _end_color field is exactly one lower than its _start_color field: for example
     * 2131099720 against 2131099721 for the normal balance bars. Each _empty_color field precedes
     * its group's pairs.
     */
    public static final int asset_chart_bar_balance_empty_color = 2131099719;
    public static final int asset_chart_bar_balance_normal_end_color = 2131099720;
    public static final int asset_chart_bar_balance_normal_start_color = 2131099721;
    public static final int asset_chart_bar_balance_selected_end_color = 2131099722;
    public static final int asset_chart_bar_balance_selected_start_color = 2131099723;
    public static final int asset_chart_bar_debt_empty_color = 2131099724;
    public static final int asset_chart_bar_debt_normal_end_color = 2131099725;
    public static final int asset_chart_bar_debt_normal_start_color = 2131099726;
    public static final int asset_chart_bar_debt_selected_end_color = 2131099727;
    public static final int asset_chart_bar_debt_selected_start_color = 2131099728;
    /**
     * Closes an unbroken run of asset_chart_ fields from 2131099719 to 2131099729, eleven values
     * one apart.
     */
    public static final int asset_chart_bar_selected_shadow_bg_color = 2131099729;
    public static final int asset_header_date_switch_text_color = 2131099730;
    public static final int asset_percent_balance_color = 2131099731;
    public static final int asset_percent_bg_color = 2131099732;
    public static final int asset_percent_debt_color = 2131099733;
    public static final int asset_text_checked_bg_color = 2131099734;
    public static final int assets_demo_credit_card_tips = 2131099735;
    public static final int background_floating_material_dark = 2131099736;
    public static final int background_floating_material_light = 2131099737;
    public static final int background_material_dark = 2131099738;
    public static final int background_material_light = 2131099739;
    public static final int background_tab_pressed = 2131099740;
    public static final int balance_bg_color = 2131099741;
    public static final int balance_color = 2131099742;
    public static final int bank_blue = 2131099743;
    public static final int bank_discount_btn_stroke_color = 2131099744;
    public static final int bank_green = 2131099745;
    /**
     * The left, right and tab groups do not step evenly: the left values skip 2131099748 and
     * 2131099750, and the right values skip 2131099760 and 2131099762, while the six tab fields
     * run from 2131099767 to 2131099772 without a break.
     */
    public static final int bank_left_blue = 2131099746;
    public static final int bank_left_green = 2131099747;
    public static final int bank_left_orange = 2131099749;
    public static final int bank_left_purple = 2131099751;
    /**
     * Mixed case is part of the identifier, and Java matches identifiers exactly, so every
     * reference must use bank_left_realOrange character for character; a lower-case spelling would
     * name a different, undeclared field.
     */
    public static final int bank_left_realOrange = 2131099752;
    public static final int bank_left_red = 2131099753;
    public static final int bank_left_sky_blue = 2131099754;
    public static final int bank_oringe = 2131099755;
    public static final int bank_purple = 2131099756;
    public static final int bank_red = 2131099757;
    public static final int bank_right_blue = 2131099758;
    public static final int bank_right_green = 2131099759;
    public static final int bank_right_orange = 2131099761;
    public static final int bank_right_purple = 2131099763;
    public static final int bank_right_realOrange = 2131099764;
    public static final int bank_right_red = 2131099765;
    public static final int bank_right_sky_blue = 2131099766;
    public static final int bank_tab_blue = 2131099767;
    public static final int bank_tab_green = 2131099768;
    public static final int bank_tab_orange = 2131099769;
    public static final int bank_tab_purple = 2131099770;
    public static final int bank_tab_red = 2131099771;
    public static final int bank_tab_sky_blue = 2131099772;
    public static final int bank_text_color = 2131099773;
    public static final int base_dialog_color = 2131099774;
    /**
     * base_dialog_color holds 2131099774 and this field 2131099776, so 2131099775 belongs to no
     * field here.
     */
    public static final int bill_item_balance = 2131099776;
    public static final int black = 2131099777;
    public static final int black1 = 2131099778;
    public static final int black2 = 2131099779;
    public static final int black3 = 2131099780;
    public static final int black4 = 2131099781;
    /**
     * The order here matches character codes: '0' sorts before 'A', and black_80 (2131099782)
     * precedes black_8A (2131099783) in value as well.
     */
    public static final int black_80 = 2131099782;
    public static final int black_8A = 2131099783;
    public static final int black_red = 2131099784;
    public static final int black_trans_10 = 2131099785;
    public static final int black_trans_45 = 2131099786;
    /**
     * blue_fenritra precedes blue_dark even though 'f' sorts after 'd', yet its value, 2131099788,
     * is still the lower of the two, so declaration order and value order agree even where name
     * order does not. The field above it holds 2131099786, which leaves 2131099787 with no field.
     */
    public static final int blue_fenritra = 2131099788;
    public static final int blue_dark = 2131099789;
    public static final int blue_gradient_end_color = 2131099790;
    public static final int blue_gradient_start_color = 2131099791;
    public static final int bluish_violet_gradient_end_color = 2131099792;
    public static final int bluish_violet_gradient_start_color = 2131099793;
    public static final int border_disable = 2131099794;
    public static final int bright_foreground_disabled_material_dark = 2131099795;
    public static final int bright_foreground_disabled_material_light = 2131099796;
    public static final int bright_foreground_inverse_material_dark = 2131099797;
    public static final int bright_foreground_inverse_material_light = 2131099798;
    public static final int bright_foreground_material_dark = 2131099799;
    public static final int bright_foreground_material_light = 2131099800;
    public static final int btn_color_main_bg_normal = 2131099801;
    public static final int btn_color_main_bg_pressed = 2131099802;
    public static final int btn_experience_card_niu_text_color = 2131099803;
    /**
     * btn_experience_card_niu_text_color holds 2131099803 and this field 2131099806, so 2131099804
     * and 2131099805 belong to no field here.
     */
    public static final int button_material_dark = 2131099806;
    public static final int button_material_light = 2131099807;
    public static final int calendar_bg = 2131099808;
    /**
     * calendar_bg holds 2131099808 and this field 2131099810, so no field holds 2131099809.
     */
    public static final int calendar_message_hasread_color = 2131099810;
    public static final int calendar_message_unread_color = 2131099811;
    public static final int card_detail_day_color = 2131099813;
    public static final int card_edit_gray_bg_color = 2131099814;
    public static final int card_type_green = 2131099815;
    public static final int card_type_red = 2131099816;
    public static final int cardaccount_header_nav_bg_yellow = 2131099817;
    public static final int cardaccount_header_tab_bg_black = 2131099818;
    public static final int cardaccount_header_title_text_color = 2131099819;
    public static final int cardaccount_progressbar_yellow = 2131099820;
    public static final int cardaccount_text_black = 2131099821;
    public static final int cardaccount_text_light_black = 2131099822;
    public static final int cardaccount_text_line_black = 2131099823;
    public static final int cardview_dark_background = 2131099824;
    public static final int cardview_light_background = 2131099825;
    public static final int cardview_shadow_end_color = 2131099826;
    public static final int cardview_shadow_start_color = 2131099827;
    public static final int category_edittext_hint_color = 2131099828;
    public static final int category_textview_color = 2131099829;
    /**
     * The field above holds 2131099829, so the seven values 2131099830 through 2131099836 belong
     * to no field here.
     */
    public static final int check_bg = 2131099837;
    public static final int checkbox_themeable_attribute_color = 2131099838;
    public static final int cmcc_login_tips_bg_color = 2131099839;
    /**
     * Upper-case letters have lower character codes than the underscore, consistent with
     * colorAccent and colorPrimary (2131099840 and 2131099841) coming before color_4A4A4A
     * (2131099843).
     */
    public static final int colorAccent = 2131099840;
    public static final int colorPrimary = 2131099841;
    public static final int colorPrimaryDark = 2131099842;
    public static final int color_4A4A4A = 2131099843;
    public static final int color_a = 2131099844;
    public static final int color_b = 2131099845;
    /**
     * color_b holds 2131099845 and color_c 2131099850, so the four values 2131099846 through
     * 2131099849 belong to no field here.
     */
    public static final int color_c = 2131099850;
    public static final int color_card_activity_background = 2131099851;
    public static final int color_card_activity_title = 2131099852;
    public static final int color_g = 2131099853;
    public static final int color_h = 2131099854;
    public static final int color_primary = 2131099855;
    public static final int color_primary_dark = 2131099856;
    public static final int color_r = 2131099857;
    public static final int color_w = 2131099858;
    /**
     * color_w holds 2131099858 and this field 2131099860, so 2131099859 belongs to no field.
     */
    public static final int common_background_color = 2131099860;
    public static final int common_content_text_color = 2131099861;
    public static final int common_item_line_bg = 2131099862;
    public static final int common_list_item_bg_pressed = 2131099863;
    public static final int common_tab_selected_color = 2131099864;
    public static final int common_text_hint_color = 2131099865;
    public static final int complete_btn_tx_color = 2131099866;
    /**
     * The skin_0/skin_1 and bg_0/bg_1 pairs each step by one, so within a pair the _1 field is
     * always its _0 field plus one: 2131099867 and 2131099868 here.
     */
    public static final int component_cardview_bg_skin_0 = 2131099867;
    public static final int component_cardview_bg_skin_1 = 2131099868;
    public static final int component_statebutton_bg_0 = 2131099869;
    public static final int component_statebutton_bg_1 = 2131099870;
    /**
     * The cube_ fields form an unbroken run of twenty-one values, from 2131099871 to 2131099891.
     */
    public static final int cube_holo_blue_bright = 2131099871;
    public static final int cube_holo_blue_dark = 2131099872;
    public static final int cube_holo_blue_light = 2131099873;
    public static final int cube_holo_green_dark = 2131099874;
    public static final int cube_holo_green_light = 2131099875;
    public static final int cube_holo_orange_dark = 2131099876;
    public static final int cube_holo_orange_light = 2131099877;
    public static final int cube_holo_purple = 2131099878;
    public static final int cube_holo_red_dark = 2131099879;
    public static final int cube_holo_red_light = 2131099880;
    public static final int cube_mints_333333 = 2131099881;
    public static final int cube_mints_4d90fe = 2131099882;
    public static final int cube_mints_666666 = 2131099883;
    public static final int cube_mints_999999 = 2131099884;
    public static final int cube_mints_app_base_background = 2131099885;
    public static final int cube_mints_base_font_color = 2131099886;
    public static final int cube_mints_black = 2131099887;
    public static final int cube_mints_cccccc = 2131099888;
    public static final int cube_mints_f1f1f1 = 2131099889;
    public static final int cube_mints_main_color = 2131099890;
    public static final int cube_mints_white = 2131099891;
    public static final int dark_bg_color = 2131099892;
    public static final int darkorange = 2131099893;
    /**
     * A blank final like CO11. Because its value is not inlined, a read of it from another class
     * compiles to a field access, so a new value assigned in the static block reaches callers
     * without recompiling them, unlike the initialized fields around it.
     */
    public static final int date_paystate_blue;
    public static final int date_paystate_red = 2131099895;
    public static final int debt_color = 2131099896;
    /**
     * Also a blank final; it holds 2131099899 after debt_color at 2131099896, so no field holds
     * 2131099897 or 2131099898.
     */
    public static final int default_shadow_color;
    /**
     * The design_ fields occupy 2131099900 through 2131099937 one after another, thirty-eight
     * values with no break.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099900;
    public static final int design_box_stroke_color = 2131099901;
    public static final int design_dark_default_color_background = 2131099902;
    public static final int design_dark_default_color_error = 2131099903;
    public static final int design_dark_default_color_on_background = 2131099904;
    public static final int design_dark_default_color_on_error = 2131099905;
    public static final int design_dark_default_color_on_primary = 2131099906;
    public static final int design_dark_default_color_on_secondary = 2131099907;
    public static final int design_dark_default_color_on_surface = 2131099908;
    public static final int design_dark_default_color_primary = 2131099909;
    public static final int design_dark_default_color_primary_dark = 2131099910;
    public static final int design_dark_default_color_primary_variant = 2131099911;
    public static final int design_dark_default_color_secondary = 2131099912;
    public static final int design_dark_default_color_secondary_variant = 2131099913;
    public static final int design_dark_default_color_surface = 2131099914;
    public static final int design_default_color_background = 2131099915;
    public static final int design_default_color_error = 2131099916;
    public static final int design_default_color_on_background = 2131099917;
    public static final int design_default_color_on_error = 2131099918;
    public static final int design_default_color_on_primary = 2131099919;
    public static final int design_default_color_on_secondary = 2131099920;
    public static final int design_default_color_on_surface = 2131099921;
    public static final int design_default_color_primary = 2131099922;
    public static final int design_default_color_primary_dark = 2131099923;
    public static final int design_default_color_primary_variant = 2131099924;
    public static final int design_default_color_secondary = 2131099925;
    public static final int design_default_color_secondary_variant = 2131099926;
    public static final int design_default_color_surface = 2131099927;
    public static final int design_error = 2131099928;
    public static final int design_fab_shadow_end_color = 2131099929;
    public static final int design_fab_shadow_mid_color = 2131099930;
    public static final int design_fab_shadow_start_color = 2131099931;
    public static final int design_fab_stroke_end_inner_color = 2131099932;
    public static final int design_fab_stroke_end_outer_color = 2131099933;
    public static final int design_fab_stroke_top_inner_color = 2131099934;
    public static final int design_fab_stroke_top_outer_color = 2131099935;
    public static final int design_icon_tint = 2131099936;
    public static final int design_snackbar_background_color = 2131099937;
    public static final int dialog_bank_guide_import_more = 2131099938;
    /**
     * dialog_bank_guide_import_more holds 2131099938 and this field 2131099940, so no field holds
     * 2131099939.
     */
    public static final int dialog_orange_background_color = 2131099940;
    public static final int dialog_orange_button_pressed_color = 2131099941;
    public static final int dialog_orange_text_color = 2131099942;
    public static final int dim_foreground_disabled_material_dark = 2131099943;
    public static final int dim_foreground_disabled_material_light = 2131099944;
    public static final int dim_foreground_material_dark = 2131099945;
    public static final int dim_foreground_material_light = 2131099946;
    public static final int dimgrey = 2131099947;
    public static final int divider = 2131099948;
    public static final int divider_color = 2131099949;
    public static final int divider_color_drak = 2131099950;
    public static final int divider_spinner = 2131099951;
    public static final int drop_down_selected = 2131099952;
    public static final int drop_down_unselected = 2131099953;
    public static final int ebank_import_type_selected = 2131099954;
    public static final int ebank_import_type_unselected = 2131099955;
    /**
     * Upper-case 'T' has a lower character code than lower-case 't', consistent with both
     * editText_ fields (2131099956, 2131099957) coming before edittext_bottom_line_color at
     * 2131099958.
     */
    public static final int editText_hint = 2131099956;
    public static final int editText_input = 2131099957;
    public static final int edittext_bottom_line_color = 2131099958;
    public static final int error_color_material_dark = 2131099959;
    public static final int error_color_material_light = 2131099960;
    /**
     * A name of letters and digits is a valid identifier as long as its first character is a
     * letter, which holds for fb7a52, fef2ee, ff586c94, ffede5 and fff35050 alike.
     */
    public static final int fb7a52 = 2131099961;
    public static final int fef2ee = 2131099962;
    public static final int ff586c94 = 2131099963;
    public static final int ffede5 = 2131099964;
    public static final int fff35050 = 2131099965;
    public static final int finance_default_bg_color = 2131099966;
    public static final int finance_main_page_default_bg_color = 2131099967;
    /**
     * finance_main_page_default_bg_color holds 2131099967 and this field 2131099969, so no field
     * holds 2131099968.
     */
    public static final int foreground_material_dark = 2131099969;
    public static final int foreground_material_light = 2131099970;
    public static final int forum_replay_hint = 2131099971;
    public static final int forumview_item_pressed_bg = 2131099972;
    public static final int forumview_one_level_gray = 2131099973;
    public static final int forumview_orange = 2131099974;
    public static final int forumview_remark_level_gray = 2131099975;
    public static final int forumview_two_level_gray = 2131099976;
    public static final int four_level_gray = 2131099977;
    public static final int free_date_diver_line_color = 2131099978;
    public static final int fund_help_color = 2131099979;
    /**
     * fund_help_color holds 2131099979 and this field 2131099983, so the three values 2131099980
     * through 2131099982 belong to no field here.
     */
    public static final int gray_82 = 2131099983;
    public static final int gray_a5 = 2131099984;
    public static final int gray_bg = 2131099985;
    public static final int gray_bg_alpha = 2131099986;
    public static final int gray_c5 = 2131099987;
    public static final int gray_c8 = 2131099988;
    public static final int gray_fenritra = 2131099989;
    public static final int gray_changable_money_item = 2131099990;
    public static final int gray_chart = 2131099991;
    public static final int gray_ee = 2131099992;
    public static final int gray_empty_view_text = 2131099993;
    /**
     * Blank final assigned in the static block, so it is not a constant expression and cannot be
     * used where the language requires one, such as a switch case label.
     */
    public static final int gray_f5;
    public static final int gray_f9 = 2131099995;
    public static final int gray_feedback = 2131099996;
    public static final int green = 2131099997;
    public static final int green_gradient_end_color = 2131099998;
    public static final int green_gradient_start_color = 2131099999;
    public static final int green_ok_state = 2131100000;
    public static final int green_text_color_seven_repay = 2131100001;
    public static final int grey = 2131100002;
    public static final int grey_af = 2131100003;
    public static final int grey_c6 = 2131100004;
    public static final int grey_d6 = 2131100005;
    public static final int grey_f0 = 2131100006;
    public static final int guide_page_apply_card_btn_text_color = 2131100007;
    public static final int guide_page_apply_loan_btn_text_color = 2131100008;
    public static final int guide_page_check_credit_btn_text_color = 2131100009;
    public static final int guide_page_dot_normal_color = 2131100010;
    public static final int guide_page_dot_select_color = 2131100011;
    public static final int guide_page_manage_card_btn_text_color = 2131100012;
    public static final int half_transparent = 2131100013;
    public static final int half_transparent_white = 2131100014;
    public static final int have_no_limit_ly_color = 2131100015;
    public static final int have_no_limit_tv_2_color = 2131100016;
    public static final int have_no_limit_tv_3_color = 2131100017;
    public static final int have_no_limit_tv_color = 2131100018;
    public static final int highlighted_text_material_dark = 2131100019;
    public static final int highlighted_text_material_light = 2131100020;
    public static final int home_balance_tips = 2131100021;
    /**
     * home_balance_tips holds 2131100021 and this field 2131100024, so no field holds 2131100022
     * or 2131100023.
     */
    public static final int import_login_editText_hint = 2131100024;
    public static final int import_notice_color = 2131100025;
    public static final int income_color = 2131100026;
    public static final int indicator_deep = 2131100027;
    public static final int indicator_litte = 2131100028;
    public static final int info_detail_background_color = 2131100029;
    public static final int info_detail_text_color = 2131100030;
    public static final int input_card_background = 2131100031;
    public static final int input_card_info_hint_text_color = 2131100032;
    public static final int input_card_info_text_color = 2131100033;
    public static final int input_card_line_color = 2131100034;
    public static final int input_card_text_color = 2131100035;
    public static final int item_content_text_color = 2131100036;
    public static final int item_first_color = 2131100037;
    public static final int item_second_color = 2131100038;
    public static final int item_title_text_color = 2131100039;
    public static final int jd_deep_oringe_color = 2131100040;
    public static final int jd_gray_color = 2131100041;
    public static final int jd_green_color = 2131100042;
    public static final int jd_oringe_color = 2131100043;
    public static final int jd_oringe_three_color = 2131100044;
    public static final int jd_oringe_two_color = 2131100045;
    public static final int jd_red_color = 2131100046;
    public static final int jd_text_color = 2131100047;
    public static final int jd_text_white_color = 2131100048;
    public static final int jd_white_color = 2131100049;
    public static final int kind_end_date_color = 2131100050;
    public static final int lab_bank_near_fav_border = 2131100051;
    public static final int lable_color_black = 2131100052;
    public static final int leftframe_graycolor = 2131100053;
    public static final int light_black = 2131100054;
    public static final int light_gray = 2131100055;
    public static final int light_level_gray = 2131100056;
    public static final int lightgray = 2131100057;
    public static final int limit_divide_color = 2131100058;
    public static final int limit_number_tv_color = 2131100059;
    public static final int line_color = 2131100060;
    public static final int line_edittext_color = 2131100061;
    public static final int line_frame = 2131100062;
    public static final int listview_item_text = 2131100063;
    public static final int little_transparent = 2131100064;
    /**
     * little_transparent holds 2131100064 and this field 2131100084, so the nineteen values
     * 2131100065 through 2131100083 belong to no field here, one of the two widest such stretches
     * in the table.
     */
    public static final int load_header_color = 2131100084;
    public static final int main_color = 2131100085;
    /**
     * main_color holds 2131100085 and this field 2131100087, so no field holds 2131100086.
     */
    public static final int main_theme_color = 2131100087;
    public static final int main_theme_color_tran = 2131100088;
    public static final int maroon = 2131100089;
    public static final int mask_color = 2131100090;
    public static final int material_blue_grey_800 = 2131100091;
    public static final int material_blue_grey_900 = 2131100092;
    public static final int material_blue_grey_950 = 2131100093;
    /**
     * material_blue_grey_950 holds 2131100093 and this field 2131100095, so no field holds
     * 2131100094.
     */
    public static final int material_deep_teal_200 = 2131100095;
    public static final int material_deep_teal_500 = 2131100096;
    public static final int material_grey_100 = 2131100097;
    public static final int material_grey_300 = 2131100098;
    public static final int material_grey_50 = 2131100099;
    public static final int material_grey_600 = 2131100100;
    public static final int material_grey_800 = 2131100101;
    public static final int material_grey_850 = 2131100102;
    public static final int material_grey_900 = 2131100103;
    public static final int material_on_background_disabled = 2131100104;
    public static final int material_on_background_emphasis_high_type = 2131100105;
    public static final int material_on_background_emphasis_medium = 2131100106;
    public static final int material_on_primary_disabled = 2131100107;
    public static final int material_on_primary_emphasis_high_type = 2131100108;
    public static final int material_on_primary_emphasis_medium = 2131100109;
    public static final int material_on_surface_disabled = 2131100110;
    public static final int material_on_surface_emphasis_high_type = 2131100111;
    public static final int material_on_surface_emphasis_medium = 2131100112;
    /**
     * The field above holds 2131100112, so the nineteen values 2131100113 through 2131100131
     * belong to no field here; this stretch is as wide as the one before load_header_color.
     */
    public static final int money_title_color = 2131100132;
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100133;
    public static final int mtrl_bottom_nav_colored_ripple_color = 2131100134;
    public static final int mtrl_bottom_nav_item_tint = 2131100135;
    public static final int mtrl_bottom_nav_ripple_color = 2131100136;
    public static final int mtrl_btn_bg_color_selector = 2131100137;
    public static final int mtrl_btn_ripple_color = 2131100138;
    public static final int mtrl_btn_stroke_color_selector = 2131100139;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100140;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100141;
    public static final int mtrl_btn_text_color_disabled = 2131100142;
    public static final int mtrl_btn_text_color_selector = 2131100143;
    public static final int mtrl_btn_transparent_bg_color = 2131100144;
    public static final int mtrl_calendar_item_stroke_color = 2131100145;
    public static final int mtrl_calendar_selected_range = 2131100146;
    public static final int mtrl_card_view_foreground = 2131100147;
    public static final int mtrl_card_view_ripple = 2131100148;
    public static final int mtrl_chip_background_color = 2131100149;
    public static final int mtrl_chip_close_icon_tint = 2131100150;
    public static final int mtrl_chip_surface_color = 2131100151;
    public static final int mtrl_chip_text_color = 2131100152;
    public static final int mtrl_choice_chip_background_color = 2131100153;
    public static final int mtrl_choice_chip_ripple_color = 2131100154;
    public static final int mtrl_choice_chip_text_color = 2131100155;
    public static final int mtrl_error = 2131100156;
    /**
     * mtrl_error holds 2131100156 and this field 2131100159, so no field holds 2131100157 or
     * 2131100158.
     */
    public static final int mtrl_fab_ripple_color = 2131100159;
    public static final int mtrl_filled_background_color = 2131100160;
    public static final int mtrl_filled_icon_tint = 2131100161;
    public static final int mtrl_filled_stroke_color = 2131100162;
    public static final int mtrl_indicator_text_color = 2131100163;
    public static final int mtrl_navigation_item_background_color = 2131100164;
    public static final int mtrl_navigation_item_icon_tint = 2131100165;
    public static final int mtrl_navigation_item_text_color = 2131100166;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100167;
    /**
     * The field above holds 2131100167, so 2131100168 belongs to no field here.
     */
    public static final int mtrl_outlined_icon_tint = 2131100169;
    public static final int mtrl_outlined_stroke_color = 2131100170;
    public static final int mtrl_popupmenu_overlay_color = 2131100171;
    public static final int mtrl_scrim_color = 2131100172;
    public static final int mtrl_tabs_colored_ripple_color = 2131100173;
    public static final int mtrl_tabs_icon_color_selector = 2131100174;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100175;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100176;
    public static final int mtrl_tabs_ripple_color = 2131100177;
    public static final int mtrl_text_btn_text_color_selector = 2131100178;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100179;
    public static final int mtrl_textinput_disabled_color = 2131100180;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100181;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100182;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100183;
    public static final int notice_blue = 2131100184;
    public static final int notice_green = 2131100185;
    public static final int notice_orange = 2131100186;
    /**
     * notice_orange holds 2131100186 and this field 2131100188, so 2131100187 belongs to no field.
     */
    public static final int notice_purple = 2131100188;
    public static final int notice_red = 2131100189;
    public static final int notification_action_color_filter = 2131100190;
    public static final int notification_icon_bg_color = 2131100191;
    public static final int notification_material_background_media_default_color = 2131100192;
    /**
     * Blank final; since it is set only in the static block, reading it before ColorResIds has
     * finished initializing would see the default zero, while the JVM's class initialization makes
     * any ordinary read from another class wait until the block has run.
     */
    public static final int one_level_gray;
    public static final int one_touch_clear_tick_success_bg_color = 2131100194;
    public static final int orange = 2131100195;
    public static final int orange_FF8030 = 2131100196;
    public static final int orange_button_60_transparent_color = 2131100197;
    public static final int orange_button_color = 2131100198;
    public static final int orange_button_pressed_color = 2131100199;
    public static final int orange_gradient_end_color = 2131100200;
    public static final int orange_gradient_start_color = 2131100201;
    /**
     * Blank final assigned in the static block, where it takes the value right after
     * orange_gradient_start_color.
     */
    public static final int orange_text_color;
    public static final int overdue_color = 2131100203;
    public static final int page_tab_bg_color = 2131100204;
    public static final int payout_color = 2131100205;
    public static final int paystate_oringe = 2131100206;
    /**
     * paystate_oringe holds 2131100206 and this field 2131100216, so the nine values 2131100207
     * through 2131100215 belong to no field here.
     */
    public static final int pink_bg = 2131100216;
    public static final int pink_gradient_end_color = 2131100217;
    public static final int pink_gradient_start_color = 2131100218;
    public static final int pink_rectangle = 2131100219;
    public static final int placeholder_text_color = 2131100220;
    public static final int popup_way_background_color = 2131100221;
    public static final int pre_approval_limit_end_color = 2131100222;
    public static final int pre_approval_limit_start_color = 2131100223;
    public static final int primary_dark_material_dark = 2131100224;
    public static final int primary_dark_material_light = 2131100225;
    public static final int primary_material_dark = 2131100226;
    public static final int primary_material_light = 2131100227;
    public static final int primary_text_color = 2131100228;
    public static final int primary_text_default_material_dark = 2131100229;
    public static final int primary_text_default_material_light = 2131100230;
    public static final int primary_text_disabled_material_dark = 2131100231;
    public static final int primary_text_disabled_material_light = 2131100232;
    /**
     * primary_text_disabled_material_light holds 2131100232 and this field 2131100234, so no field
     * holds 2131100233.
     */
    public static final int progress_background_color = 2131100234;
    public static final int purple_200 = 2131100235;
    public static final int purple_500 = 2131100236;
    public static final int purple_700 = 2131100237;
    /**
     * purple_700 holds 2131100237 and this field 2131100239, so no field holds 2131100238.
     */
    public static final int readed_messaeg_bg_color = 2131100239;
    public static final int rectangle_color = 2131100240;
    public static final int red = 2131100241;
    public static final int red_gradient_end_color = 2131100242;
    public static final int red_gradient_start_color = 2131100243;
    public static final int red_text_color = 2131100244;
    /**
     * Blank final; together with repay_divider_color below it is one of the fields whose value
     * appears only in the static block, so a search for its number in the declarations finds
     * nothing.
     */
    public static final int remark_level_gray;
    public static final int repay_all_btn = 2131100246;
    public static final int repay_detail_text_red = 2131100247;
    public static final int repay_divider_color;
    public static final int repay_importbill_btn = 2131100249;
    public static final int repay_money_disc_color = 2131100250;
    public static final int repay_state_part_repay = 2131100251;
    public static final int repay_state_update_bill = 2131100252;
    public static final int repay_state_virtual = 2131100253;
    public static final int repay_tv_title_color = 2131100254;
    public static final int repay_user_protocal_color = 2131100255;
    public static final int repaybutton_color = 2131100256;
    public static final int repayment_completed_circle_color = 2131100257;
    public static final int repayment_popup_color = 2131100258;
    public static final int repayment_uncompleted_color = 2131100259;
    /**
     * repayment_uncompleted_color holds 2131100259 and this field 2131100265, so the five values
     * 2131100260 through 2131100264 belong to no field here.
     */
    public static final int repaystate_drak_color = 2131100265;
    public static final int repaystate_light_color = 2131100266;
    public static final int report_money_color = 2131100267;
    public static final int reportcircle_background = 2131100268;
    public static final int reportcircle_inner_circle = 2131100269;
    public static final int right_title_color = 2131100270;
    public static final int ripple_material_dark = 2131100271;
    public static final int ripple_material_light = 2131100272;
    public static final int secondTextColor = 2131100273;
    public static final int secondary_gray = 2131100274;
    public static final int secondary_text_color1 = 2131100275;
    public static final int secondary_text_color2 = 2131100276;
    public static final int secondary_text_color3 = 2131100277;
    public static final int secondary_text_default_material_dark = 2131100278;
    public static final int secondary_text_default_material_light = 2131100279;
    public static final int secondary_text_disabled_material_dark = 2131100280;
    public static final int secondary_text_disabled_material_light = 2131100281;
    public static final int seconde_text_color = 2131100282;
    public static final int security_background_color = 2131100283;
    public static final int security_text_color = 2131100284;
    public static final int security_tips_color = 2131100285;
    public static final int set_item_sub_title = 2131100286;
    public static final int set_item_summary_title = 2131100287;
    public static final int set_item_summary_title_bg = 2131100288;
    public static final int set_item_title = 2131100289;
    public static final int seven_repay_child_bg_color = 2131100290;
    public static final int seven_repay_success_text_color = 2131100291;
    public static final int seven_text_color_drak = 2131100292;
    public static final int seven_text_color_lignt = 2131100293;
    public static final int shadown_1 = 2131100294;
    public static final int shadown_3 = 2131100295;
    public static final int share_limit_text_color = 2131100296;
    public static final int shawdow_color = 2131100297;
    public static final int skin_defalut_0 = 2131100298;
    /**
     * skin_defalut_0 holds 2131100298 and this field 2131100300, so no field holds 2131100299.
     */
    public static final int soft_keyboard_bg = 2131100300;
    public static final int soft_keyboard_btn_bg = 2131100301;
    public static final int soft_keyboard_org_btn_bg = 2131100302;
    public static final int spinner_text_color_selected = 2131100303;
    public static final int status_btn_bg = 2131100304;
    public static final int status_btn_bg_not_repay = 2131100305;
    public static final int status_text_color = 2131100306;
    /**
     * Five consecutive blank finals that take 2131100307 through 2131100311 in the static block;
     * stroke follows at 2131100312, so the numbers run without a break even though these fields
     * have no initializer.
     */
    public static final int step_completed_color;
    public static final int step_completed_text_color;
    public static final int step_in_doing_text_color;
    public static final int step_uncompleted_color;
    public static final int step_uncompleted_text_color;
    public static final int stroke = 2131100312;
    public static final int sub_title_color = 2131100313;
    public static final int sui_ui_button_ghost_text_color = 2131100314;
    public static final int sui_ui_button_minor_text_color = 2131100315;
    public static final int sui_ui_button_warn_text_color = 2131100316;
    public static final int sui_ui_popup_item_text_color = 2131100317;
    public static final int switch_border_color = 2131100318;
    public static final int switch_off_color = 2131100319;
    public static final int switch_on_color = 2131100320;
    public static final int switch_thumb_disabled_material_dark = 2131100321;
    public static final int switch_thumb_disabled_material_light = 2131100322;
    public static final int switch_thumb_material_dark = 2131100323;
    public static final int switch_thumb_material_light = 2131100324;
    public static final int switch_thumb_normal_material_dark = 2131100325;
    public static final int switch_thumb_normal_material_light = 2131100326;
    /**
     * switch_thumb_normal_material_light holds 2131100326 and this field 2131100329, so no field
     * holds 2131100327 or 2131100328.
     */
    public static final int tab_strip_background_color = 2131100329;
    public static final int tab_strip_background_tran_color = 2131100330;
    public static final int tab_strip_underline_color = 2131100331;
    public static final int teal_200 = 2131100332;
    public static final int teal_700 = 2131100333;
    public static final int test_mtrl_calendar_day = 2131100334;
    public static final int test_mtrl_calendar_day_selected = 2131100335;
    /**
     * test_mtrl_calendar_day_selected holds 2131100335 and this field 2131100337, so no field
     * holds 2131100336.
     */
    public static final int text_color = 2131100337;
    public static final int text_hint_color = 2131100338;
    public static final int text_light = 2131100339;
    public static final int text_normal = 2131100340;
    public static final int text_num = 2131100341;
    public static final int text_select = 2131100342;
    /**
     * The numbered fields step by one, so theme_color_applycard_text_n equals 2131100344 + n for n
     * from 0 to 6; for example text_3 is 2131100347. The three _custom fields follow at
     * 2131100351, 2131100352 and 2131100353.
     */
    public static final int theme_color_applycard_text_0 = 2131100344;
    public static final int theme_color_applycard_text_1 = 2131100345;
    public static final int theme_color_applycard_text_2 = 2131100346;
    public static final int theme_color_applycard_text_3 = 2131100347;
    public static final int theme_color_applycard_text_4 = 2131100348;
    public static final int theme_color_applycard_text_5 = 2131100349;
    public static final int theme_color_applycard_text_6 = 2131100350;
    public static final int theme_color_applycard_text_custom = 2131100351;
    public static final int theme_color_applycard_text_custom_black = 2131100352;
    public static final int theme_color_applycard_text_custom_white = 2131100353;
    /**
     * The bg, eyeicon, text and title_text groups each hold indices 0 to 6 and then _custom, eight
     * fields per group, starting at 2131100354, 2131100362, 2131100370 and 2131100378. Within a
     * group the _custom value is therefore the _0 value plus 7: 2131100354 + 7 = 2131100361 here.
     */
    public static final int theme_color_bg_0 = 2131100354;
    public static final int theme_color_bg_1 = 2131100355;
    public static final int theme_color_bg_2 = 2131100356;
    public static final int theme_color_bg_3 = 2131100357;
    public static final int theme_color_bg_4 = 2131100358;
    public static final int theme_color_bg_5 = 2131100359;
    public static final int theme_color_bg_6 = 2131100360;
    public static final int theme_color_bg_custom = 2131100361;
    public static final int theme_color_eyeicon_0 = 2131100362;
    public static final int theme_color_eyeicon_1 = 2131100363;
    public static final int theme_color_eyeicon_2 = 2131100364;
    public static final int theme_color_eyeicon_3 = 2131100365;
    public static final int theme_color_eyeicon_4 = 2131100366;
    public static final int theme_color_eyeicon_5 = 2131100367;
    public static final int theme_color_eyeicon_6 = 2131100368;
    public static final int theme_color_eyeicon_custom = 2131100369;
    public static final int theme_color_text_0 = 2131100370;
    public static final int theme_color_text_1 = 2131100371;
    public static final int theme_color_text_2 = 2131100372;
    public static final int theme_color_text_3 = 2131100373;
    public static final int theme_color_text_4 = 2131100374;
    public static final int theme_color_text_5 = 2131100375;
    public static final int theme_color_text_6 = 2131100376;
    public static final int theme_color_text_custom = 2131100377;
    public static final int theme_color_title_text_0 = 2131100378;
    public static final int theme_color_title_text_1 = 2131100379;
    public static final int theme_color_title_text_2 = 2131100380;
    public static final int theme_color_title_text_3 = 2131100381;
    public static final int theme_color_title_text_4 = 2131100382;
    public static final int theme_color_title_text_5 = 2131100383;
    public static final int theme_color_title_text_6 = 2131100384;
    public static final int theme_color_title_text_custom = 2131100385;
    public static final int three_level_gray = 2131100386;
    public static final int tips_red_color = 2131100387;
    public static final int title_buttom_line = 2131100388;
    public static final int title_color = 2131100389;
    public static final int title_tv_color = 2131100390;
    /**
     * tm holds 2131100391 and toast_text_color 2131100393, so no field holds 2131100392.
     */
    public static final int tm = 2131100391;
    public static final int toast_text_color = 2131100393;
    public static final int today_color = 2131100394;
    public static final int toolbar_item_use_theme_tint_selector = 2131100395;
    public static final int toolbar_text_color = 2131100396;
    public static final int toolbar_title_color = 2131100397;
    public static final int tooltip_background_dark = 2131100398;
    public static final int tooltip_background_light = 2131100399;
    public static final int trans_btn_orange_stroke_text_sel = 2131100400;
    public static final int trans_divider_color = 2131100401;
    public static final int trans_in_red = 2131100402;
    public static final int trans_out_green = 2131100403;
    /**
     * Blank final; like true_half_transparent_white just below, its value comes only from the
     * static block, and it sits between trans_out_green and transparent_8 in the rising sequence.
     */
    public static final int transparent;
    public static final int transparent_8 = 2131100405;
    public static final int true_half_transparent_white;
    public static final int two_level_gray = 2131100407;
    /**
     * The ucrop_ fields form an unbroken run of twenty-five values, from 2131100408 to 2131100432.
     */
    public static final int ucrop_color_active_aspect_ratio = 2131100408;
    public static final int ucrop_color_active_controls_color = 2131100409;
    public static final int ucrop_color_black = 2131100410;
    public static final int ucrop_color_blaze_orange = 2131100411;
    public static final int ucrop_color_crop_background = 2131100412;
    public static final int ucrop_color_default_crop_frame = 2131100413;
    public static final int ucrop_color_default_crop_grid = 2131100414;
    public static final int ucrop_color_default_dimmed = 2131100415;
    public static final int ucrop_color_default_logo = 2131100416;
    public static final int ucrop_color_ebony_clay = 2131100417;
    public static final int ucrop_color_heather = 2131100418;
    public static final int ucrop_color_inactive_aspect_ratio = 2131100419;
    public static final int ucrop_color_inactive_controls_color = 2131100420;
    public static final int ucrop_color_progress_wheel_line = 2131100421;
    public static final int ucrop_color_statusbar = 2131100422;
    public static final int ucrop_color_toolbar = 2131100423;
    public static final int ucrop_color_toolbar_widget = 2131100424;
    public static final int ucrop_color_white = 2131100425;
    public static final int ucrop_color_widget = 2131100426;
    public static final int ucrop_color_widget_active = 2131100427;
    public static final int ucrop_color_widget_background = 2131100428;
    public static final int ucrop_color_widget_rotate_angle = 2131100429;
    public static final int ucrop_color_widget_rotate_mid_line = 2131100430;
    public static final int ucrop_color_widget_text = 2131100431;
    public static final int ucrop_scale_text_view_selector = 2131100432;
    public static final int un_press_color = 2131100433;
    public static final int unclickable_button_color = 2131100434;
    public static final int unclickable_button_text_color = 2131100435;
    public static final int unclickbable_button_color_grey = 2131100436;
    public static final int unenable_text_color = 2131100437;
    public static final int update_color = 2131100438;
    /**
     * The four upsdk_ fields take 2131100439 through 2131100442 with no break.
     */
    public static final int upsdk_black = 2131100439;
    public static final int upsdk_blue_text_007dff = 2131100440;
    public static final int upsdk_category_button_select_pressed = 2131100441;
    public static final int upsdk_white = 2131100442;
    public static final int user_login_text_color = 2131100443;
    public static final int usercenterbg = 2131100444;
    public static final int v12_line_divider_color = 2131100445;
    public static final int value_color_black = 2131100446;
    public static final int vector_tint_color = 2131100447;
    public static final int vector_tint_theme_color = 2131100448;
    public static final int violet_gradient_end_color = 2131100449;
    public static final int violet_gradient_start_color = 2131100450;
    public static final int webview_top_nav_bar_color = 2131100451;
    public static final int white = 2131100452;
    public static final int white1 = 2131100453;
    public static final int white_10 = 2131100454;
    public static final int white_button_with_orange_stroke_text_color = 2131100455;
    public static final int white_button_with_orange_stroke_text_pressed_color = 2131100456;
    public static final int white_trans = 2131100457;
    public static final int white_trans_50 = 2131100458;
    public static final int white_trans_60 = 2131100459;
    public static final int white_trans_75 = 2131100460;
    public static final int white_trans_f5 = 2131100461;
    public static final int whitesmoke = 2131100462;
    public static final int whitesmoke_with_alpha = 2131100463;
    public static final int widget_alert_dialog_msg_text = 2131100464;
    /**
     * Largest value in the table. It sits 16383182 below Integer.MAX_VALUE (2147483647), so an int
     * literal above that limit would not compile, and int arithmetic on these values that passes
     * it wraps around to a negative number.
     */
    public static final int widget_dialog_item_bright_foreground_light = 2131100465;

    static {
        // Runs once, when the JVM first initializes ColorResIds, and the JVM's
        // class-initialization locking makes these assignments visible to every thread that reads
        // the fields afterwards. Each blank final declared above has to be assigned here exactly
        // once: the compiler rejects both a second assignment and a missing one. CO11 takes
        // 2131099666, between CO10 (2131099665) and CO5 (2131099667).
        CO11 = 2131099666;
        // Takes 2131099894, one above darkorange (2131099893) and one below date_paystate_red
        // (2131099895). None of the lines in this block reads another field, so their order inside
        // the block does not change any value.
        date_paystate_blue = 2131099894;
        // 2131099899 comes just before the first design_ field at 2131099900.
        default_shadow_color = 2131099899;
        // Takes 2131099994, between gray_empty_view_text (2131099993) and gray_f9 (2131099995).
        gray_f5 = 2131099994;
        // Takes 2131100193, between notification_material_background_media_default_color
        // (2131100192) and one_touch_clear_tick_success_bg_color (2131100194).
        one_level_gray = 2131100193;
        // Takes 2131100202, between orange_gradient_start_color (2131100201) and overdue_color
        // (2131100203).
        orange_text_color = 2131100202;
        // Takes 2131100245, between red_text_color (2131100244) and repay_all_btn (2131100246).
        remark_level_gray = 2131100245;
        // Takes 2131100248, between repay_detail_text_red (2131100247) and repay_importbill_btn
        // (2131100249).
        repay_divider_color = 2131100248;
        // The five step_ assignments take 2131100307 to 2131100311 in declaration order, starting
        // one above status_text_color (2131100306).
        step_completed_color = 2131100307;
        step_completed_text_color = 2131100308;
        step_in_doing_text_color = 2131100309;
        step_uncompleted_color = 2131100310;
        step_uncompleted_text_color = 2131100311;
        // Takes 2131100404, between trans_out_green (2131100403) and transparent_8 (2131100405).
        transparent = 2131100404;
        // Takes 2131100406, between transparent_8 (2131100405) and two_level_gray (2131100407),
        // which closes the last stretch of blank finals in the table.
        true_half_transparent_white = 2131100406;
    }
}
