/*
 * Pull-to-refresh header that inflates layout_refreshheader as its only child and implements
 * RefreshTrigger with empty callbacks, so nothing reacts to the start, pull, release or reset
 * calls.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import ext.refresh.trigger.RefreshTrigger;

import cn.galvilio.fitdayspro.R;

public class RefreshHeaderView extends FrameLayout implements RefreshTrigger {
    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Relies on the four-argument FrameLayout constructor, available from API 21.
        super(context, attributeSet, defStyleAttr, 0);
        // With a null inflate root the layout's own params are dropped, and FrameLayout's default
        // MATCH_PARENT width and height apply instead.
        addView(View.inflate(getContext(), R.layout.layout_refreshheader, null));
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
