/*
 * A ViewPager with only the two standard constructors, so it behaves exactly like the plain one;
 * the AttributeSet form is what layout inflation calls.
 */
package com.galvilio.picture_selector.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the picture selector's preview screen. */
public class WLPhotoViewPager extends ViewPager {

    public WLPhotoViewPager(Context context) {
        super(context);
    }

    public WLPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
