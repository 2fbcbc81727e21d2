package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * On/off switch in the theme colour. The *NoEvent setters change the state without telling the
 * listener, for state that comes from data rather than from the user.
 */
public class ICMSwitchButton extends Switch {
    public static final int OFF_TRACK_COLOR = 0xFFD9D9D9;
    private OnCheckedChangeListener listener;

    public ICMSwitchButton(Context context) {
        super(context);
    }

    public ICMSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckThemeColor(int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        setTrackTintList(new ColorStateList(states, new int[]{color, OFF_TRACK_COLOR}));
        setThumbTintList(new ColorStateList(states, new int[]{0xFFFFFFFF, 0xFFFFFFFF}));
    }

    public void setCheckedNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /** The same without the sliding animation. */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
        jumpDrawablesToCurrentState();
    }
}
