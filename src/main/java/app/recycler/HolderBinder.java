package app.recycler;

import android.view.View;

import callback.BindCallback;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

/**
 * Row click given as the row's holder and position. It is a BindCallback too, so that a lambda
 * written for either shape resolves to this one.
 */
public interface HolderBinder extends BindCallback {
    void bind(RecyclerHolder holder, int position);

    @Override
    default void onItemClick(View view, int position) {
    }
}
