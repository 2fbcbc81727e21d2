// Stand-in for the pull-to-refresh library interface ext.refresh.trigger.LoadMoreTrigger, written from its callers.
package ext.refresh.trigger;

import android.view.View;

/**
 * A view that follows a pull gesture (pull-to-refresh header or load-more footer): told when the
 * pull starts, moves and is let go, and reset afterwards.
 */
public interface LoadMoreTrigger {
    void onStart(float first, float second);

    void onPull(float first, float second, float third);

    void onRelease(float first, float second, float third);

    View getView();

    void reset();
}
