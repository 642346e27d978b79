/*
 * Holds key-map content strings for five input kinds, each in a normal and a large-screen form:
 * config, mouse, Xbox, keyboard and function buttons. Each of the five getters chooses between its
 * pair by the same rule, driven by isUseLargeConfig and by which strings are empty. Callers should
 * read the getters rather than the raw fields.
 */
package com.privilin.hmcp.beans;

import android.text.TextUtils;

public class X86KeyMapContentConfig {
    public String x86KeyMapContentConfig;
    public String x86KeyMapContentMouse;
    public String x86KeyMapContentXbox;
    public String x86KeyMapContentKeyboard;
    public String x86KeyMapContentLargeScreenConfig;
    public String x86KeyMapContentLargeScreenMouse;
    public String x86KeyMapContentLargeScreenXbox;
    public String x86KeyMapContentLargeScreenKeyboard;
    public String x86KeyMapContentFnBtns;
    public String x86KeyMapContentLargeScreenFnBtns;
    public boolean isUseLargeConfig;
    public boolean isContainsRatioConfig;

    /**
     * The large-screen string is returned only when it is non-empty and either isUseLargeConfig is
     * true or the normal string is empty; otherwise the normal string comes back, even if empty or
     * null. With isUseLargeConfig false, normal empty and large "L", the result is "L". With
     * isUseLargeConfig true, large empty and normal "N", the result is "N". With both empty, the
     * normal value is returned. TextUtils.isEmpty treats null and "" alike.
     */
    public String getConfig() {
        return isUseLargeConfig || TextUtils.isEmpty(x86KeyMapContentConfig) ? (TextUtils.isEmpty(x86KeyMapContentLargeScreenConfig) ? x86KeyMapContentConfig : x86KeyMapContentLargeScreenConfig) : x86KeyMapContentConfig;
    }

    /**
     * Same selection rule as getConfig, applied to the function-button pair.
     */
    public String getFnBtnsConfig() {
        return isUseLargeConfig || TextUtils.isEmpty(x86KeyMapContentFnBtns) ? (TextUtils.isEmpty(x86KeyMapContentLargeScreenFnBtns) ? x86KeyMapContentFnBtns : x86KeyMapContentLargeScreenFnBtns) : x86KeyMapContentFnBtns;
    }

    public String getKeyboardConfig() {
        return isUseLargeConfig || TextUtils.isEmpty(x86KeyMapContentKeyboard) ? (TextUtils.isEmpty(x86KeyMapContentLargeScreenKeyboard) ? x86KeyMapContentKeyboard : x86KeyMapContentLargeScreenKeyboard) : x86KeyMapContentKeyboard;
    }

    public String getMouseConfig() {
        return isUseLargeConfig || TextUtils.isEmpty(x86KeyMapContentMouse) ? (TextUtils.isEmpty(x86KeyMapContentLargeScreenMouse) ? x86KeyMapContentMouse : x86KeyMapContentLargeScreenMouse) : x86KeyMapContentMouse;
    }

    public String getXboxConfig() {
        return isUseLargeConfig || TextUtils.isEmpty(x86KeyMapContentXbox) ? (TextUtils.isEmpty(x86KeyMapContentLargeScreenXbox) ? x86KeyMapContentXbox : x86KeyMapContentLargeScreenXbox) : x86KeyMapContentXbox;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("X86KeyMapContentConfig{x86KeyMapContentConfig='");
        builder.append(this.x86KeyMapContentConfig).append('\'').append(", x86KeyMapContentMouse='");
        builder.append(this.x86KeyMapContentMouse).append('\'').append(", x86KeyMapContentXbox='");
        builder.append(this.x86KeyMapContentXbox).append('\'').append(", x86KeyMapContentKeyboard='");
        builder.append(this.x86KeyMapContentKeyboard).append('\'').append(", x86KeyMapContentLargeScreenConfig='");
        builder.append(this.x86KeyMapContentLargeScreenConfig).append('\'').append(", x86KeyMapContentLargeScreenMouse='");
        builder.append(this.x86KeyMapContentLargeScreenMouse).append('\'').append(", x86KeyMapContentLargeScreenXbox='");
        builder.append(this.x86KeyMapContentLargeScreenXbox).append('\'').append(", x86KeyMapContentLargeScreenKeyboard='");
        builder.append(this.x86KeyMapContentLargeScreenKeyboard).append('\'').append(", x86KeyMapContentFnBtns='");
        builder.append(this.x86KeyMapContentFnBtns).append('\'').append(", x86KeyMapContentLargeScreenFnBtns='");
        builder.append(this.x86KeyMapContentLargeScreenFnBtns).append('\'').append(", isUseLargeConfig=");
        builder.append(this.isUseLargeConfig).append('}');
        return builder.toString();
    }
}
