/*
 * Turns one bar data set into rectangles, four floats each in left, top, right, bottom order,
 * written into the inherited buffer. feed walks the entries and makes one rectangle per entry or,
 * when stacked and the entry has y values, one per stacked value; barWidth, inverted and the
 * phases must be set before feed. Afterwards feed rewinds the cursor so the next feed overwrites
 * from the start.
 */
package chart.bar;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import com.github.mikephil.charting.data.BarEntry;

/**
 * 数据处理
 */
public class GroupedBarBuffer extends BarBuffer {
    public int dataSetIndex = 0;
    public int groupCount;
    public boolean inverted = false;
    public boolean stacked;
    public float barWidth = 1f;

    public GroupedBarBuffer(int size, int groupCount, boolean stacked) {
        super(size);
        this.groupCount = groupCount;
        this.stacked = stacked;
    }

    /**
     * Advances the cursor by four; the buffer must hold four floats for every rectangle fed, or
     * this throws ArrayIndexOutOfBoundsException.
     */
    public void addBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void feed(IBarDataSet dataSet) {

        // phaseX trims the number of entries: 10 entries at 0.55 give 5.5, so indices 0 to 5 are
        // fed.
        float size = dataSet.getEntryCount() * phaseX;
        float barWidthHalf = barWidth / 2f;

        for (int i = 0; i < size; i++) {

            BarEntry e = (BarEntry) dataSet.getEntryForIndex(i);

            // A null entry uses no slots, so later rectangles move forward in the buffer.
            if (e == null)
                continue;

            float x = e.getX();
            float y = e.getY();

            float[] barVals = e.getYVals();

            float left, right, bottom, top;

            if (stacked && barVals != null) {
                float posY = 0f;
                // Positive parts stack up from 0, and negative parts start at minus the negative
                // sum and climb back toward 0; yVals {3, -2, 4} give the spans 0..3, -2..0 and
                // 3..7.
                float negY = -e.getNegativeSum();
                float yStart = 0f;

                for (int k = 0; k < barVals.length; k++) {

                    float value = barVals[k];

                    if (value == 0f && (posY == 0f || negY == 0f)) {
                        // a 0.0 value gets a zero-height bar
                        y = value;
                        yStart = y;
                    } else if (value >= 0f) {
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

                    // Top takes the larger end and bottom the smaller, reversed when inverted.
                    top = inverted ? (y <= yStart ? y : yStart) : (y >= yStart ? y : yStart);
                    bottom = inverted ? (y >= yStart ? y : yStart) : (y <= yStart ? y : yStart);

                    // multiply the height of the rect with the phase
                    top *= phaseY;
                    bottom *= phaseY;

                    addBar(left, top, right, bottom);

                }
            } else {
                float vtop = 0;
                float vbottom = 0;

                left = x - barWidthHalf;
                right = x + barWidthHalf;

                // A single bar spans from 0 to y; y = -4 not inverted gives top 0 and bottom -4.
                vtop = inverted ? (y <= 0 ? y : 0) : (y >= 0 ? y : 0);
                vbottom = inverted ? (y >= 0 ? y : 0) : (y <= 0 ? y : 0);

                // multiply the height of the rect with the phase
                if (vtop > 0) {
                    vtop *= phaseY;
                } else {
                    vbottom *= phaseY;
                }

                top = vtop;
                bottom = vbottom;

                addBar(left, top, right, bottom);
            }
        }
        // Rewinds so the next feed starts at slot 0; the rectangles just written remain readable.
        reset();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
