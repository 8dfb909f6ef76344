/*
 * Holds a flat table of named int constants in the com.navercorp.nid.login package and nothing
 * else: no method runs and no state changes after class initialization. Names are listed in strict
 * character-code order, with digits before uppercase letters, uppercase letters before the
 * underscore, and the underscore before lowercase letters. Values rise strictly along that order,
 * so every constant is distinct and positive. Reading a field costs nothing at run time, and the
 * class exists only as a namespace for these numbers.
 */
package com.navercorp.nid.login;

/**
 * Being final, the class cannot be extended, so no subclass can add to this table or hide one of
 * its names; callers reach a value directly through the type, e.g. R$id.loginForm yields
 * 2131428215 with no object involved.
 */
public final class R$id {
   /**
    * The uppercase names come first and hold the lowest values because uppercase letters precede
    * lowercase ones in character order: BOTTOM_END is 2131427329, while the first lowercase name,
    * accelerate, is 2131427346. Values are not consecutive. BOTTOM_END + 1 (2131427330) happens to
    * equal BOTTOM_START, but BOTTOM_START + 1 (2131427331) equals none of the fields in this
    * class. One constant therefore cannot be derived from another by arithmetic.
    */
   public static final int BOTTOM_END = 2131427329;
   public static final int BOTTOM_START = 2131427330;
   /**
    * Each field is a constant variable in the Java sense, a static final int with a literal
    * initializer. It may appear as a switch case label, and code that uses it holds the number
    * itself rather than a reference to this field. A value changed here reaches a using class only
    * after that class is built again. No two fields share a value, so a switch over any set of
    * them never has duplicate labels.
    */
   public static final int NO_DEBUG = 2131427337;
   public static final int SHOW_ALL = 2131427339;
   public static final int SHOW_PATH = 2131427340;
   public static final int SHOW_PROGRESS = 2131427341;
   public static final int TOP_END = 2131427343;
   public static final int TOP_START = 2131427344;
   public static final int accelerate = 2131427346;
   public static final int accessibility_action_clickable_span = 2131427347;
   /**
    * The numbered suffixes sort as text, not as numbers. _1 (2131427349) is followed by _10
    * (2131427350) through _19, and only then by _2 (2131427360). Computing a field as
    * accessibility_custom_action_0 + n therefore gives the wrong field once n reaches 2: n = 2
    * yields 2131427350, which is _10, not _2. Map an index to one of these by its name.
    */
   public static final int accessibility_custom_action_0 = 2131427348;
   public static final int accessibility_custom_action_1 = 2131427349;
   public static final int accessibility_custom_action_10 = 2131427350;
   public static final int accessibility_custom_action_11 = 2131427351;
   public static final int accessibility_custom_action_12 = 2131427352;
   public static final int accessibility_custom_action_13 = 2131427353;
   public static final int accessibility_custom_action_14 = 2131427354;
   public static final int accessibility_custom_action_15 = 2131427355;
   public static final int accessibility_custom_action_16 = 2131427356;
   public static final int accessibility_custom_action_17 = 2131427357;
   public static final int accessibility_custom_action_18 = 2131427358;
   public static final int accessibility_custom_action_19 = 2131427359;
   /**
    * _2 sits at 2131427360, eleven above _1 (2131427349), because _1's own value and the ten
    * two-digit names _10 to _19 come between them. In the same way, _3 (2131427371) lies between
    * _29 (2131427370) and _30 (2131427372).
    */
   public static final int accessibility_custom_action_2 = 2131427360;
   public static final int accessibility_custom_action_20 = 2131427361;
   public static final int accessibility_custom_action_21 = 2131427362;
   public static final int accessibility_custom_action_22 = 2131427363;
   public static final int accessibility_custom_action_23 = 2131427364;
   public static final int accessibility_custom_action_24 = 2131427365;
   public static final int accessibility_custom_action_25 = 2131427366;
   public static final int accessibility_custom_action_26 = 2131427367;
   public static final int accessibility_custom_action_27 = 2131427368;
   public static final int accessibility_custom_action_28 = 2131427369;
   public static final int accessibility_custom_action_29 = 2131427370;
   public static final int accessibility_custom_action_3 = 2131427371;
   public static final int accessibility_custom_action_30 = 2131427372;
   public static final int accessibility_custom_action_31 = 2131427373;
   public static final int accessibility_custom_action_4 = 2131427374;
   public static final int accessibility_custom_action_5 = 2131427375;
   public static final int accessibility_custom_action_6 = 2131427376;
   public static final int accessibility_custom_action_7 = 2131427377;
   public static final int accessibility_custom_action_8 = 2131427378;
   /**
    * _9 at 2131427379 closes the run. The 32 suffixes 0 through 31 fill the 32 consecutive values
    * 2131427348 to 2131427379, so the block is contiguous as a set even though its order is
    * textual rather than numeric.
    */
   public static final int accessibility_custom_action_9 = 2131427379;
   public static final int account = 2131427380;
   /**
    * action0 precedes actionDown because the digit 0 (code 48) sorts before D (68); the values
    * follow the same order, 2131427381 then 2131427382.
    */
   public static final int action0 = 2131427381;
   public static final int actionDown = 2131427382;
   public static final int actionDownUp = 2131427383;
   public static final int actionUp = 2131427384;
   /**
    * action_bar comes after actionUp (2131427384) because U (85) sorts before the underscore (95).
    * Further on, action_text (2131427408) precedes actions (2131427413) because the underscore
    * sorts before lowercase s (115).
    */
   public static final int action_bar = 2131427385;
   public static final int action_bar_activity_content = 2131427386;
   public static final int action_bar_container = 2131427387;
   public static final int action_bar_root = 2131427388;
   public static final int action_bar_spinner = 2131427389;
   public static final int action_bar_subtitle = 2131427390;
   public static final int action_bar_title = 2131427391;
   public static final int action_container = 2131427392;
   public static final int action_context_bar = 2131427393;
   public static final int action_divider = 2131427395;
   public static final int action_image = 2131427396;
   public static final int action_menu_divider = 2131427397;
   public static final int action_menu_presenter = 2131427398;
   public static final int action_mode_bar = 2131427399;
   public static final int action_mode_bar_stub = 2131427400;
   public static final int action_mode_close_button = 2131427401;
   public static final int action_text = 2131427408;
   public static final int actions = 2131427413;
   public static final int activity_chooser_view_content = 2131427415;
   public static final int add = 2131427417;
   public static final int addOtherId = 2131427418;
   public static final int alertTitle = 2131427428;
   public static final int aligned = 2131427429;
   public static final int allStates = 2131427431;
   public static final int animateToEnd = 2131427439;
   public static final int animateToStart = 2131427440;
   public static final int antiClockwise = 2131427442;
   public static final int anticipate = 2131427443;
   public static final int asConfigured = 2131427452;
   public static final int async = 2131427453;
   public static final int auto = 2131427455;
   public static final int autoComplete = 2131427456;
   public static final int autoCompleteToEnd = 2131427457;
   public static final int autoCompleteToStart = 2131427458;
   public static final int automatic = 2131427472;
   public static final int back = 2131427476;
   public static final int bar = 2131427489;
   public static final int baseline = 2131427491;
   public static final int bestChoice = 2131427495;
   public static final int blocking = 2131427499;
   public static final int bottom = 2131427506;
   public static final int bounce = 2131427530;
   public static final int browser_actions_header_text = 2131427536;
   public static final int browser_actions_menu_item_icon = 2131427537;
   public static final int browser_actions_menu_item_text = 2131427538;
   public static final int browser_actions_menu_items = 2131427539;
   public static final int browser_actions_menu_view = 2131427540;
   public static final int btn_close = 2131427545;
   public static final int button = 2131427557;
   public static final int buttonContainer = 2131427558;
   public static final int buttonLayout = 2131427559;
   public static final int buttonPanel = 2131427560;
   public static final int button_back = 2131427561;
   public static final int button_icon = 2131427562;
   public static final int button_sign_in = 2131427564;
   public static final int callMeasure = 2131427566;
   public static final int cancel_action = 2131427569;
   public static final int cancel_button = 2131427571;
   public static final int carryVelocity = 2131427575;
   public static final int center = 2131427585;
   /**
    * chain2 (2131427593) directly follows chain (2131427592). A name that is a whole prefix of
    * another sorts first, as divider, divider1 and divider2 (2131427785 to 2131427787) show again
    * below.
    */
   public static final int chain = 2131427592;
   public static final int chain2 = 2131427593;
   public static final int checkbox = 2131427603;
   public static final int checked = 2131427604;
   public static final int chronometer = 2131427606;
   public static final int clear_text = 2131427611;
   public static final int clockwise = 2131427617;
   public static final int close = 2131427618;
   public static final int closest = 2131427623;
   public static final int cn = 2131427624;
   public static final int code = 2131427625;
   public static final int confirm_button = 2131427660;
   public static final int constraint = 2131427661;
   public static final int container = 2131427663;
   public static final int content = 2131427666;
   public static final int contentPanel = 2131427667;
   public static final int contentView = 2131427669;
   public static final int continuousVelocity = 2131427681;
   public static final int coordinator = 2131427682;
   public static final int cos = 2131427684;
   public static final int country = 2131427686;
   public static final int currentState = 2131427695;
   public static final int custom = 2131427698;
   public static final int customPanel = 2131427699;
   public static final int customToast = 2131427700;
   public static final int cut = 2131427716;
   public static final int date_picker_actions = 2131427724;
   public static final int decelerate = 2131427726;
   public static final int decelerateAndComplete = 2131427727;
   public static final int decor_content_parent = 2131427728;
   public static final int default_activity_button = 2131427729;
   public static final int delete = 2131427731;
   public static final int deleteAllId = 2131427732;
   public static final int deleteCurrentId = 2131427734;
   public static final int deleteId = 2131427735;
   public static final int deletePassword = 2131427737;
   public static final int deleteView = 2131427739;
   public static final int deltaRelative = 2131427749;
   public static final int description = 2131427755;
   public static final int design_bottom_sheet = 2131427757;
   public static final int design_menu_item_action_area = 2131427758;
   public static final int design_menu_item_action_area_stub = 2131427759;
   public static final int design_menu_item_text = 2131427760;
   public static final int design_navigation_view = 2131427762;
   public static final int dialog_button = 2131427769;
   public static final int divider = 2131427785;
   public static final int divider1 = 2131427786;
   public static final int divider2 = 2131427787;
   public static final int dragAnticlockwise = 2131427803;
   public static final int dragClockwise = 2131427804;
   public static final int dragDown = 2131427805;
   public static final int dragEnd = 2131427806;
   public static final int dragLeft = 2131427807;
   public static final int dragRight = 2131427808;
   public static final int dragStart = 2131427809;
   public static final int dragUp = 2131427810;
   public static final int dropdown_menu = 2131427812;
   public static final int easeIn = 2131427814;
   public static final int easeInOut = 2131427815;
   public static final int easeOut = 2131427816;
   public static final int east = 2131427817;
   public static final int edit_query = 2131427823;
   public static final int en = 2131427850;
   public static final int end = 2131427857;
   public static final int end_padder = 2131427863;
   public static final int exit = 2131427882;
   public static final int expand_activities_button = 2131427884;
   public static final int expanded_menu = 2131427885;
   public static final int facebookLogin = 2131427894;
   public static final int fade = 2131427895;
   public static final int fill = 2131427896;
   public static final int filled = 2131427899;
   public static final int findAndSignUp = 2131427901;
   public static final int findId = 2131427902;
   public static final int findIdGuideMessage = 2131427903;
   public static final int findPassword = 2131427904;
   public static final int fingerprint_description = 2131427905;
   public static final int fingerprint_error = 2131427906;
   public static final int fingerprint_icon = 2131427907;
   public static final int fingerprint_subtitle = 2131427908;
   public static final int first_container = 2131427910;
   public static final int fixed = 2131427917;
   public static final int flip = 2131427922;
   public static final int floating = 2131427923;
   public static final int footer_account = 2131427930;
   public static final int footer_help = 2131427931;
   public static final int forever = 2131427932;
   public static final int forward = 2131427933;
   public static final int fragment_container_view_tag = 2131427935;
   public static final int frost = 2131427937;
   public static final int ghost_view = 2131427942;
   public static final int ghost_view_holder = 2131427943;
   public static final int gone = 2131427949;
   public static final int googleLogin = 2131427950;
   public static final int group_divider = 2131427954;
   public static final int handle = 2131427976;
   public static final int hardware = 2131427980;
   public static final int header = 2131427981;
   public static final int highlight = 2131427988;
   public static final int home = 2131427989;
   public static final int honorRequest = 2131427991;
   public static final int horizontal_only = 2131427996;
   public static final int icon = 2131428002;
   public static final int icon_delete = 2131428005;
   public static final int icon_group = 2131428007;
   public static final int icon_more = 2131428010;
   public static final int icon_select = 2131428013;
   /**
    * idHint, idLayout, idListContainer and idText take the four consecutive values 2131428016 to
    * 2131428019. Between idLayout and idListContainer, the letters a and i after the shared idL
    * decide the order. ignore follows at 2131428022 because d sorts before g in the second
    * position.
    */
   public static final int idHint = 2131428016;
   public static final int idLayout = 2131428017;
   public static final int idListContainer = 2131428018;
   public static final int idText = 2131428019;
   public static final int ignore = 2131428022;
   public static final int ignoreRequest = 2131428023;
   public static final int image = 2131428024;
   public static final int immediateStop = 2131428031;
   public static final int included = 2131428032;
   public static final int info = 2131428060;
   public static final int invisible = 2131428079;
   public static final int italic = 2131428083;
   public static final int item_layout = 2131428100;
   public static final int item_touch_helper_previous_elevation = 2131428103;
   public static final int jumpToEnd = 2131428116;
   public static final int jumpToStart = 2131428117;
   public static final int ko = 2131428169;
   public static final int labeled = 2131428171;
   public static final int layout = 2131428179;
   public static final int left = 2131428189;
   /**
    * line1 (2131428197) and line3 (2131428198) differ by one although their suffixes differ by
    * two, so the digit in a name says nothing about the distance between values.
    */
   public static final int line1 = 2131428197;
   public static final int line3 = 2131428198;
   public static final int lineLogin = 2131428199;
   public static final int linear = 2131428202;
   public static final int listMode = 2131428204;
   public static final int list_item = 2131428205;
   public static final int loadingBar = 2131428210;
   public static final int loggedIcon = 2131428214;
   public static final int loginForm = 2131428215;
   public static final int loginFormContainer = 2131428216;
   public static final int logo = 2131428218;
   /**
    * logout (2131428219) precedes logoutView (2131428220) under the prefix-first rule.
    * lottie_layer_name (2131428221) follows both because t sorts after g in the third position.
    */
   public static final int logout = 2131428219;
   public static final int logoutView = 2131428220;
   public static final int lottie_layer_name = 2131428221;
   public static final int masked = 2131428226;
   public static final int match_constraint = 2131428227;
   public static final int match_parent = 2131428228;
   public static final int media_actions = 2131428250;
   public static final int menu = 2131428251;
   public static final int message = 2131428265;
   public static final int middle = 2131428266;
   public static final int mini = 2131428267;
   public static final int month_grid = 2131428270;
   public static final int month_navigation_bar = 2131428271;
   public static final int month_navigation_fragment_toggle = 2131428272;
   public static final int month_navigation_next = 2131428273;
   public static final int month_navigation_previous = 2131428274;
   public static final int month_title = 2131428275;
   public static final int motion_base = 2131428278;
   /**
    * The mtrl_ names from here through mtrl_picker_title_text take 21 consecutive values,
    * 2131428284 to 2131428304. multiply then jumps to 2131428306, so being next to each other in
    * this list does not mean two values are adjacent.
    */
   public static final int mtrl_calendar_day_selector_frame = 2131428284;
   public static final int mtrl_calendar_days_of_week = 2131428285;
   public static final int mtrl_calendar_frame = 2131428286;
   public static final int mtrl_calendar_main_pane = 2131428287;
   public static final int mtrl_calendar_months = 2131428288;
   public static final int mtrl_calendar_selection_frame = 2131428289;
   public static final int mtrl_calendar_text_input_frame = 2131428290;
   public static final int mtrl_calendar_year_selector_frame = 2131428291;
   public static final int mtrl_card_checked_layer_id = 2131428292;
   public static final int mtrl_child_content_container = 2131428293;
   public static final int mtrl_internal_children_alpha_tag = 2131428294;
   public static final int mtrl_motion_snapshot_view = 2131428295;
   public static final int mtrl_picker_fullscreen = 2131428296;
   public static final int mtrl_picker_header = 2131428297;
   public static final int mtrl_picker_header_selection_text = 2131428298;
   public static final int mtrl_picker_header_title_and_selection = 2131428299;
   public static final int mtrl_picker_header_toggle = 2131428300;
   public static final int mtrl_picker_text_input_date = 2131428301;
   public static final int mtrl_picker_text_input_range_end = 2131428302;
   public static final int mtrl_picker_text_input_range_start = 2131428303;
   public static final int mtrl_picker_title_text = 2131428304;
   public static final int multiply = 2131428306;
   public static final int navigation = 2131428324;
   public static final int navigation_header_container = 2131428331;
   public static final int negative = 2131428332;
   public static final int neverCompleteToEnd = 2131428334;
   public static final int neverCompleteToStart = 2131428335;
   /**
    * The nid_, nloginglobal_ and nloginresource_ names fill the unbroken range 2131428345 to
    * 2131428373, 29 values for 29 fields. nid_ comes first because i sorts before l.
    */
   public static final int nid_activity_one_time_number_button_back = 2131428345;
   public static final int nid_activity_one_time_number_button_help = 2131428346;
   public static final int nid_activity_one_time_number_description = 2131428347;
   public static final int nid_activity_one_time_number_otn = 2131428348;
   public static final int nid_activity_one_time_number_progress = 2131428349;
   public static final int nid_activity_one_time_number_time = 2131428350;
   public static final int nid_logout_popup_button_close = 2131428351;
   public static final int nid_logout_popup_button_ok = 2131428352;
   public static final int nid_logout_popup_checkbox_message_remove_id = 2131428353;
   public static final int nid_logout_popup_description = 2131428354;
   public static final int nid_logout_popup_image_remove_all = 2131428355;
   public static final int nid_logout_popup_image_remove_id = 2131428356;
   public static final int nid_logout_popup_title = 2131428357;
   public static final int nid_logout_popup_view_remove_all = 2131428358;
   public static final int nid_logout_popup_view_remove_id = 2131428359;
   public static final int nid_progress_dialog_animation = 2131428360;
   public static final int nid_progress_dialog_message = 2131428361;
   public static final int nid_view_found_and_join_forgot_id = 2131428362;
   public static final int nid_view_found_and_join_forgot_pw = 2131428363;
   public static final int nid_view_found_and_join_sign_up = 2131428364;
   public static final int nloginglobal_simple_id_default_check_icon = 2131428365;
   public static final int nloginglobal_simple_id_managing_btn_delete = 2131428366;
   public static final int nloginglobal_simple_id_managing_check_icon = 2131428367;
   public static final int nloginglobal_simple_id_managing_tv_field = 2131428368;
   public static final int nloginglobal_view_checkbox_checkbox = 2131428369;
   public static final int nloginglobal_view_checkbox_textview = 2131428370;
   public static final int nloginglobal_view_checkbox_with_textview = 2131428371;
   public static final int nloginresource_simple_id_managing_is_onlyloginid = 2131428372;
   public static final int nloginresource_simpleloginlistview_row = 2131428373;
   public static final int noState = 2131428375;
   public static final int none = 2131428377;
   public static final int normal = 2131428380;
   public static final int north = 2131428395;
   public static final int notification_background = 2131428406;
   public static final int notification_main_column = 2131428407;
   public static final int notification_main_column_container = 2131428408;
   public static final int off = 2131428428;
   public static final int on = 2131428430;
   public static final int openDelete = 2131428433;
   public static final int option = 2131428449;
   public static final int otn = 2131428488;
   public static final int otn_container = 2131428489;
   public static final int otn_description_container = 2131428490;
   public static final int outline = 2131428491;
   public static final int outside = 2131428493;
   public static final int overshoot = 2131428496;
   public static final int packed = 2131428497;
   public static final int parallax = 2131428501;
   public static final int parent = 2131428502;
   public static final int parentPanel = 2131428503;
   public static final int parentRelative = 2131428504;
   public static final int parent_matrix = 2131428505;
   public static final int passwordHint = 2131428507;
   public static final int passwordLayout = 2131428508;
   public static final int passwordText = 2131428509;
   public static final int password_toggle = 2131428512;
   public static final int path = 2131428513;
   public static final int pathRelative = 2131428514;
   public static final int percent = 2131428522;
   public static final int pin = 2131428526;
   public static final int position = 2131428541;
   public static final int positive = 2131428542;
   public static final int postLayout = 2131428543;
   public static final int progressAnimation = 2131428554;
   public static final int progress_circular = 2131428557;
   public static final int progress_horizontal = 2131428558;
   public static final int radio = 2131428563;
   public static final int rectangles = 2131428572;
   /**
    * recyclerView (2131428573) and recycler_view (2131428574) are separate fields with separate
    * values; the uppercase V (86) sorts before the underscore (95). Writing one where the other is
    * meant still compiles but yields a different number.
    */
   public static final int recyclerView = 2131428573;
   public static final int recycler_view = 2131428574;
   public static final int refresh = 2131428580;
   public static final int restart = 2131428583;
   public static final int reverse = 2131428587;
   public static final int reverseSawtooth = 2131428588;
   public static final int right = 2131428589;
   public static final int right_icon = 2131428594;
   public static final int right_side = 2131428597;
   public static final int rounded = 2131428600;
   public static final int row_index_key = 2131428602;
   public static final int save_non_transition_alpha = 2131428607;
   public static final int save_overlay_view = 2131428608;
   public static final int sawtooth = 2131428610;
   public static final int scale = 2131428611;
   public static final int screen = 2131428612;
   public static final int scrollIndicatorDown = 2131428614;
   public static final int scrollIndicatorUp = 2131428615;
   public static final int scrollView = 2131428616;
   public static final int scrollable = 2131428618;
   public static final int search_badge = 2131428624;
   public static final int search_bar = 2131428625;
   public static final int search_button = 2131428626;
   public static final int search_close_btn = 2131428627;
   public static final int search_edit_frame = 2131428628;
   public static final int search_go_btn = 2131428630;
   public static final int search_mag_icon = 2131428632;
   public static final int search_plate = 2131428634;
   public static final int search_src_text = 2131428638;
   public static final int search_voice_btn = 2131428640;
   public static final int select_dialog_listview = 2131428667;
   public static final int selected = 2131428675;
   public static final int sharedValueSet = 2131428726;
   public static final int sharedValueUnset = 2131428727;
   public static final int shortcut = 2131428729;
   public static final int signUp = 2131428739;
   public static final int sin = 2131428740;
   public static final int skipped = 2131428744;
   public static final int slide = 2131428745;
   public static final int snackbar_action = 2131428749;
   public static final int snackbar_text = 2131428750;
   /**
    * socialLoginContainer (2131428753), socialLoginContainerLayout (2131428754) and
    * social_login_container (2131428755) are three distinct values. As with the recyclerView pair,
    * the camel-case and underscore spellings are not interchangeable.
    */
   public static final int socialLoginContainer = 2131428753;
   public static final int socialLoginContainerLayout = 2131428754;
   public static final int social_login_container = 2131428755;
   public static final int software = 2131428756;
   public static final int south = 2131428764;
   public static final int space = 2131428765;
   public static final int spacer = 2131428772;
   public static final int special_effects_controller_view_tag = 2131428773;
   public static final int spline = 2131428776;
   public static final int split_action_bar = 2131428777;
   public static final int spread = 2131428778;
   public static final int spread_inside = 2131428779;
   public static final int spring = 2131428780;
   public static final int square = 2131428781;
   public static final int src_atop = 2131428782;
   public static final int src_in = 2131428783;
   public static final int src_over = 2131428784;
   public static final int standard = 2131428785;
   public static final int start = 2131428786;
   public static final int startHorizontal = 2131428787;
   public static final int startVertical = 2131428789;
   public static final int staticLayout = 2131428790;
   public static final int staticPostLayout = 2131428791;
   public static final int status_bar_latest_event_content = 2131428792;
   public static final int stop = 2131428799;
   public static final int stretch = 2131428800;
   public static final int submenuarrow = 2131428803;
   public static final int submit_area = 2131428804;
   public static final int tabMode = 2131428814;
   /**
    * The tag_ names occupy 13 consecutive values, 2131428821 to 2131428833, one for each of the 13
    * fields in the run.
    */
   public static final int tag_accessibility_actions = 2131428821;
   public static final int tag_accessibility_clickable_spans = 2131428822;
   public static final int tag_accessibility_heading = 2131428823;
   public static final int tag_accessibility_pane_title = 2131428824;
   public static final int tag_on_apply_window_listener = 2131428825;
   public static final int tag_on_receive_content_listener = 2131428826;
   public static final int tag_on_receive_content_mime_types = 2131428827;
   public static final int tag_screen_reader_focusable = 2131428828;
   public static final int tag_state_description = 2131428829;
   public static final int tag_transition_group = 2131428830;
   public static final int tag_unhandled_key_event_manager = 2131428831;
   public static final int tag_unhandled_key_listeners = 2131428832;
   public static final int tag_window_insets_animation_callback = 2131428833;
   /**
    * text (2131428839) and text2 (2131428840) follow the prefix-first rule. textSpacerNoButtons
    * (2131428845) comes before text_error_message (2131428857) because uppercase S (83) sorts
    * before the underscore.
    */
   public static final int text = 2131428839;
   public static final int text2 = 2131428840;
   public static final int textSpacerNoButtons = 2131428845;
   public static final int textSpacerNoTitle = 2131428846;
   public static final int text_error_message = 2131428857;
   public static final int text_id = 2131428862;
   public static final int text_input_end_icon = 2131428864;
   public static final int text_input_start_icon = 2131428866;
   public static final int text_language = 2131428871;
   public static final int text_otn_title = 2131428874;
   public static final int textinput_counter = 2131428883;
   public static final int textinput_error = 2131428884;
   public static final int textinput_helper_text = 2131428885;
   public static final int textinput_placeholder = 2131428886;
   public static final int textinput_prefix_text = 2131428887;
   public static final int textinput_suffix_text = 2131428888;
   public static final int time = 2131428906;
   public static final int title = 2131428907;
   public static final int titleDividerNoCustom = 2131428908;
   public static final int title_template = 2131428923;
   public static final int toastContainer = 2131428925;
   public static final int top = 2131428952;
   public static final int topPanel = 2131428954;
   public static final int touch_outside = 2131428961;
   public static final int transition_current_scene = 2131428966;
   public static final int transition_layout_save = 2131428968;
   public static final int transition_position = 2131428970;
   public static final int transition_scene_layoutid_cache = 2131428971;
   public static final int transition_transform = 2131428972;
   public static final int triangle = 2131428973;
   public static final int tw = 2131428984;
   public static final int unchecked = 2131428986;
   public static final int uniform = 2131428989;
   public static final int unlabeled = 2131428990;
   public static final int up = 2131428994;
   public static final int vertical_only = 2131429001;
   /**
    * viewFooter (2131429004) precedes view_add (2131429006) because uppercase F sorts before the
    * underscore. The view_ names then run contiguously up to visible_removing_fragment_view_tag at
    * 2131429023.
    */
   public static final int viewFooter = 2131429004;
   public static final int view_add = 2131429006;
   public static final int view_confident_id_info = 2131429007;
   public static final int view_delete_id = 2131429008;
   public static final int view_found_and_join = 2131429009;
   public static final int view_icon = 2131429010;
   public static final int view_language = 2131429011;
   public static final int view_logout = 2131429012;
   public static final int view_offset_helper = 2131429013;
   public static final int view_otn = 2131429014;
   public static final int view_simple_login = 2131429015;
   public static final int view_transition = 2131429016;
   public static final int view_tree_lifecycle_owner = 2131429017;
   public static final int view_tree_on_back_pressed_dispatcher_owner = 2131429018;
   public static final int view_tree_saved_state_registry_owner = 2131429019;
   public static final int view_tree_view_model_store_owner = 2131429020;
   public static final int visible = 2131429021;
   public static final int visiblePassword = 2131429022;
   public static final int visible_removing_fragment_view_tag = 2131429023;
   public static final int webView = 2131429025;
   public static final int west = 2131429026;
   public static final int wholeView = 2131429027;
   public static final int withinBounds = 2131429031;
   public static final int wrap = 2131429032;
   public static final int wrap_content = 2131429033;
   public static final int wrap_content_constrained = 2131429034;
   /**
    * x_left and x_right hold the two highest values, 2131429037 and 2131429038. The top value is
    * still 16054609 below Integer.MAX_VALUE (2147483647), so every constant here is a positive int
    * and none wraps to a negative number.
    */
   public static final int x_left = 2131429037;
   public static final int x_right = 2131429038;

   /**
    * Declaring this empty private constructor stops Java from supplying a public default one, so
    * new R$id() does not compile outside the class; with the final modifier, no instance or
    * subclass of the table can exist.
    */
   private R$id() {
   }
}
