/*
 * A nutrient tile with a background view, a name, a value and an extra text. Each constructor
 * inflates its layout and binds all four views. Every setter returns this so calls can be chained,
 * and the tile's content lives only in those views.
 */
package cn.galvilio.uikit.scale_kitchen.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.galvilio.uikit.ICMCommonTextView;

public class ICMScaleKitchenTrendNutritionMainItemLayout extends FrameLayout {

  public ICMCommonTextView tvName;
  public ICMCommonTextView tvExtra;
  public ICMCommonTextView tvValue;
  public View bgView;

  public ICMScaleKitchenTrendNutritionMainItemLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMScaleKitchenTrendNutritionMainItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMScaleKitchenTrendNutritionMainItemLayout(Context context, AttributeSet attrs,
    int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  public void initLayout(Context context, AttributeSet attrs) {
    View view
      = LayoutInflater.from(context)
      .inflate(2131493531, this, true);
    bgView = view.findViewById(2131298699);
    tvName = view.findViewById(2131298316);
    tvValue = view.findViewById(2131298610);
    tvExtra = view.findViewById(2131298337);
  }

  public void setData(Object data) {

  }

  /**
   * The argument is a View visibility constant. It applies only to bgView, so the name, value and
   * extra texts stay visible. For example, View.INVISIBLE hides the background but keeps its space
   * in the layout.
   */
  public ICMScaleKitchenTrendNutritionMainItemLayout setVisible(int v) {
    this.bgView.setVisibility(v);
    return this;
  }

  public ICMScaleKitchenTrendNutritionMainItemLayout setName(String name) {
    this.tvName.setText(name);
    return this;
  }

  /**
   * The extra view holds the secondary text. The nutrition layout puts each nutrient's percent
   * share here.
   */
  public ICMScaleKitchenTrendNutritionMainItemLayout setExtra(String value) {
    this.tvExtra.setText(value);
    return this;
  }

  public ICMScaleKitchenTrendNutritionMainItemLayout setValue(String value) {
    this.tvValue.setText(value);
    return this;
  }

  public ICMScaleKitchenTrendNutritionMainItemLayout setBgRes(int res) {
    this.bgView.setBackgroundResource(res);
    return this;
  }
}
