/*
 * Row of three equal-width tabs built in code, where the tab index is the mode value. A tap goes
 * through selectMode, which is ignored while jumping; otherwise it stores the mode, restyles the
 * tabs and then tells the listener. updateState sets jumping, mode and connected together from
 * outside and only restyles, without calling the listener. refresh draws the selected tab bold and
 * black and disables every tab while jumping.
 */
package cn.galvilio.uikit.skip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

/**
 * Mode tabs of the jump page: 0 free, 1 timed, 2 count. A tap picks a mode; while jumping the tabs
 * are locked.
 */
public class ICMSkipJumpHeaderLayout extends LinearLayout {

    public interface OnChangeSkipModeListener {
        void onChange(int mode);
    }

    /**
     * Indexed by mode; a mode outside 0..2 leaves no tab drawn as selected.
     */
    public final TextView[] tabs = new TextView[3];
    public OnChangeSkipModeListener listener;
    public int mode;
    public boolean jumping;
    public boolean connected = true;

    public ICMSkipJumpHeaderLayout(Context context) {
        this(context, null);
    }

    public ICMSkipJumpHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] names = {R.string.skip_mode_free, R.string.skip_mode_timing, R.string.skip_mode_count};
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(StringResourceUtils.getString(names[i]));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(v -> selectMode(index));
            // Width 0 with weight 1 shares the row equally among the three tabs.
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs[i] = tab;
        }
        // Styles the tabs for the initial mode 0, not jumping.
        refresh();
    }

    private void selectMode(int index) {
        // Checked here as well as through setEnabled in refresh, so the mode cannot change while
        // jumping.
        if (jumping) {
            return;
        }
        mode = index;
        refresh();
        if (listener != null) {
            // The listener hears only taps, after the new mode is already drawn.
            listener.onChange(index);
        }
    }

    public void setOnChangeSkipModeListener(OnChangeSkipModeListener listener) {
        this.listener = listener;
    }

    public void setDeviceCommunicationConnect(boolean connected) {
        this.connected = connected;
        refresh();
    }

    /**
     * Does not notify the listener, so a state pushed in from outside is not reported back as a
     * mode change.
     */
    public void updateState(boolean jumping, int mode, boolean connected) {
        this.jumping = jumping;
        this.mode = mode;
        this.connected = connected;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            boolean selected = i == mode;
            tabs[i].setTextColor(selected ? Color.BLACK : Color.GRAY);
            tabs[i].getPaint().setFakeBoldText(selected);
            tabs[i].setEnabled(!jumping);
        }
    }
}
