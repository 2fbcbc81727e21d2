package callback;

import android.view.View;

/**
 * Row or child click given as the clicked view and the row position.
 */
public interface BindCallback {
    void onItemClick(View view, int position);

    default void onClick(View view, int position) {
        onItemClick(view, position);
    }

    default void onChildClick(View view, int position) {
        onItemClick(view, position);
    }

    default void onItemChildClick(View view, int position) {
        onItemClick(view, position);
    }
}
