package cn.galvilio.uikit.dialog.dialog_bottom_viewpager;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a bottom sheet that holds a ViewPager2: its peek height and its listeners. States
 * follow the usual bottom sheet numbers (3 expanded, 4 collapsed, 5 hidden).
 */
public class ICMVP2BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private final List<SheetCallback> callbacks = new ArrayList<>();
    private View sheet;
    private int peekHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int state = STATE_COLLAPSED;

    void attach(View sheet) {
        this.sheet = sheet;
        applyPeekHeight();
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        applyPeekHeight();
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    private void applyPeekHeight() {
        if (sheet != null && sheet.getLayoutParams() != null && peekHeight > 0) {
            sheet.getLayoutParams().height = peekHeight;
            sheet.requestLayout();
        }
    }

    public void addBottomSheetCallback(SheetCallback callback) {
        callbacks.add(callback);
    }

    public int getState() {
        return state;
    }

    /** Moves the sheet to a state and tells the listeners, with the slide offset of that state. */
    public void setState(int newState) {
        state = newState;
        float offset = newState == STATE_EXPANDED ? 1f : newState == STATE_HIDDEN ? -1f : 0f;
        for (SheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(sheet, offset);
            callback.onStateChanged(sheet, newState);
        }
    }

    public interface SheetCallback {
        void onStateChanged(View bottomSheet, int newState);

        void onSlide(View bottomSheet, float slideOffset);
    }
}
