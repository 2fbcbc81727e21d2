// Stand-in for MPAndroidChart's components.IMarker: what the chart draws at a highlighted value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    /** The chart passes the most derived of the highlight's names. */
    void refreshContent(Entry e, highlight.Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
