package callback;

import android.view.View;

/**
 * Click on a popup list item: the view, the item's id and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int id, int position);
}
