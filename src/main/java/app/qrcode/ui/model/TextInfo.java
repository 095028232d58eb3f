package app.qrcode.ui.model;

/**
 * Holder for up to four text lines. A slot that was never set stays null.
 */
public class TextInfo {

    public String primaryText;
    public String secondaryText;
    public String tertiaryText;
    public String quaternaryText;

    public String getQuaternaryText() {
        return quaternaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getTertiaryText() {
        return tertiaryText;
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setTertiaryText(String str) {
        this.tertiaryText = str;
    }

    /**
     * Empty by default, so it does nothing unless a subclass overrides it.
     */
    public void onFirstAction(String str) {
    }

    public void onThirdAction(String str) {
    }

    public void setPrimaryText(String str) {
        this.primaryText = str;
    }

    public void setQuaternaryText(String str) {
        this.quaternaryText = str;
    }

    public void setSecondaryText(String str) {
        this.secondaryText = str;
    }
}
