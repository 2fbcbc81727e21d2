/*
 * A BaseAdapter that inflates the subclass's layout once per new row, keeps an AdapterViewHolder
 * in the view's tag, and passes that holder with the item to bindHolder. The item list is never
 * null, because null is replaced by an empty list. The callback is only stored here, for
 * subclasses to read.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import callback.BindCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter: a subclass names its row layout and binds a row through its holder.
 */
public abstract class HolderBindingAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> items;
    private BindCallback callback;

    public HolderBindingAdapter(Context context, List<T> items) {
        this.context = context;
        // Substitutes an empty list for null, so getCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList<>();
    }

    public abstract int getLayoutResId();

    public abstract void bindHolder(AdapterViewHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // The caller's list reference itself is kept, so later changes made to it need another
        // notifyDataSetChanged to show.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public BindCallback getCallback() {
        return callback;
    }

    public void setCallback(BindCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever the items before it shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder holder;
        // A null convertView means no recycled row is available; the else branch relies on every
        // recycled row having been created here with its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
            holder = new AdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AdapterViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so bindHolder must reset every view state it ever
        // changes.
        bindHolder(holder, getItem(position), position);
        return convertView;
    }
}
