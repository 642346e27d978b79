/*
 * Lists drawable resource identifiers as int constants that share the high half 0x7f08, giving
 * code compile-time names for the 189 drawables declared here. The values rise strictly in
 * declaration order, so no two fields share an ID, and the names in the order shown are also
 * alphabetical, so sorting by name and sorting by ID agree. Long contiguous runs are broken by
 * gaps of up to 501, and a field's value cannot be derived from its position across the whole
 * list. Each value is a literal that the Java compiler inlines into the classes that read it. An
 * int here is only an identifier; the drawable itself is obtained by passing the ID to Android's
 * resource APIs at runtime.
 */
package com.blankj.utilcode;

/**
 * The class is final and has a private constructor, so it acts purely as a namespace for the
 * constants below.
 */
public final class R$drawable {
    /**
     * This field starts an unbroken run of 81 values, 0x7f0800e6 through 0x7f080136 (0x136 − 0xe6
     * = 0x50 = 80 steps), which covers every abc_ field plus the two avd_ fields. Within the run,
     * a field's value is 0x7f0800e6 plus its zero-based position; for example,
     * abc_btn_check_material at position 3 is 0x7f0800e9.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800e6;
    public static final int abc_action_bar_item_background_material = 0x7f0800e7;
    public static final int abc_btn_borderless_material = 0x7f0800e8;
    public static final int abc_btn_check_material = 0x7f0800e9;
    public static final int abc_btn_check_material_anim = 0x7f0800ea;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800eb;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800ec;
    public static final int abc_btn_colored_material = 0x7f0800ed;
    public static final int abc_btn_default_mtrl_shape = 0x7f0800ee;
    public static final int abc_btn_radio_material = 0x7f0800ef;
    public static final int abc_btn_radio_material_anim = 0x7f0800f0;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800f1;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800f2;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800f3;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800f4;
    public static final int abc_cab_background_internal_bg = 0x7f0800f5;
    public static final int abc_cab_background_top_material = 0x7f0800f6;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800f7;
    public static final int abc_control_background_material = 0x7f0800f8;
    public static final int abc_dialog_material_background = 0x7f0800f9;
    public static final int abc_edit_text_material = 0x7f0800fa;
    public static final int abc_ic_ab_back_material = 0x7f0800fb;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800fc;
    public static final int abc_ic_clear_material = 0x7f0800fd;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800fe;
    public static final int abc_ic_go_search_api_material = 0x7f0800ff;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080100;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080101;
    public static final int abc_ic_menu_overflow_material = 0x7f080102;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080103;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080104;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080105;
    public static final int abc_ic_search_api_material = 0x7f080106;
    public static final int abc_ic_voice_search_api_material = 0x7f080107;
    public static final int abc_item_background_holo_dark = 0x7f080108;
    public static final int abc_item_background_holo_light = 0x7f080109;
    public static final int abc_list_divider_material = 0x7f08010a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08010b;
    public static final int abc_list_focused_holo = 0x7f08010c;
    public static final int abc_list_longpressed_holo = 0x7f08010d;
    public static final int abc_list_pressed_holo_dark = 0x7f08010e;
    public static final int abc_list_pressed_holo_light = 0x7f08010f;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080110;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080111;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080112;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080113;
    public static final int abc_list_selector_holo_dark = 0x7f080114;
    public static final int abc_list_selector_holo_light = 0x7f080115;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080116;
    public static final int abc_popup_background_mtrl_mult = 0x7f080117;
    public static final int abc_ratingbar_indicator_material = 0x7f080118;
    public static final int abc_ratingbar_material = 0x7f080119;
    public static final int abc_ratingbar_small_material = 0x7f08011a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08011b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08011c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08011d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08011e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08011f;
    public static final int abc_seekbar_thumb_material = 0x7f080120;
    public static final int abc_seekbar_tick_mark_material = 0x7f080121;
    public static final int abc_seekbar_track_material = 0x7f080122;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080123;
    public static final int abc_spinner_textfield_background_material = 0x7f080124;
    public static final int abc_star_black_48dp = 0x7f080125;
    public static final int abc_star_half_black_48dp = 0x7f080126;
    public static final int abc_switch_thumb_material = 0x7f080127;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080128;
    public static final int abc_tab_indicator_material = 0x7f080129;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08012a;
    public static final int abc_text_cursor_material = 0x7f08012b;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08012c;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08012d;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08012e;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08012f;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080130;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080131;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080132;
    public static final int abc_textfield_search_material = 0x7f080133;
    public static final int abc_vector_test = 0x7f080134;
    /**
     * The two avd_ fields close the first run at 0x7f080135 and 0x7f080136. They follow straight
     * on from abc_vector_test, with no gap between the prefixes.
     */
    public static final int avd_hide_password = 0x7f080135;
    public static final int avd_show_password = 0x7f080136;
    /**
     * Here the sequence jumps from 0x7f080136 to 0x7f08032b, a step of 0x1f5 (501), the largest
     * gap in the list. This is why a position-based formula from the first run gives a wrong ID
     * from this field onward.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08032b;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08032c;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08032d;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08032e;
    /**
     * 0x7f08032f is skipped between btn_checkbox_unchecked_to_checked_mtrl_animation and this
     * field. As a result, the four btn_radio_ IDs run 0x7f080330 to 0x7f080333 instead of
     * following on directly.
     */
    public static final int btn_radio_off_mtrl = 0x7f080330;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080331;
    public static final int btn_radio_on_mtrl = 0x7f080332;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080333;
    /**
     * The five design_ fields form their own contiguous block, 0x7f08035e to 0x7f080362, after a
     * step of 0x2b (43) from the btn_radio_ block.
     */
    public static final int design_fab_background = 0x7f08035e;
    public static final int design_ic_visibility = 0x7f08035f;
    public static final int design_ic_visibility_off = 0x7f080360;
    public static final int design_password_eye = 0x7f080361;
    public static final int design_snackbar_background = 0x7f080362;
    /**
     * The ic_ fields are spread out. Between 0x7f080422 and 0x7f080512, only the ic_call_ group
     * (0x435 to 0x43a), the ic_m3_chip_ group (0x49b to 0x49d) and the ic_mtrl_ group (0x4d0 to
     * 0x4d3) use consecutive IDs; ic_arrow_back_black_24, ic_clear_black_24, ic_clock_black_24dp,
     * ic_keyboard_black_24dp and ic_search_black_24 each stand alone.
     */
    public static final int ic_arrow_back_black_24 = 0x7f080422;
    public static final int ic_call_answer = 0x7f080435;
    public static final int ic_call_answer_low = 0x7f080436;
    public static final int ic_call_answer_video = 0x7f080437;
    public static final int ic_call_answer_video_low = 0x7f080438;
    public static final int ic_call_decline = 0x7f080439;
    public static final int ic_call_decline_low = 0x7f08043a;
    public static final int ic_clear_black_24 = 0x7f080445;
    public static final int ic_clock_black_24dp = 0x7f080447;
    public static final int ic_keyboard_black_24dp = 0x7f08048d;
    public static final int ic_m3_chip_check = 0x7f08049b;
    public static final int ic_m3_chip_checked_circle = 0x7f08049c;
    public static final int ic_m3_chip_close = 0x7f08049d;
    public static final int ic_mtrl_checked_circle = 0x7f0804d0;
    public static final int ic_mtrl_chip_checked_black = 0x7f0804d1;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0804d2;
    public static final int ic_mtrl_chip_close_circle = 0x7f0804d3;
    public static final int ic_search_black_24 = 0x7f080512;
    /**
     * This single field sits at 0x7f08056f, 0x5d (93) above ic_search_black_24 and 0x14 (20) below
     * the next block.
     */
    public static final int indeterminate_static = 0x7f08056f;
    /**
     * This field starts the second long unbroken run: 59 values from 0x7f080583 to 0x7f0805bd
     * (0x3a = 58 steps), spanning the m3_, material_ and mtrl_ fields and navigation_empty_icon.
     * Position n in this run holds 0x7f080583 + n; for example, material_cursor_drawable at
     * position 11 is 0x7f08058e.
     */
    public static final int m3_avd_hide_password = 0x7f080583;
    public static final int m3_avd_show_password = 0x7f080584;
    public static final int m3_bottom_sheet_drag_handle = 0x7f080585;
    public static final int m3_password_eye = 0x7f080586;
    public static final int m3_popupmenu_background_overlay = 0x7f080587;
    public static final int m3_radiobutton_ripple = 0x7f080588;
    public static final int m3_selection_control_ripple = 0x7f080589;
    public static final int m3_tabs_background = 0x7f08058a;
    public static final int m3_tabs_line_indicator = 0x7f08058b;
    public static final int m3_tabs_rounded_line_indicator = 0x7f08058c;
    public static final int m3_tabs_transparent_background = 0x7f08058d;
    public static final int material_cursor_drawable = 0x7f08058e;
    public static final int material_ic_calendar_black_24dp = 0x7f08058f;
    public static final int material_ic_clear_black_24dp = 0x7f080590;
    public static final int material_ic_edit_black_24dp = 0x7f080591;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080592;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080593;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080594;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080595;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080596;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080597;
    public static final int mtrl_bottomsheet_drag_handle = 0x7f080598;
    /**
     * Ten consecutive IDs, 0x7f080599 to 0x7f0805a2, go to the mtrl_checkbox_button names, in the
     * same alphabetical order as the names.
     */
    public static final int mtrl_checkbox_button = 0x7f080599;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f08059a;
    public static final int mtrl_checkbox_button_icon = 0x7f08059b;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08059c;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08059d;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08059e;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08059f;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0805a0;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0805a1;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0805a2;
    public static final int mtrl_dialog_background = 0x7f0805a3;
    public static final int mtrl_dropdown_arrow = 0x7f0805a4;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0805a5;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0805a6;
    public static final int mtrl_ic_cancel = 0x7f0805a7;
    public static final int mtrl_ic_check_mark = 0x7f0805a8;
    public static final int mtrl_ic_checkbox_checked = 0x7f0805a9;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f0805aa;
    public static final int mtrl_ic_error = 0x7f0805ab;
    public static final int mtrl_ic_indeterminate = 0x7f0805ac;
    public static final int mtrl_navigation_bar_item_background = 0x7f0805ad;
    public static final int mtrl_popupmenu_background = 0x7f0805ae;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0805af;
    /**
     * The ten mtrl_switch_thumb names hold 0x7f0805b0 to 0x7f0805b9. The two mtrl_switch_track
     * names follow at 0x7f0805ba and 0x7f0805bb, still inside the second run.
     */
    public static final int mtrl_switch_thumb = 0x7f0805b0;
    public static final int mtrl_switch_thumb_checked = 0x7f0805b1;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f0805b2;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0805b3;
    public static final int mtrl_switch_thumb_pressed = 0x7f0805b4;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f0805b5;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0805b6;
    public static final int mtrl_switch_thumb_unchecked = 0x7f0805b7;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0805b8;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0805b9;
    public static final int mtrl_switch_track = 0x7f0805ba;
    public static final int mtrl_switch_track_decoration = 0x7f0805bb;
    public static final int mtrl_tabs_default_indicator = 0x7f0805bc;
    public static final int navigation_empty_icon = 0x7f0805bd;
    /**
     * 0x7f0805be is skipped after navigation_empty_icon. From this field, 13 consecutive IDs,
     * 0x7f0805bf to 0x7f0805cb, cover the notification_ fields and
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 0x7f0805bf;
    public static final int notification_bg = 0x7f0805c0;
    public static final int notification_bg_low = 0x7f0805c1;
    public static final int notification_bg_low_normal = 0x7f0805c2;
    public static final int notification_bg_low_pressed = 0x7f0805c3;
    public static final int notification_bg_normal = 0x7f0805c4;
    public static final int notification_bg_normal_pressed = 0x7f0805c5;
    public static final int notification_icon_background = 0x7f0805c6;
    public static final int notification_oversize_large_icon_bg = 0x7f0805c7;
    public static final int notification_template_icon_bg = 0x7f0805c8;
    public static final int notification_template_icon_low_bg = 0x7f0805c9;
    public static final int notification_tile_bg = 0x7f0805ca;
    public static final int notify_panel_notification_icon_bg = 0x7f0805cb;
    /**
     * After 0x7f0805cb the list jumps by 0xdc (220) to this value. Then 0x7f0806a8 is skipped, so
     * the two tooltip_frame_ IDs are 0x7f0806a9 and 0x7f0806aa.
     */
    public static final int test_level_drawable = 0x7f0806a7;
    public static final int tooltip_frame_dark = 0x7f0806a9;
    public static final int tooltip_frame_light = 0x7f0806aa;
    /**
     * This is the last and highest ID in the class, 0x7f0806c0, which is 0x16 (22) above
     * tooltip_frame_light. It is the only field with the utils_ prefix.
     */
    public static final int utils_toast_bg = 0x7f0806c0;

    /**
     * This private constructor takes the place of Java's implicit public one, so no R$drawable
     * object can be created from outside the class.
     */
    private R$drawable() {
    }
}
