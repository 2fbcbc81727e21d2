/*
 * Bottom-anchored dialog that pairs its window with one ICMVP2BottomSheetBehavior. setContentView
 * first installs the view, then sizes the window full width and wrap-content height at the bottom
 * with a transparent background, and only then attaches the behavior to that view. show moves the
 * behavior to collapsed after the dialog is shown, and cancel moves it to hidden before the dialog
 * is cancelled.
 */
package cn.galvilio.uikit.dialog.dialog_bottom_viewpager;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog sitting at the bottom of the screen, full width, shown at its behavior's peek height.
 */
public class ICMVP2BottomSheetDialog extends Dialog {
    /**
     * One behavior per dialog, created with it and attached again to each view passed to
     * setContentView.
     */
    private final ICMVP2BottomSheetBehavior behavior = new ICMVP2BottomSheetBehavior();

    public ICMVP2BottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ICMVP2BottomSheetBehavior getBehavior() {
        return behavior;
    }

    /** The window's outer view, which holds the sheet. */
    public View getContainer() {
        return getWindow().getDecorView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // Set after super.setContentView so the sizes apply to the window that now holds the
            // view; the transparent background lets the view's own shape show at the edges.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        behavior.attach(view);
    }

    @Override
    public void show() {
        super.show();
        behavior.setState(ICMVP2BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void cancel() {
        behavior.setState(ICMVP2BottomSheetBehavior.STATE_HIDDEN);
        super.cancel();
    }
}
