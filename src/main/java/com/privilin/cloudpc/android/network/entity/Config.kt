/*
 * Carries optional settings: a layout name, an alpha value, joystick values, image entries each
 * split into name, MD5 and url fields, a border color string and a mutable list of KeyBoard items.
 * Every property is nullable and defaults to null, so an instance built with no arguments is valid
 * and can be filled in field by field.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Data-class equals and hashCode cover every property, and all are var; copy is shallow, so copies
 * share one drawer_list.
 */
data class Config(
    var default_layout: String? = null,
    var xbox_alpha: Float? = null,
    var xbox_joystick_center_reset: Int? = null,
    var pic_common_bg_selected: String? = null,
    var pic_common_bg_selected_MD5: String? = null,
    var pic_common_bg_selected_url: String? = null,
    var pic_common_bg_unselected: String? = null,
    var pic_common_bg_unselected_MD5: String? = null,
    var pic_common_bg_unselected_url: String? = null,
    var pic_rocker_center: String? = null,
    var pic_rocker_center_MD5: String? = null,
    var pic_rocker_center_url: String? = null,
    var pic_rocker_direction: String? = null,
    var pic_rocker_direction_MD5: String? = null,
    var pic_rocker_direction_url: String? = null,
    var center_to_boundary_scale: Float? = null,
    var pic_common_drawer_icon: String? = null,
    var pic_common_drawer_icon_MD5: String? = null,
    var pic_common_drawer_icon_url: String? = null,
    var pic_common_drawer_bg_selected: String? = null,
    var pic_common_drawer_bg_selected_MD5: String? = null,
    var pic_common_drawer_bg_selected_url: String? = null,
    var pic_common_drawer_bg_unselected: String? = null,
    var pic_common_drawer_bg_unselected_MD5: String? = null,
    var pic_common_drawer_bg_unselected_url: String? = null,
    var drawerkey_selected_border_color: String? = null,
    var drawer_list: MutableList<KeyBoard>? = null,

    )
