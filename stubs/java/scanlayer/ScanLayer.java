// Stand-in for NBZxing's ScanLayer (short package name as the app uses it): the overlay view a scanner may draw over the preview.
package scanlayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class ScanLayer extends FrameLayout {
    public ScanLayer(Context context) {
        super(context);
    }
}
