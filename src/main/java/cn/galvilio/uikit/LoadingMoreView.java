/*
 * Load-more footer that inflates layout_loadingmore as its only child and implements
 * LoadMoreTrigger with empty callbacks, so its look does not change with pull distance or release.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ext.refresh.trigger.LoadMoreTrigger;

import cn.galvilio.fitdayspro.R;

public class LoadingMoreView extends FrameLayout implements LoadMoreTrigger {
    public LoadingMoreView(Context context) {
        this(context, null);
    }

    public LoadingMoreView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingMoreView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The four-argument FrameLayout constructor needs API 21 or later.
        super(context, attributeSet, defStyleAttr, 0);
        // Inflated with a null root and added without params, so FrameLayout's default
        // MATCH_PARENT size applies in both directions.
        addView(View.inflate(getContext(), R.layout.layout_loadingmore, null));
    }

    @Override
    public void onStart(float first, float second) {
    }

    @Override
    public void onPull(float first, float second, float third) {
    }

    @Override
    public void onRelease(float first, float second, float third) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void reset() {
    }
}
