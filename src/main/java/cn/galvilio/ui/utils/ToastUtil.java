package cn.galvilio.ui.utils;

/**
 * ToastUtils under the name some callers import.
 */
public abstract class ToastUtil extends ToastUtils {
    public static void show(CharSequence message) {
        showShortToast(message);
    }
}
