// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: items in one column (or one row).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    @Override
    void layoutChildren(int width, int height, boolean widthExact, boolean heightExact) {
        int n = getChildCount();
        int along = 0;
        int across = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (isHorizontal()) {
                measureChild(c, -1, height, false, heightExact);
                along += outerWidth(c);
                across = Math.max(across, outerHeight(c));
            } else {
                measureChild(c, width, -1, widthExact, false);
                along += outerHeight(c);
                across = Math.max(across, outerWidth(c));
            }
        }
        int pos = 0;
        for (int k = 0; k < n; k++) {
            // Reversed items still stack from the top, and scrolling starts at offset 0, which
            // shows the last items first; AndroidX anchors position 0 at the end edge instead.
            View c = getChildAt(reverseLayout ? n - 1 - k : k);
            if (isHorizontal()) {
                place(c, pos, 0);
                pos += outerWidth(c);
            } else {
                place(c, 0, pos);
                pos += outerHeight(c);
            }
        }
        if (isHorizontal()) setContentSize(along, across);
        else setContentSize(across, along);
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false);
    }
}
