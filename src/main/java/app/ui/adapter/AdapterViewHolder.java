/*
 * Wraps one inflated row view and caches findViewById results by id in a SparseArray, so rebinding
 * a recycled row skips the tree search. The setters all go through findView, so they share that
 * cache.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of a HolderBindingAdapter; looks views up once by id.
 */
public class AdapterViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public AdapterViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public View findView(int viewId) {
        // A stored null reads the same as a miss, so an id absent from the row is searched again
        // on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The cast requires a TextView at that id; any other view type throws ClassCastException.
     */
    public void setViewText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
    }

    public void setViewVisible(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setViewAlpha(int viewId, float alpha) {
        findView(viewId).setAlpha(alpha);
    }

    public void setViewOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
    }
}
