package cn.galvilio.ui.utils;

import android.widget.TextView;

/**
 * FontUtils under the short name some callers use: b(view, asset) applies a font.
 */
public abstract class y_2 extends FontUtils {
    public static void b(TextView textView, String assetPath) {
        applyFont(textView, assetPath);
    }
}
