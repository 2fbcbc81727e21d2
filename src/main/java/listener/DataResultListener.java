package listener;

import android.view.View;

/**
 * Hands a picked data object (for example a commonly used food) back to the page.
 */
public interface DataResultListener {
    void onDataResult(View view, Object data);
}
