/*
 * Integer ids for theme attributes. Values rise by one with each declaration, and three of the
 * four are set in the static block instead of inline.
 */
package app.res;

public final class ThemeAttrs {

    public static final int ivy_module_ivyui_five_star_rating = 0x7f040069;
    public static final int ivy_module_ivyui_tab_bg;
    public static final int ivy_module_ivyui_tab_item_color;
    public static final int ivy_module_ivyui_tab_item_selected_color;

    static {
        ivy_module_ivyui_tab_bg = 0x7f04006a;
        ivy_module_ivyui_tab_item_color = 0x7f04006b;
        ivy_module_ivyui_tab_item_selected_color = 0x7f04006c;
    }

}
