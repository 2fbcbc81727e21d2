/*
 * Binds media entries to list cells through HolderBindingAdapter. bindHolder casts each item and
 * passes it to bindMediaItem, which loads the entry's original-path image, shows or hides one
 * child view, and wires that view's click to onItemClicked. A listener given to
 * setOnItemDeleteListener becomes the adapter callback, so those clicks reach it with the clicked
 * position. removeItem then drops the entry from the shared item list and rebinds every cell.
 */
package app.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.ui.adapter.AdapterViewHolder;
import app.ui.adapter.HolderBindingAdapter;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import com.galvilio.picture_selector.entity.WLMediaData;

import java.util.List;

import listener.OnItemDeleteListener;

public class PictureAdapter extends HolderBindingAdapter {
    private static final int MIN_ITEMS_TO_SHOW = 4;

    public PictureAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutResId() {
        return 2131493151;
    }

    @Override
    public void bindHolder(AdapterViewHolder holder, Object item, int position) {
        bindMediaItem(holder, (WLMediaData) item, position);
    }

    public void bindMediaItem(AdapterViewHolder holder, WLMediaData item, int position) {
        // With getCount() of 4 or more, only position 3 (the fourth cell) is collapsed with GONE;
        // e.g. with 5 items, positions 0–2 and 4 are bound normally. In a shorter list every
        // position is bound.
        if (getCount() >= MIN_ITEMS_TO_SHOW && position == 3) {
            holder.getItemView().setVisibility(View.GONE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
            ImageLoader.loadWithShapesAndPlaceholders(
                    getContext(),
                    item.getOriginalPath(),
                    (ImageView) holder.findView(2131297161),
                    2131231032,
                    2131231032,
                    ImageShapes.SQUARE,
                    ImageShapes.ROUND
            );
            // The child view is shown only when the entry has a non-empty MIME type.
            holder.setViewVisible(2131297068, !TextUtils.isEmpty(item.getMimeType()));
        }
        // The lambda captures the position from this bind, so it stays correct only until the list
        // changes and cells are bound again. It is attached even to a cell hidden above.
        holder.setViewOnClickListener(2131297068, v -> onItemClicked(position, v));
    }

    /** The delete mark of an item reports to the listener. */
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        // The method reference becomes the callback's single method, so the callback's onItemClick
        // call in onItemClicked lands in the listener's onItemDelete.
        setCallback(listener::onItemDelete);
    }

    public void removeItem(int position) {
        getItems().remove(position);
        // A full refresh rebinds every cell, which also renews the positions captured by the click
        // lambdas after the list shifts.
        notifyDataSetChanged();
    }

    public final void onItemClicked(int position, View view) {
        // With no callback registered, clicks are ignored.
        if (getCallback() != null) {
            getCallback().onItemClick(view, position);
        }
    }
}
