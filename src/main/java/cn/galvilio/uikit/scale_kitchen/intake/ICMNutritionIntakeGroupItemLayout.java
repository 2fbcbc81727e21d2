/*
 * Builds a two-text row by inflating its layout into itself and keeping the name and value text
 * views for callers to set. Every constructor runs initLayout, which fills the view fields before
 * it calls the empty bindViews and afterInit hooks. setTvName and setTvValue write straight to
 * those views, so they need initLayout to have run.
 */
package cn.galvilio.uikit.scale_kitchen.intake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.uikit.ICMCommonTextView;

public class ICMNutritionIntakeGroupItemLayout extends RelativeLayout {

  public ICMCommonTextView tvName;
  public ICMCommonTextView tvValue;

  public ICMNutritionIntakeGroupItemLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMNutritionIntakeGroupItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMNutritionIntakeGroupItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  public void bindViews(){}

  /**
   * The inflate call attaches the layout to this view, so the views are looked up inside it. The
   * hooks run last so an override can use tvName and tvValue. Constructors call this method, so an
   * override in a subclass runs before that subclass's own field initializers.
   */
  public void initLayout(Context context, AttributeSet attrs) {
    View view
      = LayoutInflater.from(context)
      .inflate(2131493492, this, true);
    tvName = view.findViewById(2131298569);
    tvValue = view.findViewById(2131298610);
    bindViews();
    afterInit();
  }

  public void afterInit(){}

  public void setData(Object data) {

  }

  public void setTvName(String name) {
    this.tvName.setText(name);
  }

  public void setTvValue(String value) {
    this.tvValue.setText(value);
  }
}
