/*
 * Shows one nutrient row as a name and a value with its unit, filled from an ICAFRvCommonInfo.
 * Every constructor runs initLayout, which inflates the layout into this view and binds both text
 * views before the empty hooks run.
 */
package cn.galvilio.uikit.scale_kitchen.intake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMNutritionIntakeItemLayout extends RelativeLayout {

  public ICMCommonTextView tvName;
  public ICMCommonTextView tvValue;

  public ICMNutritionIntakeItemLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMNutritionIntakeItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMNutritionIntakeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  public void bindViews(){}

  public void initLayout(Context context, AttributeSet attrs) {
    View view
      = LayoutInflater.from(context)
      .inflate(2131493493, this, true);
    tvName = view.findViewById(2131298316);
    tvValue = view.findViewById(2131298607);
    bindViews();
    afterInit();
  }

  public void afterInit(){}

  /**
   * Data that is not an ICAFRvCommonInfo, including null, leaves both texts unchanged. The value
   * text is the value joined directly to the unit, with no space between them.
   */
  public void setData(Object data) {
    if(data instanceof ICAFRvCommonInfo) {
      ICAFRvCommonInfo info = (ICAFRvCommonInfo) data;
      tvName.setText(info.getName());
      tvValue.setText(info.getValue() + info.getUnit());
    }
  }

}
