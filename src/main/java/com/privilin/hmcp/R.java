package com.privilin.hmcp;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int privilin_hmcp_black = 2131100011;
        public static final int privilin_hmcp_black75 = 2131100012;
        public static final int privilin_hmcp_black_alpha_10 = 2131100013;
        public static final int privilin_hmcp_black_alpha_60 = 2131100014;
        public static final int privilin_hmcp_black_alpha_90 = 2131100015;
        public static final int privilin_hmcp_black_light = 2131100016;
        public static final int privilin_hmcp_black_pw_bg = 2131100017;
        public static final int privilin_hmcp_button_mapping_background = 2131100018;
        public static final int privilin_hmcp_edit_ll_bg = 2131100019;
        public static final int privilin_hmcp_gray = 2131100020;
        public static final int privilin_hmcp_input_et_blue = 2131100021;
        public static final int privilin_hmcp_operate_button_bg = 2131100022;
        public static final int privilin_hmcp_panel_black = 2131100023;
        public static final int privilin_hmcp_red = 2131100024;
        public static final int privilin_hmcp_red33 = 2131100025;
        public static final int privilin_hmcp_retry_text = 2131100026;
        public static final int privilin_hmcp_settings_bg = 2131100027;
        public static final int privilin_hmcp_sticky_key_selected = 2131100028;
        public static final int privilin_hmcp_sticky_key_selected_inner = 2131100029;
        public static final int privilin_hmcp_sticky_key_unselected = 2131100030;
        public static final int privilin_hmcp_tips_view_bg_translate = 2131100031;
        public static final int privilin_hmcp_trans_black = 2131100032;
        public static final int privilin_hmcp_translate = 2131100033;
        public static final int privilin_hmcp_transparent = 2131100034;
        public static final int privilin_hmcp_transparent_75 = 2131100035;
        public static final int privilin_hmcp_transparent_dark = 2131100036;
        public static final int privilin_hmcp_white = 2131100037;
        public static final int privilin_hmcp_white_30 = 2131100038;
        public static final int privilin_hmcp_white_75 = 2131100039;
        public static final int privilin_hmcp_white_alpha_40 = 2131100040;
        public static final int privilin_hmcp_white_alpha_60 = 2131100041;
        public static final int privilin_hmcp_white_ff = 2131100042;
        public static final int privilin_hmcp_whited8 = 2131100043;

        private color() {

        }
    }

    public static final class dimen {
        public static final int privilin_hmcp_button_height = 2131165701;
        public static final int privilin_hmcp_button_width = 2131165702;
        public static final int privilin_hmcp_common_0_5dp = 2131165703;
        public static final int privilin_hmcp_common_103dp = 2131165704;
        public static final int privilin_hmcp_common_107dp = 2131165705;
        public static final int privilin_hmcp_common_10dp = 2131165706;
        public static final int privilin_hmcp_common_112dp = 2131165707;
        public static final int privilin_hmcp_common_126dp = 2131165708;
        public static final int privilin_hmcp_common_128_5dp = 2131165709;
        public static final int privilin_hmcp_common_12dp = 2131165710;
        public static final int privilin_hmcp_common_13dp = 2131165711;
        public static final int privilin_hmcp_common_14dp = 2131165712;
        public static final int privilin_hmcp_common_15dp = 2131165713;
        public static final int privilin_hmcp_common_162dp = 2131165714;
        public static final int privilin_hmcp_common_173dp = 2131165715;
        public static final int privilin_hmcp_common_17dp = 2131165716;
        public static final int privilin_hmcp_common_180dp = 2131165717;
        public static final int privilin_hmcp_common_182dp = 2131165718;
        public static final int privilin_hmcp_common_18dp = 2131165719;
        public static final int privilin_hmcp_common_203dp = 2131165720;
        public static final int privilin_hmcp_common_20dp = 2131165721;
        public static final int privilin_hmcp_common_21dp = 2131165722;
        public static final int privilin_hmcp_common_22dp = 2131165723;
        public static final int privilin_hmcp_common_23dp = 2131165724;
        public static final int privilin_hmcp_common_249dp = 2131165725;
        public static final int privilin_hmcp_common_25dp = 2131165726;
        public static final int privilin_hmcp_common_260dp = 2131165727;
        public static final int privilin_hmcp_common_268dp = 2131165728;
        public static final int privilin_hmcp_common_270dp = 2131165729;
        public static final int privilin_hmcp_common_2dp = 2131165730;
        public static final int privilin_hmcp_common_305dp = 2131165731;
        public static final int privilin_hmcp_common_30dp = 2131165732;
        public static final int privilin_hmcp_common_320dp = 2131165733;
        public static final int privilin_hmcp_common_347dp = 2131165734;
        public static final int privilin_hmcp_common_34dp = 2131165735;
        public static final int privilin_hmcp_common_350dp = 2131165736;
        public static final int privilin_hmcp_common_35dp = 2131165737;
        public static final int privilin_hmcp_common_36dp = 2131165738;
        public static final int privilin_hmcp_common_38dp = 2131165739;
        public static final int privilin_hmcp_common_39dp = 2131165740;
        public static final int privilin_hmcp_common_40dp = 2131165741;
        public static final int privilin_hmcp_common_44dp = 2131165742;
        public static final int privilin_hmcp_common_45dp = 2131165743;
        public static final int privilin_hmcp_common_48dp = 2131165744;
        public static final int privilin_hmcp_common_49dp = 2131165745;
        public static final int privilin_hmcp_common_4dp = 2131165746;
        public static final int privilin_hmcp_common_50dp = 2131165747;
        public static final int privilin_hmcp_common_56dp = 2131165748;
        public static final int privilin_hmcp_common_60dp = 2131165749;
        public static final int privilin_hmcp_common_65dp = 2131165750;
        public static final int privilin_hmcp_common_6dp = 2131165751;
        public static final int privilin_hmcp_common_7dp = 2131165752;
        public static final int privilin_hmcp_common_80dp = 2131165753;
        public static final int privilin_hmcp_common_8dp = 2131165754;
        public static final int privilin_hmcp_common_92dp = 2131165755;
        public static final int privilin_hmcp_common_95dp = 2131165756;
        public static final int privilin_hmcp_common_9dp = 2131165757;
        public static final int privilin_hmcp_guide_margin_top = 2131165758;
        public static final int privilin_hmcp_guide_text_padding_vertical = 2131165759;
        public static final int privilin_hmcp_guide_text_size = 2131165760;
        public static final int privilin_hmcp_guide_text_width = 2131165761;
        public static final int privilin_hmcp_icon_size = 2131165762;
        public static final int privilin_hmcp_margin_large = 2131165763;
        public static final int privilin_hmcp_margin_medium = 2131165764;
        public static final int privilin_hmcp_margin_small = 2131165765;
        public static final int privilin_hmcp_operate_height = 2131165766;
        public static final int privilin_hmcp_operate_padding = 2131165767;
        public static final int privilin_hmcp_padding_medium = 2131165768;
        public static final int privilin_hmcp_pointer_margin_left = 2131165769;
        public static final int privilin_hmcp_pointer_margin_left_right = 2131165770;
        public static final int privilin_hmcp_pointer_margin_top = 2131165771;
        public static final int privilin_hmcp_pointer_margin_top_negative = 2131165772;
        public static final int privilin_hmcp_popwindow_height = 2131165773;
        public static final int privilin_hmcp_popwindow_height_lower = 2131165774;
        public static final int privilin_hmcp_popwindow_width = 2131165775;
        public static final int privilin_hmcp_popwindow_width_portrait = 2131165776;
        public static final int privilin_hmcp_radius_10px = 2131165777;
        public static final int privilin_hmcp_radius_16px = 2131165778;
        public static final int privilin_hmcp_seekbar_height = 2131165779;
        public static final int privilin_hmcp_seekbar_width = 2131165780;
        public static final int privilin_hmcp_soft_key_height = 2131165781;
        public static final int privilin_hmcp_soft_key_padding = 2131165782;
        public static final int privilin_hmcp_soft_key_width = 2131165783;
        public static final int privilin_hmcp_text_size_10sp = 2131165784;
        public static final int privilin_hmcp_text_size_12sp = 2131165785;
        public static final int privilin_hmcp_text_size_13sp = 2131165786;
        public static final int privilin_hmcp_text_size_14sp = 2131165787;
        public static final int privilin_hmcp_text_size_16sp = 2131165788;
        public static final int privilin_hmcp_text_size_18sp = 2131165789;
        public static final int privilin_hmcp_text_size_20sp = 2131165790;
        public static final int privilin_hmcp_text_size_22sp = 2131165791;
        public static final int privilin_hmcp_text_size_24sp = 2131165792;
        public static final int privilin_hmcp_text_size_26sp = 2131165793;
        public static final int privilin_hmcp_text_size_normal = 2131165794;
        public static final int privilin_hmcp_text_size_small = 2131165795;
        public static final int privilin_hmcp_toast_height = 2131165796;
        public static final int privilin_hmcp_toast_margin_top = 2131165797;

        private dimen() {

        }
    }

    public static final class drawable {
        public static final int cp_edit_guide_icon00 = 2131231549;
        public static final int cp_edit_guide_icon01 = 2131231550;
        public static final int cp_edit_guide_icon02 = 2131231551;
        public static final int cp_edit_guide_icon03 = 2131231552;
        public static final int cp_edit_guide_icon04 = 2131231553;
        public static final int cp_edit_guide_icon05 = 2131231554;
        public static final int cp_edit_guide_icon06 = 2131231555;
        public static final int cp_edit_guide_icon07 = 2131231556;
        public static final int cp_edit_guide_icon08 = 2131231557;
        public static final int cp_edit_guide_icon09 = 2131231558;
        public static final int cp_edit_guide_icon10 = 2131231559;
        public static final int cp_edit_guide_icon11 = 2131231560;
        public static final int cp_edit_guide_icon12 = 2131231561;
        public static final int cp_edit_guide_icon13 = 2131231562;
        public static final int cp_edit_guide_icon14 = 2131231563;
        public static final int cp_edit_guide_icon15 = 2131231564;
        public static final int cp_edit_guide_icon16 = 2131231565;
        public static final int cp_edit_guide_icon17 = 2131231566;
        public static final int cp_edit_guide_icon18 = 2131231567;
        public static final int cp_edit_guide_icon19 = 2131231568;
        public static final int cp_edit_guide_icon20 = 2131231569;
        public static final int cp_edit_guide_icon21 = 2131231570;
        public static final int cp_edit_guide_icon22 = 2131231571;
        public static final int cp_edit_guide_icon23 = 2131231572;
        public static final int cp_edit_guide_icon24 = 2131231573;
        public static final int cp_edit_guide_icon25 = 2131231574;
        public static final int cp_edit_guide_icon26 = 2131231575;
        public static final int cp_edit_guide_icon27 = 2131231576;
        public static final int cp_edit_guide_icon28 = 2131231577;
        public static final int cp_edit_guide_icon29 = 2131231578;
        public static final int hm_busy_frame_01 = 2131231690;
        public static final int hm_busy_frame_02 = 2131231691;
        public static final int hm_busy_frame_03 = 2131231692;
        public static final int hm_busy_frame_04 = 2131231693;
        public static final int hm_busy_frame_05 = 2131231694;
        public static final int hm_busy_frame_06 = 2131231695;
        public static final int hm_busy_frame_07 = 2131231696;
        public static final int hm_busy_frame_08 = 2131231697;
        public static final int hm_busy_frame_09 = 2131231698;
        public static final int hm_busy_frame_10 = 2131231699;
        public static final int hm_busy_frame_11 = 2131231700;
        public static final int hm_busy_frame_12 = 2131231701;
        public static final int hm_busy_frame_13 = 2131231702;
        public static final int hm_busy_frame_14 = 2131231703;
        public static final int hm_custom_toast_bg = 2131231704;
        public static final int hm_dialog_edittext_bg = 2131231705;
        public static final int hm_dialog_edittext_combo_bg = 2131231706;
        public static final int hm_drawer_key_item_selected_bg = 2131231707;
        public static final int hm_drawer_key_item_unselected_bg = 2131231708;
        public static final int hm_edit_bg = 2131231709;
        public static final int hm_input_et_bg = 2131231710;
        public static final int hm_input_et_cursor = 2131231711;
        public static final int hm_input_send_btn_bg = 2131231712;
        public static final int hm_key_item_filled_bg = 2131231713;
        public static final int hm_key_item_selected_bg = 2131231714;
        public static final int hm_key_item_unselected_bg = 2131231715;
        public static final int hm_popup_key_list_bg = 2131231716;
        public static final int hm_seekbar_progress_bg = 2131231717;
        public static final int hm_seekbar_thumb = 2131231718;
        public static final int hm_vir_add_key_bg = 2131231719;
        public static final int hm_vir_fullkeyboard_view_bg = 2131231720;
        public static final int hm_vir_keyboard_edit_view_bg = 2131231721;
        public static final int hm_vir_keyboard_view_bg = 2131231722;
        public static final int hm_vir_multiply_bg_off = 2131231723;
        public static final int hm_vir_multiply_bg_on = 2131231724;
        public static final int hm_vir_operate_bg = 2131231725;
        public static final int hm_vir_operate_cloud_computer_bg = 2131231726;
        public static final int hm_vir_operate_cloud_computer_guide_bg = 2131231727;
        public static final int hm_vir_operate_default_bg = 2131231728;
        public static final int hm_vir_operate_default_bg_selector = 2131231729;
        public static final int hm_vir_operate_default_text_color_selector = 2131231730;
        public static final int hm_vir_operate_dialog_bg = 2131231731;
        public static final int hm_vir_operate_dialog_text_bg = 2131231732;
        public static final int hm_vir_operate_dialog_text_cancel_bg = 2131231733;
        public static final int hm_vir_operate_edit_dialog_bg = 2131231734;
        public static final int hm_vir_operate_guide_anim = 2131231735;
        public static final int hm_vir_operate_save_bg = 2131231736;
        public static final int hm_vir_operate_save_bg_computer = 2131231737;
        public static final int hm_vir_operate_save_bg_computer_selector = 2131231738;
        public static final int hm_vir_operate_save_text_color_selector = 2131231739;
        public static final int hm_vir_operate_sticky_bg = 2131231740;
        public static final int hm_vir_operate_text_color_bg = 2131231741;
        public static final int hm_vir_sticky_key_selected_bg = 2131231742;
        public static final int hm_vir_tab_indicator_bg = 2131231743;
        public static final int hm_virtual_circle_down = 2131231744;
        public static final int hm_virtual_circle_up = 2131231745;
        public static final int hm_virtual_rectangle_down = 2131231746;
        public static final int hm_virtual_rectangle_up = 2131231747;
        public static final int hm_working_frame_01 = 2131231748;
        public static final int hm_working_frame_02 = 2131231749;
        public static final int hm_working_frame_03 = 2131231750;
        public static final int hm_working_frame_04 = 2131231751;
        public static final int hm_working_frame_05 = 2131231752;
        public static final int hm_working_frame_06 = 2131231753;
        public static final int hm_working_frame_07 = 2131231754;
        public static final int hm_working_frame_08 = 2131231755;
        public static final int hm_working_frame_09 = 2131231756;
        public static final int hm_working_frame_10 = 2131231757;
        public static final int hm_working_frame_11 = 2131231758;
        public static final int hm_working_frame_12 = 2131231759;
        public static final int hm_working_frame_13 = 2131231760;
        public static final int hm_working_frame_14 = 2131231761;

        private drawable() {

        }
    }

    public static final class id {
        public static final int cbStickyMode = 2131362071;
        public static final int center = 2131362074;
        public static final int closeImg = 2131362160;
        public static final int confrim_btn = 2131362177;
        public static final int editName = 2131362256;
        public static final int etInput = 2131362271;
        public static final int et_input_message = 2131362281;
        public static final int flMoreKey1 = 2131362362;
        public static final int flMoreKey2 = 2131362363;
        public static final int flMoreKey3 = 2131362364;
        public static final int fullKeyboardLayout = 2131362393;
        public static final int hmKeyboard = 2131362422;
        public static final int hsvContainer = 2131362430;
        public static final int imgA = 2131362451;
        public static final int imgB = 2131362452;
        public static final int imgDirection = 2131362453;
        public static final int imgLB = 2131362454;
        public static final int imgLRocker = 2131362455;
        public static final int imgLS = 2131362456;
        public static final int imgLT = 2131362457;
        public static final int imgMenu = 2131362458;
        public static final int imgMoreDel1 = 2131362459;
        public static final int imgMoreDel2 = 2131362460;
        public static final int imgMoreDel3 = 2131362461;
        public static final int imgMouseLeft = 2131362462;
        public static final int imgMouseMid = 2131362463;
        public static final int imgMouseRight = 2131362464;
        public static final int imgMouseWheelDown = 2131362465;
        public static final int imgMouseWheelUp = 2131362466;
        public static final int imgRB = 2131362467;
        public static final int imgRRocker = 2131362468;
        public static final int imgRS = 2131362469;
        public static final int imgRT = 2131362470;
        public static final int imgRockerTBLR = 2131362471;
        public static final int imgRockerWASD = 2131362472;
        public static final int imgSelect = 2131362473;
        public static final int imgStart = 2131362474;
        public static final int imgX = 2131362475;
        public static final int imgY = 2131362476;
        public static final int inputArea = 2131362506;
        public static final int ivAdd = 2131362546;
        public static final int ivBack = 2131362547;
        public static final int ivClose = 2131362549;
        public static final int ivKeyImage = 2131362553;
        public static final int ivKeyType1 = 2131362554;
        public static final int ivKeyType2 = 2131362555;
        public static final int ivKeyType3 = 2131362556;
        public static final int ivPlus1 = 2131362559;
        public static final int ivPlus2 = 2131362560;
        public static final int keyView1 = 2131362835;
        public static final int keyView2 = 2131362836;
        public static final int keyView3 = 2131362837;
        public static final int leftPointerImageView = 2131362880;
        public static final int llBack = 2131362900;
        public static final int llBtnOperate = 2131362901;
        public static final int llContainer = 2131362902;
        public static final int llKeyType1 = 2131362903;
        public static final int llKeyType2 = 2131362904;
        public static final int llKeyType3 = 2131362905;
        public static final int llMoreBtn = 2131362906;
        public static final int llPopupRoot = 2131362907;
        public static final int llRightButtons = 2131362908;
        public static final int llTabs = 2131362909;
        public static final int rightPointerImageView = 2131363404;
        public static final int rlInnerOperate = 2131363415;
        public static final int rlOperate = 2131363416;
        public static final int rlOperateArea = 2131363417;
        public static final int rlTitle = 2131363418;
        public static final int rl_inputdlg_view = 2131363427;
        public static final int rl_outside_view = 2131363429;
        public static final int scaleSeekBar = 2131363547;
        public static final int secondRoot = 2131363589;
        public static final int tvAddBtn = 2131363768;
        public static final int tvAddKey = 2131363769;
        public static final int tvAddMoreBtn = 2131363770;
        public static final int tvBack = 2131363771;
        public static final int tvCancel = 2131363773;
        public static final int tvClear = 2131363775;
        public static final int tvContent = 2131363776;
        public static final int tvDelete = 2131363778;
        public static final int tvEdit = 2131363779;
        public static final int tvExit = 2131363780;
        public static final int tvKeyBoard = 2131363781;
        public static final int tvKeyText = 2131363782;
        public static final int tvKeyType1 = 2131363783;
        public static final int tvKeyType2 = 2131363784;
        public static final int tvKeyType3 = 2131363785;
        public static final int tvMoreKey1 = 2131363786;
        public static final int tvMoreKey2 = 2131363787;
        public static final int tvMoreKey3 = 2131363788;
        public static final int tvNumber = 2131363790;
        public static final int tvReset = 2131363791;
        public static final int tvRocker = 2131363792;
        public static final int tvSave = 2131363793;
        public static final int tvSeekBar = 2131363794;
        public static final int tvSeekBarPercent = 2131363795;
        public static final int tvSure = 2131363796;
        public static final int tvTip = 2131363797;
        public static final int viewBackground = 2131364368;
        public static final int viewCircle = 2131364370;
        public static final int viewEdit = 2131364371;
        public static final int viewLine = 2131364372;
        public static final int viewPager = 2131364373;
        public static final int viewRectangle = 2131364374;

        private id() {

        }
    }

    public static final class layout {
        public static final int hm_combo_key_view = 2131558701;
        public static final int hm_custom_toast = 2131558702;
        public static final int hm_dialog_add_keyboard = 2131558703;
        public static final int hm_dialog_add_xbox = 2131558704;
        public static final int hm_dialog_ensure = 2131558705;
        public static final int hm_dialog_ensure_computer = 2131558706;
        public static final int hm_dialog_ensure_with_edittext = 2131558707;
        public static final int hm_dialog_fullkeyboard = 2131558708;
        public static final int hm_dialog_input_edit = 2131558709;
        public static final int hm_dialog_virtual_key_edit = 2131558710;
        public static final int hm_drawer_key_add_item_view = 2131558711;
        public static final int hm_drawer_key_item_view = 2131558712;
        public static final int hm_drawer_key_list_view = 2131558713;
        public static final int hm_include_mouse = 2131558714;
        public static final int hm_key_item_view = 2131558715;
        public static final int hm_popup_key_list = 2131558716;
        public static final int hm_virtual_operate = 2131558717;
        public static final int hm_virtual_operate_cloud_computer = 2131558718;

        private layout() {

        }
    }

    public static final class mipmap {
        public static final int privilin_hmcp_icon_shubiao = 2131755117;
        public static final int privilin_orientation_key_bg = 2131755118;
        public static final int hm_vir_add_drawer = 2131755124;
        public static final int hm_vir_add_key = 2131755125;
        public static final int hm_vir_add_keys = 2131755126;
        public static final int hm_vir_back = 2131755127;
        public static final int hm_vir_checkbox_checked = 2131755128;
        public static final int hm_vir_checkbox_unchecked = 2131755129;
        public static final int hm_vir_circle_down = 2131755130;
        public static final int hm_vir_circle_up = 2131755131;
        public static final int hm_vir_dialog_close = 2131755132;
        public static final int hm_vir_direction_arrow_outer = 2131755133;
        public static final int hm_vir_direction_arrow_pressed = 2131755134;
        public static final int hm_vir_direction_arrow_unpressed = 2131755135;
        public static final int hm_vir_drawer_down = 2131755136;
        public static final int hm_vir_drawer_icon = 2131755137;
        public static final int hm_vir_drawer_up = 2131755138;
        public static final int hm_vir_edit_add = 2131755139;
        public static final int hm_vir_edit_del = 2131755140;
        public static final int hm_vir_edit_del_2 = 2131755141;
        public static final int hm_vir_edit_menu = 2131755142;
        public static final int hm_vir_edit_mouse_left = 2131755143;
        public static final int hm_vir_edit_mouse_mid = 2131755144;
        public static final int hm_vir_edit_mouse_right = 2131755145;
        public static final int hm_vir_edit_mouse_wheel_down = 2131755146;
        public static final int hm_vir_edit_mouse_wheel_up = 2131755147;
        public static final int hm_vir_edit_plus = 2131755148;
        public static final int hm_vir_edit_single_pressed_bg = 2131755149;
        public static final int hm_vir_edit_single_unpressed_bg = 2131755150;
        public static final int hm_vir_edit_wasd = 2131755151;
        public static final int hm_vir_guide_hand_bg = 2131755152;
        public static final int hm_vir_kb_back = 2131755153;
        public static final int hm_vir_kb_enter = 2131755154;
        public static final int hm_vir_kb_fold_up = 2131755155;
        public static final int hm_vir_kb_space = 2131755156;
        public static final int hm_vir_kb_switch = 2131755157;
        public static final int hm_vir_mouse_left_down = 2131755158;
        public static final int hm_vir_mouse_left_up = 2131755159;
        public static final int hm_vir_mouse_mid_down = 2131755160;
        public static final int hm_vir_mouse_mid_up = 2131755161;
        public static final int hm_vir_mouse_right_down = 2131755162;
        public static final int hm_vir_mouse_right_up = 2131755163;
        public static final int hm_vir_mouse_wheel_bottom_down = 2131755164;
        public static final int hm_vir_mouse_wheel_bottom_up = 2131755165;
        public static final int hm_vir_mouse_wheel_top_down = 2131755166;
        public static final int hm_vir_mouse_wheel_top_up = 2131755167;
        public static final int hm_vir_operate_down = 2131755168;
        public static final int hm_vir_operate_edit = 2131755169;
        public static final int hm_vir_operate_up = 2131755170;
        public static final int hm_vir_rocker_direction = 2131755171;
        public static final int hm_vir_rocker_direction_down = 2131755172;
        public static final int hm_vir_rocker_direction_up = 2131755173;
        public static final int hm_vir_rocker_down = 2131755174;
        public static final int hm_vir_rocker_inner = 2131755175;
        public static final int hm_vir_rocker_l_up = 2131755176;
        public static final int hm_vir_rocker_left = 2131755177;
        public static final int hm_vir_rocker_outer_direction = 2131755178;
        public static final int hm_vir_rocker_r_up = 2131755179;
        public static final int hm_vir_rocker_right = 2131755180;
        public static final int hm_vir_rocker_tblr = 2131755181;
        public static final int hm_vir_rocker_up = 2131755182;
        public static final int hm_vir_rocker_wasd = 2131755183;
        public static final int hm_vir_sticky_mode_lock = 2131755184;
        public static final int hm_vir_sticky_mode_unlock = 2131755185;
        public static final int hm_vir_sticky_selected = 2131755186;
        public static final int hm_vir_sticky_unselect = 2131755187;
        public static final int hm_vir_xbox_lbrb_down = 2131755188;
        public static final int hm_vir_xbox_lbrb_up = 2131755189;
        public static final int hm_vir_xbox_ltrt_down = 2131755190;
        public static final int hm_vir_xbox_ltrt_up = 2131755191;
        public static final int hm_vir_xbox_select_down = 2131755192;
        public static final int hm_vir_xbox_select_up = 2131755193;
        public static final int hm_vir_xbox_start_down = 2131755194;
        public static final int hm_vir_xbox_start_up = 2131755195;

        private mipmap() {

        }
    }

    public static final class plurals {
        public static final int privilin_hmcp_hour = 2131886082;
        public static final int privilin_hmcp_min = 2131886083;
        public static final int privilin_hmcp_second = 2131886084;

        private plurals() {

        }
    }

    public static final class string {
        public static final int Error_000001 = 2132017153;
        public static final int Error_000002 = 2132017154;
        public static final int Error_000003 = 2132017155;
        public static final int Error_000004 = 2132017156;
        public static final int hmcp_fail_msg_with_disable_data_report = 2132018314;
        public static final int hmcp_init_fail_by_no_data_report = 2132018315;
        public static final int hmcp_upload_download_error_file_not_exists = 2132018316;
        public static final int hmcp_upload_download_error_file_size_exceeds_the_limit = 2132018317;
        public static final int hmcp_upload_download_error_file_type_not_support = 2132018318;
        public static final int hmcp_upload_download_error_param_null = 2132018319;
        public static final int hmcp_upload_download_error_system_failure = 2132018320;
        public static final int hmcp_upload_download_unknown_error = 2132018321;
        public static final int privilin_hmcp_board_type_i_ii = 2132018153;
        public static final int privilin_hmcp_board_type_iii = 2132018154;
        public static final int privilin_hmcp_china_mobile = 2132018155;
        public static final int privilin_hmcp_china_telecom = 2132018156;
        public static final int privilin_hmcp_china_unicom = 2132018157;
        public static final int privilin_hmcp_cid_error = 2132018158;
        public static final int privilin_hmcp_countly_error = 2132018159;
        public static final int privilin_hmcp_did_error = 2132018160;
        public static final int privilin_hmcp_edit_add_a_single_key = 2132018161;
        public static final int privilin_hmcp_edit_add_drawer = 2132018162;
        public static final int privilin_hmcp_edit_add_key = 2132018163;
        public static final int privilin_hmcp_edit_add_shortcut_keys = 2132018164;
        public static final int privilin_hmcp_edit_clean_key = 2132018165;
        public static final int privilin_hmcp_edit_delete_key = 2132018166;
        public static final int privilin_hmcp_edit_edit_key = 2132018167;
        public static final int privilin_hmcp_edit_keyboard_cancel = 2132018168;
        public static final int privilin_hmcp_edit_keyboard_confirm = 2132018169;
        public static final int privilin_hmcp_edit_keyboard_confirm_tips = 2132018170;
        public static final int privilin_hmcp_edit_keyboard_delete_tips = 2132018171;
        public static final int privilin_hmcp_edit_keyboard_exit = 2132018172;
        public static final int privilin_hmcp_edit_keyboard_exit_direct = 2132018173;
        public static final int privilin_hmcp_edit_keyboard_reset = 2132018174;
        public static final int privilin_hmcp_edit_keyboard_reset_tips = 2132018175;
        public static final int privilin_hmcp_edit_keyboard_save = 2132018176;
        public static final int privilin_hmcp_edit_keyboard_save_success = 2132018177;
        public static final int privilin_hmcp_edit_keyboard_save_tips = 2132018178;
        public static final int privilin_hmcp_edit_keyboard_size = 2132018179;
        public static final int privilin_hmcp_edit_keyboard_tips = 2132018180;
        public static final int privilin_hmcp_edit_sticky_key = 2132018181;
        public static final int privilin_hmcp_errorMsg_null = 2132018182;
        public static final int privilin_hmcp_full_keyboard_back = 2132018183;
        public static final int privilin_hmcp_full_keyboard_backspace = 2132018184;
        public static final int privilin_hmcp_full_keyboard_caps = 2132018185;
        public static final int privilin_hmcp_full_keyboard_caps_lock = 2132018186;
        public static final int privilin_hmcp_full_keyboard_caps_unlock = 2132018187;
        public static final int privilin_hmcp_full_keyboard_delete = 2132018188;
        public static final int privilin_hmcp_full_keyboard_next = 2132018189;
        public static final int privilin_hmcp_full_keyboard_num_char = 2132018190;
        public static final int privilin_hmcp_full_keyboard_prior = 2132018191;
        public static final int privilin_hmcp_full_keyboard_return = 2132018192;
        public static final int privilin_hmcp_full_keyboard_space = 2132018193;
        public static final int privilin_hmcp_full_keyboard_tab = 2132018194;
        public static final int privilin_hmcp_full_keyboard_win_space = 2132018195;
        public static final int privilin_hmcp_gamepad_close_keyboard_hint = 2132018196;
        public static final int privilin_hmcp_guide_step_five = 2132018197;
        public static final int privilin_hmcp_guide_step_four = 2132018198;
        public static final int privilin_hmcp_guide_step_one = 2132018199;
        public static final int privilin_hmcp_guide_step_three = 2132018200;
        public static final int privilin_hmcp_guide_step_two = 2132018201;
        public static final int privilin_hmcp_in_background = 2132018202;
        public static final int privilin_hmcp_input_content_empty = 2132018203;
        public static final int privilin_hmcp_message_send_fail = 2132018204;
        public static final int privilin_hmcp_net_error = 2132018205;
        public static final int privilin_hmcp_net_timeout = 2132018206;
        public static final int privilin_hmcp_network_no_data = 2132018207;
        public static final int privilin_hmcp_network_unavailable_prompt = 2132018208;
        public static final int privilin_hmcp_network_weak = 2132018209;
        public static final int privilin_hmcp_no_cid = 2132018210;
        public static final int privilin_hmcp_operaion_timeout = 2132018211;
        public static final int privilin_hmcp_parameter_error = 2132018212;
        public static final int privilin_hmcp_parse_error = 2132018213;
        public static final int privilin_hmcp_pin_code_error = 2132018214;
        public static final int privilin_hmcp_refresh_stoken_over_max = 2132018215;
        public static final int privilin_hmcp_requestManager_error_null = 2132018216;
        public static final int privilin_hmcp_saas_ws_error = 2132018217;
        public static final int privilin_hmcp_scene_app_crash = 2132018218;
        public static final int privilin_hmcp_scene_apply_cloud_instance = 2132018219;
        public static final int privilin_hmcp_scene_apply_cloud_instance_fail = 2132018220;
        public static final int privilin_hmcp_scene_archive_restore_progress = 2132018221;
        public static final int privilin_hmcp_scene_battle = 2132018222;
        public static final int privilin_hmcp_scene_complete_play_titles = 2132018223;
        public static final int privilin_hmcp_scene_cred = 2132018224;
        public static final int privilin_hmcp_scene_crst = 2132018225;
        public static final int privilin_hmcp_scene_crtp = 2132018226;
        public static final int privilin_hmcp_scene_cur_id = 2132018227;
        public static final int privilin_hmcp_scene_cur_rate = 2132018228;
        public static final int privilin_hmcp_scene_delay_less_minimum = 2132018229;
        public static final int privilin_hmcp_scene_des = 2132018230;
        public static final int privilin_hmcp_scene_device_support_info = 2132018231;
        public static final int privilin_hmcp_scene_exception_exit = 2132018232;
        public static final int privilin_hmcp_scene_exchange_control_fail = 2132018233;
        public static final int privilin_hmcp_scene_exchange_control_other_error = 2132018234;
        public static final int privilin_hmcp_scene_exchange_control_restore_fail = 2132018235;
        public static final int privilin_hmcp_scene_exchange_control_restore_success = 2132018236;
        public static final int privilin_hmcp_scene_exchange_control_success = 2132018237;
        public static final int privilin_hmcp_scene_extra_info = 2132018238;
        public static final int privilin_hmcp_scene_extra_info_edit_keyboard_config_notify = 2132018239;
        public static final int privilin_hmcp_scene_extra_info_in_tv_rtc_black_list = 2132018240;
        public static final int privilin_hmcp_scene_extra_info_input_mode_notify = 2132018241;
        public static final int privilin_hmcp_scene_extra_info_restore_keyboard_config_notify = 2132018242;
        public static final int privilin_hmcp_scene_extra_info_speed = 2132018243;
        public static final int privilin_hmcp_scene_first_frame_arrival = 2132018244;
        public static final int privilin_hmcp_scene_game_maintenance = 2132018245;
        public static final int privilin_hmcp_scene_game_restart = 2132018246;
        public static final int privilin_hmcp_scene_game_state = 2132018247;
        public static final int privilin_hmcp_scene_id = 2132018248;
        public static final int privilin_hmcp_scene_instance_err = 2132018249;
        public static final int privilin_hmcp_scene_interval = 2132018250;
        public static final int privilin_hmcp_scene_link_limit = 2132018251;
        public static final int privilin_hmcp_scene_long_touch_btn_notify = 2132018252;
        public static final int privilin_hmcp_scene_mait = 2132018253;
        public static final int privilin_hmcp_scene_method = 2132018254;
        public static final int privilin_hmcp_scene_minimum = 2132018255;
        public static final int privilin_hmcp_scene_multi_inst = 2132018256;
        public static final int privilin_hmcp_scene_need_wait = 2132018257;
        public static final int privilin_hmcp_scene_network_off = 2132018258;
        public static final int privilin_hmcp_scene_no_operation = 2132018259;
        public static final int privilin_hmcp_scene_no_remaining_time = 2132018260;
        public static final int privilin_hmcp_scene_open_api_release_instance = 2132018261;
        public static final int privilin_hmcp_scene_owner_exit = 2132018262;
        public static final int privilin_hmcp_scene_play = 2132018263;
        public static final int privilin_hmcp_scene_process_exit = 2132018264;
        public static final int privilin_hmcp_scene_progress = 2132018265;
        public static final int privilin_hmcp_scene_reason = 2132018266;
        public static final int privilin_hmcp_scene_request_err = 2132018267;
        public static final int privilin_hmcp_scene_result = 2132018268;
        public static final int privilin_hmcp_scene_soon = 2132018269;
        public static final int privilin_hmcp_scene_source = 2132018270;
        public static final int privilin_hmcp_scene_speed_test_completed = 2132018271;
        public static final int privilin_hmcp_scene_speed_test_start = 2132018272;
        public static final int privilin_hmcp_scene_start = 2132018273;
        public static final int privilin_hmcp_scene_start_less_minimum = 2132018274;
        public static final int privilin_hmcp_scene_start_playing_titles = 2132018275;
        public static final int privilin_hmcp_scene_start_streaming_failed = 2132018276;
        public static final int privilin_hmcp_scene_start_wait = 2132018277;
        public static final int privilin_hmcp_scene_stop = 2132018278;
        public static final int privilin_hmcp_scene_stream_ready_timeout = 2132018279;
        public static final int privilin_hmcp_scene_sys_config_notify = 2132018280;
        public static final int privilin_hmcp_scene_time_limit = 2132018281;
        public static final int privilin_hmcp_scene_timeout = 2132018282;
        public static final int privilin_hmcp_scene_token_expire = 2132018283;
        public static final int privilin_hmcp_scene_usb_mouse_change = 2132018284;
        public static final int privilin_hmcp_scene_usb_mouse_operation_mode = 2132018285;
        public static final int privilin_hmcp_scene_usb_mouse_sensitivity = 2132018286;
        public static final int privilin_hmcp_scene_wait = 2132018287;
        public static final int privilin_hmcp_scene_wait_streaming_confirm = 2132018288;
        public static final int privilin_hmcp_scene_wait_streaming_timeout = 2132018289;
        public static final int privilin_hmcp_scene_x86_virtual_device_connect = 2132018290;
        public static final int privilin_hmcp_scene_x86_virtual_device_disconnect = 2132018291;
        public static final int privilin_hmcp_sdk_params_error = 2132018292;
        public static final int privilin_hmcp_send = 2132018293;
        public static final int pin_code_error = 2132018700;

        private string() {

        }
    }

    public static final class style {
        public static final int privilin_hmcp_add_virtual_textview = 2132083923;
        public static final int privilin_hmcp_add_xbox_text = 2132083924;
        public static final int privilin_hmcp_dialog_style = 2132083925;
        public static final int privilin_hmcp_input_dialog = 2132083926;
        public static final int privilin_hmcp_multiple_key_img_add = 2132083927;
        public static final int privilin_hmcp_multiple_key_img_del = 2132083928;
        public static final int privilin_hmcp_multiple_key_tv = 2132083929;
        public static final int privilin_hmcp_video_dialog = 2132083930;
        public static final int privilin_hmcp_virtual_dialog = 2132083932;
        public static final int privilin_hmcp_vir_operate_btn = 2132083931;
        public static final int privilin_multiple_key_fl = 2132083933;

        private style() {

        }
    }
}
