// Stand-in for MPAndroidChart's data.ChartData: the data sets of a chart and their ranges.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData {
    protected final List<DataSet> mDataSets = new ArrayList<>();
    protected float mXMin, mXMax, mYMin, mYMax;
    protected float mLeftMin, mLeftMax, mRightMin, mRightMax;

    /** sets holds DataSets under any of their types (e.g. the set interfaces IBarDataSet and ILineDataSet). */
    public ChartData(List<?> sets) {
        // The sets are copied into this object's own list, so later changes to the passed list are
        // not seen; MPAndroidChart's ChartData keeps the passed list itself.
        if (sets != null) for (Object set : sets) mDataSets.add((DataSet) set);
        calcMinMax();
    }

    public ChartData(DataSet... sets) {
        this(Arrays.asList(sets));
    }

    public void calcMinMax() {
        mXMin = mYMin = mLeftMin = mRightMin = Float.MAX_VALUE;
        mXMax = mYMax = mLeftMax = mRightMax = -Float.MAX_VALUE;
        for (DataSet set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftMin = Math.min(mLeftMin, set.getYMin());
                mLeftMax = Math.max(mLeftMax, set.getYMax());
            } else {
                mRightMin = Math.min(mRightMin, set.getYMin());
                mRightMax = Math.max(mRightMax, set.getYMax());
            }
        }
        // With no entries, all four values become 0 here; MPAndroidChart's ChartData leaves them
        // at ±Float.MAX_VALUE.
        if (mXMin == Float.MAX_VALUE) mXMin = mXMax = mYMin = mYMax = 0f;
        // an axis without data sets takes the range of the other, as the library does
        if (mLeftMin == Float.MAX_VALUE) { mLeftMin = mRightMin; mLeftMax = mRightMax; }
        if (mRightMin == Float.MAX_VALUE) { mRightMin = mLeftMin; mRightMax = mLeftMax; }
        if (mLeftMin == Float.MAX_VALUE) mLeftMin = mLeftMax = mRightMin = mRightMax = 0f;
    }

    public void notifyDataChanged() {
        calcMinMax();
    }

    public List<DataSet> getDataSets() {
        return mDataSets;
    }

    public DataSet getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public int getEntryCount() {
        int n = 0;
        for (DataSet set : mDataSets) n += set.getEntryCount();
        return n;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftMin : mRightMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftMax : mRightMax;
    }

    public void setDrawValues(boolean enabled) {
        for (DataSet set : mDataSets) set.setDrawValues(enabled);
    }

    public void setValueTextColor(int color) {
        for (DataSet set : mDataSets) set.setValueTextColor(color);
    }

    /** The entry a highlight points at: the one nearest its x in its data set. */
    public Entry getEntryForHighlight(Highlight h) {
        // Only the highlight's x is matched here; MPAndroidChart also passes its y to choose among
        // entries that share that x.
        DataSet set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(h.getX());
    }
}
