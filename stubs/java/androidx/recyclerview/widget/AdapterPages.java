// Part of the RecyclerView stand-in (no such class in the library): lets the ViewPager2 stand-in create, bind and release an adapter's holders one page at a time, as the library's ViewPager2 does through its inner RecyclerView.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class AdapterPages {
    private AdapterPages() {
    }

    @SuppressWarnings("unchecked")
    public static RecyclerView.ViewHolder create(RecyclerView.Adapter adapter, ViewGroup parent, int position) {
        int type = adapter.getItemViewType(position);
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder(parent, type);
        h.itemViewType = type;
        return h;
    }

    @SuppressWarnings("unchecked")
    public static void bind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public static void release(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        holder.position = RecyclerView.NO_POSITION;
        adapter.onViewRecycled(holder);
    }
}
