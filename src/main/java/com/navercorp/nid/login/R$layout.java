/*
 * Maps each layout name to a fixed int identifier. The identifiers are public static final fields
 * of an uninstantiable final class, so callers read them as R$layout.name without creating an
 * object. Every value is an int constant expression, so the Java compiler copies it into each
 * referencing class at compile time. Editing a value here therefore leaves already-compiled
 * callers holding the old number until they are rebuilt. Values rise strictly in declaration
 * order, so no two names share an identifier, but they are not contiguous, so code must look an
 * identifier up by name rather than compute it by offset.
 */
package com.navercorp.nid.login;

/**
 * Declared final and given only a private constructor, so it can neither be subclassed nor
 * instantiated; it serves purely as a namespace for the constants below.
 */
public final class R$layout {
    /**
     * The abc_ run holds 28 names on 28 consecutive values, from 2131623936 here to 2131623963 at
     * abc_tooltip, so within this run each entry is exactly one above the previous.
     */
    public static final int abc_action_bar_title_item = 2131623936;
    public static final int abc_action_bar_up_container = 2131623937;
    public static final int abc_action_menu_item_layout = 2131623938;
    public static final int abc_action_menu_layout = 2131623939;
    public static final int abc_action_mode_bar = 2131623940;
    public static final int abc_action_mode_close_item_material = 2131623941;
    public static final int abc_activity_chooser_view = 2131623942;
    public static final int abc_activity_chooser_view_list_item = 2131623943;
    public static final int abc_alert_dialog_button_bar_material = 2131623944;
    public static final int abc_alert_dialog_material = 2131623945;
    public static final int abc_alert_dialog_title_material = 2131623946;
    public static final int abc_cascading_menu_item_layout = 2131623947;
    public static final int abc_dialog_title_material = 2131623948;
    public static final int abc_expanded_menu_layout = 2131623949;
    public static final int abc_list_menu_item_checkbox = 2131623950;
    public static final int abc_list_menu_item_icon = 2131623951;
    public static final int abc_list_menu_item_layout = 2131623952;
    public static final int abc_list_menu_item_radio = 2131623953;
    public static final int abc_popup_menu_header_item_layout = 2131623954;
    public static final int abc_popup_menu_item_layout = 2131623955;
    public static final int abc_screen_content_include = 2131623956;
    public static final int abc_screen_simple = 2131623957;
    public static final int abc_screen_simple_overlay_action_mode = 2131623958;
    public static final int abc_screen_toolbar = 2131623959;
    public static final int abc_search_dropdown_item_icons_2line = 2131623960;
    public static final int abc_search_view = 2131623961;
    public static final int abc_select_dialog_material = 2131623962;
    public static final int abc_tooltip = 2131623963;
    /**
     * The value jumps from 2131623963 to 2131623995 here, a step of 32, so adding one to
     * abc_tooltip does not give this identifier.
     */
    public static final int browser_actions_context_menu_page = 2131623995;
    public static final int browser_actions_context_menu_row = 2131623996;
    /**
     * custom_dialog sits at 2131624000, four above the previous entry and three below the next, so
     * neighbours in the listing are not neighbours by value.
     */
    public static final int custom_dialog = 2131624000;
    /**
     * The design_ entries are consecutive again: fifteen names on 2131624003 through 2131624017.
     */
    public static final int design_bottom_navigation_item = 2131624003;
    public static final int design_bottom_sheet_dialog = 2131624004;
    public static final int design_layout_snackbar = 2131624005;
    public static final int design_layout_snackbar_include = 2131624006;
    public static final int design_layout_tab_icon = 2131624007;
    public static final int design_layout_tab_text = 2131624008;
    public static final int design_menu_item_action_area = 2131624009;
    public static final int design_navigation_item = 2131624010;
    public static final int design_navigation_item_header = 2131624011;
    public static final int design_navigation_item_separator = 2131624012;
    public static final int design_navigation_item_subheader = 2131624013;
    public static final int design_navigation_menu = 2131624014;
    public static final int design_navigation_menu_item = 2131624015;
    public static final int design_text_input_end_icon = 2131624016;
    public static final int design_text_input_start_icon = 2131624017;
    /**
     * fingerprint_dialog_layout stands alone at 2131624022, five above
     * design_text_input_start_icon.
     */
    public static final int fingerprint_dialog_layout = 2131624022;
    /**
     * This entry is reached by a jump of 183, from 2131624022 to 2131624205, the widest step in
     * the class. The mtrl_ entries then climb by one, except for single skipped values after
     * 2131624210 and after 2131624223.
     */
    public static final int mtrl_alert_dialog = 2131624205;
    public static final int mtrl_alert_dialog_actions = 2131624206;
    public static final int mtrl_alert_dialog_title = 2131624207;
    public static final int mtrl_alert_select_dialog_item = 2131624208;
    public static final int mtrl_alert_select_dialog_multichoice = 2131624209;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131624210;
    public static final int mtrl_calendar_day = 2131624212;
    public static final int mtrl_calendar_day_of_week = 2131624213;
    public static final int mtrl_calendar_days_of_week = 2131624214;
    public static final int mtrl_calendar_horizontal = 2131624215;
    public static final int mtrl_calendar_month = 2131624216;
    public static final int mtrl_calendar_month_labeled = 2131624217;
    public static final int mtrl_calendar_month_navigation = 2131624218;
    public static final int mtrl_calendar_months = 2131624219;
    public static final int mtrl_calendar_vertical = 2131624220;
    public static final int mtrl_calendar_year = 2131624221;
    public static final int mtrl_layout_snackbar = 2131624222;
    public static final int mtrl_layout_snackbar_include = 2131624223;
    /**
     * The mtrl_picker_ entries run from 2131624225 to 2131624234, ten names each one above the
     * last.
     */
    public static final int mtrl_picker_actions = 2131624225;
    public static final int mtrl_picker_dialog = 2131624226;
    public static final int mtrl_picker_fullscreen = 2131624227;
    public static final int mtrl_picker_header_dialog = 2131624228;
    public static final int mtrl_picker_header_fullscreen = 2131624229;
    public static final int mtrl_picker_header_selection_text = 2131624230;
    public static final int mtrl_picker_header_title_text = 2131624231;
    public static final int mtrl_picker_header_toggle = 2131624232;
    public static final int mtrl_picker_text_input_date = 2131624233;
    public static final int mtrl_picker_text_input_date_range = 2131624234;
    /**
     * From here the values run without a gap through notification_template_part_time, 62 names on
     * 2131624245 through 2131624306, the longest unbroken run in the class. Within it an entry's
     * value is 2131624245 plus its zero-based position, e.g. nid_activity_login_info at position 1
     * holds 2131624246.
     */
    public static final int nid_activity_login = 2131624245;
    public static final int nid_activity_login_info = 2131624246;
    public static final int nid_activity_one_time_number = 2131624247;
    public static final int nid_activity_simple_id_add = 2131624248;
    public static final int nid_activity_simple_login = 2131624249;
    public static final int nid_add_other_id_view = 2131624250;
    public static final int nid_custom_popup = 2131624251;
    public static final int nid_custom_toast = 2131624252;
    public static final int nid_custom_toast_layout = 2131624253;
    public static final int nid_delete_popup = 2131624254;
    public static final int nid_dropdown_item_layout = 2131624255;
    public static final int nid_find_and_sign_up_popup_window = 2131624256;
    public static final int nid_find_and_sign_up_view = 2131624257;
    public static final int nid_find_id_guide_message_view = 2131624258;
    public static final int nid_idp_login_layout = 2131624259;
    public static final int nid_language_popup = 2131624260;
    public static final int nid_login_form_view = 2131624261;
    public static final int nid_login_modal_view = 2131624262;
    public static final int nid_logout_popup = 2131624263;
    public static final int nid_logout_popup_content_view = 2131624264;
    public static final int nid_modal_handle_view = 2131624265;
    public static final int nid_modal_header_view = 2131624266;
    public static final int nid_modal_view_activity = 2131624267;
    public static final int nid_progress_dialog = 2131624268;
    public static final int nid_radio_button_view = 2131624269;
    public static final int nid_rounded_button_view = 2131624270;
    public static final int nid_simple_alert_popup = 2131624271;
    public static final int nid_simple_delete_popup_content_view = 2131624272;
    public static final int nid_simple_item_login_popup = 2131624273;
    public static final int nid_simple_item_logout_popup = 2131624274;
    public static final int nid_simple_item_non_token_popup = 2131624275;
    public static final int nid_simple_login_id_item_view = 2131624276;
    public static final int nid_simple_login_item = 2131624277;
    public static final int nid_simple_login_modal_view = 2131624278;
    public static final int nid_simple_login_recycler_view = 2131624279;
    public static final int nid_simple_menu_login_popup_window = 2131624280;
    public static final int nid_simple_menu_logout_popup_window = 2131624281;
    public static final int nid_simple_menu_non_token_popup_window = 2131624282;
    public static final int nid_social_login_container = 2131624283;
    public static final int nid_social_login_round_button = 2131624284;
    public static final int nid_spinner_item_option = 2131624285;
    public static final int nid_view_footer = 2131624286;
    public static final int nid_view_found_and_join = 2131624287;
    public static final int nid_web_browser_activity = 2131624288;
    public static final int nid_web_browser_navigation_view = 2131624289;
    /**
     * The nloginresource_ entries continue the same run directly at 2131624290 and 2131624291, so
     * a change of name prefix does not mark a break in values.
     */
    public static final int nloginresource_listview_row_simple_id = 2131624290;
    public static final int nloginresource_view_checkbox_with_textview = 2131624291;
    /**
     * The fifteen notification_ entries on 2131624292 through 2131624306 close the unbroken run
     * that began at nid_activity_login.
     */
    public static final int notification_action = 2131624292;
    public static final int notification_action_tombstone = 2131624293;
    public static final int notification_media_action = 2131624294;
    public static final int notification_media_cancel_action = 2131624295;
    public static final int notification_template_big_media = 2131624296;
    public static final int notification_template_big_media_custom = 2131624297;
    public static final int notification_template_big_media_narrow = 2131624298;
    public static final int notification_template_big_media_narrow_custom = 2131624299;
    public static final int notification_template_custom_big = 2131624300;
    public static final int notification_template_icon_group = 2131624301;
    public static final int notification_template_lines_media = 2131624302;
    public static final int notification_template_media = 2131624303;
    public static final int notification_template_media_custom = 2131624304;
    public static final int notification_template_part_chronometer = 2131624305;
    public static final int notification_template_part_time = 2131624306;
    /**
     * The values jump by 20 here, from 2131624306 to 2131624326. The select_dialog_ names and
     * social_login_container then take 2131624326 through 2131624329.
     */
    public static final int select_dialog_item_material = 2131624326;
    public static final int select_dialog_multichoice_material = 2131624327;
    public static final int select_dialog_singlechoice_material = 2131624328;
    /**
     * Despite the similar name, this is a separate identifier from nid_social_login_container at
     * 2131624283.
     */
    public static final int social_login_container = 2131624329;
    /**
     * Two steps of three follow: 2131624329 to 2131624332 here, then 2131624332 to 2131624335 at
     * xwhale_webivew_base, the largest value in the class.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624332;
    public static final int xwhale_webivew_base = 2131624335;

    /**
     * The body is empty and the class is final, so no code outside this class can create an
     * instance, and nothing inside it does so either.
     */
    private R$layout() {
    }
}
