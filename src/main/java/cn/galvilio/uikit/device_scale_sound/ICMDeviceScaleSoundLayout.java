/*
 * Shows one device row: the name on the left, filling the spare width, and a sound summary on the
 * right. setData picks one of three values for the summary: "--" when the device has no sound
 * setting, the "off" string when broadcast is off, or the volume string filled with the volume.
 */
package cn.galvilio.uikit.device_scale_sound;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.model.ICAFScaleDeviceSoundSetting;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.utils.StringResourceUtils;

/**
 * The device detail row of a talking scale: the row name and the scale's voice settings
 * (broadcast on or off, volume).
 */
public class ICMDeviceScaleSoundLayout extends LinearLayout {
    private final TextView titleText;
    private final TextView valueText;

    public ICMDeviceScaleSoundLayout(Context context) {
        this(context, null);
    }

    public ICMDeviceScaleSoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleText = new TextView(context);
        valueText = new TextView(context);
        // Width 0 with weight 1 gives the title all the width the value text does not need.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(ICAFDeviceData data) {
        titleText.setText(data.getName());
        ICAFScaleDeviceSoundSetting setting = data.getIcafScaleDeviceSoundSetting();
        if (setting == null) {
            valueText.setText("--");
        } else if (!setting.isSoundBroadcastOn()) {
            valueText.setText(StringResourceUtils.getString(R.string.device_sound_off));
        } else {
            // The resource string is used as a String.format pattern, with the volume as its only
            // argument.
            valueText.setText(String.format(StringResourceUtils.getString(R.string.device_sound_volume), setting.getSoundVolume()));
        }
    }
}
