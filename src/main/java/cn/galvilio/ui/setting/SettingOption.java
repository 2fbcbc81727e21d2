/*
 * Plain holder for a titled option with a value and a checked flag; the only setter changes the
 * checked flag.
 */
package cn.galvilio.ui.setting;

public class SettingOption {
    public String title;

    public String value;

    public boolean isChecked;

    public SettingOption(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
