// Stand-in for BasePopup's BasePopupWindow (vendored as cn.galvilio.uikit.popwindow.basepopup) over the
// platform PopupWindow.
package cn.galvilio.uikit.popwindow.basepopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * Each popup wraps a platform PopupWindow that is focusable, closes on an outside touch and has a
 * clear background, so no dimmed mask is drawn behind it, unlike BasePopup, whose default
 * background darkens the screen.
 */
public abstract class BasePopupWindow {

    public enum GravityMode { RELATIVE_TO_ANCHOR, ALIGN_TO_ANCHOR_SIDE }

    private final Context context;
    private final PopupWindow window;
    private View contentView;
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int gravity;
    private int offsetX;
    private int offsetY;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY);
    }

    public BasePopupWindow(Context context, int width, int height, int gravity) {
        this.context = context;
        this.gravity = gravity;
        window = new PopupWindow(width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public Context getContext() {
        return context;
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(context).inflate(layoutId, null, false));
    }

    public void setContentView(View view) {
        contentView = view;
        window.setContentView(view);
        onViewCreated(view);
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Called once the content view is set. */
    public void onViewCreated(View contentView) {
    }

    /**
     * Nothing in this stub ever calls onDestroy, whereas BasePopup calls it when the popup is
     * destroyed.
     */
    public void onDestroy() {
    }

    public BasePopupWindow setPopupGravity(GravityMode mode, int gravity) {
        this.gravityMode = mode;
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setPopupGravityMode(GravityMode mode) {
        this.gravityMode = mode;
        return this;
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    /**
     * Shows the content by the anchor: under it by default; with a gravity relative to the anchor,
     * LEFT/RIGHT align that edge and TOP puts the popup above the anchor.
     */
    public void showPopupWindow(View anchor) {
        if (contentView == null || isShowing()) return;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int x = offsetX;
        if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            x += anchor.getWidth() - contentView.getMeasuredWidth();
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            x += (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        }
        int y = offsetY;
        if (gravityMode == GravityMode.RELATIVE_TO_ANCHOR && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            y -= anchor.getHeight() + contentView.getMeasuredHeight();
        }
        window.showAsDropDown(anchor, x, y, Gravity.TOP | Gravity.START);
        Animation animation = onCreateShowAnimation(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        if (animation != null) contentView.startAnimation(animation);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (!window.isShowing()) return;
        if (contentView != null) {
            Animation animation = onCreateDismissAnimation(contentView.getWidth(), contentView.getHeight());
            if (animation != null) contentView.startAnimation(animation);
        }
        // The window closes at once, so the dismiss animation started above is not seen, unlike
        // BasePopup, which lets that animation finish before removing the popup.
        window.dismiss();
    }

    public Animation onCreateShowAnimation(int width, int height) {
        return null;
    }

    public Animation onCreateDismissAnimation(int width, int height) {
        return null;
    }
}
