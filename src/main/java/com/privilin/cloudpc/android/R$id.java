/*
 * Holds 2680 named int constants, one per field, so other code can refer to each number by name
 * instead of by its literal value. The values run without a gap from 0x7f0a0000 to 0x7f0a0a77, and
 * each field is exactly one above the field before it. The fields are in ASCII order of their
 * names: uppercase letters sort before the underscore, and the underscore sorts before lowercase
 * letters. No method reads or changes a field and no instance can be made from outside, so the
 * class serves only as a namespace. Each field is a compile-time constant, so code that reads one
 * gets the number copied in when that code is compiled.
 */
package com.privilin.cloudpc.android;

/**
 * Being final, the class cannot be subclassed. Together with the private constructor at the end,
 * this leaves the static fields as its only usable members. Every field is public, static, final
 * and set from an int literal, so each one is a constant variable in the Java sense. That means it
 * can be used as a case label in a switch, and the Java compiler copies its value into any class
 * that reads it. Editing a value here therefore reaches those readers only after they are
 * recompiled.
 */
public final class R$id {

    /**
     * This is the lowest value in the class, at offset 0. Every later field is this value plus its
     * position in the listing. For example, the 26th field sits at offset 25 = 0x19 and so holds
     * 0x7f0a0019. All values share the upper sixteen bits 0x7f0a, and only the low sixteen bits
     * change, from 0x0000 to 0x0a77.
     */
    public static final int ALT = 0x7f0a0000;

    public static final int AppBarLayout = 0x7f0a0001;

    public static final int BOTTOM_END = 0x7f0a0002;

    public static final int BOTTOM_START = 0x7f0a0003;

    public static final int CTRL = 0x7f0a0004;

    public static final int FUNCTION = 0x7f0a0005;

    public static final int FixedBehind = 0x7f0a0006;

    public static final int FixedFront = 0x7f0a0007;

    public static final int META = 0x7f0a0008;

    public static final int MULTI = 0x7f0a0009;

    public static final int MatchLayout = 0x7f0a000a;

    public static final int NONE = 0x7f0a000b;

    public static final int NO_DEBUG = 0x7f0a000c;

    public static final int NestedScrollView = 0x7f0a000d;

    public static final int SHIFT = 0x7f0a000e;

    public static final int SHOW_ALL = 0x7f0a000f;

    public static final int SHOW_PATH = 0x7f0a0010;

    public static final int SHOW_PROGRESS = 0x7f0a0011;

    public static final int SINGLE = 0x7f0a0012;

    public static final int SINGLE_IRREVOCABLY = 0x7f0a0013;

    public static final int SYM = 0x7f0a0014;

    /**
     * Java names are case-sensitive, so this field and the lowercase scale further down are two
     * separate constants with different values: 0x7f0a0015 here and 0x7f0a06da there. Code that
     * picks one by name gets exactly that number and never the other. The same holds for NONE and
     * none, at 0x7f0a000b and 0x7f0a05c5.
     */
    public static final int Scale = 0x7f0a0015;

    public static final int TOP_END = 0x7f0a0016;

    public static final int TOP_START = 0x7f0a0017;

    public static final int Translate = 0x7f0a0018;

    /**
     * This is the first name that starts with a lowercase letter. The 25 names before it all begin
     * with an uppercase letter, which sorts earlier in ASCII, and they fill offsets 0 to 0x18. So
     * this field takes offset 0x19, that is 25, and holds 0x7f0a0019.
     */
    public static final int accelerate = 0x7f0a0019;

    public static final int accessibility_action_clickable_span = 0x7f0a001a;

    /**
     * The numbered names in this run are ordered by character, not by number. Suffix 0 comes at
     * offset 0x1b and suffix 1 at 0x1c, but suffix 10 follows directly at 0x1d. Suffixes 10
     * through 19 then come before suffix 2.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a001b;

    public static final int accessibility_custom_action_1 = 0x7f0a001c;

    public static final int accessibility_custom_action_10 = 0x7f0a001d;

    public static final int accessibility_custom_action_11 = 0x7f0a001e;

    public static final int accessibility_custom_action_12 = 0x7f0a001f;

    public static final int accessibility_custom_action_13 = 0x7f0a0020;

    public static final int accessibility_custom_action_14 = 0x7f0a0021;

    public static final int accessibility_custom_action_15 = 0x7f0a0022;

    public static final int accessibility_custom_action_16 = 0x7f0a0023;

    public static final int accessibility_custom_action_17 = 0x7f0a0024;

    public static final int accessibility_custom_action_18 = 0x7f0a0025;

    public static final int accessibility_custom_action_19 = 0x7f0a0026;

    /**
     * Suffix 2 lands at offset 0x27 (39), after suffixes 10 to 19. It does not sit at 0x1d, where
     * numeric order would put it. Code that works out one of these values from its suffix by
     * arithmetic would get the wrong field, so each one has to be looked up by its own name.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a0027;

    public static final int accessibility_custom_action_20 = 0x7f0a0028;

    public static final int accessibility_custom_action_21 = 0x7f0a0029;

    public static final int accessibility_custom_action_22 = 0x7f0a002a;

    public static final int accessibility_custom_action_23 = 0x7f0a002b;

    public static final int accessibility_custom_action_24 = 0x7f0a002c;

    public static final int accessibility_custom_action_25 = 0x7f0a002d;

    public static final int accessibility_custom_action_26 = 0x7f0a002e;

    public static final int accessibility_custom_action_27 = 0x7f0a002f;

    public static final int accessibility_custom_action_28 = 0x7f0a0030;

    public static final int accessibility_custom_action_29 = 0x7f0a0031;

    public static final int accessibility_custom_action_3 = 0x7f0a0032;

    public static final int accessibility_custom_action_30 = 0x7f0a0033;

    public static final int accessibility_custom_action_31 = 0x7f0a0034;

    public static final int accessibility_custom_action_4 = 0x7f0a0035;

    public static final int accessibility_custom_action_5 = 0x7f0a0036;

    public static final int accessibility_custom_action_6 = 0x7f0a0037;

    public static final int accessibility_custom_action_7 = 0x7f0a0038;

    public static final int accessibility_custom_action_8 = 0x7f0a0039;

    public static final int accessibility_custom_action_9 = 0x7f0a003a;

    public static final int action0 = 0x7f0a003b;

    public static final int actionDown = 0x7f0a003c;

    public static final int actionDownUp = 0x7f0a003d;

    public static final int actionUp = 0x7f0a003e;

    public static final int action_bar = 0x7f0a003f;

    public static final int action_bar_activity_content = 0x7f0a0040;

    public static final int action_bar_container = 0x7f0a0041;

    public static final int action_bar_root = 0x7f0a0042;

    public static final int action_bar_spinner = 0x7f0a0043;

    public static final int action_bar_subtitle = 0x7f0a0044;

    public static final int action_bar_title = 0x7f0a0045;

    public static final int action_container = 0x7f0a0046;

    public static final int action_context_bar = 0x7f0a0047;

    public static final int action_divider = 0x7f0a0048;

    public static final int action_image = 0x7f0a0049;

    public static final int action_menu_divider = 0x7f0a004a;

    public static final int action_menu_presenter = 0x7f0a004b;

    public static final int action_mode_bar = 0x7f0a004c;

    public static final int action_mode_bar_stub = 0x7f0a004d;

    public static final int action_mode_close_button = 0x7f0a004e;

    public static final int action_text = 0x7f0a004f;

    public static final int actions = 0x7f0a0050;

    public static final int active_code_icon = 0x7f0a0051;

    public static final int active_code_icon_2 = 0x7f0a0052;

    public static final int activity_chooser_view_content = 0x7f0a0053;

    public static final int add = 0x7f0a0054;

    public static final int agentweb_webview_id = 0x7f0a0055;

    public static final int alertTitle = 0x7f0a0056;

    public static final int aligned = 0x7f0a0057;

    public static final int all = 0x7f0a0058;

    public static final int allStates = 0x7f0a0059;

    public static final int always = 0x7f0a005a;

    public static final int androidx_window_activity_scope = 0x7f0a005b;

    public static final int angle0 = 0x7f0a005c;

    public static final int angle180 = 0x7f0a005d;

    public static final int angle270 = 0x7f0a005e;

    public static final int angle90 = 0x7f0a005f;

    public static final int animateToEnd = 0x7f0a0060;

    public static final int animateToStart = 0x7f0a0061;

    public static final int antiClockwise = 0x7f0a0062;

    public static final int anticipate = 0x7f0a0063;

    public static final int api_result_btn = 0x7f0a0064;

    public static final int arc = 0x7f0a0065;

    public static final int archive_bg = 0x7f0a0066;

    public static final int asConfigured = 0x7f0a0067;

    public static final int async = 0x7f0a0068;

    public static final int auto = 0x7f0a0069;

    public static final int autoComplete = 0x7f0a006a;

    public static final int autoCompleteToEnd = 0x7f0a006b;

    public static final int autoCompleteToStart = 0x7f0a006c;

    public static final int auto_focus = 0x7f0a006d;

    public static final int automatic = 0x7f0a006e;

    public static final int back_img_in = 0x7f0a006f;

    public static final int back_layout = 0x7f0a0070;

    public static final int back_layout_landscape = 0x7f0a0071;

    public static final int banner_indicator = 0x7f0a0072;

    public static final int banner_list = 0x7f0a0073;

    public static final int banner_mask_bg = 0x7f0a0074;

    public static final int banner_recyclerview = 0x7f0a0075;

    public static final int banner_space = 0x7f0a0076;

    public static final int barrier = 0x7f0a0077;

    public static final int barrier_bottom = 0x7f0a0078;

    public static final int barrier_last_message_end = 0x7f0a0079;

    public static final int barrier_stats_end = 0x7f0a007a;

    public static final int baseline = 0x7f0a007b;

    public static final int beginOnFirstDraw = 0x7f0a007c;

    public static final int beginning = 0x7f0a007d;

    public static final int bestChoice = 0x7f0a007e;

    public static final int bevel = 0x7f0a007f;

    public static final int bg = 0x7f0a0080;

    public static final int bg_bar = 0x7f0a0081;

    public static final int bg_boss_game = 0x7f0a0082;

    public static final int bg_card = 0x7f0a0083;

    public static final int bg_home_edit = 0x7f0a0084;

    public static final int bg_icon = 0x7f0a0085;

    public static final int bg_img = 0x7f0a0086;

    public static final int bg_member = 0x7f0a0087;

    public static final int bg_member_card = 0x7f0a0088;

    public static final int bg_member_card_glass = 0x7f0a0089;

    public static final int bg_title = 0x7f0a008a;

    public static final int bg_view = 0x7f0a008b;

    public static final int blocking = 0x7f0a008c;

    public static final int bold = 0x7f0a008d;

    public static final int boss_fight_root = 0x7f0a008e;

    public static final int boss_guide_viewpager = 0x7f0a008f;

    public static final int boss_wait_guide_btn = 0x7f0a0090;

    public static final int bottom = 0x7f0a0091;

    public static final int bottom2top = 0x7f0a0092;

    public static final int bottomLeftToTopRight = 0x7f0a0093;

    public static final int bottomRightToTopLeft = 0x7f0a0094;

    public static final int bottomToTop = 0x7f0a0095;

    public static final int bottom_line = 0x7f0a0096;

    public static final int bottom_nar_bar = 0x7f0a0097;

    public static final int bottom_tabs = 0x7f0a0098;

    public static final int bottom_to_top = 0x7f0a0099;

    public static final int bottom_view = 0x7f0a009a;

    public static final int bounce = 0x7f0a009b;

    public static final int bounceBoth = 0x7f0a009c;

    public static final int bounceEnd = 0x7f0a009d;

    public static final int bounceStart = 0x7f0a009e;

    /**
     * This and the next five names put an uppercase letter straight after the same first three
     * letters. They take offsets 159 to 164, ahead of the underscore names that follow, because
     * capital letters sort before the underscore in ASCII. The first underscore name in that group
     * therefore starts at offset 165 = 0xa5.
     */
    public static final int btnBack = 0x7f0a009f;

    public static final int btnCheck = 0x7f0a00a0;

    public static final int btnMinimize = 0x7f0a00a1;

    public static final int btnMute = 0x7f0a00a2;

    public static final int btnOk = 0x7f0a00a3;

    public static final int btnPlayPause = 0x7f0a00a4;

    /**
     * This starts at offset 0xa5 = 165, right after the six camel-case names above it. It begins
     * an alphabetical run whose names differ only after the underscore.
     */
    public static final int btn_a = 0x7f0a00a5;

    public static final int btn_again = 0x7f0a00a6;

    public static final int btn_album = 0x7f0a00a7;

    public static final int btn_b = 0x7f0a00a8;

    public static final int btn_bottom = 0x7f0a00a9;

    public static final int btn_buy = 0x7f0a00aa;

    public static final int btn_buy_coin = 0x7f0a00ab;

    public static final int btn_cancel = 0x7f0a00ac;

    public static final int btn_change_background = 0x7f0a00ad;

    public static final int btn_channel_haimayun = 0x7f0a00ae;

    public static final int btn_channel_qa_verify = 0x7f0a00af;

    public static final int btn_charge = 0x7f0a00b0;

    public static final int btn_circle = 0x7f0a00b1;

    public static final int btn_click = 0x7f0a00b2;

    public static final int btn_close = 0x7f0a00b3;

    public static final int btn_collect = 0x7f0a00b4;

    public static final int btn_commit = 0x7f0a00b5;

    public static final int btn_confirm = 0x7f0a00b6;

    public static final int btn_confirm_agreement = 0x7f0a00b7;

    public static final int btn_contact = 0x7f0a00b8;

    public static final int btn_continue_pay = 0x7f0a00b9;

    public static final int btn_copy = 0x7f0a00ba;

    public static final int btn_create = 0x7f0a00bb;

    public static final int btn_cross = 0x7f0a00bc;

    public static final int btn_detail = 0x7f0a00bd;

    public static final int btn_down = 0x7f0a00be;

    public static final int btn_dpad_down = 0x7f0a00bf;

    public static final int btn_dpad_left = 0x7f0a00c0;

    public static final int btn_dpad_right = 0x7f0a00c1;

    public static final int btn_dpad_up = 0x7f0a00c2;

    public static final int btn_empty_join = 0x7f0a00c3;

    public static final int btn_enter = 0x7f0a00c4;

    public static final int btn_enter_computer = 0x7f0a00c5;

    public static final int btn_env_online = 0x7f0a00c6;

    public static final int btn_env_test = 0x7f0a00c7;

    public static final int btn_exit = 0x7f0a00c8;

    public static final int btn_expire = 0x7f0a00c9;

    public static final int btn_follow = 0x7f0a00ca;

    public static final int btn_full = 0x7f0a00cb;

    public static final int btn_goto_shop = 0x7f0a00cc;

    public static final int btn_goto_verify = 0x7f0a00cd;

    public static final int btn_guide_confirm = 0x7f0a00ce;

    public static final int btn_handle_test = 0x7f0a00cf;

    public static final int btn_home = 0x7f0a00d0;

    public static final int btn_install = 0x7f0a00d1;

    public static final int btn_join = 0x7f0a00d2;

    public static final int btn_key_edit = 0x7f0a00d3;

    public static final int btn_known = 0x7f0a00d4;

    public static final int btn_l = 0x7f0a00d5;

    public static final int btn_l1 = 0x7f0a00d6;

    public static final int btn_l2 = 0x7f0a00d7;

    public static final int btn_launch = 0x7f0a00d8;

    public static final int btn_lb = 0x7f0a00d9;

    public static final int btn_left = 0x7f0a00da;

    public static final int btn_logout = 0x7f0a00db;

    public static final int btn_lt = 0x7f0a00dc;

    public static final int btn_maintenance = 0x7f0a00dd;

    public static final int btn_menu_quit = 0x7f0a00de;

    public static final int btn_menu_shutdown = 0x7f0a00df;

    public static final int btn_next = 0x7f0a00e0;

    public static final int btn_official_avatar = 0x7f0a00e1;

    public static final int btn_open = 0x7f0a00e2;

    public static final int btn_open_index = 0x7f0a00e3;

    public static final int btn_operate_guide = 0x7f0a00e4;

    public static final int btn_pay = 0x7f0a00e5;

    public static final int btn_phreses = 0x7f0a00e6;

    public static final int btn_play = 0x7f0a00e7;

    public static final int btn_play_2_2 = 0x7f0a00e8;

    public static final int btn_play_logic = 0x7f0a00e9;

    public static final int btn_play_now = 0x7f0a00ea;

    public static final int btn_play_rank_2_2 = 0x7f0a00eb;

    public static final int btn_preOrder = 0x7f0a00ec;

    public static final int btn_print = 0x7f0a00ed;

    public static final int btn_promo_action = 0x7f0a00ee;

    public static final int btn_r = 0x7f0a00ef;

    public static final int btn_r1 = 0x7f0a00f0;

    public static final int btn_r2 = 0x7f0a00f1;

    public static final int btn_rb = 0x7f0a00f2;

    public static final int btn_reload = 0x7f0a00f3;

    public static final int btn_report = 0x7f0a00f4;

    public static final int btn_reset = 0x7f0a00f5;

    public static final int btn_reset_member_disk = 0x7f0a00f6;

    public static final int btn_reset_resolution = 0x7f0a00f7;

    public static final int btn_retry = 0x7f0a00f8;

    public static final int btn_right = 0x7f0a00f9;

    public static final int btn_rt = 0x7f0a00fa;

    public static final int btn_select = 0x7f0a00fb;

    public static final int btn_shutdown_computer = 0x7f0a00fc;

    public static final int btn_square = 0x7f0a00fd;

    public static final int btn_start = 0x7f0a00fe;

    public static final int btn_start_computer = 0x7f0a00ff;

    public static final int btn_step3_next = 0x7f0a0100;

    public static final int btn_step4_next = 0x7f0a0101;

    public static final int btn_submit = 0x7f0a0102;

    public static final int btn_sure_login = 0x7f0a0103;

    public static final int btn_trial_open = 0x7f0a0104;

    public static final int btn_triangle = 0x7f0a0105;

    public static final int btn_try_quick_enter = 0x7f0a0106;

    public static final int btn_verify = 0x7f0a0107;

    public static final int btn_view_cdkey = 0x7f0a0108;

    public static final int btn_vip = 0x7f0a0109;

    public static final int btn_x = 0x7f0a010a;

    public static final int btn_y = 0x7f0a010b;

    public static final int btn_zl = 0x7f0a010c;

    public static final int btn_zr = 0x7f0a010d;

    public static final int buttonPanel = 0x7f0a010e;

    public static final int cache_measures = 0x7f0a010f;

    public static final int callMeasure = 0x7f0a0110;

    public static final int cancel_action = 0x7f0a0111;

    public static final int cancel_button = 0x7f0a0112;

    public static final int card_comments = 0x7f0a0113;

    public static final int card_follows = 0x7f0a0114;

    public static final int card_likes = 0x7f0a0115;

    public static final int carryVelocity = 0x7f0a0116;

    public static final int cbStickyMode = 0x7f0a0117;

    public static final int cb_agree = 0x7f0a0118;

    public static final int cb_original = 0x7f0a0119;

    public static final int center = 0x7f0a011a;

    public static final int centerCrop = 0x7f0a011b;

    public static final int centerInside = 0x7f0a011c;

    public static final int center_gamepad_area = 0x7f0a011d;

    public static final int center_guideline = 0x7f0a011e;

    public static final int center_horizontal = 0x7f0a011f;

    public static final int center_vertical = 0x7f0a0120;

    public static final int chain = 0x7f0a0121;

    public static final int chain2 = 0x7f0a0122;

    public static final int chains = 0x7f0a0123;

    public static final int change_header = 0x7f0a0124;

    public static final int checkbox = 0x7f0a0125;

    public static final int checked = 0x7f0a0126;

    public static final int child_tab = 0x7f0a0127;

    public static final int chronometer = 0x7f0a0128;

    public static final int circle_center = 0x7f0a0129;

    public static final int cl_active_code = 0x7f0a012a;

    public static final int cl_active_code_2 = 0x7f0a012b;

    public static final int cl_alipay = 0x7f0a012c;

    public static final int cl_amount = 0x7f0a012d;

    public static final int cl_avatar = 0x7f0a012e;

    public static final int cl_bottom_gift = 0x7f0a012f;

    public static final int cl_btn = 0x7f0a0130;

    public static final int cl_card_count = 0x7f0a0131;

    public static final int cl_card_days = 0x7f0a0132;

    public static final int cl_card_time = 0x7f0a0133;

    public static final int cl_cloud_drive_layout = 0x7f0a0134;

    public static final int cl_coin_bj = 0x7f0a0135;

    public static final int cl_coins = 0x7f0a0136;

    public static final int cl_computer_item_content = 0x7f0a0137;

    public static final int cl_contacts = 0x7f0a0138;

    public static final int cl_content = 0x7f0a0139;

    public static final int cl_cover_info = 0x7f0a013a;

    public static final int cl_demo_layout = 0x7f0a013b;

    public static final int cl_exchange_code = 0x7f0a013c;

    public static final int cl_fee_item_layout = 0x7f0a013d;

    public static final int cl_finish_layout = 0x7f0a013e;

    public static final int cl_finish_pic = 0x7f0a013f;

    public static final int cl_follower = 0x7f0a0140;

    public static final int cl_following = 0x7f0a0141;

    public static final int cl_free_time = 0x7f0a0142;

    public static final int cl_free_time_title = 0x7f0a0143;

    public static final int cl_friend = 0x7f0a0144;

    public static final int cl_game_info = 0x7f0a0145;

    public static final int cl_have_buyed = 0x7f0a0146;

    public static final int cl_have_buyed_title = 0x7f0a0147;

    public static final int cl_header = 0x7f0a0148;

    public static final int cl_history = 0x7f0a0149;

    public static final int cl_input = 0x7f0a014a;

    public static final int cl_keep_time = 0x7f0a014b;

    public static final int cl_layout_step1 = 0x7f0a014c;

    public static final int cl_layout_step2 = 0x7f0a014d;

    public static final int cl_layout_step3 = 0x7f0a014e;

    public static final int cl_layout_step4 = 0x7f0a014f;

    public static final int cl_limited = 0x7f0a0150;

    public static final int cl_my_asset = 0x7f0a0151;

    public static final int cl_my_buff_info_layout = 0x7f0a0152;

    public static final int cl_my_buff_service_first_line = 0x7f0a0153;

    public static final int cl_my_buff_service_layout = 0x7f0a0154;

    public static final int cl_my_buff_service_second_line = 0x7f0a0155;

    public static final int cl_pay = 0x7f0a0156;

    public static final int cl_pay_center_card = 0x7f0a0157;

    public static final int cl_pay_fail = 0x7f0a0158;

    public static final int cl_pay_layout = 0x7f0a0159;

    public static final int cl_pay_main = 0x7f0a015a;

    public static final int cl_pay_way = 0x7f0a015b;

    public static final int cl_pos = 0x7f0a015c;

    public static final int cl_preview_content = 0x7f0a015d;

    public static final int cl_promoter = 0x7f0a015e;

    public static final int cl_qq_friend = 0x7f0a015f;

    public static final int cl_right_content = 0x7f0a0160;

    public static final int cl_root = 0x7f0a0161;

    public static final int cl_step4 = 0x7f0a0162;

    public static final int cl_team = 0x7f0a0163;

    public static final int cl_time_card = 0x7f0a0164;

    public static final int cl_time_card_title = 0x7f0a0165;

    public static final int cl_top = 0x7f0a0166;

    public static final int cl_wechat = 0x7f0a0167;

    public static final int cl_wechat_friend = 0x7f0a0168;

    public static final int clear_text = 0x7f0a0169;

    public static final int click_area = 0x7f0a016a;

    public static final int clip_horizontal = 0x7f0a016b;

    public static final int clip_vertical = 0x7f0a016c;

    public static final int clockwise = 0x7f0a016d;

    public static final int close = 0x7f0a016e;

    public static final int closeButton = 0x7f0a016f;

    public static final int closeImg = 0x7f0a0170;

    public static final int closest = 0x7f0a0171;

    public static final int code_space = 0x7f0a0172;

    public static final int collapseActionView = 0x7f0a0173;

    public static final int comment_approve = 0x7f0a0174;

    public static final int comment_desc = 0x7f0a0175;

    public static final int comment_header_content = 0x7f0a0176;

    public static final int comment_header_count = 0x7f0a0177;

    public static final int comment_header_title = 0x7f0a0178;

    public static final int comment_labels = 0x7f0a0179;

    public static final int comment_msg = 0x7f0a017a;

    public static final int comment_oppose = 0x7f0a017b;

    public static final int comment_tag_select = 0x7f0a017c;

    public static final int common_header = 0x7f0a017d;

    public static final int compress = 0x7f0a017e;

    public static final int computer_root = 0x7f0a017f;

    public static final int confirm_button = 0x7f0a0180;

    public static final int confrim_btn = 0x7f0a0181;

    public static final int constraint = 0x7f0a0182;

    public static final int container = 0x7f0a0183;

    public static final int content = 0x7f0a0184;

    public static final int contentPanel = 0x7f0a0185;

    public static final int content_layout = 0x7f0a0186;

    public static final int contiguous = 0x7f0a0187;

    public static final int continuousVelocity = 0x7f0a0188;

    public static final int controlPanel = 0x7f0a0189;

    public static final int controls_shadow = 0x7f0a018a;

    public static final int controls_wrapper = 0x7f0a018b;

    public static final int coordinator = 0x7f0a018c;

    public static final int cos = 0x7f0a018d;

    public static final int counterclockwise = 0x7f0a018e;

    public static final int course_1 = 0x7f0a018f;

    public static final int course_2 = 0x7f0a0190;

    public static final int course_3 = 0x7f0a0191;

    public static final int course_4 = 0x7f0a0192;

    public static final int course_5 = 0x7f0a0193;

    public static final int course_6 = 0x7f0a0194;

    public static final int cradle = 0x7f0a0195;

    public static final int ctl = 0x7f0a0196;

    public static final int currentState = 0x7f0a0197;

    public static final int custom = 0x7f0a0198;

    public static final int customPanel = 0x7f0a0199;

    public static final int cut = 0x7f0a019a;

    public static final int cv_invite_group = 0x7f0a019b;

    public static final int cv_invite_group_right = 0x7f0a019c;

    public static final int datePickerView = 0x7f0a019d;

    public static final int date_picker_actions = 0x7f0a019e;

    public static final int decelerate = 0x7f0a019f;

    public static final int decelerateAndComplete = 0x7f0a01a0;

    public static final int decor_content_parent = 0x7f0a01a1;

    public static final int default_activity_button = 0x7f0a01a2;

    public static final int deltaRelative = 0x7f0a01a3;

    public static final int dependency_ordering = 0x7f0a01a4;

    public static final int design_bottom_sheet = 0x7f0a01a5;

    public static final int design_menu_item_action_area = 0x7f0a01a6;

    public static final int design_menu_item_action_area_stub = 0x7f0a01a7;

    public static final int design_menu_item_text = 0x7f0a01a8;

    public static final int design_navigation_view = 0x7f0a01a9;

    public static final int diagonal_ltr = 0x7f0a01aa;

    public static final int diagonal_rtl = 0x7f0a01ab;

    public static final int dialog_button = 0x7f0a01ac;

    public static final int dialog_ll_root = 0x7f0a01ad;

    public static final int dialog_message = 0x7f0a01ae;

    public static final int dialog_negative = 0x7f0a01af;

    public static final int dialog_positive = 0x7f0a01b0;

    public static final int dialog_sure_btn = 0x7f0a01b1;

    public static final int dialog_tilte = 0x7f0a01b2;

    public static final int dialog_title = 0x7f0a01b3;

    public static final int dimensions = 0x7f0a01b4;

    public static final int direct = 0x7f0a01b5;

    public static final int disableHome = 0x7f0a01b6;

    public static final int disableIntraAutoTransition = 0x7f0a01b7;

    public static final int disablePostScroll = 0x7f0a01b8;

    public static final int disableScroll = 0x7f0a01b9;

    public static final int disabled = 0x7f0a01ba;

    public static final int disjoint = 0x7f0a01bb;

    public static final int dragAnticlockwise = 0x7f0a01bc;

    public static final int dragClockwise = 0x7f0a01bd;

    public static final int dragDown = 0x7f0a01be;

    public static final int dragEnd = 0x7f0a01bf;

    public static final int dragLeft = 0x7f0a01c0;

    public static final int dragRight = 0x7f0a01c1;

    public static final int dragStart = 0x7f0a01c2;

    public static final int dragUp = 0x7f0a01c3;

    public static final int drag_area = 0x7f0a01c4;

    public static final int drag_button = 0x7f0a01c5;

    public static final int drag_file_bg = 0x7f0a01c6;

    public static final int dropdown_menu = 0x7f0a01c7;

    public static final int easeIn = 0x7f0a01c8;

    public static final int easeInOut = 0x7f0a01c9;

    public static final int easeOut = 0x7f0a01ca;

    public static final int east = 0x7f0a01cb;

    public static final int ed_pwd = 0x7f0a01cc;

    public static final int ed_search = 0x7f0a01cd;

    public static final int edge = 0x7f0a01ce;

    public static final int editCode = 0x7f0a01cf;

    public static final int editName = 0x7f0a01d0;

    public static final int edit_query = 0x7f0a01d1;

    public static final int edit_text_id = 0x7f0a01d2;

    public static final int egg_daojishi = 0x7f0a01d3;

    public static final int elastic = 0x7f0a01d4;

    public static final int embed = 0x7f0a01d5;

    public static final int empty_view = 0x7f0a01d6;

    public static final int enabled = 0x7f0a01d7;

    public static final int end = 0x7f0a01d8;

    public static final int endToStart = 0x7f0a01d9;

    public static final int end_padder = 0x7f0a01da;

    public static final int enterAlways = 0x7f0a01db;

    public static final int enterAlwaysCollapsed = 0x7f0a01dc;

    public static final int error_content = 0x7f0a01dd;

    public static final int escape = 0x7f0a01de;

    public static final int etInput = 0x7f0a01df;

    public static final int et_cid = 0x7f0a01e0;

    public static final int et_code = 0x7f0a01e1;

    public static final int et_comment = 0x7f0a01e2;

    public static final int et_feedback_content = 0x7f0a01e3;

    public static final int et_feedback_phone = 0x7f0a01e4;

    public static final int et_group_intro = 0x7f0a01e5;

    public static final int et_group_name = 0x7f0a01e6;

    public static final int et_id_card = 0x7f0a01e7;

    public static final int et_input = 0x7f0a01e8;

    public static final int et_input_message = 0x7f0a01e9;

    public static final int et_nickname = 0x7f0a01ea;

    public static final int et_phone_number = 0x7f0a01eb;

    public static final int et_school_name = 0x7f0a01ec;

    public static final int et_search = 0x7f0a01ed;

    public static final int et_signature = 0x7f0a01ee;

    public static final int et_user_name = 0x7f0a01ef;

    public static final int exitUntilCollapsed = 0x7f0a01f0;

    /**
     * This is a checkpoint for reading positions: offset 0x1f1 is 497, and 6 + 2 × 497 = 1000
     * matches this entry's place in the listing. Each field keeps the one-step spacing, so any
     * value can be checked the same way against its position.
     */
    public static final int exo_ad_overlay = 0x7f0a01f1;

    public static final int exo_artwork = 0x7f0a01f2;

    public static final int exo_audio_track = 0x7f0a01f3;

    public static final int exo_basic_controls = 0x7f0a01f4;

    public static final int exo_bottom_bar = 0x7f0a01f5;

    public static final int exo_buffering = 0x7f0a01f6;

    public static final int exo_center_controls = 0x7f0a01f7;

    public static final int exo_check = 0x7f0a01f8;

    public static final int exo_content_frame = 0x7f0a01f9;

    public static final int exo_controller = 0x7f0a01fa;

    public static final int exo_controller_placeholder = 0x7f0a01fb;

    public static final int exo_controls_background = 0x7f0a01fc;

    public static final int exo_duration = 0x7f0a01fd;

    public static final int exo_error_message = 0x7f0a01fe;

    public static final int exo_extra_controls = 0x7f0a01ff;

    public static final int exo_extra_controls_scroll_view = 0x7f0a0200;

    public static final int exo_ffwd = 0x7f0a0201;

    public static final int exo_ffwd_with_amount = 0x7f0a0202;

    public static final int exo_fullscreen = 0x7f0a0203;

    public static final int exo_icon = 0x7f0a0204;

    public static final int exo_main_text = 0x7f0a0205;

    public static final int exo_minimal_controls = 0x7f0a0206;

    public static final int exo_minimal_fullscreen = 0x7f0a0207;

    public static final int exo_next = 0x7f0a0208;

    public static final int exo_overflow_hide = 0x7f0a0209;

    public static final int exo_overflow_show = 0x7f0a020a;

    public static final int exo_overlay = 0x7f0a020b;

    public static final int exo_pause = 0x7f0a020c;

    public static final int exo_play = 0x7f0a020d;

    public static final int exo_play_pause = 0x7f0a020e;

    public static final int exo_playback_speed = 0x7f0a020f;

    public static final int exo_position = 0x7f0a0210;

    public static final int exo_prev = 0x7f0a0211;

    public static final int exo_progress = 0x7f0a0212;

    public static final int exo_progress_placeholder = 0x7f0a0213;

    public static final int exo_repeat_toggle = 0x7f0a0214;

    public static final int exo_rew = 0x7f0a0215;

    public static final int exo_rew_with_amount = 0x7f0a0216;

    public static final int exo_settings = 0x7f0a0217;

    public static final int exo_settings_listview = 0x7f0a0218;

    public static final int exo_shuffle = 0x7f0a0219;

    public static final int exo_shutter = 0x7f0a021a;

    public static final int exo_sub_text = 0x7f0a021b;

    public static final int exo_subtitle = 0x7f0a021c;

    public static final int exo_subtitles = 0x7f0a021d;

    public static final int exo_text = 0x7f0a021e;

    public static final int exo_time = 0x7f0a021f;

    public static final int exo_track_selection_view = 0x7f0a0220;

    public static final int exo_vr = 0x7f0a0221;

    public static final int expand_activities_button = 0x7f0a0222;

    public static final int expanded_menu = 0x7f0a0223;

    public static final int fade = 0x7f0a0224;

    public static final int ff_four = 0x7f0a0225;

    public static final int ff_one = 0x7f0a0226;

    public static final int ff_root = 0x7f0a0227;

    public static final int ff_three = 0x7f0a0228;

    public static final int ff_two = 0x7f0a0229;

    public static final int ff_vip_one = 0x7f0a022a;

    public static final int fill = 0x7f0a022b;

    public static final int fill_horizontal = 0x7f0a022c;

    public static final int fill_parent = 0x7f0a022d;

    public static final int fill_vertical = 0x7f0a022e;

    public static final int filled = 0x7f0a022f;

    public static final int first_image = 0x7f0a0230;

    public static final int fit = 0x7f0a0231;

    public static final int fitCenter = 0x7f0a0232;

    public static final int fitEnd = 0x7f0a0233;

    public static final int fitStart = 0x7f0a0234;

    public static final int fitToContents = 0x7f0a0235;

    public static final int fitXY = 0x7f0a0236;

    public static final int fixed = 0x7f0a0237;

    public static final int fixed_height = 0x7f0a0238;

    public static final int fixed_width = 0x7f0a0239;

    public static final int flMoreKey1 = 0x7f0a023a;

    public static final int flMoreKey2 = 0x7f0a023b;

    public static final int flMoreKey3 = 0x7f0a023c;

    public static final int fl_click = 0x7f0a023d;

    public static final int fl_computer_left = 0x7f0a023e;

    public static final int fl_computer_right = 0x7f0a023f;

    public static final int fl_container = 0x7f0a0240;

    public static final int fl_content = 0x7f0a0241;

    public static final int fl_dialog_card = 0x7f0a0242;

    public static final int fl_drag_file = 0x7f0a0243;

    public static final int fl_file = 0x7f0a0244;

    public static final int fl_game = 0x7f0a0245;

    public static final int fl_game_source_type = 0x7f0a0246;

    public static final int fl_position = 0x7f0a0247;

    public static final int fl_root = 0x7f0a0248;

    public static final int fl_status = 0x7f0a0249;

    public static final int fl_tip_container = 0x7f0a024a;

    public static final int fl_ucrop_host = 0x7f0a024b;

    public static final int fl_videoview_container = 0x7f0a024c;

    public static final int flash_light_layout = 0x7f0a024d;

    public static final int flash_light_ll = 0x7f0a024e;

    public static final int flash_light_text = 0x7f0a024f;

    public static final int flip = 0x7f0a0250;

    public static final int floating = 0x7f0a0251;

    public static final int folder_list = 0x7f0a0252;

    public static final int forever = 0x7f0a0253;

    public static final int frag_container = 0x7f0a0254;

    public static final int fragment_container = 0x7f0a0255;

    public static final int fragment_container_view_tag = 0x7f0a0256;

    public static final int frame_content = 0x7f0a0257;

    public static final int frost = 0x7f0a0258;

    public static final int fullKeyboardLayout = 0x7f0a0259;

    public static final int fullscreen_header = 0x7f0a025a;

    public static final int gallery_Layout = 0x7f0a025b;

    public static final int gallery_Layout_landscape = 0x7f0a025c;

    public static final int gamepad_selector = 0x7f0a025d;

    public static final int gamepad_view = 0x7f0a025e;

    public static final int ghost_view = 0x7f0a025f;

    public static final int ghost_view_holder = 0x7f0a0260;

    public static final int gl_keep_time = 0x7f0a0261;

    public static final int glide_custom_view_target_tag = 0x7f0a0262;

    public static final int gone = 0x7f0a0263;

    public static final int gotoMember = 0x7f0a0264;

    public static final int graph = 0x7f0a0265;

    public static final int graph_wrap = 0x7f0a0266;

    public static final int grid = 0x7f0a0267;

    public static final int group_divider = 0x7f0a0268;

    public static final int grouping = 0x7f0a0269;

    public static final int groups = 0x7f0a026a;

    public static final int guide_card = 0x7f0a026b;

    public static final int guide_container = 0x7f0a026c;

    public static final int guide_panel = 0x7f0a026d;

    public static final int guideline = 0x7f0a026e;

    public static final int guidelineY = 0x7f0a026f;

    public static final int guideline_center = 0x7f0a0270;

    public static final int hardware = 0x7f0a0271;

    public static final int header_title = 0x7f0a0272;

    public static final int hero_top_row = 0x7f0a0273;

    public static final int hide_ime_id = 0x7f0a0274;

    public static final int hideable = 0x7f0a0275;

    public static final int hmKeyboard = 0x7f0a0276;

    public static final int home = 0x7f0a0277;

    public static final int homeAsUp = 0x7f0a0278;

    public static final int home_view_pager = 0x7f0a0279;

    public static final int honorRequest = 0x7f0a027a;

    public static final int horizontal = 0x7f0a027b;

    public static final int horizontal_only = 0x7f0a027c;

    public static final int host_rv_fee = 0x7f0a027d;

    public static final int hsvContainer = 0x7f0a027e;

    public static final int hsv_assets = 0x7f0a027f;

    public static final int hsv_statistics_cards = 0x7f0a0280;

    public static final int hsv_user_info = 0x7f0a0281;

    public static final int ic_icon = 0x7f0a0282;

    public static final int ic_select = 0x7f0a0283;

    public static final int ic_tab_game = 0x7f0a0284;

    public static final int ic_tab_room = 0x7f0a0285;

    public static final int ic_tab_world = 0x7f0a0286;

    public static final int icon = 0x7f0a0287;

    public static final int icon_container = 0x7f0a0288;

    public static final int icon_group = 0x7f0a0289;

    public static final int ifRoom = 0x7f0a028a;

    public static final int ignore = 0x7f0a028b;

    public static final int ignoreRequest = 0x7f0a028c;

    public static final int image = 0x7f0a028d;

    public static final int image_view_crop = 0x7f0a028e;

    public static final int image_view_logo = 0x7f0a028f;

    public static final int image_view_state_aspect_ratio = 0x7f0a0290;

    public static final int image_view_state_rotate = 0x7f0a0291;

    public static final int image_view_state_scale = 0x7f0a0292;

    public static final int imgA = 0x7f0a0293;

    public static final int imgB = 0x7f0a0294;

    public static final int imgDirection = 0x7f0a0295;

    public static final int imgLB = 0x7f0a0296;

    public static final int imgLRocker = 0x7f0a0297;

    public static final int imgLS = 0x7f0a0298;

    public static final int imgLT = 0x7f0a0299;

    public static final int imgMenu = 0x7f0a029a;

    public static final int imgMoreDel1 = 0x7f0a029b;

    public static final int imgMoreDel2 = 0x7f0a029c;

    public static final int imgMoreDel3 = 0x7f0a029d;

    public static final int imgMouseLeft = 0x7f0a029e;

    public static final int imgMouseMid = 0x7f0a029f;

    public static final int imgMouseRight = 0x7f0a02a0;

    public static final int imgMouseWheelDown = 0x7f0a02a1;

    public static final int imgMouseWheelUp = 0x7f0a02a2;

    public static final int imgRB = 0x7f0a02a3;

    public static final int imgRRocker = 0x7f0a02a4;

    public static final int imgRS = 0x7f0a02a5;

    public static final int imgRT = 0x7f0a02a6;

    public static final int imgRockerTBLR = 0x7f0a02a7;

    public static final int imgRockerWASD = 0x7f0a02a8;

    public static final int imgSelect = 0x7f0a02a9;

    public static final int imgStart = 0x7f0a02aa;

    public static final int imgX = 0x7f0a02ab;

    public static final int imgY = 0x7f0a02ac;

    public static final int img_btn = 0x7f0a02ad;

    public static final int img_change = 0x7f0a02ae;

    public static final int img_first_charge = 0x7f0a02af;

    public static final int img_game_icon = 0x7f0a02b0;

    public static final int img_present = 0x7f0a02b1;

    public static final int img_qr_code = 0x7f0a02b2;

    public static final int img_success = 0x7f0a02b3;

    public static final int img_tag = 0x7f0a02b4;

    public static final int img_tishi = 0x7f0a02b5;

    public static final int immediateStop = 0x7f0a02b6;

    public static final int includePayBottom = 0x7f0a02b7;

    public static final int includePayBottomLine = 0x7f0a02b8;

    public static final int includePayWay = 0x7f0a02b9;

    public static final int include_cdkey_layout = 0x7f0a02ba;

    public static final int include_coin_layout = 0x7f0a02bb;

    public static final int include_free_time_layout = 0x7f0a02bc;

    public static final int include_time_card_layout = 0x7f0a02bd;

    public static final int include_title = 0x7f0a02be;

    public static final int include_user_intro = 0x7f0a02bf;

    public static final int included = 0x7f0a02c0;

    public static final int independent_tv_current_time_2_2 = 0x7f0a02c1;

    public static final int independent_tv_current_time_boss = 0x7f0a02c2;

    public static final int independent_tv_current_time_calendar = 0x7f0a02c3;

    public static final int independent_tv_current_time_logic = 0x7f0a02c4;

    public static final int indeterminate = 0x7f0a02c5;

    public static final int indicator = 0x7f0a02c6;

    public static final int indicator_container = 0x7f0a02c7;

    public static final int indicator_tab = 0x7f0a02c8;

    public static final int info = 0x7f0a02c9;

    public static final int inputArea = 0x7f0a02ca;

    public static final int invisible = 0x7f0a02cb;

    public static final int inward = 0x7f0a02cc;

    public static final int is_pooling_container_tag = 0x7f0a02cd;

    public static final int italic = 0x7f0a02ce;

    public static final int item_about_us = 0x7f0a02cf;

    public static final int item_account_save = 0x7f0a02d0;

    public static final int item_account_save_title = 0x7f0a02d1;

    public static final int item_age = 0x7f0a02d2;

    public static final int item_bg = 0x7f0a02d3;

    public static final int item_bill_detail = 0x7f0a02d4;

    public static final int item_close_account = 0x7f0a02d5;

    public static final int item_cover_background = 0x7f0a02d6;

    public static final int item_feedback = 0x7f0a02d7;

    public static final int item_function_card_icon = 0x7f0a02d8;

    public static final int item_game_account_share = 0x7f0a02d9;

    public static final int item_game_share = 0x7f0a02da;

    public static final int item_gender = 0x7f0a02db;

    public static final int item_handle_manager = 0x7f0a02dc;

    public static final int item_nickname = 0x7f0a02dd;

    public static final int item_personal_info_list = 0x7f0a02de;

    public static final int item_phone = 0x7f0a02df;

    public static final int item_photo = 0x7f0a02e0;

    public static final int item_pip = 0x7f0a02e1;

    public static final int item_pip_desc = 0x7f0a02e2;

    public static final int item_pip_title = 0x7f0a02e3;

    public static final int item_privacy_agreement = 0x7f0a02e4;

    public static final int item_recommend = 0x7f0a02e5;

    public static final int item_rule = 0x7f0a02e6;

    public static final int item_school = 0x7f0a02e7;

    public static final int item_sdk_list = 0x7f0a02e8;

    public static final int item_signature = 0x7f0a02e9;

    public static final int item_subscription_manage = 0x7f0a02ea;

    public static final int item_systen_notice = 0x7f0a02eb;

    public static final int item_touch_helper_previous_elevation = 0x7f0a02ec;

    public static final int item_uid = 0x7f0a02ed;

    public static final int item_user_agreement = 0x7f0a02ee;

    public static final int item_user_id = 0x7f0a02ef;

    public static final int item_user_name = 0x7f0a02f0;

    public static final int item_user_verify = 0x7f0a02f1;

    /**
     * This opens sixteen camel-case names at offsets 754 to 769. They come before the underscore
     * names sharing the same two leading letters because an uppercase letter sorts ahead of the
     * underscore. The first of those underscore names therefore sits at offset 770 = 0x302.
     */
    public static final int ivAdd = 0x7f0a02f2;

    public static final int ivBack = 0x7f0a02f3;

    public static final int ivBlurBackground = 0x7f0a02f4;

    public static final int ivClose = 0x7f0a02f5;

    public static final int ivEditor = 0x7f0a02f6;

    public static final int ivFlash = 0x7f0a02f7;

    public static final int ivImage = 0x7f0a02f8;

    public static final int ivKeyImage = 0x7f0a02f9;

    public static final int ivKeyType1 = 0x7f0a02fa;

    public static final int ivKeyType2 = 0x7f0a02fb;

    public static final int ivKeyType3 = 0x7f0a02fc;

    public static final int ivPicture = 0x7f0a02fd;

    public static final int ivPlay = 0x7f0a02fe;

    public static final int ivPlus1 = 0x7f0a02ff;

    public static final int ivPlus2 = 0x7f0a0300;

    public static final int ivScan = 0x7f0a0301;

    /**
     * This takes offset 0x302 = 770, straight after the sixteen camel-case entries above. It
     * begins the longest single run in the class, which continues in strict ASCII order up to
     * offset 0x410.
     */
    public static final int iv_account_save_help = 0x7f0a0302;

    public static final int iv_account_switch = 0x7f0a0303;

    public static final int iv_ad = 0x7f0a0304;

    public static final int iv_add_friend = 0x7f0a0305;

    public static final int iv_advertisement = 0x7f0a0306;

    public static final int iv_age_check = 0x7f0a0307;

    public static final int iv_ai = 0x7f0a0308;

    public static final int iv_ai_avatar = 0x7f0a0309;

    public static final int iv_ai_helper = 0x7f0a030a;

    public static final int iv_alert = 0x7f0a030b;

    public static final int iv_alpay_checked = 0x7f0a030c;

    public static final int iv_anim = 0x7f0a030d;

    public static final int iv_animal_menu = 0x7f0a030e;

    public static final int iv_animation = 0x7f0a030f;

    public static final int iv_api_result = 0x7f0a0310;

    public static final int iv_app_icon = 0x7f0a0311;

    public static final int iv_app_setting = 0x7f0a0312;

    public static final int iv_arrow = 0x7f0a0313;

    public static final int iv_avatar = 0x7f0a0314;

    public static final int iv_avatar_right = 0x7f0a0315;

    public static final int iv_back = 0x7f0a0316;

    public static final int iv_back_icon = 0x7f0a0317;

    public static final int iv_banner = 0x7f0a0318;

    public static final int iv_bg = 0x7f0a0319;

    public static final int iv_bg_texture = 0x7f0a031a;

    public static final int iv_bg_top = 0x7f0a031b;

    public static final int iv_big_img = 0x7f0a031c;

    public static final int iv_birthday_display_switch = 0x7f0a031d;

    public static final int iv_bj_loading = 0x7f0a031e;

    public static final int iv_blur_background = 0x7f0a031f;

    public static final int iv_boss_icon = 0x7f0a0320;

    public static final int iv_bottom = 0x7f0a0321;

    public static final int iv_bottom_view = 0x7f0a0322;

    public static final int iv_btn = 0x7f0a0323;

    public static final int iv_btn_close = 0x7f0a0324;

    public static final int iv_budget = 0x7f0a0325;

    public static final int iv_buyed_desc_arrow = 0x7f0a0326;

    public static final int iv_camera = 0x7f0a0327;

    public static final int iv_card_clear = 0x7f0a0328;

    public static final int iv_change = 0x7f0a0329;

    public static final int iv_check = 0x7f0a032a;

    public static final int iv_check_first = 0x7f0a032b;

    public static final int iv_check_icon = 0x7f0a032c;

    public static final int iv_checkbox = 0x7f0a032d;

    public static final int iv_clear = 0x7f0a032e;

    public static final int iv_clear_phone = 0x7f0a032f;

    public static final int iv_close = 0x7f0a0330;

    public static final int iv_close_button = 0x7f0a0331;

    public static final int iv_close_create_success = 0x7f0a0332;

    public static final int iv_close_guide = 0x7f0a0333;

    public static final int iv_close_guide_my = 0x7f0a0334;

    public static final int iv_close_icon = 0x7f0a0335;

    public static final int iv_close_keyboard = 0x7f0a0336;

    public static final int iv_close_tip = 0x7f0a0337;

    public static final int iv_cloud_drive = 0x7f0a0338;

    public static final int iv_cloud_drive_region_help = 0x7f0a0339;

    public static final int iv_code_back = 0x7f0a033a;

    public static final int iv_coin = 0x7f0a033b;

    public static final int iv_collect_star = 0x7f0a033c;

    public static final int iv_constellation_check = 0x7f0a033d;

    public static final int iv_contact = 0x7f0a033e;

    public static final int iv_contacts_icon = 0x7f0a033f;

    public static final int iv_copy = 0x7f0a0340;

    public static final int iv_copy_cid = 0x7f0a0341;

    public static final int iv_copy_user_id = 0x7f0a0342;

    public static final int iv_corner = 0x7f0a0343;

    public static final int iv_cover = 0x7f0a0344;

    public static final int iv_cover_background = 0x7f0a0345;

    public static final int iv_current_avatar = 0x7f0a0346;

    public static final int iv_current_background = 0x7f0a0347;

    public static final int iv_date = 0x7f0a0348;

    public static final int iv_delete = 0x7f0a0349;

    public static final int iv_delete_btn = 0x7f0a034a;

    public static final int iv_delete_item = 0x7f0a034b;

    public static final int iv_demo = 0x7f0a034c;

    public static final int iv_discount_bg = 0x7f0a034d;

    public static final int iv_edit = 0x7f0a034e;

    public static final int iv_edit_cover = 0x7f0a034f;

    public static final int iv_empty = 0x7f0a0350;

    public static final int iv_error = 0x7f0a0351;

    public static final int iv_exchange_code = 0x7f0a0352;

    public static final int iv_explain = 0x7f0a0353;

    public static final int iv_feedback_img = 0x7f0a0354;

    public static final int iv_female_check = 0x7f0a0355;

    public static final int iv_finish_animal_operation = 0x7f0a0356;

    public static final int iv_finish_num = 0x7f0a0357;

    public static final int iv_finish_operation = 0x7f0a0358;

    public static final int iv_flag_first = 0x7f0a0359;

    public static final int iv_flag_first_time = 0x7f0a035a;

    public static final int iv_flame = 0x7f0a035b;

    public static final int iv_from = 0x7f0a035c;

    public static final int iv_game = 0x7f0a035d;

    public static final int iv_game_cover = 0x7f0a035e;

    public static final int iv_game_icon = 0x7f0a035f;

    public static final int iv_game_image = 0x7f0a0360;

    public static final int iv_game_time_close = 0x7f0a0361;

    public static final int iv_gamepad_icon = 0x7f0a0362;

    public static final int iv_gender_display_switch = 0x7f0a0363;

    public static final int iv_gif = 0x7f0a0364;

    public static final int iv_group_avatar = 0x7f0a0365;

    public static final int iv_guide = 0x7f0a0366;

    public static final int iv_guide_close = 0x7f0a0367;

    public static final int iv_guide_left = 0x7f0a0368;

    public static final int iv_guide_msg = 0x7f0a0369;

    public static final int iv_guide_right = 0x7f0a036a;

    public static final int iv_h_anim = 0x7f0a036b;

    public static final int iv_h_key = 0x7f0a036c;

    public static final int iv_handle_icon = 0x7f0a036d;

    public static final int iv_header = 0x7f0a036e;

    public static final int iv_header_icon = 0x7f0a036f;

    public static final int iv_header_more = 0x7f0a0370;

    public static final int iv_hide_anim = 0x7f0a0371;

    public static final int iv_hide_keyboard = 0x7f0a0372;

    public static final int iv_honor_1 = 0x7f0a0373;

    public static final int iv_honor_2 = 0x7f0a0374;

    public static final int iv_icon = 0x7f0a0375;

    public static final int iv_icon_alipay = 0x7f0a0376;

    public static final int iv_icon_budget = 0x7f0a0377;

    public static final int iv_icon_index = 0x7f0a0378;

    public static final int iv_icon_wechat = 0x7f0a0379;

    public static final int iv_image = 0x7f0a037a;

    public static final int iv_image_content = 0x7f0a037b;

    public static final int iv_image_content_right = 0x7f0a037c;

    public static final int iv_image_picker = 0x7f0a037d;

    public static final int iv_img = 0x7f0a037e;

    public static final int iv_index = 0x7f0a037f;

    public static final int iv_input = 0x7f0a0380;

    public static final int iv_interaction_mode_help = 0x7f0a0381;

    public static final int iv_jogame = 0x7f0a0382;

    public static final int iv_jogame_icon = 0x7f0a0383;

    public static final int iv_keyboard = 0x7f0a0384;

    public static final int iv_keyboard_icon = 0x7f0a0385;

    public static final int iv_left = 0x7f0a0386;

    public static final int iv_level_bg = 0x7f0a0387;

    public static final int iv_like = 0x7f0a0388;

    public static final int iv_limit = 0x7f0a0389;

    public static final int iv_loading = 0x7f0a038a;

    public static final int iv_loading2 = 0x7f0a038b;

    public static final int iv_lock = 0x7f0a038c;

    public static final int iv_login_logo = 0x7f0a038d;

    public static final int iv_logo = 0x7f0a038e;

    public static final int iv_male_check = 0x7f0a038f;

    public static final int iv_me = 0x7f0a0390;

    public static final int iv_member = 0x7f0a0391;

    public static final int iv_member_icon = 0x7f0a0392;

    public static final int iv_member_level_icon = 0x7f0a0393;

    public static final int iv_member_name = 0x7f0a0394;

    public static final int iv_menu = 0x7f0a0395;

    public static final int iv_menu_keyboard = 0x7f0a0396;

    public static final int iv_menu_network_state = 0x7f0a0397;

    public static final int iv_menu_record_audio = 0x7f0a0398;

    public static final int iv_menu_vibrate = 0x7f0a0399;

    public static final int iv_message = 0x7f0a039a;

    public static final int iv_meun = 0x7f0a039b;

    public static final int iv_mine = 0x7f0a039c;

    public static final int iv_mini = 0x7f0a039d;

    public static final int iv_more = 0x7f0a039e;

    public static final int iv_mouse = 0x7f0a039f;

    public static final int iv_mouse_anim = 0x7f0a03a0;

    public static final int iv_mouse_cursor = 0x7f0a03a1;

    public static final int iv_mouse_icon = 0x7f0a03a2;

    public static final int iv_msg = 0x7f0a03a3;

    public static final int iv_mute = 0x7f0a03a4;

    public static final int iv_mute_switch = 0x7f0a03a5;

    public static final int iv_name_clear = 0x7f0a03a6;

    public static final int iv_normal = 0x7f0a03a7;

    public static final int iv_not_enough_close = 0x7f0a03a8;

    public static final int iv_notice = 0x7f0a03a9;

    public static final int iv_notice_closed = 0x7f0a03aa;

    public static final int iv_notice_switch = 0x7f0a03ab;

    public static final int iv_num = 0x7f0a03ac;

    public static final int iv_num3 = 0x7f0a03ad;

    public static final int iv_open_keyboard = 0x7f0a03ae;

    public static final int iv_open_keyboard_anim = 0x7f0a03af;

    public static final int iv_out = 0x7f0a03b0;

    public static final int iv_password = 0x7f0a03b1;

    public static final int iv_pay_logo = 0x7f0a03b2;

    public static final int iv_pc_game_list = 0x7f0a03b3;

    public static final int iv_phone_back = 0x7f0a03b4;

    public static final int iv_photo = 0x7f0a03b5;

    public static final int iv_pic = 0x7f0a03b6;

    public static final int iv_pinned = 0x7f0a03b7;

    public static final int iv_pinned_switch = 0x7f0a03b8;

    public static final int iv_pip_switch = 0x7f0a03b9;

    public static final int iv_play_back = 0x7f0a03ba;

    public static final int iv_play_fast = 0x7f0a03bb;

    public static final int iv_play_video = 0x7f0a03bc;

    public static final int iv_preview = 0x7f0a03bd;

    public static final int iv_preview_avatar = 0x7f0a03be;

    public static final int iv_preview_background = 0x7f0a03bf;

    public static final int iv_promoter = 0x7f0a03c0;

    public static final int iv_qq_icon = 0x7f0a03c1;

    public static final int iv_qr_code = 0x7f0a03c2;

    public static final int iv_queue_animation = 0x7f0a03c3;

    public static final int iv_recommend_switch = 0x7f0a03c4;

    public static final int iv_red_dot = 0x7f0a03c5;

    public static final int iv_remove = 0x7f0a03c6;

    public static final int iv_result = 0x7f0a03c7;

    public static final int iv_result_budget_icon = 0x7f0a03c8;

    public static final int iv_result_budget_icon1 = 0x7f0a03c9;

    public static final int iv_result_cover = 0x7f0a03ca;

    public static final int iv_result_icon = 0x7f0a03cb;

    public static final int iv_result_jogame = 0x7f0a03cc;

    public static final int iv_result_playType = 0x7f0a03cd;

    public static final int iv_right = 0x7f0a03ce;

    public static final int iv_rights_boolean_item = 0x7f0a03cf;

    public static final int iv_rights_data = 0x7f0a03d0;

    public static final int iv_rights_item = 0x7f0a03d1;

    public static final int iv_save_money = 0x7f0a03d2;

    public static final int iv_scan = 0x7f0a03d3;

    public static final int iv_school_name_display_switch = 0x7f0a03d4;

    public static final int iv_search = 0x7f0a03d5;

    public static final int iv_search_back = 0x7f0a03d6;

    public static final int iv_search_delete = 0x7f0a03d7;

    public static final int iv_search_icon = 0x7f0a03d8;

    public static final int iv_select = 0x7f0a03d9;

    public static final int iv_select_account = 0x7f0a03da;

    public static final int iv_select_bg = 0x7f0a03db;

    public static final int iv_select_icon = 0x7f0a03dc;

    public static final int iv_send = 0x7f0a03dd;

    public static final int iv_send_anim = 0x7f0a03de;

    public static final int iv_send_failed = 0x7f0a03df;

    public static final int iv_send_failed_right = 0x7f0a03e0;

    public static final int iv_share_copy = 0x7f0a03e1;

    public static final int iv_share_entry = 0x7f0a03e2;

    public static final int iv_share_qq = 0x7f0a03e3;

    public static final int iv_share_qzone = 0x7f0a03e4;

    public static final int iv_share_timeline = 0x7f0a03e5;

    public static final int iv_share_wechat = 0x7f0a03e6;

    public static final int iv_skip = 0x7f0a03e7;

    public static final int iv_speak = 0x7f0a03e8;

    public static final int iv_speak_anima = 0x7f0a03e9;

    public static final int iv_speaking = 0x7f0a03ea;

    public static final int iv_specifications_flag = 0x7f0a03eb;

    public static final int iv_status = 0x7f0a03ec;

    public static final int iv_steam = 0x7f0a03ed;

    public static final int iv_step4_animal_operation = 0x7f0a03ee;

    public static final int iv_step4_num = 0x7f0a03ef;

    public static final int iv_step_3 = 0x7f0a03f0;

    public static final int iv_step_num = 0x7f0a03f1;

    public static final int iv_success = 0x7f0a03f2;

    public static final int iv_tab_image = 0x7f0a03f3;

    public static final int iv_tag_icon = 0x7f0a03f4;

    public static final int iv_target = 0x7f0a03f5;

    public static final int iv_target_rect = 0x7f0a03f6;

    public static final int iv_tip = 0x7f0a03f7;

    public static final int iv_tips = 0x7f0a03f8;

    public static final int iv_tips11 = 0x7f0a03f9;

    public static final int iv_title = 0x7f0a03fa;

    public static final int iv_titshi = 0x7f0a03fb;

    public static final int iv_top_icon = 0x7f0a03fc;

    public static final int iv_type_checkbox = 0x7f0a03fd;

    public static final int iv_type_icon = 0x7f0a03fe;

    public static final int iv_unlike = 0x7f0a03ff;

    public static final int iv_unselect = 0x7f0a0400;

    public static final int iv_user_avatar = 0x7f0a0401;

    public static final int iv_user_header = 0x7f0a0402;

    public static final int iv_user_icon = 0x7f0a0403;

    public static final int iv_user_member_level = 0x7f0a0404;

    public static final int iv_user_verify = 0x7f0a0405;

    public static final int iv_user_verify_arrow = 0x7f0a0406;

    public static final int iv_vip = 0x7f0a0407;

    public static final int iv_vip_desc1 = 0x7f0a0408;

    public static final int iv_vip_desc2 = 0x7f0a0409;

    public static final int iv_vip_desc3 = 0x7f0a040a;

    public static final int iv_virtual_icon = 0x7f0a040b;

    public static final int iv_virtual_key_help = 0x7f0a040c;

    public static final int iv_virtual_key_preview = 0x7f0a040d;

    public static final int iv_wechat_checked = 0x7f0a040e;

    public static final int iv_wechat_icon = 0x7f0a040f;

    public static final int iv_zoom_button = 0x7f0a0410;

    public static final int jumpToEnd = 0x7f0a0411;

    public static final int jumpToStart = 0x7f0a0412;

    public static final int keyView1 = 0x7f0a0413;

    public static final int keyView2 = 0x7f0a0414;

    public static final int keyView3 = 0x7f0a0415;

    public static final int keyboard = 0x7f0a0416;

    public static final int keyboardView = 0x7f0a0417;

    public static final int labeled = 0x7f0a0418;

    public static final int labels_suggestions = 0x7f0a0419;

    public static final int labelsview_search = 0x7f0a041a;

    public static final int lay_down = 0x7f0a041b;

    public static final int layout = 0x7f0a041c;

    public static final int layout_adapter_4 = 0x7f0a041d;

    public static final int layout_anti_addiction = 0x7f0a041e;

    public static final int layout_aspect_ratio = 0x7f0a041f;

    public static final int layout_center = 0x7f0a0420;

    public static final int layout_content = 0x7f0a0421;

    public static final int layout_cover = 0x7f0a0422;

    public static final int layout_discount_card = 0x7f0a0423;

    public static final int layout_empty = 0x7f0a0424;

    public static final int layout_feedback = 0x7f0a0425;

    public static final int layout_game = 0x7f0a0426;

    public static final int layout_game_footer = 0x7f0a0427;

    public static final int layout_game_time = 0x7f0a0428;

    public static final int layout_head = 0x7f0a0429;

    public static final int layout_menu_tab_account = 0x7f0a042a;

    public static final int layout_menu_tab_operation = 0x7f0a042b;

    public static final int layout_menu_tab_quality = 0x7f0a042c;

    public static final int layout_more_2 = 0x7f0a042d;

    public static final int layout_more_5 = 0x7f0a042e;

    public static final int layout_not_recommend = 0x7f0a042f;

    public static final int layout_preview_header = 0x7f0a0430;

    public static final int layout_promo = 0x7f0a0431;

    public static final int layout_recommend = 0x7f0a0432;

    public static final int layout_result_root = 0x7f0a0433;

    public static final int layout_room_info = 0x7f0a0434;

    public static final int layout_root = 0x7f0a0435;

    public static final int layout_rotate_wheel = 0x7f0a0436;

    public static final int layout_scale_wheel = 0x7f0a0437;

    public static final int layout_status = 0x7f0a0438;

    public static final int layout_tab_game = 0x7f0a0439;

    public static final int layout_tab_room = 0x7f0a043a;

    public static final int layout_tab_world = 0x7f0a043b;

    public static final int layout_time_not_enough = 0x7f0a043c;

    public static final int layout_top = 0x7f0a043d;

    public static final int layout_verify_tip = 0x7f0a043e;

    public static final int left = 0x7f0a043f;

    public static final int leftPointerImageView = 0x7f0a0440;

    public static final int leftToRight = 0x7f0a0441;

    public static final int left_joystick_value = 0x7f0a0442;

    public static final int left_joystick_view = 0x7f0a0443;

    public static final int left_layout = 0x7f0a0444;

    public static final int left_stick = 0x7f0a0445;

    public static final int left_stick_area = 0x7f0a0446;

    public static final int left_trigger_progress = 0x7f0a0447;

    public static final int left_trigger_value = 0x7f0a0448;

    public static final int legacy = 0x7f0a0449;

    public static final int line = 0x7f0a044a;

    public static final int line1 = 0x7f0a044b;

    public static final int line3 = 0x7f0a044c;

    public static final int line_scan = 0x7f0a044d;

    public static final int linear = 0x7f0a044e;

    public static final int listMode = 0x7f0a044f;

    public static final int list_boss_game = 0x7f0a0450;

    public static final int list_footer = 0x7f0a0451;

    public static final int list_header = 0x7f0a0452;

    public static final int list_item = 0x7f0a0453;

    public static final int llBack = 0x7f0a0454;

    public static final int llBtnOperate = 0x7f0a0455;

    public static final int llContainer = 0x7f0a0456;

    public static final int llKeyType1 = 0x7f0a0457;

    public static final int llKeyType2 = 0x7f0a0458;

    public static final int llKeyType3 = 0x7f0a0459;

    public static final int llMoreBtn = 0x7f0a045a;

    public static final int llPopupRoot = 0x7f0a045b;

    public static final int llRightButtons = 0x7f0a045c;

    public static final int llTabs = 0x7f0a045d;

    public static final int ll_actions = 0x7f0a045e;

    public static final int ll_active_code_desc = 0x7f0a045f;

    public static final int ll_active_code_desc_2 = 0x7f0a0460;

    public static final int ll_admin_section = 0x7f0a0461;

    public static final int ll_agree_check = 0x7f0a0462;

    public static final int ll_api_result_layout = 0x7f0a0463;

    public static final int ll_back = 0x7f0a0464;

    public static final int ll_bind_ali = 0x7f0a0465;

    public static final int ll_bind_wechat = 0x7f0a0466;

    public static final int ll_birthday_display = 0x7f0a0467;

    public static final int ll_birthday_selection = 0x7f0a0468;

    public static final int ll_boot = 0x7f0a0469;

    public static final int ll_bottom_info = 0x7f0a046a;

    public static final int ll_bottom_line = 0x7f0a046b;

    public static final int ll_btn = 0x7f0a046c;

    public static final int ll_buyed_desc = 0x7f0a046d;

    public static final int ll_cdk = 0x7f0a046e;

    public static final int ll_cdk_actions = 0x7f0a046f;

    public static final int ll_center = 0x7f0a0470;

    public static final int ll_chat_bottom_bar = 0x7f0a0471;

    public static final int ll_chat_composer = 0x7f0a0472;

    public static final int ll_choose_login = 0x7f0a0473;

    public static final int ll_cloud_drive_title = 0x7f0a0474;

    public static final int ll_code_promoter = 0x7f0a0475;

    public static final int ll_coin = 0x7f0a0476;

    public static final int ll_coin_rule = 0x7f0a0477;

    public static final int ll_computer_item_layout = 0x7f0a0478;

    public static final int ll_computer_list_title = 0x7f0a0479;

    public static final int ll_consume_box_card = 0x7f0a047a;

    public static final int ll_consume_box_card_time = 0x7f0a047b;

    public static final int ll_consume_box_card_time_line = 0x7f0a047c;

    public static final int ll_consume_cloud_card_container = 0x7f0a047d;

    public static final int ll_consume_coin = 0x7f0a047e;

    public static final int ll_consume_coin_container = 0x7f0a047f;

    public static final int ll_consume_coin_container2 = 0x7f0a0480;

    public static final int ll_consume_coin_line = 0x7f0a0481;

    public static final int ll_consume_container = 0x7f0a0482;

    public static final int ll_consume_free = 0x7f0a0483;

    public static final int ll_consume_free_time = 0x7f0a0484;

    public static final int ll_consume_free_time_line = 0x7f0a0485;

    public static final int ll_consume_time_card = 0x7f0a0486;

    public static final int ll_consume_time_card_container = 0x7f0a0487;

    public static final int ll_consume_time_card_line = 0x7f0a0488;

    public static final int ll_contacts_content = 0x7f0a0489;

    public static final int ll_container = 0x7f0a048a;

    public static final int ll_content = 0x7f0a048b;

    public static final int ll_corsor_sensitivity = 0x7f0a048c;

    public static final int ll_corsor_size = 0x7f0a048d;

    public static final int ll_current_time_container = 0x7f0a048e;

    public static final int ll_date = 0x7f0a048f;

    public static final int ll_date_container = 0x7f0a0490;

    public static final int ll_delete = 0x7f0a0491;

    public static final int ll_desc_layout = 0x7f0a0492;

    public static final int ll_discount_text = 0x7f0a0493;

    public static final int ll_display_age = 0x7f0a0494;

    public static final int ll_display_constellation = 0x7f0a0495;

    public static final int ll_display_content_selection = 0x7f0a0496;

    public static final int ll_empty = 0x7f0a0497;

    public static final int ll_empty_result = 0x7f0a0498;

    public static final int ll_empty_state = 0x7f0a0499;

    public static final int ll_empty_tips = 0x7f0a049a;

    public static final int ll_error = 0x7f0a049b;

    public static final int ll_exchange_promoter = 0x7f0a049c;

    public static final int ll_expand = 0x7f0a049d;

    public static final int ll_expanded_container = 0x7f0a049e;

    public static final int ll_expansion_tip = 0x7f0a049f;

    public static final int ll_expire_time = 0x7f0a04a0;

    public static final int ll_expire_time_line = 0x7f0a04a1;

    public static final int ll_fee_item_layout = 0x7f0a04a2;

    public static final int ll_feed_back = 0x7f0a04a3;

    public static final int ll_female = 0x7f0a04a4;

    public static final int ll_finish_title_layout = 0x7f0a04a5;

    public static final int ll_fps_name = 0x7f0a04a6;

    public static final int ll_free = 0x7f0a04a7;

    public static final int ll_from = 0x7f0a04a8;

    public static final int ll_function_cards = 0x7f0a04a9;

    public static final int ll_game_category_price = 0x7f0a04aa;

    public static final int ll_game_category_title = 0x7f0a04ab;

    public static final int ll_game_end = 0x7f0a04ac;

    public static final int ll_game_info = 0x7f0a04ad;

    public static final int ll_game_mobile_title = 0x7f0a04ae;

    public static final int ll_game_pc_title = 0x7f0a04af;

    public static final int ll_gamepad_icon = 0x7f0a04b0;

    public static final int ll_gender_display = 0x7f0a04b1;

    public static final int ll_gender_once_hint_row = 0x7f0a04b2;

    public static final int ll_gender_selection = 0x7f0a04b3;

    public static final int ll_group = 0x7f0a04b4;

    public static final int ll_group_admin = 0x7f0a04b5;

    public static final int ll_group_create_success = 0x7f0a04b6;

    public static final int ll_group_info = 0x7f0a04b7;

    public static final int ll_group_notice = 0x7f0a04b8;

    public static final int ll_group_type = 0x7f0a04b9;

    public static final int ll_guide = 0x7f0a04ba;

    public static final int ll_guide_layout = 0x7f0a04bb;

    public static final int ll_handle_layout = 0x7f0a04bc;

    public static final int ll_handle_manager = 0x7f0a04bd;

    public static final int ll_handle_manager_layout = 0x7f0a04be;

    public static final int ll_has_cid = 0x7f0a04bf;

    public static final int ll_have_buyed_detail = 0x7f0a04c0;

    public static final int ll_header = 0x7f0a04c1;

    public static final int ll_help = 0x7f0a04c2;

    public static final int ll_helper = 0x7f0a04c3;

    public static final int ll_hint_container = 0x7f0a04c4;

    public static final int ll_horizontal_coin = 0x7f0a04c5;

    public static final int ll_id = 0x7f0a04c6;

    public static final int ll_img = 0x7f0a04c7;

    public static final int ll_import_buttons = 0x7f0a04c8;

    public static final int ll_indicator_container = 0x7f0a04c9;

    public static final int ll_info = 0x7f0a04ca;

    public static final int ll_input = 0x7f0a04cb;

    public static final int ll_input_area = 0x7f0a04cc;

    public static final int ll_input_container = 0x7f0a04cd;

    public static final int ll_interaction_mode = 0x7f0a04ce;

    public static final int ll_interaction_mode_layout = 0x7f0a04cf;

    public static final int ll_item = 0x7f0a04d0;

    public static final int ll_item_container = 0x7f0a04d1;

    public static final int ll_item_root = 0x7f0a04d2;

    public static final int ll_item_view = 0x7f0a04d3;

    public static final int ll_join_application = 0x7f0a04d4;

    public static final int ll_join_request_hint = 0x7f0a04d5;

    public static final int ll_key_mode_layout = 0x7f0a04d6;

    public static final int ll_keyboard_layout = 0x7f0a04d7;

    public static final int ll_keyboard_show_layout = 0x7f0a04d8;

    public static final int ll_keyboard_title = 0x7f0a04d9;

    public static final int ll_keyboard_up = 0x7f0a04da;

    public static final int ll_left = 0x7f0a04db;

    public static final int ll_left_layout = 0x7f0a04dc;

    public static final int ll_level = 0x7f0a04dd;

    public static final int ll_like = 0x7f0a04de;

    public static final int ll_list = 0x7f0a04df;

    public static final int ll_loading = 0x7f0a04e0;

    public static final int ll_login_loading = 0x7f0a04e1;

    public static final int ll_lower_part = 0x7f0a04e2;

    public static final int ll_maintenance = 0x7f0a04e3;

    public static final int ll_male = 0x7f0a04e4;

    public static final int ll_member_tip = 0x7f0a04e5;

    public static final int ll_member_title = 0x7f0a04e6;

    public static final int ll_menu_mobile = 0x7f0a04e7;

    public static final int ll_menu_network = 0x7f0a04e8;

    public static final int ll_message_content = 0x7f0a04e9;

    public static final int ll_message_content_right = 0x7f0a04ea;

    public static final int ll_mine = 0x7f0a04eb;

    public static final int ll_mode_sensitivity = 0x7f0a04ec;

    public static final int ll_mouse_layout = 0x7f0a04ed;

    public static final int ll_mute = 0x7f0a04ee;

    public static final int ll_my_assets_row = 0x7f0a04ef;

    public static final int ll_my_card = 0x7f0a04f0;

    public static final int ll_my_cdkey = 0x7f0a04f1;

    public static final int ll_my_coin = 0x7f0a04f2;

    public static final int ll_name = 0x7f0a04f3;

    public static final int ll_network_info = 0x7f0a04f4;

    public static final int ll_no_cid = 0x7f0a04f5;

    public static final int ll_notice = 0x7f0a04f6;

    public static final int ll_now_price = 0x7f0a04f7;

    public static final int ll_opacity_container = 0x7f0a04f8;

    public static final int ll_order = 0x7f0a04f9;

    public static final int ll_original_price = 0x7f0a04fa;

    public static final int ll_original_price_view = 0x7f0a04fb;

    public static final int ll_parent = 0x7f0a04fc;

    public static final int ll_pay = 0x7f0a04fd;

    public static final int ll_pay_layout = 0x7f0a04fe;

    public static final int ll_phone = 0x7f0a04ff;

    public static final int ll_phone_login = 0x7f0a0500;

    public static final int ll_phone_number_layout = 0x7f0a0501;

    public static final int ll_pinned = 0x7f0a0502;

    public static final int ll_placeholder_view = 0x7f0a0503;

    public static final int ll_play_menu = 0x7f0a0504;

    public static final int ll_played = 0x7f0a0505;

    public static final int ll_price = 0x7f0a0506;

    public static final int ll_priority = 0x7f0a0507;

    public static final int ll_promo_text = 0x7f0a0508;

    public static final int ll_promoter_desc = 0x7f0a0509;

    public static final int ll_qq_content = 0x7f0a050a;

    public static final int ll_qrcode_status = 0x7f0a050b;

    public static final int ll_qrcode_user_agreement = 0x7f0a050c;

    public static final int ll_quality = 0x7f0a050d;

    public static final int ll_ques = 0x7f0a050e;

    public static final int ll_quick_enter = 0x7f0a050f;

    public static final int ll_recommend = 0x7f0a0510;

    public static final int ll_refresh_layout = 0x7f0a0511;

    public static final int ll_reply = 0x7f0a0512;

    public static final int ll_report = 0x7f0a0513;

    public static final int ll_resolution_container = 0x7f0a0514;

    public static final int ll_resolution_title = 0x7f0a0515;

    public static final int ll_result_layout = 0x7f0a0516;

    public static final int ll_result_title = 0x7f0a0517;

    public static final int ll_result_view = 0x7f0a0518;

    public static final int ll_right = 0x7f0a0519;

    public static final int ll_rights = 0x7f0a051a;

    public static final int ll_room = 0x7f0a051b;

    public static final int ll_root = 0x7f0a051c;

    public static final int ll_rows = 0x7f0a051d;

    public static final int ll_rule = 0x7f0a051e;

    public static final int ll_running_device = 0x7f0a051f;

    public static final int ll_school_name_display = 0x7f0a0520;

    public static final int ll_screen_zoom_container = 0x7f0a0521;

    public static final int ll_search = 0x7f0a0522;

    public static final int ll_search_container = 0x7f0a0523;

    public static final int ll_search_input = 0x7f0a0524;

    public static final int ll_sections = 0x7f0a0525;

    public static final int ll_send = 0x7f0a0526;

    public static final int ll_send_status = 0x7f0a0527;

    public static final int ll_send_status_right = 0x7f0a0528;

    public static final int ll_setting = 0x7f0a0529;

    public static final int ll_share = 0x7f0a052a;

    public static final int ll_share_copy = 0x7f0a052b;

    public static final int ll_share_invite = 0x7f0a052c;

    public static final int ll_share_qq = 0x7f0a052d;

    public static final int ll_share_qzone = 0x7f0a052e;

    public static final int ll_share_timeline = 0x7f0a052f;

    public static final int ll_share_wechat = 0x7f0a0530;

    public static final int ll_sms_code = 0x7f0a0531;

    public static final int ll_speak_tip = 0x7f0a0532;

    public static final int ll_statistics_cards = 0x7f0a0533;

    public static final int ll_status = 0x7f0a0534;

    public static final int ll_step4 = 0x7f0a0535;

    public static final int ll_step_1 = 0x7f0a0536;

    public static final int ll_step_3 = 0x7f0a0537;

    public static final int ll_sub_adapter = 0x7f0a0538;

    public static final int ll_subject = 0x7f0a0539;

    public static final int ll_success_btn = 0x7f0a053a;

    public static final int ll_success_nav = 0x7f0a053b;

    public static final int ll_tab_container = 0x7f0a053c;

    public static final int ll_team = 0x7f0a053d;

    public static final int ll_text_container = 0x7f0a053e;

    public static final int ll_time = 0x7f0a053f;

    public static final int ll_time_layout = 0x7f0a0540;

    public static final int ll_tip_container = 0x7f0a0541;

    public static final int ll_tips = 0x7f0a0542;

    public static final int ll_tips_1 = 0x7f0a0543;

    public static final int ll_title = 0x7f0a0544;

    public static final int ll_title_layout = 0x7f0a0545;

    public static final int ll_title_layout3 = 0x7f0a0546;

    public static final int ll_top = 0x7f0a0547;

    public static final int ll_trial_notice = 0x7f0a0548;

    public static final int ll_update_layout = 0x7f0a0549;

    public static final int ll_use = 0x7f0a054a;

    public static final int ll_user_coin = 0x7f0a054b;

    public static final int ll_user_coin_container = 0x7f0a054c;

    public static final int ll_user_edit_layout = 0x7f0a054d;

    public static final int ll_user_info = 0x7f0a054e;

    public static final int ll_user_info_items = 0x7f0a054f;

    public static final int ll_verify_tip = 0x7f0a0550;

    public static final int ll_vertical_coin = 0x7f0a0551;

    public static final int ll_view = 0x7f0a0552;

    public static final int ll_virtual_layout = 0x7f0a0553;

    public static final int ll_wechat_content = 0x7f0a0554;

    public static final int ll_wechat_login = 0x7f0a0555;

    /**
     * This is a checkpoint near the middle of the range: offset 0x556 = 1366. Just over half of
     * the 2680 fields come before it, and the gap-free spacing holds across the whole stretch.
     */
    public static final int loading = 0x7f0a0556;

    public static final int locale = 0x7f0a0557;

    public static final int logo = 0x7f0a0558;

    public static final int logo_update = 0x7f0a0559;

    public static final int lottieView = 0x7f0a055a;

    public static final int lottie_layer_name = 0x7f0a055b;

    public static final int ltr = 0x7f0a055c;

    public static final int lv_virtual_key_list = 0x7f0a055d;

    public static final int m3_side_sheet = 0x7f0a055e;

    public static final int magical = 0x7f0a055f;

    public static final int main = 0x7f0a0560;

    public static final int mainframe_error_container_id = 0x7f0a0561;

    public static final int mainframe_error_viewsub_id = 0x7f0a0562;

    public static final int marquee = 0x7f0a0563;

    public static final int mask_bg = 0x7f0a0564;

    public static final int masked = 0x7f0a0565;

    public static final int master = 0x7f0a0566;

    public static final int match_constraint = 0x7f0a0567;

    public static final int match_parent = 0x7f0a0568;

    public static final int material_clock_display = 0x7f0a0569;

    public static final int material_clock_display_and_toggle = 0x7f0a056a;

    public static final int material_clock_face = 0x7f0a056b;

    public static final int material_clock_hand = 0x7f0a056c;

    public static final int material_clock_level = 0x7f0a056d;

    public static final int material_clock_period_am_button = 0x7f0a056e;

    public static final int material_clock_period_pm_button = 0x7f0a056f;

    public static final int material_clock_period_toggle = 0x7f0a0570;

    public static final int material_hour_text_input = 0x7f0a0571;

    public static final int material_hour_tv = 0x7f0a0572;

    public static final int material_label = 0x7f0a0573;

    public static final int material_minute_text_input = 0x7f0a0574;

    public static final int material_minute_tv = 0x7f0a0575;

    public static final int material_textinput_timepicker = 0x7f0a0576;

    public static final int material_timepicker_cancel_button = 0x7f0a0577;

    public static final int material_timepicker_container = 0x7f0a0578;

    public static final int material_timepicker_mode_button = 0x7f0a0579;

    public static final int material_timepicker_ok_button = 0x7f0a057a;

    public static final int material_timepicker_view = 0x7f0a057b;

    public static final int material_value_index = 0x7f0a057c;

    public static final int matrix = 0x7f0a057d;

    public static final int media_actions = 0x7f0a057e;

    public static final int media_controller_compat_view_tag = 0x7f0a057f;

    public static final int menu_consume_time_card_title = 0x7f0a0580;

    public static final int menu_crop = 0x7f0a0581;

    public static final int menu_loader = 0x7f0a0582;

    public static final int message = 0x7f0a0583;

    public static final int middle = 0x7f0a0584;

    public static final int mini = 0x7f0a0585;

    public static final int miter = 0x7f0a0586;

    public static final int month_grid = 0x7f0a0587;

    public static final int month_navigation_bar = 0x7f0a0588;

    public static final int month_navigation_fragment_toggle = 0x7f0a0589;

    public static final int month_navigation_next = 0x7f0a058a;

    public static final int month_navigation_previous = 0x7f0a058b;

    public static final int month_title = 0x7f0a058c;

    public static final int motion_base = 0x7f0a058d;

    public static final int msg = 0x7f0a058e;

    public static final int mtrl_anchor_parent = 0x7f0a058f;

    public static final int mtrl_calendar_day_selector_frame = 0x7f0a0590;

    public static final int mtrl_calendar_days_of_week = 0x7f0a0591;

    public static final int mtrl_calendar_frame = 0x7f0a0592;

    public static final int mtrl_calendar_main_pane = 0x7f0a0593;

    public static final int mtrl_calendar_months = 0x7f0a0594;

    public static final int mtrl_calendar_selection_frame = 0x7f0a0595;

    public static final int mtrl_calendar_text_input_frame = 0x7f0a0596;

    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0597;

    public static final int mtrl_card_checked_layer_id = 0x7f0a0598;

    public static final int mtrl_child_content_container = 0x7f0a0599;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0a059a;

    public static final int mtrl_motion_snapshot_view = 0x7f0a059b;

    public static final int mtrl_picker_fullscreen = 0x7f0a059c;

    public static final int mtrl_picker_header = 0x7f0a059d;

    public static final int mtrl_picker_header_selection_text = 0x7f0a059e;

    public static final int mtrl_picker_header_title_and_selection = 0x7f0a059f;

    public static final int mtrl_picker_header_toggle = 0x7f0a05a0;

    public static final int mtrl_picker_text_input_date = 0x7f0a05a1;

    public static final int mtrl_picker_text_input_range_end = 0x7f0a05a2;

    public static final int mtrl_picker_text_input_range_start = 0x7f0a05a3;

    public static final int mtrl_picker_title_text = 0x7f0a05a4;

    public static final int mtrl_view_tag_bottom_padding = 0x7f0a05a5;

    public static final int multiply = 0x7f0a05a6;

    public static final int music_seek_bar = 0x7f0a05a7;

    public static final int my = 0x7f0a05a8;

    public static final int nav_controller_view_tag = 0x7f0a05a9;

    public static final int nav_host_fragment = 0x7f0a05aa;

    public static final int nav_host_fragment_container = 0x7f0a05ab;

    public static final int nav_item_text = 0x7f0a05ac;

    public static final int nav_main = 0x7f0a05ad;

    public static final int nav_recycler_view = 0x7f0a05ae;

    public static final int navigation_bar_item_active_indicator_view = 0x7f0a05af;

    public static final int navigation_bar_item_icon_container = 0x7f0a05b0;

    public static final int navigation_bar_item_icon_view = 0x7f0a05b1;

    public static final int navigation_bar_item_labels_group = 0x7f0a05b2;

    public static final int navigation_bar_item_large_label_view = 0x7f0a05b3;

    public static final int navigation_bar_item_small_label_view = 0x7f0a05b4;

    public static final int navigation_header_container = 0x7f0a05b5;

    public static final int negative_btn = 0x7f0a05b6;

    public static final int nested_scroll_view = 0x7f0a05b7;

    public static final int network_tv_latency = 0x7f0a05b8;

    public static final int network_tv_lost_rate = 0x7f0a05b9;

    public static final int never = 0x7f0a05ba;

    public static final int neverCompleteToEnd = 0x7f0a05bb;

    public static final int neverCompleteToStart = 0x7f0a05bc;

    public static final int noScroll = 0x7f0a05bd;

    public static final int noState = 0x7f0a05be;

    public static final int no_vip_one = 0x7f0a05bf;

    public static final int no_vip_one_reward = 0x7f0a05c0;

    public static final int no_vip_three = 0x7f0a05c1;

    public static final int no_vip_three_reward = 0x7f0a05c2;

    public static final int no_vip_two = 0x7f0a05c3;

    public static final int no_vip_two_reward = 0x7f0a05c4;

    public static final int none = 0x7f0a05c5;

    public static final int none_horizontal = 0x7f0a05c6;

    public static final int none_vertical = 0x7f0a05c7;

    public static final int normal = 0x7f0a05c8;

    public static final int north = 0x7f0a05c9;

    public static final int notification_background = 0x7f0a05ca;

    public static final int notification_main_column = 0x7f0a05cb;

    public static final int notification_main_column_container = 0x7f0a05cc;

    public static final int ns_container = 0x7f0a05cd;

    public static final int nsv_content = 0x7f0a05ce;

    public static final int off = 0x7f0a05cf;

    public static final int on = 0x7f0a05d0;

    public static final int onInterceptTouchReturnSwipe = 0x7f0a05d1;

    public static final int one = 0x7f0a05d2;

    public static final int open_search_bar_text_view = 0x7f0a05d3;

    public static final int open_search_view_background = 0x7f0a05d4;

    public static final int open_search_view_clear_button = 0x7f0a05d5;

    public static final int open_search_view_content_container = 0x7f0a05d6;

    public static final int open_search_view_divider = 0x7f0a05d7;

    public static final int open_search_view_dummy_toolbar = 0x7f0a05d8;

    public static final int open_search_view_edit_text = 0x7f0a05d9;

    public static final int open_search_view_header_container = 0x7f0a05da;

    public static final int open_search_view_root = 0x7f0a05db;

    public static final int open_search_view_scrim = 0x7f0a05dc;

    public static final int open_search_view_search_prefix = 0x7f0a05dd;

    public static final int open_search_view_status_bar_spacer = 0x7f0a05de;

    public static final int open_search_view_toolbar = 0x7f0a05df;

    public static final int open_search_view_toolbar_container = 0x7f0a05e0;

    public static final int outline = 0x7f0a05e1;

    public static final int outward = 0x7f0a05e2;

    public static final int oval = 0x7f0a05e3;

    public static final int overshoot = 0x7f0a05e4;

    public static final int packed = 0x7f0a05e5;

    public static final int parallax = 0x7f0a05e6;

    public static final int parent = 0x7f0a05e7;

    public static final int parentPanel = 0x7f0a05e8;

    public static final int parentRelative = 0x7f0a05e9;

    public static final int parent_matrix = 0x7f0a05ea;

    public static final int parent_rl = 0x7f0a05eb;

    public static final int parent_tab = 0x7f0a05ec;

    public static final int parent_view = 0x7f0a05ed;

    public static final int password_toggle = 0x7f0a05ee;

    public static final int path = 0x7f0a05ef;

    public static final int pathRelative = 0x7f0a05f0;

    public static final int pb_sending = 0x7f0a05f1;

    public static final int pb_sending_right = 0x7f0a05f2;

    public static final int pc_game = 0x7f0a05f3;

    public static final int pc_game_library = 0x7f0a05f4;

    public static final int pc_mobile_game = 0x7f0a05f5;

    public static final int pc_team = 0x7f0a05f6;

    public static final int pc_view_pager = 0x7f0a05f7;

    public static final int peekHeight = 0x7f0a05f8;

    public static final int percent = 0x7f0a05f9;

    public static final int permission_icon = 0x7f0a05fa;

    public static final int permission_reason = 0x7f0a05fb;

    public static final int permission_reason_title = 0x7f0a05fc;

    public static final int phone_number_error = 0x7f0a05fd;

    public static final int pin = 0x7f0a05fe;

    public static final int playerView = 0x7f0a05ff;

    public static final int player_view = 0x7f0a0600;

    public static final int pooling_container_listener_holder_tag = 0x7f0a0601;

    public static final int position = 0x7f0a0602;

    public static final int positive_btn = 0x7f0a0603;

    public static final int postLayout = 0x7f0a0604;

    public static final int pressed = 0x7f0a0605;

    public static final int preview_image = 0x7f0a0606;

    public static final int price_bg = 0x7f0a0607;

    public static final int progress = 0x7f0a0608;

    public static final int progressBarBuffer = 0x7f0a0609;

    public static final int progressBarContainer = 0x7f0a060a;

    public static final int progressBarTotal = 0x7f0a060b;

    public static final int progress_bar = 0x7f0a060c;

    public static final int progress_circular = 0x7f0a060d;

    public static final int progress_horizontal = 0x7f0a060e;

    public static final int progressbar = 0x7f0a060f;

    public static final int promoter_icon = 0x7f0a0610;

    public static final int ps_complete_select = 0x7f0a0611;

    public static final int ps_iv_arrow = 0x7f0a0612;

    public static final int ps_iv_delete = 0x7f0a0613;

    public static final int ps_iv_left_back = 0x7f0a0614;

    public static final int ps_rl_album_bg = 0x7f0a0615;

    public static final int ps_rl_album_click = 0x7f0a0616;

    public static final int ps_tv_cancel = 0x7f0a0617;

    public static final int ps_tv_complete = 0x7f0a0618;

    public static final int ps_tv_complete_tip = 0x7f0a0619;

    public static final int ps_tv_editor = 0x7f0a061a;

    public static final int ps_tv_photo = 0x7f0a061b;

    public static final int ps_tv_preview = 0x7f0a061c;

    public static final int ps_tv_select_num = 0x7f0a061d;

    public static final int ps_tv_selected = 0x7f0a061e;

    public static final int ps_tv_selected_word = 0x7f0a061f;

    public static final int ps_tv_title = 0x7f0a0620;

    public static final int ps_tv_video = 0x7f0a0621;

    public static final int pull_out = 0x7f0a0622;

    public static final int question_name = 0x7f0a0623;

    public static final int question_select = 0x7f0a0624;

    public static final int radial = 0x7f0a0625;

    public static final int radio = 0x7f0a0626;

    public static final int ratio = 0x7f0a0627;

    public static final int rb_menu_bluetooth_controller = 0x7f0a0628;

    public static final int rb_menu_key_none = 0x7f0a0629;

    public static final int rb_menu_virtual_key = 0x7f0a062a;

    public static final int rb_mouse_slip_mode = 0x7f0a062b;

    public static final int rb_tab_account = 0x7f0a062c;

    public static final int rb_tab_album = 0x7f0a062d;

    public static final int rb_tab_operation = 0x7f0a062e;

    public static final int rb_tab_quality = 0x7f0a062f;

    public static final int rb_touch_mode = 0x7f0a0630;

    public static final int re_Info = 0x7f0a0631;

    public static final int re_history_title = 0x7f0a0632;

    public static final int re_root = 0x7f0a0633;

    public static final int re_title = 0x7f0a0634;

    public static final int realZoom = 0x7f0a0635;

    public static final int rectangle = 0x7f0a0636;

    public static final int rectangles = 0x7f0a0637;

    /**
     * This and the recyclerView, recycler_view, recyclerview and rv_recyclerView fields further
     * down are separate constants with values 0x638, 0x639, 0x63c, 0x63e and 0x6b8 in the low
     * bits. Names that look alike here are not interchangeable. A lookup that uses the wrong
     * spelling still compiles, but it gets a different number.
     */
    public static final int recycler = 0x7f0a0638;

    public static final int recyclerView = 0x7f0a0639;

    public static final int recycler_gallery = 0x7f0a063a;

    public static final int recycler_game = 0x7f0a063b;

    public static final int recycler_view = 0x7f0a063c;

    public static final int recycler_view_edit = 0x7f0a063d;

    public static final int recyclerview = 0x7f0a063e;

    public static final int refreshLayout = 0x7f0a063f;

    public static final int refresh_footer = 0x7f0a0640;

    public static final int refresh_header = 0x7f0a0641;

    public static final int refresh_layout = 0x7f0a0642;

    public static final int refresh_view = 0x7f0a0643;

    public static final int report_drawn = 0x7f0a0644;

    public static final int restart = 0x7f0a0645;

    public static final int reverse = 0x7f0a0646;

    public static final int reverseSawtooth = 0x7f0a0647;

    public static final int rg_interact_mode = 0x7f0a0648;

    public static final int rg_key_layout = 0x7f0a0649;

    public static final int rg_menu_tab = 0x7f0a064a;

    public static final int right = 0x7f0a064b;

    public static final int rightPointerImageView = 0x7f0a064c;

    public static final int rightToLeft = 0x7f0a064d;

    public static final int right_icon = 0x7f0a064e;

    public static final int right_joystick_value = 0x7f0a064f;

    public static final int right_joystick_view = 0x7f0a0650;

    public static final int right_side = 0x7f0a0651;

    public static final int right_stick = 0x7f0a0652;

    public static final int right_stick_area = 0x7f0a0653;

    public static final int right_trigger_progress = 0x7f0a0654;

    public static final int right_trigger_value = 0x7f0a0655;

    public static final int ring = 0x7f0a0656;

    public static final int rlInnerOperate = 0x7f0a0657;

    public static final int rlOperate = 0x7f0a0658;

    public static final int rlOperateArea = 0x7f0a0659;

    public static final int rlTitle = 0x7f0a065a;

    public static final int rl_all_view = 0x7f0a065b;

    public static final int rl_center = 0x7f0a065c;

    public static final int rl_demo_menu_btn = 0x7f0a065d;

    public static final int rl_direction = 0x7f0a065e;

    public static final int rl_header = 0x7f0a065f;

    public static final int rl_icon = 0x7f0a0660;

    public static final int rl_id_card = 0x7f0a0661;

    public static final int rl_img = 0x7f0a0662;

    public static final int rl_inputdlg_view = 0x7f0a0663;

    public static final int rl_keyboard_close_btn = 0x7f0a0664;

    public static final int rl_outside_view = 0x7f0a0665;

    public static final int rl_progress = 0x7f0a0666;

    public static final int rl_sign_layout = 0x7f0a0667;

    public static final int rl_speak = 0x7f0a0668;

    public static final int rl_title = 0x7f0a0669;

    public static final int rl_title_bar = 0x7f0a066a;

    public static final int rl_user_icon = 0x7f0a066b;

    public static final int rl_user_name = 0x7f0a066c;

    public static final int room_exit = 0x7f0a066d;

    public static final int room_icon = 0x7f0a066e;

    public static final int room_join = 0x7f0a066f;

    public static final int room_name = 0x7f0a0670;

    public static final int room_status = 0x7f0a0671;

    public static final int root = 0x7f0a0672;

    public static final int rootView = 0x7f0a0673;

    public static final int rootViewBg = 0x7f0a0674;

    public static final int root_mouse_click = 0x7f0a0675;

    public static final int rotate_scroll_wheel = 0x7f0a0676;

    public static final int round = 0x7f0a0677;

    public static final int round_group = 0x7f0a0678;

    public static final int rounded = 0x7f0a0679;

    public static final int row_amount = 0x7f0a067a;

    public static final int row_billing_time = 0x7f0a067b;

    public static final int row_expire_time = 0x7f0a067c;

    public static final int row_index_key = 0x7f0a067d;

    public static final int row_pay_method = 0x7f0a067e;

    public static final int rtl = 0x7f0a067f;

    public static final int rv = 0x7f0a0680;

    public static final int rv_assets = 0x7f0a0681;

    public static final int rv_benefits = 0x7f0a0682;

    public static final int rv_bg = 0x7f0a0683;

    public static final int rv_card = 0x7f0a0684;

    public static final int rv_card_list = 0x7f0a0685;

    public static final int rv_card_style = 0x7f0a0686;

    public static final int rv_category_list = 0x7f0a0687;

    public static final int rv_cdkey = 0x7f0a0688;

    public static final int rv_chat_list = 0x7f0a0689;

    public static final int rv_child = 0x7f0a068a;

    public static final int rv_computer_list = 0x7f0a068b;

    public static final int rv_contact_friends = 0x7f0a068c;

    public static final int rv_data = 0x7f0a068d;

    public static final int rv_exclusive = 0x7f0a068e;

    public static final int rv_fee = 0x7f0a068f;

    public static final int rv_feedback_img_list = 0x7f0a0690;

    public static final int rv_feedback_list = 0x7f0a0691;

    public static final int rv_fps_list = 0x7f0a0692;

    public static final int rv_friend_list = 0x7f0a0693;

    public static final int rv_game = 0x7f0a0694;

    public static final int rv_game_cards = 0x7f0a0695;

    public static final int rv_game_category_list = 0x7f0a0696;

    public static final int rv_game_comment = 0x7f0a0697;

    public static final int rv_game_desc = 0x7f0a0698;

    public static final int rv_game_handle = 0x7f0a0699;

    public static final int rv_game_list = 0x7f0a069a;

    public static final int rv_game_pc_list = 0x7f0a069b;

    public static final int rv_game_source_type = 0x7f0a069c;

    public static final int rv_game_tags = 0x7f0a069d;

    public static final int rv_gamepad_list = 0x7f0a069e;

    public static final int rv_games = 0x7f0a069f;

    public static final int rv_gpu_list = 0x7f0a06a0;

    public static final int rv_group_list = 0x7f0a06a1;

    public static final int rv_group_member = 0x7f0a06a2;

    public static final int rv_handle_list = 0x7f0a06a3;

    public static final int rv_hot = 0x7f0a06a4;

    public static final int rv_icon = 0x7f0a06a5;

    public static final int rv_image_list = 0x7f0a06a6;

    public static final int rv_interested_friends = 0x7f0a06a7;

    public static final int rv_item = 0x7f0a06a8;

    public static final int rv_label = 0x7f0a06a9;

    public static final int rv_limited_offer = 0x7f0a06aa;

    public static final int rv_list = 0x7f0a06ab;

    public static final int rv_member_list = 0x7f0a06ac;

    public static final int rv_messages = 0x7f0a06ad;

    public static final int rv_msg = 0x7f0a06ae;

    public static final int rv_my_buff_info_list = 0x7f0a06af;

    public static final int rv_page_content = 0x7f0a06b0;

    public static final int rv_pay_desc_list = 0x7f0a06b1;

    public static final int rv_period_list = 0x7f0a06b2;

    public static final int rv_popup_member_levels = 0x7f0a06b3;

    public static final int rv_quality = 0x7f0a06b4;

    public static final int rv_rank = 0x7f0a06b5;

    public static final int rv_recent_list = 0x7f0a06b6;

    public static final int rv_recommend_sub = 0x7f0a06b7;

    public static final int rv_recyclerView = 0x7f0a06b8;

    public static final int rv_reply_list = 0x7f0a06b9;

    public static final int rv_report = 0x7f0a06ba;

    public static final int rv_resolution_list = 0x7f0a06bb;

    public static final int rv_result_list = 0x7f0a06bc;

    public static final int rv_result_type = 0x7f0a06bd;

    public static final int rv_review_list = 0x7f0a06be;

    public static final int rv_rights = 0x7f0a06bf;

    public static final int rv_rights_list = 0x7f0a06c0;

    public static final int rv_rights_member = 0x7f0a06c1;

    public static final int rv_rights_title = 0x7f0a06c2;

    public static final int rv_search_result = 0x7f0a06c3;

    public static final int rv_search_results = 0x7f0a06c4;

    public static final int rv_search_suggestions = 0x7f0a06c5;

    public static final int rv_selected_avatars = 0x7f0a06c6;

    public static final int rv_service_first_line_desc = 0x7f0a06c7;

    public static final int rv_service_second_line = 0x7f0a06c8;

    public static final int rv_shiwan = 0x7f0a06c9;

    public static final int rv_subscribe = 0x7f0a06ca;

    public static final int rv_table = 0x7f0a06cb;

    public static final int rv_tags = 0x7f0a06cc;

    public static final int rv_team = 0x7f0a06cd;

    public static final int rv_team_small = 0x7f0a06ce;

    public static final int rv_tip = 0x7f0a06cf;

    public static final int rv_type = 0x7f0a06d0;

    public static final int rv_volume_list = 0x7f0a06d1;

    /**
     * This is a checkpoint: offset 0x6d2 = 1746. The fields before it end with the
     * underscore-separated names that share this first letter. Plain lowercase names that sort
     * after them by ASCII follow.
     */
    public static final int save_non_transition_alpha = 0x7f0a06d2;

    public static final int save_overlay_view = 0x7f0a06d3;

    public static final int sawtooth = 0x7f0a06d4;

    public static final int sb_cursor_sensitivity = 0x7f0a06d5;

    public static final int sb_cursor_size = 0x7f0a06d6;

    public static final int sb_mode_sensitivity = 0x7f0a06d7;

    public static final int sb_opacity = 0x7f0a06d8;

    public static final int sb_screen_zoom = 0x7f0a06d9;

    public static final int scale = 0x7f0a06da;

    public static final int scaleSeekBar = 0x7f0a06db;

    public static final int scale_scroll_wheel = 0x7f0a06dc;

    public static final int scanLayout = 0x7f0a06dd;

    public static final int scan_parent_view = 0x7f0a06de;

    public static final int scan_title = 0x7f0a06df;

    public static final int scan_title_landscape = 0x7f0a06e0;

    public static final int scan_title_layout = 0x7f0a06e1;

    public static final int scankit_back_img_in_land = 0x7f0a06e2;

    public static final int scankit_decode = 0x7f0a06e3;

    public static final int scankit_decode_failed = 0x7f0a06e4;

    public static final int scankit_decode_succeeded = 0x7f0a06e5;

    public static final int scankit_img_btn_in_land = 0x7f0a06e6;

    public static final int scankit_launch_product_query = 0x7f0a06e7;

    public static final int scankit_quit = 0x7f0a06e8;

    public static final int scankit_restart_preview = 0x7f0a06e9;

    public static final int scankit_return_scan_result = 0x7f0a06ea;

    public static final int scankit_title_frame = 0x7f0a06eb;

    public static final int scankit_title_scan_land = 0x7f0a06ec;

    public static final int scankit_title_scan_land_level_two = 0x7f0a06ed;

    public static final int screen = 0x7f0a06ee;

    public static final int scroll = 0x7f0a06ef;

    public static final int scrollIndicatorDown = 0x7f0a06f0;

    public static final int scrollIndicatorUp = 0x7f0a06f1;

    public static final int scrollView = 0x7f0a06f2;

    public static final int scroll_hero = 0x7f0a06f3;

    public static final int scroll_view = 0x7f0a06f4;

    public static final int scrollable = 0x7f0a06f5;

    public static final int search_badge = 0x7f0a06f6;

    public static final int search_bar = 0x7f0a06f7;

    public static final int search_button = 0x7f0a06f8;

    public static final int search_clear_all = 0x7f0a06f9;

    public static final int search_close_btn = 0x7f0a06fa;

    public static final int search_edit_frame = 0x7f0a06fb;

    public static final int search_go_btn = 0x7f0a06fc;

    public static final int search_history_title = 0x7f0a06fd;

    public static final int search_input = 0x7f0a06fe;

    public static final int search_mag_icon = 0x7f0a06ff;

    public static final int search_navigation = 0x7f0a0700;

    public static final int search_pannel = 0x7f0a0701;

    public static final int search_plate = 0x7f0a0702;

    public static final int search_src_text = 0x7f0a0703;

    public static final int search_voice_btn = 0x7f0a0704;

    public static final int secondRoot = 0x7f0a0705;

    public static final int seekBar = 0x7f0a0706;

    public static final int select_click_area = 0x7f0a0707;

    public static final int select_dialog_listview = 0x7f0a0708;

    public static final int selected = 0x7f0a0709;

    public static final int selection_type = 0x7f0a070a;

    public static final int set_input = 0x7f0a070b;

    public static final int set_input_1 = 0x7f0a070c;

    public static final int sharedValueSet = 0x7f0a070d;

    public static final int sharedValueUnset = 0x7f0a070e;

    public static final int shortcut = 0x7f0a070f;

    public static final int showCustom = 0x7f0a0710;

    public static final int showHome = 0x7f0a0711;

    public static final int showTitle = 0x7f0a0712;

    public static final int simple = 0x7f0a0713;

    public static final int sin = 0x7f0a0714;

    public static final int skipCollapsed = 0x7f0a0715;

    public static final int skipped = 0x7f0a0716;

    public static final int slide = 0x7f0a0717;

    public static final int sliding_pane_detail_container = 0x7f0a0718;

    public static final int sliding_pane_layout = 0x7f0a0719;

    public static final int sll_search = 0x7f0a071a;

    public static final int smart_refresh_layout = 0x7f0a071b;

    public static final int smart_refreshlayout = 0x7f0a071c;

    public static final int snackbar_action = 0x7f0a071d;

    public static final int snackbar_text = 0x7f0a071e;

    public static final int snap = 0x7f0a071f;

    public static final int snapMargins = 0x7f0a0720;

    public static final int software = 0x7f0a0721;

    public static final int solar_engine_tag_ignore_view = 0x7f0a0722;

    public static final int solar_engine_tag_view_id = 0x7f0a0723;

    public static final int solar_engine_tag_view_properties = 0x7f0a0724;

    public static final int south = 0x7f0a0725;

    public static final int space = 0x7f0a0726;

    public static final int space_bar = 0x7f0a0727;

    public static final int space_title = 0x7f0a0728;

    public static final int space_top = 0x7f0a0729;

    public static final int spacer = 0x7f0a072a;

    public static final int special_effects_controller_view_tag = 0x7f0a072b;

    public static final int spherical_gl_surface_view = 0x7f0a072c;

    public static final int spline = 0x7f0a072d;

    public static final int split_action_bar = 0x7f0a072e;

    public static final int spread = 0x7f0a072f;

    public static final int spread_inside = 0x7f0a0730;

    public static final int spring = 0x7f0a0731;

    public static final int square = 0x7f0a0732;

    public static final int src_atop = 0x7f0a0733;

    public static final int src_in = 0x7f0a0734;

    public static final int src_over = 0x7f0a0735;

    public static final int srl_classics_arrow = 0x7f0a0736;

    public static final int srl_classics_center = 0x7f0a0737;

    public static final int srl_classics_progress = 0x7f0a0738;

    public static final int srl_classics_title = 0x7f0a0739;

    public static final int srl_classics_update = 0x7f0a073a;

    public static final int srl_consume = 0x7f0a073b;

    public static final int srl_tag = 0x7f0a073c;

    public static final int standard = 0x7f0a073d;

    public static final int start = 0x7f0a073e;

    public static final int startHorizontal = 0x7f0a073f;

    public static final int startToEnd = 0x7f0a0740;

    public static final int startVertical = 0x7f0a0741;

    public static final int state_aspect_ratio = 0x7f0a0742;

    public static final int state_rotate = 0x7f0a0743;

    public static final int state_scale = 0x7f0a0744;

    public static final int staticLayout = 0x7f0a0745;

    public static final int staticPostLayout = 0x7f0a0746;

    public static final int status_bar_latest_event_content = 0x7f0a0747;

    public static final int stop = 0x7f0a0748;

    public static final int stretch = 0x7f0a0749;

    public static final int stv_send = 0x7f0a074a;

    public static final int submenuarrow = 0x7f0a074b;

    public static final int submit_area = 0x7f0a074c;

    public static final int superscript_view = 0x7f0a074d;

    public static final int supportScrollUp = 0x7f0a074e;

    public static final int support_container = 0x7f0a074f;

    public static final int surfaceView = 0x7f0a0750;

    public static final int surface_view = 0x7f0a0751;

    public static final int sweep = 0x7f0a0752;

    /**
     * Names that put a digit straight after the first letter come before names that put a letter
     * there, because digits sort below lowercase letters in ASCII. That is why these entries, at
     * offsets 0x753 to 0x75d, come before the names with an a in that position.
     */
    public static final int t1_iv_icon = 0x7f0a0753;

    public static final int t1_ll_all = 0x7f0a0754;

    public static final int t1_ll_view = 0x7f0a0755;

    public static final int t1_scroll_view = 0x7f0a0756;

    public static final int t1_tv_content = 0x7f0a0757;

    public static final int t1_tv_title = 0x7f0a0758;

    public static final int t2_iv_icon = 0x7f0a0759;

    public static final int t3_ll_all = 0x7f0a075a;

    public static final int t3_ll_view = 0x7f0a075b;

    public static final int t3_tv_content = 0x7f0a075c;

    public static final int t3_tv_title = 0x7f0a075d;

    public static final int tabMode = 0x7f0a075e;

    public static final int tab_classify = 0x7f0a075f;

    public static final int tab_img = 0x7f0a0760;

    public static final int tab_layout = 0x7f0a0761;

    public static final int tab_text = 0x7f0a0762;

    public static final int tab_title = 0x7f0a0763;

    public static final int tab_view = 0x7f0a0764;

    public static final int tag_accessibility_actions = 0x7f0a0765;

    public static final int tag_accessibility_clickable_spans = 0x7f0a0766;

    public static final int tag_accessibility_heading = 0x7f0a0767;

    public static final int tag_accessibility_pane_title = 0x7f0a0768;

    public static final int tag_key_data = 0x7f0a0769;

    public static final int tag_key_position = 0x7f0a076a;

    public static final int tag_on_apply_window_listener = 0x7f0a076b;

    public static final int tag_on_receive_content_listener = 0x7f0a076c;

    public static final int tag_on_receive_content_mime_types = 0x7f0a076d;

    public static final int tag_screen_reader_focusable = 0x7f0a076e;

    public static final int tag_state_description = 0x7f0a076f;

    public static final int tag_transition_group = 0x7f0a0770;

    public static final int tag_unhandled_key_event_manager = 0x7f0a0771;

    public static final int tag_unhandled_key_listeners = 0x7f0a0772;

    public static final int tag_window_insets_animation_callback = 0x7f0a0773;

    public static final int target_file = 0x7f0a0774;

    public static final int target_file_bg = 0x7f0a0775;

    public static final int temp_view = 0x7f0a0776;

    public static final int test_instruction_text = 0x7f0a0777;

    public static final int test_vibration_button = 0x7f0a0778;

    public static final int text = 0x7f0a0779;

    public static final int text2 = 0x7f0a077a;

    public static final int textEnd = 0x7f0a077b;

    public static final int textSpacerNoButtons = 0x7f0a077c;

    public static final int textSpacerNoTitle = 0x7f0a077d;

    public static final int textStart = 0x7f0a077e;

    public static final int textTop = 0x7f0a077f;

    public static final int text_count = 0x7f0a0780;

    public static final int text_input_end_icon = 0x7f0a0781;

    public static final int text_input_error_icon = 0x7f0a0782;

    public static final int text_input_start_icon = 0x7f0a0783;

    public static final int text_total = 0x7f0a0784;

    public static final int text_view_crop = 0x7f0a0785;

    public static final int text_view_rotate = 0x7f0a0786;

    public static final int text_view_scale = 0x7f0a0787;

    public static final int textinput_counter = 0x7f0a0788;

    public static final int textinput_error = 0x7f0a0789;

    public static final int textinput_helper_text = 0x7f0a078a;

    public static final int textinput_placeholder = 0x7f0a078b;

    public static final int textinput_prefix_text = 0x7f0a078c;

    public static final int textinput_suffix_text = 0x7f0a078d;

    public static final int textureView = 0x7f0a078e;

    public static final int texture_view = 0x7f0a078f;

    public static final int time = 0x7f0a0790;

    public static final int tips = 0x7f0a0791;

    public static final int tips_title = 0x7f0a0792;

    public static final int title = 0x7f0a0793;

    public static final int titleDividerNoCustom = 0x7f0a0794;

    public static final int title_bar = 0x7f0a0795;

    public static final int title_bar_line = 0x7f0a0796;

    public static final int title_container = 0x7f0a0797;

    public static final int title_msg = 0x7f0a0798;

    public static final int title_scan = 0x7f0a0799;

    public static final int title_scan_level_two = 0x7f0a079a;

    public static final int title_template = 0x7f0a079b;

    public static final int title_top_layout = 0x7f0a079c;

    public static final int toggle = 0x7f0a079d;

    public static final int toolbar = 0x7f0a079e;

    public static final int toolbar_title = 0x7f0a079f;

    public static final int top = 0x7f0a07a0;

    public static final int top2bottom = 0x7f0a07a1;

    public static final int topLeftToBottomRight = 0x7f0a07a2;

    public static final int topPanel = 0x7f0a07a3;

    public static final int topRightToBottomLeft = 0x7f0a07a4;

    public static final int topToBottom = 0x7f0a07a5;

    public static final int top_layout = 0x7f0a07a6;

    public static final int top_line = 0x7f0a07a7;

    public static final int top_status_bar = 0x7f0a07a8;

    public static final int top_to_bottom = 0x7f0a07a9;

    public static final int touch_outside = 0x7f0a07aa;

    public static final int touch_view = 0x7f0a07ab;

    public static final int transitionToEnd = 0x7f0a07ac;

    public static final int transitionToStart = 0x7f0a07ad;

    public static final int transition_clip = 0x7f0a07ae;

    public static final int transition_current_scene = 0x7f0a07af;

    public static final int transition_image_transform = 0x7f0a07b0;

    public static final int transition_layout_save = 0x7f0a07b1;

    public static final int transition_pause_alpha = 0x7f0a07b2;

    public static final int transition_position = 0x7f0a07b3;

    public static final int transition_scene_layoutid_cache = 0x7f0a07b4;

    public static final int transition_transform = 0x7f0a07b5;

    public static final int triangle = 0x7f0a07b6;

    public static final int tuicore_permission_layout = 0x7f0a07b7;

    /**
     * This opens 32 camel-case names at offsets 1976 to 2007. They come before the underscore
     * names with the same two leading letters, so the first underscore name, tv_2_see, starts at
     * offset 0x7d8 = 2008.
     */
    public static final int tvAddBtn = 0x7f0a07b8;

    public static final int tvAddKey = 0x7f0a07b9;

    public static final int tvAddMoreBtn = 0x7f0a07ba;

    public static final int tvBack = 0x7f0a07bb;

    public static final int tvCamera = 0x7f0a07bc;

    public static final int tvCancel = 0x7f0a07bd;

    public static final int tvCheck = 0x7f0a07be;

    public static final int tvClear = 0x7f0a07bf;

    public static final int tvContent = 0x7f0a07c0;

    public static final int tvCurrentTime = 0x7f0a07c1;

    public static final int tvDelete = 0x7f0a07c2;

    public static final int tvEdit = 0x7f0a07c3;

    public static final int tvExit = 0x7f0a07c4;

    public static final int tvKeyBoard = 0x7f0a07c5;

    public static final int tvKeyText = 0x7f0a07c6;

    public static final int tvKeyType1 = 0x7f0a07c7;

    public static final int tvKeyType2 = 0x7f0a07c8;

    public static final int tvKeyType3 = 0x7f0a07c9;

    public static final int tvMoreKey1 = 0x7f0a07ca;

    public static final int tvMoreKey2 = 0x7f0a07cb;

    public static final int tvMoreKey3 = 0x7f0a07cc;

    public static final int tvName = 0x7f0a07cd;

    public static final int tvNumber = 0x7f0a07ce;

    public static final int tvReset = 0x7f0a07cf;

    public static final int tvRocker = 0x7f0a07d0;

    public static final int tvSave = 0x7f0a07d1;

    public static final int tvSeekBar = 0x7f0a07d2;

    public static final int tvSeekBarPercent = 0x7f0a07d3;

    public static final int tvSure = 0x7f0a07d4;

    public static final int tvTip = 0x7f0a07d5;

    public static final int tvTitle = 0x7f0a07d6;

    public static final int tvTotalTime = 0x7f0a07d7;

    /**
     * A digit sorts below every lowercase letter, so this entry comes first among the underscore
     * names that share its prefix. It sits at offset 0x7d8 = 2008, directly after the camel-case
     * block.
     */
    public static final int tv_2_see = 0x7f0a07d8;

    public static final int tv_account = 0x7f0a07d9;

    public static final int tv_action = 0x7f0a07da;

    public static final int tv_ad_flag = 0x7f0a07db;

    public static final int tv_add_button = 0x7f0a07dc;

    public static final int tv_add_friend = 0x7f0a07dd;

    public static final int tv_admin_status = 0x7f0a07de;

    public static final int tv_age = 0x7f0a07df;

    public static final int tv_agreement = 0x7f0a07e0;

    public static final int tv_agreement_first = 0x7f0a07e1;

    public static final int tv_album_badge = 0x7f0a07e2;

    public static final int tv_alipay = 0x7f0a07e3;

    public static final int tv_amount = 0x7f0a07e4;

    public static final int tv_amount_unit = 0x7f0a07e5;

    public static final int tv_anti_addiction_tips = 0x7f0a07e6;

    public static final int tv_api_result_title = 0x7f0a07e7;

    public static final int tv_application_count = 0x7f0a07e8;

    public static final int tv_apply_scene = 0x7f0a07e9;

    public static final int tv_asset_count = 0x7f0a07ea;

    public static final int tv_asset_label = 0x7f0a07eb;

    public static final int tv_at_me_hint = 0x7f0a07ec;

    public static final int tv_audio_name = 0x7f0a07ed;

    public static final int tv_auth = 0x7f0a07ee;

    public static final int tv_auto_pay_tip = 0x7f0a07ef;

    public static final int tv_auto_renew = 0x7f0a07f0;

    public static final int tv_auto_renew_title = 0x7f0a07f1;

    public static final int tv_badge = 0x7f0a07f2;

    public static final int tv_benefits_title = 0x7f0a07f3;

    public static final int tv_bg = 0x7f0a07f4;

    public static final int tv_birthday = 0x7f0a07f5;

    public static final int tv_birthday_display_hint = 0x7f0a07f6;

    public static final int tv_boss_time = 0x7f0a07f7;

    public static final int tv_boss_time_msg = 0x7f0a07f8;

    public static final int tv_bottom_hint = 0x7f0a07f9;

    public static final int tv_btn = 0x7f0a07fa;

    public static final int tv_btn_buy = 0x7f0a07fb;

    public static final int tv_buy_desc = 0x7f0a07fc;

    public static final int tv_cancel = 0x7f0a07fd;

    public static final int tv_cancel_login = 0x7f0a07fe;

    public static final int tv_card_remaining_time = 0x7f0a07ff;

    public static final int tv_card_title = 0x7f0a0800;

    public static final int tv_card_type = 0x7f0a0801;

    public static final int tv_category_name = 0x7f0a0802;

    public static final int tv_cdk = 0x7f0a0803;

    public static final int tv_cdk_to_see = 0x7f0a0804;

    public static final int tv_cdkey = 0x7f0a0805;

    public static final int tv_cdkey_count = 0x7f0a0806;

    public static final int tv_cdkey_label = 0x7f0a0807;

    public static final int tv_cdkey_status = 0x7f0a0808;

    public static final int tv_cdkey_title = 0x7f0a0809;

    public static final int tv_challenge_count_number = 0x7f0a080a;

    public static final int tv_challenge_count_text = 0x7f0a080b;

    public static final int tv_change = 0x7f0a080c;

    public static final int tv_change_avatar = 0x7f0a080d;

    public static final int tv_char_count = 0x7f0a080e;

    public static final int tv_choose_camera = 0x7f0a080f;

    public static final int tv_choose_pic = 0x7f0a0810;

    public static final int tv_cid = 0x7f0a0811;

    public static final int tv_cloud_computer_title = 0x7f0a0812;

    public static final int tv_cloud_computer_type = 0x7f0a0813;

    public static final int tv_cloud_disk_count = 0x7f0a0814;

    public static final int tv_cloud_disk_label = 0x7f0a0815;

    public static final int tv_cloud_disk_unit = 0x7f0a0816;

    public static final int tv_cloud_drive_desc = 0x7f0a0817;

    public static final int tv_cloud_drive_region = 0x7f0a0818;

    public static final int tv_code = 0x7f0a0819;

    public static final int tv_coin = 0x7f0a081a;

    public static final int tv_coin_amount = 0x7f0a081b;

    public static final int tv_coin_consume_rule = 0x7f0a081c;

    public static final int tv_coin_count = 0x7f0a081d;

    public static final int tv_coin_desc = 0x7f0a081e;

    public static final int tv_coin_expire_amount = 0x7f0a081f;

    public static final int tv_coin_expire_status = 0x7f0a0820;

    public static final int tv_coin_label = 0x7f0a0821;

    public static final int tv_coin_left_amount = 0x7f0a0822;

    public static final int tv_coin_num = 0x7f0a0823;

    public static final int tv_coin_rule = 0x7f0a0824;

    public static final int tv_coin_rule_unit = 0x7f0a0825;

    public static final int tv_coin_title = 0x7f0a0826;

    public static final int tv_coin_unit = 0x7f0a0827;

    public static final int tv_coins = 0x7f0a0828;

    public static final int tv_collect = 0x7f0a0829;

    public static final int tv_confirm = 0x7f0a082a;

    public static final int tv_connect = 0x7f0a082b;

    public static final int tv_constellation = 0x7f0a082c;

    public static final int tv_consume_box_card_time = 0x7f0a082d;

    public static final int tv_consume_card_type = 0x7f0a082e;

    public static final int tv_consume_coin = 0x7f0a082f;

    public static final int tv_consume_coin1 = 0x7f0a0830;

    public static final int tv_consume_coin2 = 0x7f0a0831;

    public static final int tv_consume_free_time = 0x7f0a0832;

    public static final int tv_consume_freetime = 0x7f0a0833;

    public static final int tv_consume_reason = 0x7f0a0834;

    public static final int tv_consume_time = 0x7f0a0835;

    public static final int tv_consume_time_card = 0x7f0a0836;

    public static final int tv_consume_time_card_time = 0x7f0a0837;

    public static final int tv_consume_type = 0x7f0a0838;

    public static final int tv_contact_friends_title = 0x7f0a0839;

    public static final int tv_contact_service = 0x7f0a083a;

    public static final int tv_contacts_text = 0x7f0a083b;

    public static final int tv_content = 0x7f0a083c;

    public static final int tv_content_error = 0x7f0a083d;

    public static final int tv_content_prefix = 0x7f0a083e;

    public static final int tv_content_suffix = 0x7f0a083f;

    public static final int tv_content_time = 0x7f0a0840;

    public static final int tv_content_type = 0x7f0a0841;

    public static final int tv_content_unit = 0x7f0a0842;

    public static final int tv_copy = 0x7f0a0843;

    public static final int tv_copyright_hint = 0x7f0a0844;

    public static final int tv_count = 0x7f0a0845;

    public static final int tv_count_label = 0x7f0a0846;

    public static final int tv_count_label_name = 0x7f0a0847;

    public static final int tv_count_number = 0x7f0a0848;

    public static final int tv_countdown = 0x7f0a0849;

    public static final int tv_cover_background_hint = 0x7f0a084a;

    public static final int tv_create_group = 0x7f0a084b;

    public static final int tv_create_success_desc = 0x7f0a084c;

    public static final int tv_create_success_title = 0x7f0a084d;

    public static final int tv_create_time = 0x7f0a084e;

    public static final int tv_current_data_time = 0x7f0a084f;

    public static final int tv_current_time = 0x7f0a0850;

    public static final int tv_current_time_label = 0x7f0a0851;

    public static final int tv_current_time_price = 0x7f0a0852;

    public static final int tv_cursor_ratio = 0x7f0a0853;

    public static final int tv_cursor_sensitivity = 0x7f0a0854;

    public static final int tv_danwei = 0x7f0a0855;

    public static final int tv_data_empty = 0x7f0a0856;

    public static final int tv_date = 0x7f0a0857;

    public static final int tv_date_top = 0x7f0a0858;

    public static final int tv_day_time = 0x7f0a0859;

    public static final int tv_days_date = 0x7f0a085a;

    public static final int tv_days_label = 0x7f0a085b;

    public static final int tv_days_number = 0x7f0a085c;

    public static final int tv_delete = 0x7f0a085d;

    public static final int tv_desc = 0x7f0a085e;

    public static final int tv_desc_ext = 0x7f0a085f;

    public static final int tv_description = 0x7f0a0860;

    public static final int tv_detail = 0x7f0a0861;

    public static final int tv_device = 0x7f0a0862;

    public static final int tv_discount = 0x7f0a0863;

    public static final int tv_discount_action = 0x7f0a0864;

    public static final int tv_discount_desc = 0x7f0a0865;

    public static final int tv_discount_title = 0x7f0a0866;

    public static final int tv_duration = 0x7f0a0867;

    public static final int tv_edit = 0x7f0a0868;

    public static final int tv_edit_month_num = 0x7f0a0869;

    public static final int tv_empty = 0x7f0a086a;

    public static final int tv_empty_state_hint = 0x7f0a086b;

    public static final int tv_empty_title = 0x7f0a086c;

    public static final int tv_enable = 0x7f0a086d;

    public static final int tv_error = 0x7f0a086e;

    public static final int tv_error_msg = 0x7f0a086f;

    public static final int tv_evaluate_del = 0x7f0a0870;

    public static final int tv_exchange_code_hint = 0x7f0a0871;

    public static final int tv_exchange_code_title = 0x7f0a0872;

    public static final int tv_expand = 0x7f0a0873;

    public static final int tv_expiration_time = 0x7f0a0874;

    public static final int tv_expiration_time_desc = 0x7f0a0875;

    public static final int tv_expire_coins = 0x7f0a0876;

    public static final int tv_expire_time = 0x7f0a0877;

    public static final int tv_expire_unit = 0x7f0a0878;

    public static final int tv_favorite = 0x7f0a0879;

    public static final int tv_fee_days = 0x7f0a087a;

    public static final int tv_feed_back_content = 0x7f0a087b;

    public static final int tv_feedback = 0x7f0a087c;

    public static final int tv_feedback_time = 0x7f0a087d;

    public static final int tv_female_label = 0x7f0a087e;

    public static final int tv_finish = 0x7f0a087f;

    public static final int tv_finish_desc = 0x7f0a0880;

    public static final int tv_finish_time = 0x7f0a0881;

    public static final int tv_finish_title = 0x7f0a0882;

    public static final int tv_flag = 0x7f0a0883;

    public static final int tv_folder_name = 0x7f0a0884;

    public static final int tv_follow = 0x7f0a0885;

    public static final int tv_follower = 0x7f0a0886;

    public static final int tv_follower_count = 0x7f0a0887;

    public static final int tv_following = 0x7f0a0888;

    public static final int tv_following_count = 0x7f0a0889;

    public static final int tv_fps = 0x7f0a088a;

    public static final int tv_fps_label = 0x7f0a088b;

    public static final int tv_fps_unit = 0x7f0a088c;

    public static final int tv_frag_title = 0x7f0a088d;

    public static final int tv_free_time_count = 0x7f0a088e;

    public static final int tv_free_time_label = 0x7f0a088f;

    public static final int tv_free_time_num = 0x7f0a0890;

    public static final int tv_free_time_title = 0x7f0a0891;

    public static final int tv_free_time_unit = 0x7f0a0892;

    public static final int tv_friend_count = 0x7f0a0893;

    public static final int tv_friends = 0x7f0a0894;

    public static final int tv_from = 0x7f0a0895;

    public static final int tv_function_title = 0x7f0a0896;

    public static final int tv_game = 0x7f0a0897;

    public static final int tv_game_category = 0x7f0a0898;

    public static final int tv_game_category_price = 0x7f0a0899;

    public static final int tv_game_category_price_unit = 0x7f0a089a;

    public static final int tv_game_category_title = 0x7f0a089b;

    public static final int tv_game_consume_card_time = 0x7f0a089c;

    public static final int tv_game_consume_cloud_time = 0x7f0a089d;

    public static final int tv_game_footer = 0x7f0a089e;

    public static final int tv_game_info = 0x7f0a089f;

    public static final int tv_game_list_empty = 0x7f0a08a0;

    public static final int tv_game_list_title = 0x7f0a08a1;

    public static final int tv_game_mobile_explain_title = 0x7f0a08a2;

    public static final int tv_game_mobile_price = 0x7f0a08a3;

    public static final int tv_game_mobile_price_unit = 0x7f0a08a4;

    public static final int tv_game_mobile_title = 0x7f0a08a5;

    public static final int tv_game_name = 0x7f0a08a6;

    public static final int tv_game_number = 0x7f0a08a7;

    public static final int tv_game_pc_explain_title = 0x7f0a08a8;

    public static final int tv_game_pc_price = 0x7f0a08a9;

    public static final int tv_game_pc_price_unit = 0x7f0a08aa;

    public static final int tv_game_pc_title = 0x7f0a08ab;

    public static final int tv_game_time = 0x7f0a08ac;

    public static final int tv_game_used_time = 0x7f0a08ad;

    public static final int tv_gamehandle_title = 0x7f0a08ae;

    public static final int tv_gamename = 0x7f0a08af;

    public static final int tv_gamepad_name = 0x7f0a08b0;

    public static final int tv_gender = 0x7f0a08b1;

    public static final int tv_gender_display_hint = 0x7f0a08b2;

    public static final int tv_gender_once_hint = 0x7f0a08b3;

    public static final int tv_go_comment = 0x7f0a08b4;

    public static final int tv_go_feedback = 0x7f0a08b5;

    public static final int tv_go_pay = 0x7f0a08b6;

    public static final int tv_go_play = 0x7f0a08b7;

    public static final int tv_goods_des = 0x7f0a08b8;

    public static final int tv_goods_name = 0x7f0a08b9;

    public static final int tv_greeting = 0x7f0a08ba;

    public static final int tv_group_action = 0x7f0a08bb;

    public static final int tv_group_desc = 0x7f0a08bc;

    public static final int tv_group_member = 0x7f0a08bd;

    public static final int tv_group_name = 0x7f0a08be;

    public static final int tv_group_notice = 0x7f0a08bf;

    public static final int tv_group_title = 0x7f0a08c0;

    public static final int tv_group_type = 0x7f0a08c1;

    public static final int tv_guide_text1 = 0x7f0a08c2;

    public static final int tv_guide_text2 = 0x7f0a08c3;

    public static final int tv_guide_title = 0x7f0a08c4;

    public static final int tv_handle_desc = 0x7f0a08c5;

    public static final int tv_handle_num = 0x7f0a08c6;

    public static final int tv_handle_title = 0x7f0a08c7;

    public static final int tv_header_sub_title = 0x7f0a08c8;

    public static final int tv_header_title = 0x7f0a08c9;

    public static final int tv_hint = 0x7f0a08ca;

    public static final int tv_hot = 0x7f0a08cb;

    public static final int tv_hours = 0x7f0a08cc;

    public static final int tv_id_card_error = 0x7f0a08cd;

    public static final int tv_image_error = 0x7f0a08ce;

    public static final int tv_index = 0x7f0a08cf;

    public static final int tv_info = 0x7f0a08d0;

    public static final int tv_input = 0x7f0a08d1;

    public static final int tv_input_count = 0x7f0a08d2;

    public static final int tv_interested_title = 0x7f0a08d3;

    public static final int tv_intro_count = 0x7f0a08d4;

    public static final int tv_introduction = 0x7f0a08d5;

    public static final int tv_invite_group_name = 0x7f0a08d6;

    public static final int tv_invite_group_name_right = 0x7f0a08d7;

    public static final int tv_invite_title = 0x7f0a08d8;

    public static final int tv_invite_title_right = 0x7f0a08d9;

    public static final int tv_invite_to_group = 0x7f0a08da;

    public static final int tv_join_request_action = 0x7f0a08db;

    public static final int tv_join_request_text = 0x7f0a08dc;

    public static final int tv_keep_tips = 0x7f0a08dd;

    public static final int tv_keep_title = 0x7f0a08de;

    public static final int tv_keyboard_title = 0x7f0a08df;

    public static final int tv_label = 0x7f0a08e0;

    public static final int tv_last_message = 0x7f0a08e1;

    public static final int tv_last_play_time = 0x7f0a08e2;

    public static final int tv_left = 0x7f0a08e3;

    public static final int tv_left_title = 0x7f0a08e4;

    public static final int tv_letter = 0x7f0a08e5;

    public static final int tv_like = 0x7f0a08e6;

    public static final int tv_loading_msg = 0x7f0a08e7;

    public static final int tv_loading_title = 0x7f0a08e8;

    public static final int tv_login_hint = 0x7f0a08e9;

    public static final int tv_login_msg = 0x7f0a08ea;

    public static final int tv_login_phone = 0x7f0a08eb;

    public static final int tv_main_desc = 0x7f0a08ec;

    public static final int tv_main_title = 0x7f0a08ed;

    public static final int tv_maine = 0x7f0a08ee;

    public static final int tv_maintenance = 0x7f0a08ef;

    public static final int tv_male_label = 0x7f0a08f0;

    public static final int tv_max = 0x7f0a08f1;

    public static final int tv_media_tag = 0x7f0a08f2;

    public static final int tv_member_count = 0x7f0a08f3;

    public static final int tv_member_expire_time = 0x7f0a08f4;

    public static final int tv_member_name = 0x7f0a08f5;

    public static final int tv_member_time = 0x7f0a08f6;

    public static final int tv_member_tip = 0x7f0a08f7;

    public static final int tv_menu_feedback = 0x7f0a08f8;

    public static final int tv_message = 0x7f0a08f9;

    public static final int tv_message_count = 0x7f0a08fa;

    public static final int tv_middle_desc = 0x7f0a08fb;

    public static final int tv_mobile_num = 0x7f0a08fc;

    public static final int tv_mode_sensitivity = 0x7f0a08fd;

    public static final int tv_month = 0x7f0a08fe;

    public static final int tv_more = 0x7f0a08ff;

    public static final int tv_more_member = 0x7f0a0900;

    public static final int tv_mouse_title = 0x7f0a0901;

    public static final int tv_msg = 0x7f0a0902;

    public static final int tv_msg_html = 0x7f0a0903;

    public static final int tv_msg_tips = 0x7f0a0904;

    public static final int tv_my_buff_desc_title = 0x7f0a0905;

    public static final int tv_my_card_title = 0x7f0a0906;

    public static final int tv_name = 0x7f0a0907;

    public static final int tv_name_count = 0x7f0a0908;

    public static final int tv_new_capacity = 0x7f0a0909;

    public static final int tv_news_time = 0x7f0a090a;

    public static final int tv_next = 0x7f0a090b;

    public static final int tv_next_1 = 0x7f0a090c;

    public static final int tv_next_step = 0x7f0a090d;

    public static final int tv_nick_name = 0x7f0a090e;

    public static final int tv_nickname = 0x7f0a090f;

    public static final int tv_no_coin_desc = 0x7f0a0910;

    public static final int tv_no_play = 0x7f0a0911;

    public static final int tv_no_read = 0x7f0a0912;

    public static final int tv_no_room = 0x7f0a0913;

    public static final int tv_non_member_tip = 0x7f0a0914;

    public static final int tv_not_enough = 0x7f0a0915;

    public static final int tv_num = 0x7f0a0916;

    public static final int tv_num_title = 0x7f0a0917;

    public static final int tv_num_title3 = 0x7f0a0918;

    public static final int tv_number = 0x7f0a0919;

    public static final int tv_old_price = 0x7f0a091a;

    public static final int tv_oldprice = 0x7f0a091b;

    public static final int tv_once_more = 0x7f0a091c;

    public static final int tv_online = 0x7f0a091d;

    public static final int tv_online_status = 0x7f0a091e;

    public static final int tv_opacity = 0x7f0a091f;

    public static final int tv_opacity_title = 0x7f0a0920;

    public static final int tv_order_buy_type = 0x7f0a0921;

    public static final int tv_order_id = 0x7f0a0922;

    public static final int tv_order_status = 0x7f0a0923;

    public static final int tv_origin_amount = 0x7f0a0924;

    public static final int tv_original_capacity = 0x7f0a0925;

    public static final int tv_original_price = 0x7f0a0926;

    public static final int tv_original_price_label = 0x7f0a0927;

    public static final int tv_original_price_title = 0x7f0a0928;

    public static final int tv_password = 0x7f0a0929;

    public static final int tv_password_desc = 0x7f0a092a;

    public static final int tv_pay = 0x7f0a092b;

    public static final int tv_pay_agreement = 0x7f0a092c;

    public static final int tv_pay_agreement_auto = 0x7f0a092d;

    public static final int tv_pay_amount = 0x7f0a092e;

    public static final int tv_pay_amount_title = 0x7f0a092f;

    public static final int tv_pay_before = 0x7f0a0930;

    public static final int tv_pay_desc_title = 0x7f0a0931;

    public static final int tv_pay_num = 0x7f0a0932;

    public static final int tv_pay_num_desc = 0x7f0a0933;

    public static final int tv_pay_time = 0x7f0a0934;

    public static final int tv_pay_tips = 0x7f0a0935;

    public static final int tv_pay_tips_title = 0x7f0a0936;

    public static final int tv_pay_title = 0x7f0a0937;

    public static final int tv_pay_way = 0x7f0a0938;

    public static final int tv_percent = 0x7f0a0939;

    public static final int tv_period = 0x7f0a093a;

    public static final int tv_phone = 0x7f0a093b;

    public static final int tv_phone_error = 0x7f0a093c;

    public static final int tv_phone_resolution = 0x7f0a093d;

    public static final int tv_pip_title = 0x7f0a093e;

    public static final int tv_pos = 0x7f0a093f;

    public static final int tv_pre_step = 0x7f0a0940;

    public static final int tv_price = 0x7f0a0941;

    public static final int tv_price_label = 0x7f0a0942;

    public static final int tv_price_point = 0x7f0a0943;

    public static final int tv_price_unit = 0x7f0a0944;

    public static final int tv_primary_action = 0x7f0a0945;

    public static final int tv_progress = 0x7f0a0946;

    public static final int tv_progress_title = 0x7f0a0947;

    public static final int tv_promo_desc = 0x7f0a0948;

    public static final int tv_promo_title = 0x7f0a0949;

    public static final int tv_promoter = 0x7f0a094a;

    public static final int tv_promoter_hint = 0x7f0a094b;

    public static final int tv_promoter_title = 0x7f0a094c;

    public static final int tv_purchase_desc_content = 0x7f0a094d;

    public static final int tv_purchase_desc_title = 0x7f0a094e;

    public static final int tv_qq_text = 0x7f0a094f;

    public static final int tv_question_remain = 0x7f0a0950;

    public static final int tv_queue_number = 0x7f0a0951;

    public static final int tv_queue_number_free = 0x7f0a0952;

    public static final int tv_queue_time = 0x7f0a0953;

    public static final int tv_queue_time_free = 0x7f0a0954;

    public static final int tv_receive_time = 0x7f0a0955;

    public static final int tv_recharge = 0x7f0a0956;

    public static final int tv_recommend = 0x7f0a0957;

    public static final int tv_redpoint = 0x7f0a0958;

    public static final int tv_refresh = 0x7f0a0959;

    public static final int tv_refresh_title = 0x7f0a095a;

    public static final int tv_rel_pay = 0x7f0a095b;

    public static final int tv_rel_pay_title = 0x7f0a095c;

    public static final int tv_rel_pay_unit = 0x7f0a095d;

    public static final int tv_remain_time = 0x7f0a095e;

    public static final int tv_remove_button = 0x7f0a095f;

    public static final int tv_renew = 0x7f0a0960;

    public static final int tv_reply = 0x7f0a0961;

    public static final int tv_reply_content = 0x7f0a0962;

    public static final int tv_reply_time = 0x7f0a0963;

    public static final int tv_resend = 0x7f0a0964;

    public static final int tv_resend_time = 0x7f0a0965;

    public static final int tv_resolution = 0x7f0a0966;

    public static final int tv_resolution_label = 0x7f0a0967;

    public static final int tv_resolution_name = 0x7f0a0968;

    public static final int tv_result_coin_num = 0x7f0a0969;

    public static final int tv_result_content = 0x7f0a096a;

    public static final int tv_result_desc = 0x7f0a096b;

    public static final int tv_result_name = 0x7f0a096c;

    public static final int tv_result_title = 0x7f0a096d;

    public static final int tv_reward = 0x7f0a096e;

    public static final int tv_reward_desc = 0x7f0a096f;

    public static final int tv_reward_title = 0x7f0a0970;

    public static final int tv_right = 0x7f0a0971;

    public static final int tv_rights = 0x7f0a0972;

    public static final int tv_rights_data = 0x7f0a0973;

    public static final int tv_rights_desc = 0x7f0a0974;

    public static final int tv_rights_item = 0x7f0a0975;

    public static final int tv_rights_title = 0x7f0a0976;

    public static final int tv_room = 0x7f0a0977;

    public static final int tv_room_chat = 0x7f0a0978;

    public static final int tv_room_desc = 0x7f0a0979;

    public static final int tv_room_id = 0x7f0a097a;

    public static final int tv_room_name = 0x7f0a097b;

    public static final int tv_room_num = 0x7f0a097c;

    public static final int tv_roomid = 0x7f0a097d;

    public static final int tv_rule = 0x7f0a097e;

    public static final int tv_rule_title = 0x7f0a097f;

    public static final int tv_running_desc = 0x7f0a0980;

    public static final int tv_running_title = 0x7f0a0981;

    public static final int tv_save = 0x7f0a0982;

    public static final int tv_scan_tip = 0x7f0a0983;

    public static final int tv_scan_title = 0x7f0a0984;

    public static final int tv_school = 0x7f0a0985;

    public static final int tv_school_name_display_hint = 0x7f0a0986;

    public static final int tv_screen_zoom = 0x7f0a0987;

    public static final int tv_search = 0x7f0a0988;

    public static final int tv_search_input = 0x7f0a0989;

    public static final int tv_section_title = 0x7f0a098a;

    public static final int tv_select_tag = 0x7f0a098b;

    public static final int tv_selected_gamepad = 0x7f0a098c;

    public static final int tv_self_chat_ban_placeholder = 0x7f0a098d;

    public static final int tv_send = 0x7f0a098e;

    public static final int tv_send_to = 0x7f0a098f;

    public static final int tv_seq_no = 0x7f0a0990;

    public static final int tv_service_desc = 0x7f0a0991;

    public static final int tv_service_first_line_sub_title = 0x7f0a0992;

    public static final int tv_service_first_line_title = 0x7f0a0993;

    public static final int tv_service_help = 0x7f0a0994;

    public static final int tv_service_name = 0x7f0a0995;

    public static final int tv_service_title = 0x7f0a0996;

    public static final int tv_service_tools_title = 0x7f0a0997;

    public static final int tv_set_background = 0x7f0a0998;

    public static final int tv_shixiao = 0x7f0a0999;

    public static final int tv_shut_down = 0x7f0a099a;

    public static final int tv_sign_msg = 0x7f0a099b;

    public static final int tv_signature = 0x7f0a099c;

    public static final int tv_skip = 0x7f0a099d;

    public static final int tv_skip_my = 0x7f0a099e;

    public static final int tv_sku_title = 0x7f0a099f;

    public static final int tv_start = 0x7f0a09a0;

    public static final int tv_start_time = 0x7f0a09a1;

    public static final int tv_status = 0x7f0a09a2;

    public static final int tv_step3_content = 0x7f0a09a3;

    public static final int tv_step4_desc = 0x7f0a09a4;

    public static final int tv_step4_title = 0x7f0a09a5;

    public static final int tv_sub_coin = 0x7f0a09a6;

    public static final int tv_sub_content = 0x7f0a09a7;

    public static final int tv_subject = 0x7f0a09a8;

    public static final int tv_subscription = 0x7f0a09a9;

    public static final int tv_subtitle = 0x7f0a09aa;

    public static final int tv_sure = 0x7f0a09ab;

    public static final int tv_switch_button = 0x7f0a09ac;

    public static final int tv_switch_channel = 0x7f0a09ad;

    public static final int tv_system_message = 0x7f0a09ae;

    public static final int tv_tab_game = 0x7f0a09af;

    public static final int tv_tab_room = 0x7f0a09b0;

    public static final int tv_tab_text = 0x7f0a09b1;

    public static final int tv_tab_world = 0x7f0a09b2;

    public static final int tv_tag = 0x7f0a09b3;

    public static final int tv_tags = 0x7f0a09b4;

    public static final int tv_text = 0x7f0a09b5;

    public static final int tv_text_content = 0x7f0a09b6;

    public static final int tv_text_content_right = 0x7f0a09b7;

    public static final int tv_time = 0x7f0a09b8;

    public static final int tv_time_card_num = 0x7f0a09b9;

    public static final int tv_time_card_title = 0x7f0a09ba;

    public static final int tv_time_desc = 0x7f0a09bb;

    public static final int tv_time_label = 0x7f0a09bc;

    public static final int tv_time_number = 0x7f0a09bd;

    public static final int tv_time_type = 0x7f0a09be;

    public static final int tv_tip = 0x7f0a09bf;

    public static final int tv_tip_bubble = 0x7f0a09c0;

    public static final int tv_tip_forbid = 0x7f0a09c1;

    public static final int tv_tips = 0x7f0a09c2;

    public static final int tv_tips_1 = 0x7f0a09c3;

    public static final int tv_tips_text1 = 0x7f0a09c4;

    public static final int tv_tips_text11 = 0x7f0a09c5;

    public static final int tv_tips_text2 = 0x7f0a09c6;

    public static final int tv_tips_text21 = 0x7f0a09c7;

    public static final int tv_title = 0x7f0a09c8;

    public static final int tv_title_count = 0x7f0a09c9;

    public static final int tv_toast = 0x7f0a09ca;

    public static final int tv_top = 0x7f0a09cb;

    public static final int tv_top_subtitle = 0x7f0a09cc;

    public static final int tv_top_title = 0x7f0a09cd;

    public static final int tv_total_duration = 0x7f0a09ce;

    public static final int tv_total_time = 0x7f0a09cf;

    public static final int tv_trial_title = 0x7f0a09d0;

    public static final int tv_type = 0x7f0a09d1;

    public static final int tv_type_asterisk = 0x7f0a09d2;

    public static final int tv_type_name = 0x7f0a09d3;

    public static final int tv_type_title = 0x7f0a09d4;

    public static final int tv_uid = 0x7f0a09d5;

    public static final int tv_unit = 0x7f0a09d6;

    public static final int tv_unlike = 0x7f0a09d7;

    public static final int tv_unread_count = 0x7f0a09d8;

    public static final int tv_use = 0x7f0a09d9;

    public static final int tv_use_controller = 0x7f0a09da;

    public static final int tv_use_key = 0x7f0a09db;

    public static final int tv_use_time = 0x7f0a09dc;

    public static final int tv_use_type = 0x7f0a09dd;

    public static final int tv_user_coin = 0x7f0a09de;

    public static final int tv_user_id = 0x7f0a09df;

    public static final int tv_user_intr = 0x7f0a09e0;

    public static final int tv_user_ip_location = 0x7f0a09e1;

    public static final int tv_user_name = 0x7f0a09e2;

    public static final int tv_user_name_error = 0x7f0a09e3;

    public static final int tv_user_nickname = 0x7f0a09e4;

    public static final int tv_user_verify = 0x7f0a09e5;

    public static final int tv_user_verify_coin = 0x7f0a09e6;

    public static final int tv_user_volume = 0x7f0a09e7;

    public static final int tv_user_volume_type = 0x7f0a09e8;

    public static final int tv_user_volume_unit = 0x7f0a09e9;

    public static final int tv_value = 0x7f0a09ea;

    public static final int tv_version = 0x7f0a09eb;

    public static final int tv_vip_desc = 0x7f0a09ec;

    public static final int tv_virtual_title = 0x7f0a09ed;

    public static final int tv_volume_title = 0x7f0a09ee;

    public static final int tv_wechat = 0x7f0a09ef;

    public static final int tv_wechat_text = 0x7f0a09f0;

    public static final int tv_words_count = 0x7f0a09f1;

    public static final int tv_zoom_label = 0x7f0a09f2;

    public static final int tv_zoom_value = 0x7f0a09f3;

    /**
     * These six entries run from offset 0x9f4 = 2548 to 0x9f9 = 2553, one value apart in the order
     * of their digit suffix. With single digits, character order and numeric order agree, unlike
     * the two-digit suffixes near the top.
     */
    public static final int txtCode1 = 0x7f0a09f4;

    public static final int txtCode2 = 0x7f0a09f5;

    public static final int txtCode3 = 0x7f0a09f6;

    public static final int txtCode4 = 0x7f0a09f7;

    public static final int txtCode5 = 0x7f0a09f8;

    public static final int txtCode6 = 0x7f0a09f9;

    public static final int typing_dots = 0x7f0a09fa;

    public static final int ucrop = 0x7f0a09fb;

    public static final int ucrop_frame = 0x7f0a09fc;

    public static final int ucrop_multiple = 0x7f0a09fd;

    public static final int ucrop_photobox = 0x7f0a09fe;

    public static final int unchecked = 0x7f0a09ff;

    public static final int uniform = 0x7f0a0a00;

    public static final int unlabeled = 0x7f0a0a01;

    public static final int up = 0x7f0a0a02;

    public static final int useLogo = 0x7f0a0a03;

    public static final int user_level_display_view = 0x7f0a0a04;

    public static final int utvBottomIconView = 0x7f0a0a05;

    public static final int utvLeftIconView = 0x7f0a0a06;

    public static final int utvRightIconView = 0x7f0a0a07;

    public static final int utvTopIconView = 0x7f0a0a08;

    public static final int vLetterIndex = 0x7f0a0a09;

    public static final int v_letter_index = 0x7f0a0a0a;

    public static final int vertical = 0x7f0a0a0b;

    public static final int vertical_only = 0x7f0a0a0c;

    public static final int vibration_unsupported_text = 0x7f0a0a0d;

    public static final int video_decoder_gl_surface_view = 0x7f0a0a0e;

    public static final int video_line = 0x7f0a0a0f;

    public static final int viewBackground = 0x7f0a0a10;

    public static final int viewBorder = 0x7f0a0a11;

    public static final int viewCircle = 0x7f0a0a12;

    public static final int viewEdit = 0x7f0a0a13;

    public static final int viewLine = 0x7f0a0a14;

    public static final int viewPager = 0x7f0a0a15;

    public static final int viewRectangle = 0x7f0a0a16;

    public static final int view_all = 0x7f0a0a17;

    public static final int view_banner = 0x7f0a0a18;

    public static final int view_benefits = 0x7f0a0a19;

    public static final int view_benefits_title = 0x7f0a0a1a;

    public static final int view_bg_mask = 0x7f0a0a1b;

    public static final int view_bg_tone_extend = 0x7f0a0a1c;

    public static final int view_boot = 0x7f0a0a1d;

    public static final int view_bottom = 0x7f0a0a1e;

    public static final int view_cdkey_more = 0x7f0a0a1f;

    public static final int view_cdkey_title = 0x7f0a0a20;

    public static final int view_code = 0x7f0a0a21;

    public static final int view_collect = 0x7f0a0a22;

    public static final int view_collect_title = 0x7f0a0a23;

    public static final int view_column_spacing = 0x7f0a0a24;

    public static final int view_content = 0x7f0a0a25;

    public static final int view_cover = 0x7f0a0a26;

    public static final int view_current_select = 0x7f0a0a27;

    public static final int view_divider = 0x7f0a0a28;

    public static final int view_empty = 0x7f0a0a29;

    public static final int view_exclusive = 0x7f0a0a2a;

    public static final int view_exclusive_title = 0x7f0a0a2b;

    public static final int view_feedback = 0x7f0a0a2c;

    public static final int view_header = 0x7f0a0a2d;

    public static final int view_index = 0x7f0a0a2e;

    public static final int view_iv_bg_scroll_solid = 0x7f0a0a2f;

    public static final int view_lebal = 0x7f0a0a30;

    public static final int view_line = 0x7f0a0a31;

    public static final int view_margin = 0x7f0a0a32;

    public static final int view_member_card = 0x7f0a0a33;

    public static final int view_member_default = 0x7f0a0a34;

    public static final int view_member_more = 0x7f0a0a35;

    public static final int view_nest = 0x7f0a0a36;

    public static final int view_nodata = 0x7f0a0a37;

    public static final int view_offset_helper = 0x7f0a0a38;

    public static final int view_overlay = 0x7f0a0a39;

    public static final int view_pager = 0x7f0a0a3a;

    public static final int view_pager2 = 0x7f0a0a3b;

    public static final int view_pager_my_timeCards = 0x7f0a0a3c;

    public static final int view_pager_recommend = 0x7f0a0a3d;

    public static final int view_pip = 0x7f0a0a3e;

    public static final int view_popup_overlay = 0x7f0a0a3f;

    public static final int view_reply = 0x7f0a0a40;

    public static final int view_reservation_title = 0x7f0a0a41;

    public static final int view_reserve = 0x7f0a0a42;

    public static final int view_root = 0x7f0a0a43;

    public static final int view_scroll = 0x7f0a0a44;

    public static final int view_section_space = 0x7f0a0a45;

    public static final int view_shiwan_more = 0x7f0a0a46;

    public static final int view_shiwan_title = 0x7f0a0a47;

    public static final int view_space = 0x7f0a0a48;

    public static final int view_split = 0x7f0a0a49;

    public static final int view_subscribe_more = 0x7f0a0a4a;

    public static final int view_subscribe_title = 0x7f0a0a4b;

    public static final int view_target = 0x7f0a0a4c;

    public static final int view_top = 0x7f0a0a4d;

    public static final int view_transition = 0x7f0a0a4e;

    public static final int view_tree_lifecycle_owner = 0x7f0a0a4f;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0a50;

    public static final int view_tree_saved_state_registry_owner = 0x7f0a0a51;

    public static final int view_tree_view_model_store_owner = 0x7f0a0a52;

    public static final int view_up = 0x7f0a0a53;

    public static final int viewfinderView = 0x7f0a0a54;

    public static final int viewpager_coming = 0x7f0a0a55;

    public static final int viewpager_mobile = 0x7f0a0a56;

    public static final int viewpager_reserve = 0x7f0a0a57;

    public static final int vip_four = 0x7f0a0a58;

    public static final int vip_four_reward = 0x7f0a0a59;

    public static final int vip_one = 0x7f0a0a5a;

    public static final int vip_one_reward = 0x7f0a0a5b;

    public static final int vip_three = 0x7f0a0a5c;

    public static final int vip_three_reward = 0x7f0a0a5d;

    public static final int vip_two = 0x7f0a0a5e;

    public static final int vip_two_reward = 0x7f0a0a5f;

    public static final int visible = 0x7f0a0a60;

    public static final int visible_removing_fragment_view_tag = 0x7f0a0a61;

    public static final int vstv = 0x7f0a0a62;

    public static final int web_parent_layout_id = 0x7f0a0a63;

    public static final int web_qr_code = 0x7f0a0a64;

    public static final int web_view = 0x7f0a0a65;

    public static final int west = 0x7f0a0a66;

    public static final int when_playing = 0x7f0a0a67;

    public static final int withText = 0x7f0a0a68;

    public static final int with_icon = 0x7f0a0a69;

    public static final int withinBounds = 0x7f0a0a6a;

    public static final int wrap = 0x7f0a0a6b;

    public static final int wrap_content = 0x7f0a0a6c;

    public static final int wrap_content_constrained = 0x7f0a0a6d;

    public static final int wrapper_controls = 0x7f0a0a6e;

    public static final int wrapper_reset_rotate = 0x7f0a0a6f;

    public static final int wrapper_rotate_by_angle = 0x7f0a0a70;

    public static final int wrapper_states = 0x7f0a0a71;

    public static final int x_left = 0x7f0a0a72;

    public static final int x_right = 0x7f0a0a73;

    public static final int zoom = 0x7f0a0a74;

    public static final int zoom_control_view = 0x7f0a0a75;

    public static final int zoom_layout = 0x7f0a0a76;

    /**
     * This is the highest value, offset 0x0a77 = 2679. It confirms that the class holds 2680
     * constants, numbered from 0 with no gaps and no repeated value. Because every value is
     * distinct, any subset of these fields can serve as case labels in one switch without a
     * duplicate-label compile error.
     */
    public static final int zoom_seekbar = 0x7f0a0a77;

    /**
     * The private, empty constructor stops code outside the class from creating an instance with
     * new. Nothing inside the class creates one either. All access therefore goes through the
     * static fields by class name.
     */
    private R$id() {
    }
}
