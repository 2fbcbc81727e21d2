package listener;

import android.view.View;

/**
 * A click on a list row's child view: the clicked view, an id the row chooses, the row position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int id, int position);
}
