/*
 * One macro tile with a background view, a name and a value. Each constructor inflates its layout
 * and binds the three views. The setters return this, so a caller can chain background, name and
 * value in one statement, as the meals layout does.
 */
package cn.galvilio.uikit.scale_kitchen.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.galvilio.uikit.ICMCommonTextView;

public class ICMScaleKitchenTrendMealsMainItemLayout extends FrameLayout {

  public ICMCommonTextView tvName;
  public ICMCommonTextView tvValue;
  public View bgView;

  public ICMScaleKitchenTrendMealsMainItemLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMScaleKitchenTrendMealsMainItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMScaleKitchenTrendMealsMainItemLayout(Context context, AttributeSet attrs,
    int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  public void initLayout(Context context, AttributeSet attrs) {
    View view
      = LayoutInflater.from(context)
      .inflate(2131493529, this, true);
    bgView = view.findViewById(2131298699);
    tvName = view.findViewById(2131298316);
    tvValue = view.findViewById(2131298610);
  }

  public void setData(Object data) {

  }

  /**
   * Each setter writes to its own view and returns this for chaining. They need initLayout to have
   * bound the views first.
   */
  public ICMScaleKitchenTrendMealsMainItemLayout setName(String name) {
    this.tvName.setText(name);
    return this;
  }

  public ICMScaleKitchenTrendMealsMainItemLayout setValue(String value) {
    this.tvValue.setText(value);
    return this;
  }

  /**
   * The resource is set as the background of the inner bgView, not of this tile, so the text views
   * keep their own backgrounds.
   */
  public ICMScaleKitchenTrendMealsMainItemLayout setBgRes(int res) {
    this.bgView.setBackgroundResource(res);
    return this;
  }
}
