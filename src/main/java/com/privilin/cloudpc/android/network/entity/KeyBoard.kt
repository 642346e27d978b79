/*
 * Describes one on-screen keyboard layout as a flat bag of optional settings, key list and picture
 * references, with every property a nullable var that defaults to null. Each picture is given by
 * three sibling fields: a file name, its MD5 string and a URL, repeated for the centre, drawer,
 * directional and rocker images. drawer_list holds further KeyBoard values, so a layout can nest
 * drawers to any depth, and drawer_id points back to the keyboard that holds a drawer.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Because every parameter has a default, a no-argument constructor exists, and any field may be
 * missing, so callers must null-check before use. The generated equals, hashCode and copy cover
 * all of these properties, including the nested lists; copy shares the same list objects rather
 * than duplicating them. Since the fields are mutable, changing one alters hashCode, so an
 * instance should not be mutated while it sits in a hash-based set or map.
 */
data class KeyBoard(
    var kT: Int? = null,
    var ks: List<Key>? = null,

    var n: String? = null,
    var p: Position? = null,
    var s: Float? = null,
    var sT: Int? = null,
    var sens: Float? = null,

    var drawer_id: Long? = null, //屉所在的键盘id
    var pic_center: String? = null, //大图文件名
    var pic_center_MD5: String? = null, //大图md5码
    var pic_center_url: String? = null, //大图Url

    var hide_text: Boolean? = null, //屉系隐藏文字
    var pic_unselected: String? = null, //未按下的小图
    var pic_unselected_MD5: String? = null,  //未按下的小图md5
    var pic_unselected_url: String? = null, //未按下的小图url
    var pic_selected: String? = null, //按下的小图
    var pic_selected_MD5: String? = null, //按下的小图md5
    var pic_selected_url: String? = null, //按下的小图url

    var pic_unselected_up: String? = null, //抽屉系列图的上未按下
    var pic_unselected_up_MD5: String? = null,
    var pic_unselected_up_url: String? = null,
    var pic_selected_up: String? = null, //抽屉系列图的上按下
    var pic_selected_up_MD5: String? = null,
    var pic_selected_up_url: String? = null,
    var pic_selected_down: String? = null, //抽屉系列图的下按下
    var pic_selected_down_MD5: String? = null,
    var pic_selected_down_url: String? = null,
    var pic_unselected_down: String? = null, //抽屉系列图的下未按下
    var pic_unselected_down_MD5: String? = null,
    var pic_unselected_down_url: String? = null,
    var pic_selected_left: String? = null, //抽屉系列图的左按下
    var pic_selected_left_MD5: String? = null,
    var pic_selected_left_url: String? = null,
    var pic_unselected_left: String? = null, //抽屉系列图的左未按下
    var pic_unselected_left_MD5: String? = null,
    var pic_unselected_left_url: String? = null,
    var pic_selected_right: String? = null, //抽屉系列图的右按下
    var pic_selected_right_MD5: String? = null,
    var pic_selected_right_url: String? = null,
    var pic_unselected_right: String? = null, //抽屉系列图的右未按下
    var pic_unselected_right_MD5: String? = null,
    var pic_unselected_right_url: String? = null,
    var cross_pic_rocker_direction: String? = null, //摇杆系列图的方向键
    var cross_pic_rocker_direction_MD5: String? = null,
    var cross_pic_rocker_direction_url: String? = null,
    var pic_rocker_center: String? = null, //摇杆系列图的中心
    var pic_rocker_center_MD5: String? = null,
    var pic_rocker_center_url: String? = null,
    var pic_rocker_direction: String? = null, //摇杆系列图的方向键
    var pic_rocker_direction_MD5: String? = null,
    var pic_rocker_direction_url: String? = null,
    var text_rocker_center: String? = null, //摇杆键系列文字 中心键文字
    var xbox_joystick_center_reset: Float? = null, //摇杆的中心是否复位
    var drawer_list: List<KeyBoard>? = null
)
