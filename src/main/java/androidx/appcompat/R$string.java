/*
 * Holds a fixed set of named int constants in a final class with no instance state, so callers
 * read each value directly through the class name. Nothing in the class computes or changes these
 * values. The constants are grouped together under one holder so they can be looked up by field
 * name.
 */
package androidx.appcompat;

public final class R$string {
    /**
     * From here on the values run consecutively, each one greater than the previous in declaration
     * order. Because these are static final ints with constant initializers, Java inlines them
     * into calling classes, so editing one here does not reach callers until those are recompiled.
     */
    public static final int abc_action_bar_home_description = 2132017452;
    public static final int abc_action_bar_up_description = 2132017453;
    public static final int abc_action_menu_overflow_description = 2132017454;
    public static final int abc_action_mode_done = 2132017455;
    public static final int abc_activity_chooser_view_see_all = 2132017456;
    public static final int abc_activitychooserview_choose_application = 2132017457;
    public static final int abc_capital_off = 2132017458;
    public static final int abc_capital_on = 2132017459;
    public static final int abc_menu_alt_shortcut_label = 2132017460;
    public static final int abc_menu_ctrl_shortcut_label = 2132017461;
    public static final int abc_menu_delete_shortcut_label = 2132017462;
    public static final int abc_menu_enter_shortcut_label = 2132017463;
    public static final int abc_menu_function_shortcut_label = 2132017464;
    public static final int abc_menu_meta_shortcut_label = 2132017465;
    public static final int abc_menu_shift_shortcut_label = 2132017466;
    public static final int abc_menu_space_shortcut_label = 2132017467;
    public static final int abc_menu_sym_shortcut_label = 2132017468;
    public static final int abc_prepend_shortcut_label = 2132017469;
    public static final int abc_search_hint = 2132017470;
    public static final int abc_searchview_description_clear = 2132017471;
    public static final int abc_searchview_description_query = 2132017472;
    public static final int abc_searchview_description_search = 2132017473;
    public static final int abc_searchview_description_submit = 2132017474;
    public static final int abc_searchview_description_voice = 2132017475;
    public static final int abc_shareactionprovider_share_with = 2132017476;
    public static final int abc_shareactionprovider_share_with_application = 2132017477;
    public static final int abc_toolbar_collapse_description = 2132017478;
    /**
     * This value breaks the consecutive run above and does not directly follow the previous
     * constant.
     */
    public static final int search_menu_title = 2132018942;

    /**
     * Being private and never called inside the class, this constructor means no instance is ever
     * created.
     */
    private R$string() {
    }
}
