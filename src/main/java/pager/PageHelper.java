package pager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Prepares the body index pager of the detail sheet: every page stays created, so the sheet can
 * measure and size all of them while it is dragged.
 */
public final class PageHelper {
    public static final PageHelper INSTANCE = new PageHelper();

    private PageHelper() {
    }

    public void configure(ViewPager2 pager) {
        RecyclerView.Adapter adapter = pager.getAdapter();
        pager.setOffscreenPageLimit(adapter == null ? 1 : Math.max(1, adapter.getItemCount()));
    }
}
