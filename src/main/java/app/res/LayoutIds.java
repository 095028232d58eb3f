/*
 * Integer resource ids for layouts. Values increase in declaration order, and none repeat.
 */
package app.res;

public final class LayoutIds {

    public static final int ivy_module_ivyui_cross_promotion = 0x7f09002a;
    public static final int ivy_module_ivyui_five_star_rating = 0x7f09002b;
    public static final int ivy_module_ivyui_nativa_ad = 0x7f09002c;
    public static final int ivy_module_ivyui_new_version = 0x7f09002d;
    public static final int ivy_module_ivyui_tab_item_view = 0x7f09002e;
    /**
     * These five are assigned in the static block, so unlike the inline ones above they are not
     * inlined into other classes and cannot be switch case labels.
     */
    public static final int permission_center_activity;
    public static final int permission_click_activity;
    public static final int permission_footview;
    public static final int permission_item;
    public static final int permission_switch_activity;

    static {
        permission_center_activity = 0x7f090045;
        permission_click_activity = 0x7f090046;
        permission_footview = 0x7f090047;
        permission_item = 0x7f090048;
        permission_switch_activity = 0x7f090049;
    }

}
