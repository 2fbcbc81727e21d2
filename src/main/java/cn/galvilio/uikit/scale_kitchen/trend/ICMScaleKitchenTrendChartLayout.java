/*
 * Container for the trend chart: each constructor inflates a fixed layout into this FrameLayout
 * and keeps no references to its children.
 */
package cn.galvilio.uikit.scale_kitchen.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class ICMScaleKitchenTrendChartLayout extends FrameLayout {


  public ICMScaleKitchenTrendChartLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMScaleKitchenTrendChartLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMScaleKitchenTrendChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  /**
   * The layout is attached to this view, and no view is looked up afterwards.
   */
  public void initLayout(Context context, AttributeSet attrs) {
    LayoutInflater.from(context).inflate(2131493526, this, true);
  }

  public void setData(Object data) {

  }
}
