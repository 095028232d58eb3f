/*
 * Integer resource ids for drawables, grouped by name prefix. Values rise in declaration order,
 * and no two are equal.
 */
package app.res;

public final class DrawableIds {

    public static final int ivy_module_ivyui_comment = 0x7f0a0011;
    public static final int ivy_module_ivyui_five_star_cancel = 0x7f0a0012;
    public static final int ivy_module_ivyui_five_star_rating_praise = 0x7f0a0013;
    public static final int ivy_module_ivyui_new_version_btn = 0x7f0a0014;
    public static final int ivy_module_ivyui_new_version_head = 0x7f0a0015;
    public static final int permission_bg = 0x7f0a0020;
    public static final int permission_circle = 0x7f0a0021;
    public static final int permission_finger = 0x7f0a0022;
    /**
     * This field has no initializer and is set in the static block below, so it is not a
     * compile-time constant. It is read at run time instead of being copied into callers, and it
     * cannot serve as a switch case label.
     */
    public static final int permission_granted;
    public static final int permission_num_bg;
    public static final int permission_num_gray_bg;
    public static final int permission_switch_left = 0x7f0a0026;
    public static final int permission_switch_right = 0x7f0a0027;
    public static final int permission_ungranted;
    public static final int promotion_ad = 0x7f0a0029;
    public static final int promotion_app_icon = 0x7f0a002a;
    public static final int promotion_cancel = 0x7f0a002b;
    public static final int promotion_img = 0x7f0a002c;

    static {
        permission_granted = 0x7f0a0023;
        permission_num_bg = 0x7f0a0024;
        permission_num_gray_bg = 0x7f0a0025;
        permission_ungranted = 0x7f0a0028;
    }

}
