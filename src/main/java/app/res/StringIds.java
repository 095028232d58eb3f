/*
 * Integer resource ids for strings. Values increase by exactly one from each declaration to the
 * next, with no gaps and no repeats.
 */
package app.res;

public final class StringIds {

    public static final int ivy_module_ivyui_five_star_rating_explain = 0x7f0c0043;
    public static final int ivy_module_ivyui_five_star_rating_unlike = 0x7f0c0044;
    public static final int ivy_module_ivyui_new_version_have = 0x7f0c0045;
    public static final int ivy_module_ivyui_new_version_update_btn = 0x7f0c0046;
    public static final int ivy_module_ivyui_promotion_app_install = 0x7f0c0047;
    public static final int ivy_permission = 0x7f0c0048;
    /**
     * Each permission kind has a _des id and a _title id, both set in the static block. In every
     * pair the _des value is one below its _title value.
     */
    public static final int ivy_permission_access_fine_location_des;
    public static final int ivy_permission_access_fine_location_title;
    public static final int ivy_permission_access_service_des;
    public static final int ivy_permission_access_service_title;
    public static final int ivy_permission_application = 0x7f0c004d;
    public static final int ivy_permission_bind_device_admin_des;
    public static final int ivy_permission_bind_device_admin_title;
    public static final int ivy_permission_camera_des;
    public static final int ivy_permission_camera_title;
    public static final int ivy_permission_desc = 0x7f0c0052;
    public static final int ivy_permission_ok = 0x7f0c0053;
    public static final int ivy_permission_read_contacts_des;
    public static final int ivy_permission_read_contacts_title;
    public static final int ivy_permission_record_audio_des;
    public static final int ivy_permission_record_audio_title;
    public static final int ivy_permission_skip = 0x7f0c0058;
    /**
     * The only id set in the static block that is not part of a _des/_title pair.
     */
    public static final int ivy_permission_switch_dialog_title;
    public static final int ivy_permission_system_alert_window_des;
    public static final int ivy_permission_system_alert_window_title;
    public static final int ivy_permission_usage_access_settings_des;
    public static final int ivy_permission_usage_access_settings_title;

    static {
        // These assignments run once, when the class is first initialized, and reading any of
        // these fields from another class triggers that step. The inline constants are instead
        // copied into callers at compile time, so changing one of them requires rebuilding the
        // code that reads it.
        ivy_permission_access_fine_location_des = 0x7f0c0049;
        ivy_permission_access_fine_location_title = 0x7f0c004a;
        ivy_permission_access_service_des = 0x7f0c004b;
        ivy_permission_access_service_title = 0x7f0c004c;
        ivy_permission_bind_device_admin_des = 0x7f0c004e;
        ivy_permission_bind_device_admin_title = 0x7f0c004f;
        ivy_permission_camera_des = 0x7f0c0050;
        ivy_permission_camera_title = 0x7f0c0051;
        ivy_permission_read_contacts_des = 0x7f0c0054;
        ivy_permission_read_contacts_title = 0x7f0c0055;
        ivy_permission_record_audio_des = 0x7f0c0056;
        ivy_permission_record_audio_title = 0x7f0c0057;
        ivy_permission_switch_dialog_title = 0x7f0c0059;
        ivy_permission_system_alert_window_des = 0x7f0c005a;
        ivy_permission_system_alert_window_title = 0x7f0c005b;
        ivy_permission_usage_access_settings_des = 0x7f0c005c;
        ivy_permission_usage_access_settings_title = 0x7f0c005d;
    }

}
