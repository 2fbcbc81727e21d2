package listener;

import android.widget.CompoundButton;

/**
 * A switch in a list row changed: its new state, the row position and the switch.
 */
public interface ItemToggleListener {
    void onItemToggle(boolean isChecked, int position, CompoundButton buttonView);
}
