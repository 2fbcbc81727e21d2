package cn.galvilio.ui.utils;

/**
 * DidConfigManager under the name some callers import.
 */
public abstract class CheckViewUtils {
    public static DidConfigManager getInstance() {
        return DidConfigManager.getInstance();
    }
}
