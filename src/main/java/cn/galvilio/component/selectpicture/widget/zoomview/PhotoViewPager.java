/*
 * A ViewPager with only the two standard constructors, the one used from code and the one layout
 * inflation calls with attributes; it adds no behaviour of its own.
 */
package cn.galvilio.component.selectpicture.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the image preview pages. */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
