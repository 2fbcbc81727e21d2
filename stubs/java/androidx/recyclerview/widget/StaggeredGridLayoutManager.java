// Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager: each item goes to the shortest of spanCount lanes.
package androidx.recyclerview.widget;

import android.view.View;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private final int spanCount;
    private final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
        // Any orientation other than HORIZONTAL is treated as vertical in this stub, whereas the
        // library's constructor rejects a value that is neither HORIZONTAL nor VERTICAL with an
        // IllegalArgumentException.
        this.orientation = orientation;
    }

    @Override
    boolean isHorizontal() {
        return orientation == HORIZONTAL;
    }

    @Override
    void layoutChildren(int width, int height, boolean widthExact, boolean heightExact) {
        int room = isHorizontal() ? height : width;
        int lane = room < 0 ? -1 : room / spanCount;
        int n = getChildCount();
        int maxLane = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (isHorizontal()) measureChild(c, -1, lane, false, lane >= 0);
            else measureChild(c, lane, -1, lane >= 0, false);
            maxLane = Math.max(maxLane, isHorizontal() ? outerHeight(c) : outerWidth(c));
        }
        if (lane < 0) lane = maxLane;
        int[] ends = new int[spanCount];
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            int shortest = 0;
            for (int s = 1; s < spanCount; s++) {
                if (ends[s] < ends[shortest]) shortest = s;
            }
            if (isHorizontal()) {
                place(c, ends[shortest], shortest * lane);
                ends[shortest] += outerWidth(c);
            } else {
                place(c, shortest * lane, ends[shortest]);
                ends[shortest] += outerHeight(c);
            }
        }
        int longest = 0;
        for (int e : ends) longest = Math.max(longest, e);
        if (isHorizontal()) setContentSize(longest, lane * spanCount);
        else setContentSize(lane * spanCount, longest);
    }
}
