/*
 * Horizontal form of GroupedBarBuffer's feed, writing rectangles in the same left, top, right,
 * bottom order, but with the entry's x giving the vertical span and its values the horizontal
 * span. The stacking arithmetic matches the parent's, except that zero values get no special case
 * and stack on the positive side.
 */
package chart.bar;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.github.mikephil.charting.data.BarEntry;

public class HorizontalBarBuffer extends GroupedBarBuffer {

    public HorizontalBarBuffer(int size, int groupCount, boolean stacked) {
        super(size, groupCount, stacked);
    }

    @Override
    public void feed(IBarDataSet dataSet) {
        // Same phaseX trimming as the parent: the loop runs while i is below entry count times
        // phaseX.
        float size = dataSet.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2f;

        for (int i = 0; i < size; i++) {

            BarEntry e = (BarEntry) dataSet.getEntryForIndex(i);

            if (e == null)
                continue;

            float x = e.getX();
            float y = e.getY();

            float[] barVals = e.getYVals();

            float left, right, bottom, top;

            if (stacked && barVals != null) {
                float posY = 0f;
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                for (int k = 0; k < barVals.length; k++) {

                    float value = barVals[k];

                    if (value >= 0f) {
                        y = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    left = x - barWidthHalf;
                    right = x + barWidthHalf;

                    // t1 becomes left and t2 right, so the smaller end goes left unless inverted,
                    // when the larger does.
                    float t1 = inverted ? (y >= yStart ? y : yStart) : (y <= yStart ? y : yStart);
                    float t2 = inverted ? (y <= yStart ? y : yStart) : (y >= yStart ? y : yStart);

                    // multiply the height of the rect with the phase
                    t1 *= phaseY;
                    t2 *= phaseY;

                    // horizontal bars: x gives bottom/top, the values give left/right
                    bottom = left;
                    top = right;
                    left = t1;
                    right = t2;

                    addBar(left, top, right, bottom);

                }
            } else {
                // For x = 2 and barWidth 0.8 the bar spans 1.6 to 2.4; a value of 5, not inverted,
                // gives left 0 and right 5 times phaseY.
                bottom = x - barWidthHalf;
                top = x + barWidthHalf;

                left = inverted ? (y >= 0 ? y : 0) : (y <= 0 ? y : 0);
                right = inverted ? (y <= 0 ? y : 0) : (y >= 0 ? y : 0);

                // multiply the height of the rect with the phase
                if (right > 0) {
                    right *= phaseY;
                } else {
                    left *= phaseY;
                }

                addBar(left, top, right, bottom);
            }
        }
        // Rewinds the cursor; the rectangles written stay in the buffer.
        reset();

    }
}
