package cn.galvilio.ui.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * A list shown as one line of text, e.g. [Mon, Wed] gives "Mon, Wed".
 */
public abstract class ListFormatUtils {
    public static String format(List list) {
        return list == null ? "" : TextUtils.join(", ", list);
    }
}
