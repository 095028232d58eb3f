/*
 * Integer resource ids for views, declared in character order with upper-case names first. Values
 * rise in that same order, and no two are equal.
 */
package app.res;

public final class ViewIds {

    /**
     * All eight upper-case ids are inline constants, so code may use them as switch case labels.
     */
    public static final int BOTTOM_LEFT = 0x7f070001;
    public static final int BOTTOM_RIGHT = 0x7f070002;
    public static final int CIRCLE = 0x7f070003;
    public static final int RECTANGLE = 0x7f070007;
    public static final int ROUNDRECTANGLE = 0x7f070008;
    public static final int ROUNDRECTANGLETOP = 0x7f070009;
    public static final int TOP_LEFT = 0x7f07000c;
    public static final int TOP_RIGHT = 0x7f07000d;
    public static final int customerTypefaceTextView = 0x7f070050;
    /**
     * Declared blank and filled in the static block, like the twelve other such fields here;
     * reading one from another class first runs that block.
     */
    public static final int img_permission_granted;
    public static final int ivy_module_ivyui_btnImage = 0x7f070079;
    public static final int ivy_module_ivyui_btnText = 0x7f07007a;
    public static final int ivy_module_ivyui_content = 0x7f07007b;
    public static final int ivy_module_ivyui_customerTypefaceTextView2 = 0x7f07007c;
    public static final int ivy_module_ivyui_evaluationHeadImage = 0x7f07007d;
    public static final int ivy_module_ivyui_five_star_rating_cancel = 0x7f07007e;
    public static final int ivy_module_ivyui_five_star_rating_good = 0x7f07007f;
    public static final int ivy_module_ivyui_five_star_rating_unlike = 0x7f070080;
    public static final int ivy_module_ivyui_headImage = 0x7f070081;
    public static final int ivy_module_ivyui_new_version_cancel = 0x7f070082;
    public static final int ivy_module_ivyui_new_version_update = 0x7f070083;
    public static final int ivy_module_ivyui_tab_content = 0x7f070084;
    public static final int ivy_module_ivyui_tab_image;
    public static final int ivy_module_ivyui_tab_text;
    public static final int ivy_permission = 0x7f070087;
    public static final int layout_num;
    public static final int listview;
    public static final int permission = 0x7f0700b3;
    /**
     * The seven permission_ fields from app_name to title take consecutive values directly after
     * permission.
     */
    public static final int permission_app_name;
    public static final int permission_card;
    public static final int permission_des;
    public static final int permission_num;
    public static final int permission_ok;
    public static final int permission_skip;
    public static final int permission_title;
    /**
     * The seven promotion_ ids run consecutively, from promotion_app_content to
     * promotion_layout_bg.
     */
    public static final int promotion_app_content = 0x7f0700be;
    public static final int promotion_app_icon = 0x7f0700bf;
    public static final int promotion_app_install = 0x7f0700c0;
    public static final int promotion_app_name = 0x7f0700c1;
    public static final int promotion_bg = 0x7f0700c2;
    public static final int promotion_cancel = 0x7f0700c3;
    public static final int promotion_layout_bg = 0x7f0700c4;
    public static final int rootview;

    static {
        // Assignments follow declaration order, and each value falls between the inline values of
        // its neighbours.
        img_permission_granted = 0x7f070073;
        ivy_module_ivyui_tab_image = 0x7f070085;
        ivy_module_ivyui_tab_text = 0x7f070086;
        layout_num = 0x7f070093;
        listview = 0x7f07009d;
        permission_app_name = 0x7f0700b4;
        permission_card = 0x7f0700b5;
        permission_des = 0x7f0700b6;
        permission_num = 0x7f0700b7;
        permission_ok = 0x7f0700b8;
        permission_skip = 0x7f0700b9;
        permission_title = 0x7f0700ba;
        rootview = 0x7f0700d7;

    }

}
