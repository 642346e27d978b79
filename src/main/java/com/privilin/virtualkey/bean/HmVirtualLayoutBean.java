/*
 * Models a whole control layout as a tree of plain beans: a config block, the mouse settings, and
 * two lists of HmVirtualViewBean controls, one for keyboard keys and one for game-pad buttons.
 * Getters and setters let a bean-style JSON mapper fill the fields. Underscore names such as
 * default_layout and xbox_alpha come from the accessor names, so renaming an accessor changes the
 * property it maps to. MouseDTO reads an unset button sensitivity as 1.
 */
package com.privilin.virtualkey.bean;

import java.util.List;

public class HmVirtualLayoutBean {



    /**
     * config is public as well as having accessors, so code can read or replace it without the
     * setter.
     */
    public ConfigDTO config;
    private List<HmVirtualViewBean> keyboard;
    private MouseDTO mouse;
    private List<HmVirtualViewBean> xbox;


    public ConfigDTO getConfig() {
        return config;
    }

    public List<HmVirtualViewBean> getKeyboard() {
        return keyboard;
    }

    public MouseDTO getMouse() {
        return mouse;
    }

    public List<HmVirtualViewBean> getXbox() {
        return xbox;
    }

    public void setConfig(ConfigDTO config) {
        this.config = config;
    }

    public void setKeyboard(List<HmVirtualViewBean> keyboard) {
        this.keyboard = keyboard;
    }

    public void setMouse(MouseDTO mouse) {
        this.mouse = mouse;
    }

    public void setXbox(List<HmVirtualViewBean> xbox) {
        this.xbox = xbox;
    }

    /**
     * Layout-wide settings. No value is checked here, so a missing string stays null and a missing
     * xbox_alpha stays 0.
     */
    public static class ConfigDTO {

        private String default_layout ;
        private float xbox_alpha ;

        public String getDefault_layout() {
            return default_layout;
        }

        public float getXbox_alpha() {
            return xbox_alpha;
        }

        public void setDefault_layout(String default_layout) {
            this.default_layout = default_layout;
        }

        public void setXbox_alpha(float xbox_alpha) {
            this.xbox_alpha = xbox_alpha;
        }

        /** Border colour of a selected drawer in edit mode, such as #007AFF; empty for the default. */
        public String drawerSelectedBorderColor;
        /** The drawers' images: Base64 data (the _MD5 fields) or an address (the _url fields). */
        private String pic_common_drawer_bg_selected_MD5;
        private String pic_common_drawer_bg_unselected_MD5;
        private String pic_common_drawer_icon_MD5;
        private String pic_common_drawer_bg_selected_url;
        private String pic_common_drawer_bg_unselected_url;
        private String pic_common_drawer_icon_url;

        public String getPic_common_drawer_bg_selected_MD5() {
            return pic_common_drawer_bg_selected_MD5;
        }

        public void setPic_common_drawer_bg_selected_MD5(String value) {
            this.pic_common_drawer_bg_selected_MD5 = value;
        }

        public String getPic_common_drawer_bg_unselected_MD5() {
            return pic_common_drawer_bg_unselected_MD5;
        }

        public void setPic_common_drawer_bg_unselected_MD5(String value) {
            this.pic_common_drawer_bg_unselected_MD5 = value;
        }

        public String getPic_common_drawer_icon_MD5() {
            return pic_common_drawer_icon_MD5;
        }

        public void setPic_common_drawer_icon_MD5(String value) {
            this.pic_common_drawer_icon_MD5 = value;
        }

        public String getPic_common_drawer_bg_selected_url() {
            return pic_common_drawer_bg_selected_url;
        }

        public void setPic_common_drawer_bg_selected_url(String value) {
            this.pic_common_drawer_bg_selected_url = value;
        }

        public String getPic_common_drawer_bg_unselected_url() {
            return pic_common_drawer_bg_unselected_url;
        }

        public void setPic_common_drawer_bg_unselected_url(String value) {
            this.pic_common_drawer_bg_unselected_url = value;
        }

        public String getPic_common_drawer_icon_url() {
            return pic_common_drawer_icon_url;
        }

        public void setPic_common_drawer_icon_url(String value) {
            this.pic_common_drawer_icon_url = value;
        }

    }

    /**
     * Mouse settings; mode and sensitivity are returned as stored, so an absent value reads as 0,
     * unlike btn_sensitivity.
     */
    public static class MouseDTO {
        private int mode ;
        private float sensitivity ;
        private float btn_sensitivity ;

        /**
         * Example: a stored 0 or -0.5 reads as 1, while 0.3 reads as 0.3. The setter stores the
         * raw value, so the fallback applies only on read.
         */
        public float getBtn_sensitivity() {
            // 未设置或非正数时按 1 处理
            if (btn_sensitivity <= 0) {
                return 1;
            }
            return btn_sensitivity;
        }

        public int getMode() {
            return mode;
        }

        public float getSensitivity() {
            return sensitivity;
        }

        public void setBtn_sensitivity(float btn_sensitivity) {
            this.btn_sensitivity = btn_sensitivity;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setSensitivity(float sensitivity) {
            this.sensitivity = sensitivity;
        }

    }
}
