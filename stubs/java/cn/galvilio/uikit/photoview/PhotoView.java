// Stand-in for the PhotoView widget (vendored as cn.galvilio.uikit.photoview): shows its image, fitted (no zoom).
package cn.galvilio.uikit.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
