// Stand-in for BannerViewPager's BaseBannerAdapter (vendored as com.galvilio.bannerview): the pages'
// data, their layout and how each page is bound. Subclasses override one spelling of each:
// getLayoutId or getItemLayoutId, bindData or bindItem.
package com.galvilio.bannerview;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> {
    final List<T> data = new ArrayList<>();
    BannerViewPager pager;

    public List<T> getData() {
        return data;
    }

    public int getLayoutId(int viewType) {
        return getItemLayoutId(viewType);
    }

    public int getItemLayoutId(int viewType) {
        return 0;
    }

    public void bindData(BaseViewHolder holder, T data, int position, int pageSize) {
        bindItem(holder, data, position, pageSize);
    }

    public void bindItem(BaseViewHolder holder, T data, int position, int pageSize) {
    }

    /** Binds the page at position again from its data. */
    public void notifyItemChanged(int position) {
        if (pager != null) pager.rebind(position);
    }

    public void notifyDataSetChanged() {
        if (pager != null) pager.rebuildPages();
    }
}
