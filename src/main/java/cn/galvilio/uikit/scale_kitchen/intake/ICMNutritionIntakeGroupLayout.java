/*
 * Shows one nutrient group as an icon, a name, a current value over a target value, and a progress
 * bar, with an empty container below for child rows. Every constructor runs initLayout, which
 * binds the views, calls the hooks, clears the container and sets the default bar color. setData
 * takes an ICAFRvCommonInfo and sends its fields to the setters. setProgress takes a 0–100
 * percentage and turns it into bar steps.
 */
package cn.galvilio.uikit.scale_kitchen.intake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.facebook.login.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class ICMNutritionIntakeGroupLayout extends RelativeLayout {

  public AppCompatImageView ivLeft;
  public ICMCommonTextView tvName;
  public ICMCommonTextView tvValue1;
  public ICMCommonTextView tvValue2;
  public LinearLayoutCompat container;
  public LinearProgressIndicator progressBar;

  public ICMNutritionIntakeGroupLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMNutritionIntakeGroupLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMNutritionIntakeGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  public void bindViews(){}

  /**
   * The container is cleared after afterInit, so any child an override adds to it in afterInit is
   * removed. The default indicator color is applied last, and setProgress later changes it for a
   * full bar.
   */
  public void initLayout(Context context, AttributeSet attrs) {
    View view
      = LayoutInflater.from(context)
      .inflate(2131493491, this, true);
    ivLeft = view.findViewById(2131297130);
    tvName = view.findViewById(2131298316);
    tvValue1 = view.findViewById(2131298608);
    tvValue2 = view.findViewById(2131298609);
    progressBar = view.findViewById(R.id.progress_bar);
    container = view.findViewById(2131297304);
    bindViews();
    afterInit();
    container.removeAllViews();
    setPbProgressColor(ColorUtils.getColor(2131099734));
  }

  public void afterInit(){}

  /**
   * Any other data type, including null, is ignored. Both value texts use the same unit. The
   * second one starts with " / ", so the two views read as current over target, for example "50g /
   * 80g" when the value texts are 50 and 80 and the unit is "g".
   */
  public void setData(Object data) {
    if(data instanceof ICAFRvCommonInfo) {
      ICAFRvCommonInfo info = (ICAFRvCommonInfo) data;
      setTvName(info.getName());
      setIvLeft(info.getIconResId());
      setTvValue1(info.getValue() + info.getUnit());
      setTvValue2(" / " + info.getValue2() + info.getUnit());
      setProgress(info.getValuePercent());
    }
  }

  public void setIvLeft(int imgResId) {
    this.ivLeft.setImageResource(imgResId);
  }

  public void setPbProgressColor(int color) {
    this.progressBar.setIndicatorColor(color);
  }

  /**
   * Input is a percentage. At 100 or above it is capped at 100, and the value text and bar are
   * both recolored. The bar uses 1,000,000 steps so fractions keep their precision. For example,
   * 37.5 becomes 375,000, or 37.5% of the bar.
   */
  public void setProgress(double progress) {
    if(progress >= 100.0){
      setTValue1Color(ColorUtils.getColor(2131099760));
      setPbProgressColor(ColorUtils.getColor(2131099760));
      progress = 100;
    }
    this.progressBar.setMax(1000000);
    this.progressBar.setProgress((int) (progress * 10000));
  }

  public void setTValue1Color(int color) {
    this.tvValue1.setTextColor(color);
  }

  public void setTvName(String name) {
    this.tvName.setText(name);
  }

  public void setTvValue1(String value) {
    this.tvValue1.setText(value);
  }

  public void setTvValue2(String value) {
    this.tvValue2.setText(value);
  }



}
