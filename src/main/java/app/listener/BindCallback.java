package app.listener;

import android.view.View;

/**
 * The row click callback, written by its callers as onViewClick.
 */
public interface BindCallback extends callback.BindCallback {
    void onViewClick(View view, int position);

    @Override
    default void onItemClick(View view, int position) {
        onViewClick(view, position);
    }
}
