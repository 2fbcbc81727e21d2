/*
 * Shows each string of the list in one text view of a fixed row layout, without any selection
 * state.
 */
package ui.adapter;

import android.content.Context;

import java.util.List;

import app.ui.adapter.AdapterViewHolder;
import app.ui.adapter.HolderBindingAdapter;

public class SimpleItemAdapter extends HolderBindingAdapter<String> {
    //----------ViewHolder begin----------
    public SimpleItemAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getLayoutResId() {
        // Layout resource id used for each row.
        return 2131493377;
    }

    @Override
    public void bindHolder(AdapterViewHolder holder, String item, int position) {
        bindItem(holder, item, position);
    }
    //----------ViewHolder end----------

    public void bindItem(AdapterViewHolder holder, String item, int position) {
        // Only the text is bound; nothing else in the row changes by position.
        holder.setViewText(2131298074, item);
    }
}
