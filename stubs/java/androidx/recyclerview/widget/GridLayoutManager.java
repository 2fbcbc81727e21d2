// Stand-in for androidx.recyclerview.widget.GridLayoutManager: items in rows of spanCount equal columns.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // A span count below 1 becomes 1 here; the library throws IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    void layoutChildren(int width, int height, boolean widthExact, boolean heightExact) {
        int n = getChildCount();
        int cell = width < 0 ? -1 : width / spanCount;
        int maxCell = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            measureChild(c, cell, -1, cell >= 0, false);
            maxCell = Math.max(maxCell, outerWidth(c));
        }
        if (cell < 0) cell = maxCell;
        int y = 0;
        // Each item fills one column; the library also supports wider items through a span size
        // lookup, which this stub lacks.
        for (int row = 0; row * spanCount < n; row++) {
            int rowHeight = 0;
            for (int col = 0; col < spanCount && row * spanCount + col < n; col++) {
                View c = getChildAt(row * spanCount + col);
                place(c, col * cell, y);
                rowHeight = Math.max(rowHeight, outerHeight(c));
            }
            y += rowHeight;
        }
        setContentSize(cell * spanCount, y);
    }

    @Override
    RecyclerView.LayoutParams makeLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    RecyclerView.LayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    boolean acceptsLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
