/*
 * Jump page body built in code as a centred vertical stack of six text views, added in order:
 * target, count, time, status, voice button and jump button. The mode, the duration and count
 * targets, jumping and connected are set through setters that each call refresh, which rewrites
 * the target text for the mode, the start or stop label and its enabled state, and the connect
 * text. setData and setPlayVoice write their own views directly and change no state. Mode 1 uses
 * the duration target, mode 2 the count target, and any other mode shows the free text.
 */
package cn.galvilio.uikit.skip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.skip.PickerOptions;

import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

/**
 * Jump page body: the target of the mode (time or count; a tap opens its picker), the live count
 * and time of the session, the rope's connect state, the voice toggle (btn_voice) and the
 * start/stop button (btn_jump).
 */
public class ICMSkipJumpLayout extends LinearLayout {
    /**
     * 1 selects the duration target and picker, 2 the count target and picker; any other value is
     * free mode.
     */
    public int nSkipMode;
    public int nDurationValue;
    public int nCountingValue;
    public boolean isJumping;
    public boolean connected = true;
    /**
     * Last raw status passed to setConnectStatus; connected is derived from it there.
     */
    public int connectStatus;

    public TextView targetView;
    public TextView countView;
    public TextView timeView;
    public TextView statusView;
    public TextView btnVoice;
    public TextView btnJump;
    public OnClickListener durationSelectListener;
    public OnClickListener numSelectListener;

    public ICMSkipJumpLayout(Context context) {
        this(context, null);
    }

    public ICMSkipJumpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        targetView = text(context, 16, Color.DKGRAY);
        // Opens a picker only when not jumping and the mode has one; in free mode a tap does
        // nothing.
        targetView.setOnClickListener(v -> {
            if (isJumping) {
                return;
            }
            if (nSkipMode == 1 && durationSelectListener != null) {
                durationSelectListener.onClick(v);
            } else if (nSkipMode == 2 && numSelectListener != null) {
                numSelectListener.onClick(v);
            }
        });
        countView = text(context, 48, Color.BLACK);
        timeView = text(context, 18, Color.DKGRAY);
        statusView = text(context, 14, Color.GRAY);
        btnVoice = text(context, 16, Color.BLACK);
        btnVoice.setId(R.id.btn_voice);
        // Created last, so it sits at the bottom of the stack.
        btnJump = text(context, 20, Color.WHITE);
        btnJump.setId(R.id.btn_jump);
        btnJump.setBackgroundColor(0xFF42CC8E);
        refresh();
    }

    private TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // 8 dp padding on every side, recomputed for each view.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        // Each helper call appends its view, so the call order in the constructor sets the
        // on-screen order.
        addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void refresh() {
        if (nSkipMode == 1) {
            targetView.setText(String.format(StringResourceUtils.getString(R.string.skip_jump_target_time), PickerOptions.formatDuration(nDurationValue)));
        } else if (nSkipMode == 2) {
            targetView.setText(String.format(StringResourceUtils.getString(R.string.skip_jump_target_count), nCountingValue));
        } else {
            targetView.setText(StringResourceUtils.getString(R.string.skip_jump_free));
        }
        btnJump.setText(StringResourceUtils.getString(isJumping ? R.string.skip_jump_stop : R.string.skip_jump_start));
        // Stop stays enabled while jumping even if the rope disconnects, so a running session can
        // still be ended; start needs a connection.
        btnJump.setEnabled(connected || isJumping);
        statusView.setText(StringResourceUtils.getString(connected ? R.string.skip_rope_connected : R.string.skip_rope_disconnected));
    }

    public boolean isJumping() {
        return isJumping;
    }

    public void setIsJumping(boolean jumping) {
        this.isJumping = jumping;
        refresh();
    }

    public void setSkipMode(int mode) {
        this.nSkipMode = mode;
        refresh();
    }

    public int getnSkipMode() {
        return nSkipMode;
    }

    public int getnDurationValue() {
        return nDurationValue;
    }

    public void setnDurationValue(int value) {
        this.nDurationValue = value;
        refresh();
    }

    public int getnCountingValue() {
        return nCountingValue;
    }

    public void setnCountingValue(int value) {
        this.nCountingValue = value;
        refresh();
    }

    public void setOnClickListenerDurationSelect(OnClickListener listener) {
        this.durationSelectListener = listener;
    }

    public void setOnClickListenerNumSelect(OnClickListener listener) {
        this.numSelectListener = listener;
    }

    /** Clicks of btn_voice and btn_jump. */
    public void setViewsOnClickListener(OnClickListener listener) {
        btnVoice.setOnClickListener(listener);
        btnJump.setOnClickListener(listener);
    }

    public void setDeviceCommunicationConnect(boolean connected) {
        this.connected = connected;
        refresh();
    }

    /** The live reading of the session: jumps and elapsed time. */
    public void setData(ICAFSkip skip) {
        // A null reading keeps the last count and time shown.
        if (skip == null) {
            return;
        }
        countView.setText(String.valueOf(skip.getSkip_count()));
        timeView.setText(PickerOptions.formatDuration(skip.getTime()));
    }

    public void setPlayVoice(boolean open) {
        // Bypasses refresh; only the voice label changes.
        btnVoice.setText(StringResourceUtils.getString(open ? R.string.skip_voice_on : R.string.skip_voice_off));
    }

    /** Page connect status (1006 = a device connected). */
    public void setConnectStatus(int status) {
        this.connectStatus = status;
        // Any status other than 1006 counts as disconnected and overrides an earlier
        // setDeviceCommunicationConnect(true).
        this.connected = status == 1006;
        refresh();
    }
}
