/*
 * Int constants, one public static final field per color name, with no methods and no logic. In
 * this listing the names run in character-code order and the values rise with them, with gaps
 * between some neighbours. Most fields are compile-time constants, so any class that reads one
 * gets the number copied into its own compiled code. The seven fields without an inline value are
 * set in the static block instead. Those seven are read at run time after this class initialises,
 * and they cannot serve as switch case labels.
 */
package unnamed;

/**
 * Final, so it cannot be subclassed; it declares no constructor, so Java's default public
 * constructor still exists, although every field is static.
 */
public final class ColorResourceIds {
    /**
     * The smallest value in the table, 2131099682; each later field holds a larger number than the
     * one before it.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099682;
    public static final int abc_background_cache_hint_selector_material_light = 2131099683;
    public static final int abc_btn_colored_borderless_text_material = 2131099684;
    public static final int abc_btn_colored_text_material = 2131099685;
    public static final int abc_color_highlight_material = 2131099686;
    /**
     * The values jump from 2131099686 to 2131099689, so two numbers in between belong to no field
     * here.
     */
    public static final int abc_hint_foreground_material_dark = 2131099689;
    public static final int abc_hint_foreground_material_light = 2131099690;
    public static final int abc_primary_text_disable_only_material_dark = 2131099691;
    public static final int abc_primary_text_disable_only_material_light = 2131099692;
    /**
     * The dark and light variants of a name sit one apart, dark first; for example 2131099693 and
     * 2131099694.
     */
    public static final int abc_primary_text_material_dark = 2131099693;
    public static final int abc_primary_text_material_light = 2131099694;
    public static final int abc_search_url_text = 2131099695;
    public static final int abc_search_url_text_normal = 2131099696;
    public static final int abc_search_url_text_pressed = 2131099697;
    public static final int abc_search_url_text_selected = 2131099698;
    public static final int abc_secondary_text_material_dark = 2131099699;
    public static final int abc_secondary_text_material_light = 2131099700;
    /**
     * The abc_tint fields run without a gap from 2131099701 through 2131099706, one per name.
     */
    public static final int abc_tint_btn_checkable = 2131099701;
    public static final int abc_tint_default = 2131099702;
    public static final int abc_tint_edittext = 2131099703;
    public static final int abc_tint_seek_thumb = 2131099704;
    public static final int abc_tint_spinner = 2131099705;
    public static final int abc_tint_switch_track = 2131099706;
    public static final int accent_material_dark = 2131099707;
    public static final int accent_material_light = 2131099708;
    /**
     * The values jump from 2131099708 to 2131099712, leaving three numbers unused in this table.
     */
    public static final int activity_bg_color = 2131099712;
    /**
     * The values run 2131099714 and 2131099715, then jump to 2131099736 on the next field, a gap
     * of twenty.
     */
    public static final int androidx_core_ripple_material_light = 2131099714;
    public static final int androidx_core_secondary_text_default_material_light = 2131099715;
    public static final int background_floating_material_dark = 2131099736;
    public static final int background_floating_material_light = 2131099737;
    public static final int background_material_dark = 2131099738;
    public static final int background_material_light = 2131099739;
    public static final int background_tab_pressed = 2131099740;
    /**
     * Next come black at 2131099777, black_80 at 2131099782 (set in the static block) and black_8A
     * at 2131099783.
     */
    public static final int black = 2131099777;
    /**
     * A blank final: it has no value here and gets 2131099782 in the static block, so it is not a
     * compile-time constant.
     */
    public static final int black_80;
    public static final int black_8A = 2131099783;
    /**
     * The gradient names come in end/start pairs whose values are one apart, end first. For
     * example, blue is 2131099790 and 2131099791, and the same holds for the bluish_violet, green,
     * orange, pink, red and violet pairs.
     */
    public static final int blue_gradient_end_color = 2131099790;
    public static final int blue_gradient_start_color = 2131099791;
    public static final int bluish_violet_gradient_end_color = 2131099792;
    public static final int bluish_violet_gradient_start_color = 2131099793;
    public static final int bright_foreground_disabled_material_dark = 2131099795;
    public static final int bright_foreground_disabled_material_light = 2131099796;
    public static final int bright_foreground_inverse_material_dark = 2131099797;
    public static final int bright_foreground_inverse_material_light = 2131099798;
    public static final int bright_foreground_material_dark = 2131099799;
    public static final int bright_foreground_material_light = 2131099800;
    public static final int button_material_dark = 2131099806;
    public static final int button_material_light = 2131099807;
    public static final int cardview_dark_background = 2131099824;
    public static final int cardview_light_background = 2131099825;
    public static final int cardview_shadow_end_color = 2131099826;
    public static final int cardview_shadow_start_color = 2131099827;
    public static final int checkbox_themeable_attribute_color = 2131099838;
    /**
     * These three camel-case names take consecutive values 2131099840 to 2131099842. They sort
     * before color_a because an upper-case letter has a lower character code than an underscore.
     */
    public static final int colorAccent = 2131099840;
    public static final int colorPrimary = 2131099841;
    public static final int colorPrimaryDark = 2131099842;
    /**
     * The single-letter suffixes do not take consecutive numbers: a 2131099844, b 2131099845, c
     * 2131099850, g 2131099853, h 2131099854, r 2131099857, w 2131099858.
     */
    public static final int color_a = 2131099844;
    public static final int color_b = 2131099845;
    public static final int color_c = 2131099850;
    public static final int color_g = 2131099853;
    public static final int color_h = 2131099854;
    public static final int color_r = 2131099857;
    public static final int color_w = 2131099858;
    public static final int common_background_color = 2131099860;
    public static final int common_list_item_bg_pressed = 2131099863;
    public static final int design_bottom_navigation_shadow_color = 2131099900;
    public static final int design_box_stroke_color = 2131099901;
    /**
     * The thirteen design_dark_default fields, 2131099902 to 2131099914, use the same suffixes in
     * the same order as the thirteen design_default fields that follow. Each dark value is
     * therefore exactly 13 below its counterpart; for example, background is 2131099902 against
     * 2131099915.
     */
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
    /**
     * This run goes from 2131099915 to 2131099927 without gaps and ends just before design_error
     * at 2131099928.
     */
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
    /**
     * The fab fields take the consecutive values 2131099929 to 2131099935: three shadow names,
     * then four stroke names.
     */
    public static final int design_fab_shadow_end_color = 2131099929;
    public static final int design_fab_shadow_mid_color = 2131099930;
    public static final int design_fab_shadow_start_color = 2131099931;
    public static final int design_fab_stroke_end_inner_color = 2131099932;
    public static final int design_fab_stroke_end_outer_color = 2131099933;
    public static final int design_fab_stroke_top_inner_color = 2131099934;
    public static final int design_fab_stroke_top_outer_color = 2131099935;
    public static final int design_icon_tint = 2131099936;
    public static final int design_snackbar_background_color = 2131099937;
    public static final int dim_foreground_disabled_material_dark = 2131099943;
    public static final int dim_foreground_disabled_material_light = 2131099944;
    public static final int dim_foreground_material_dark = 2131099945;
    public static final int dim_foreground_material_light = 2131099946;
    public static final int divider_color = 2131099949;
    public static final int editText_hint = 2131099956;
    public static final int error_color_material_dark = 2131099959;
    public static final int error_color_material_light = 2131099960;
    public static final int foreground_material_dark = 2131099969;
    public static final int foreground_material_light = 2131099970;
    /**
     * The forumview fields are consecutive, 2131099972 to 2131099976. one_level_gray,
     * three_level_gray and two_level_gray are separate fields with unrelated values further down.
     */
    public static final int forumview_item_pressed_bg = 2131099972;
    public static final int forumview_one_level_gray = 2131099973;
    public static final int forumview_orange = 2131099974;
    public static final int forumview_remark_level_gray = 2131099975;
    public static final int forumview_two_level_gray = 2131099976;
    public static final int gray_f9 = 2131099995;
    public static final int green_gradient_end_color = 2131099998;
    public static final int green_gradient_start_color = 2131099999;
    public static final int highlighted_text_material_dark = 2131100019;
    public static final int highlighted_text_material_light = 2131100020;
    /**
     * income_color (2131100026) and payout_color (2131100205) are far apart because of where their
     * names fall in sort order, not because of any link between them.
     */
    public static final int income_color = 2131100026;
    public static final int main_color = 2131100085;
    public static final int material_blue_grey_800 = 2131100091;
    public static final int material_blue_grey_900 = 2131100092;
    public static final int material_blue_grey_950 = 2131100093;
    public static final int material_deep_teal_200 = 2131100095;
    public static final int material_deep_teal_500 = 2131100096;
    /**
     * The numeric suffixes follow text order, not numeric order: grey_100 is 2131100097, grey_300
     * is 2131100098 and grey_50 is 2131100099.
     */
    public static final int material_grey_100 = 2131100097;
    public static final int material_grey_300 = 2131100098;
    public static final int material_grey_50 = 2131100099;
    public static final int material_grey_600 = 2131100100;
    public static final int material_grey_800 = 2131100101;
    public static final int material_grey_850 = 2131100102;
    public static final int material_grey_900 = 2131100103;
    /**
     * The nine material_on fields fill 2131100104 to 2131100112 in three groups of disabled,
     * emphasis_high_type and emphasis_medium.
     */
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
     * The mtrl fields run from 2131100133 to 2131100183. The only gaps are at 2131100157 to
     * 2131100158 and at 2131100168.
     */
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
     * The value skips from mtrl_error's 2131100156 to 2131100159 here.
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
     * The value skips 2131100168, which falls between 2131100167 and 2131100169.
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
    public static final int notification_action_color_filter = 2131100190;
    public static final int notification_icon_bg_color = 2131100191;
    public static final int notification_material_background_media_default_color = 2131100192;
    public static final int one_level_gray = 2131100193;
    public static final int orange_gradient_end_color = 2131100200;
    public static final int orange_gradient_start_color = 2131100201;
    public static final int orange_text_color = 2131100202;
    public static final int payout_color = 2131100205;
    public static final int pink_gradient_end_color = 2131100217;
    public static final int pink_gradient_start_color = 2131100218;
    public static final int primary_dark_material_dark = 2131100224;
    public static final int primary_dark_material_light = 2131100225;
    public static final int primary_material_dark = 2131100226;
    public static final int primary_material_light = 2131100227;
    /**
     * A blank final that gets 2131100228 in the static block, filling the slot between 2131100227
     * and 2131100229.
     */
    public static final int primary_text_color;
    public static final int primary_text_default_material_dark = 2131100229;
    public static final int primary_text_default_material_light = 2131100230;
    public static final int primary_text_disabled_material_dark = 2131100231;
    public static final int primary_text_disabled_material_light = 2131100232;
    public static final int red = 2131100241;
    public static final int red_gradient_end_color = 2131100242;
    public static final int red_gradient_start_color = 2131100243;
    public static final int ripple_material_dark = 2131100271;
    public static final int ripple_material_light = 2131100272;
    /**
     * secondTextColor sorts before the secondary names because 'T' has a lower character code than
     * 'a'.
     */
    public static final int secondTextColor = 2131100273;
    /**
     * Both are blank finals set in the static block to 2131100275 and 2131100276.
     * secondary_text_color3 continues the run with 2131100277, and 2131100274 is not used.
     */
    public static final int secondary_text_color1;
    public static final int secondary_text_color2;
    public static final int secondary_text_color3 = 2131100277;
    public static final int secondary_text_default_material_dark = 2131100278;
    public static final int secondary_text_default_material_light = 2131100279;
    public static final int secondary_text_disabled_material_dark = 2131100280;
    public static final int secondary_text_disabled_material_light = 2131100281;
    public static final int security_background_color = 2131100283;
    public static final int security_text_color = 2131100284;
    /**
     * The sui_ui fields take consecutive values 2131100314 to 2131100317.
     */
    public static final int sui_ui_button_ghost_text_color = 2131100314;
    public static final int sui_ui_button_minor_text_color = 2131100315;
    public static final int sui_ui_button_warn_text_color = 2131100316;
    public static final int sui_ui_popup_item_text_color = 2131100317;
    public static final int switch_thumb_disabled_material_dark = 2131100321;
    public static final int switch_thumb_disabled_material_light = 2131100322;
    public static final int switch_thumb_material_dark = 2131100323;
    public static final int switch_thumb_material_light = 2131100324;
    public static final int switch_thumb_normal_material_dark = 2131100325;
    public static final int switch_thumb_normal_material_light = 2131100326;
    /**
     * These two fields are ordinary constants like the rest, consecutive at 2131100334 and
     * 2131100335.
     */
    public static final int test_mtrl_calendar_day = 2131100334;
    public static final int test_mtrl_calendar_day_selected = 2131100335;
    public static final int three_level_gray = 2131100386;
    /**
     * Both are blank finals: tips_red_color gets 2131100387 and toolbar_text_color gets 2131100396
     * in the static block. Both values fall between three_level_gray's 2131100386 and
     * tooltip_background_dark's 2131100398.
     */
    public static final int tips_red_color;
    public static final int toolbar_text_color;
    public static final int tooltip_background_dark = 2131100398;
    public static final int tooltip_background_light = 2131100399;
    /**
     * transparent and transparent_8 are one apart, 2131100404 and 2131100405.
     */
    public static final int transparent = 2131100404;
    public static final int transparent_8 = 2131100405;
    public static final int two_level_gray = 2131100407;
    public static final int v12_line_divider_color = 2131100445;
    public static final int vector_tint_color = 2131100447;
    public static final int vector_tint_theme_color = 2131100448;
    public static final int violet_gradient_end_color = 2131100449;
    public static final int violet_gradient_start_color = 2131100450;
    /**
     * The last field and the largest value, 2131100452, which the static block assigns.
     */
    public static final int white;

    static {
        // Runs once, when the class initialises. Java requires each blank final to be assigned
        // exactly once before the block ends, or the class will not compile. No assignment reads
        // another field, so the order of these seven lines does not matter.
        black_80 = 2131099782;
        primary_text_color = 2131100228;
        secondary_text_color1 = 2131100275;
        secondary_text_color2 = 2131100276;
        tips_red_color = 2131100387;
        toolbar_text_color = 2131100396;
        white = 2131100452;
    }
}
