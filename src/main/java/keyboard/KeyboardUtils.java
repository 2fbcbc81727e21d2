package keyboard;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.galvilio.ui.utils.SystemUtils;

/**
 * Hides the soft keyboard when a tap lands outside the page's text fields.
 */
public abstract class KeyboardUtils {
    /** True when the touch point lies outside the field's area on screen. */
    public static boolean isOutsideView(EditText editText, MotionEvent event) {
        if (editText == null || editText.getVisibility() != View.VISIBLE) {
            return true;
        }
        int[] location = new int[2];
        editText.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x < location[0] || x > location[0] + editText.getWidth()
                || y < location[1] || y > location[1] + editText.getHeight();
    }

    public static void hideKeyboard(Activity activity) {
        SystemUtils.hideKeyboard(activity);
    }
}
