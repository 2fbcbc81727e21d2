// Stand-in for AndroidAutoSize's AutoSizeConfig: keeps the settings it is given.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig instance = new AutoSizeConfig();
    private float privateFontScale;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    public AutoSizeConfig setPrivateFontScale(float privateFontScale) {
        this.privateFontScale = privateFontScale;
        return this;
    }
}
