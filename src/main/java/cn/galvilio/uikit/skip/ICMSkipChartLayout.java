package cn.galvilio.uikit.skip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

/**
 * Frame around the skip chart: a title, zoom in and out buttons, and a container holding a single
 * chart view.
 */
public class ICMSkipChartLayout extends RelativeLayout {
    public RelativeLayout chartContainer;
    public ICMChartSkipView chartView;
    public AppCompatImageView zoomInButton;
    public AppCompatImageView zoomOutButton;
    public ICMCommonTextView titleTextView;
    public ICMChartSkipView.OnTitleChangeListener titleChangeListener;

    public void onInitViews() {
    }

    public void onViewsReady() {
    }

    public ICMSkipChartLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMSkipChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMSkipChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(2131493548, this, true);
        this.chartContainer = (RelativeLayout) root.findViewById(2131297688);
        this.titleTextView = (ICMCommonTextView) root.findViewById(2131298379);
        this.zoomInButton = (AppCompatImageView) root.findViewById(2131297220);
        this.zoomOutButton = (AppCompatImageView) root.findViewById(2131297219);
        this.zoomInButton.setOnClickListener(view -> onZoomInClick(view));
        this.zoomOutButton.setOnClickListener(view -> onZoomOutClick(view));
        // The listener is created before addChartView so the new chart receives it. Title changes
        // from the chart then land in titleTextView.
        this.titleChangeListener = title -> setTitle(title);
        onInitViews();
        onViewsReady();
        addChartView();
    }

    public final void onZoomInClick(View v) {
        ICMChartSkipView skipView = this.chartView;
        if (skipView != null) {
            skipView.zoomIn();
        }
    }

    public final void onZoomOutClick(View v) {
        ICMChartSkipView skipView = this.chartView;
        if (skipView != null) {
            skipView.zoomOut();
        }
    }

    public final void setTitle(String title) {
        TextView textView = this.titleTextView;
        if (textView == null) {
            return;
        }
        textView.setText(title);
    }

    public void setData(Object data) {
    }

    /**
     * Does nothing until addChartView has run. Old data is always cleared first. A null or empty
     * list hides the zoom buttons (GONE) and blanks the title, but the chart is still shown and
     * given the list. With data, the title is left for the chart to set through the listener.
     */
    public void showChart(List list, int type, int pageType) {
        ICMChartSkipView skipView = this.chartView;
        if (skipView == null) {
            return;
        }
        skipView.clearData();
        int hasData = 0;
        if (list != null && list.size() > 0) {
            hasData = 1;
        }
        if (hasData == 0) {
            this.titleTextView.setText("");
        }
        this.zoomInButton.setVisibility(hasData == 0 ? 8 : 0);
        this.zoomOutButton.setVisibility(hasData == 0 ? 8 : 0);
        this.chartView.setVisibility(0);
        this.chartView.setChartData(list, type, pageType);
    }

    // Replaces the chart with a fresh, hidden one
    public final void addChartView() {
        this.chartContainer.removeAllViews();
        this.chartView = new ICMChartSkipView(getContext());
        // -1 is MATCH_PARENT for both width and height.
        this.chartView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Stays GONE until showChart first runs.
        this.chartView.setVisibility(8);
        this.chartView.setOnTitleChangeListener(this.titleChangeListener);
        this.chartContainer.addView(this.chartView);
    }
}
