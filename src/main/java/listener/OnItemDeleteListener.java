package listener;

import android.view.View;

/** The delete mark of a grid item was tapped. */
public interface OnItemDeleteListener {
    void onItemDelete(View view, int position);
}
