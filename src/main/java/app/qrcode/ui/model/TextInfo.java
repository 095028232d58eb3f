package app.qrcode.ui.model;

/**
 * One app of the other-apps list: its package, icon URL, name and description. A field that was
 * never set stays null.
 */
public class TextInfo {

    public String packageName;
    public String iconUrl;
    public String name;
    public String desc;

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setName(String str) {
        this.name = str;
    }

    /**
     * Empty by default, so it does nothing unless a subclass overrides it.
     */
    public void onFirstAction(String str) {
    }

    public void onThirdAction(String str) {
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }
}
