/*
 * Caches the views of one inflated list row so adapter code can look them up by id and set their
 * content through chained calls. get either inflates a new row and stores the holder as that row's
 * tag, or returns the holder tagged on a recycled row. getView memoises findViewById results in a
 * SparseArray.
 */
package app.media;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvilio.ui.utils.image.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropTransformation;

public class ViewHolder {

    public final SparseArray views;
    public View itemView;
    public Context context;
    public int count;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int count) {
        this.context = context;
        this.count = count;
        this.views = new SparseArray();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        itemView.setTag(this);
    }

    /**
     * A recycled row must carry a ViewHolder tag. On reuse, the passed context, layout id and
     * count are ignored, and the earlier holder keeps its own values.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int count) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, count);
        } else {
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * A null lookup result is stored too, but get returns null for it, so a missing id is searched
     * again on every call.
     */
    public View getView(int viewId) {
        View view = (View) views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setImage(int viewId, String filePath) {
        ImageView imageView = (ImageView) getView(viewId);
        // Crops the image, then rounds its corners with radius 10 and margin 0; the placeholder
        // shows until the file loads.
        Glide.with(this.context).load(filePath).placeholder(2131231433)
                .transform(new CropTransformation(), new RoundedCornersTransformation(10, 0))
        .into(imageView);

        return this;
    }

    public ViewHolder setText2(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        return this;
    }
}
