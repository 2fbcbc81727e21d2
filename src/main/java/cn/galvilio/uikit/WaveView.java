package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ICMWaveView under the name the device scan list uses.
 */
public class WaveView extends ICMWaveView {
    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
