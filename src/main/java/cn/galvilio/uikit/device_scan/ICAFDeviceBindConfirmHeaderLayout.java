/*
 * Draws a two-tab header whose left and right halves are tapped to switch the selected side. init
 * inflates the layout, wires both containers to selectTab, tints the indicators and selects the
 * left tab. selectTab then restyles both sides from one boolean and reports the choice to an
 * optional listener. themeColor feeds both the indicator drawables and the selected tab's text
 * color.
 */
package cn.galvilio.uikit.device_scan;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import app.theme2.ViewTintUtils;

public class ICAFDeviceBindConfirmHeaderLayout extends FrameLayout {

  public RelativeLayout leftContainer;
  public RelativeLayout rightContainer;

  public ICMCommonTextView leftText;
  public ICMCommonTextView rightText;

  public View indicatorLeft;
  public View indicatorRight;

  public OnChangeHeaderSelectListener changeHeaderSelectListener;
  /**
   * Java runs this initializer before the constructor body, so init already sees the theme color.
   * Change it through setThemeColor so the indicators are redrawn.
   */
  public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

  public void updateIndicators() {
    // Both indicators get the same rounded drawable in themeColor with a 2dp corner radius; only
    // visibility later tells them apart.
    indicatorLeft.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(2.0F)));
    indicatorRight.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(2.0F)));
  }

  public ICAFDeviceBindConfirmHeaderLayout(Context context) {
    super(context);
    init(context, null);
  }

  public ICAFDeviceBindConfirmHeaderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ICAFDeviceBindConfirmHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public void setData(Object data) {
  }

  public void init(Context context, AttributeSet attrs) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_scan_header_confirm, this, true);
    leftContainer = rootView.findViewById(R.id.container_left);
    rightContainer = rootView.findViewById(R.id.container_right);
    leftText = rootView.findViewById(R.id.tv_left);
    rightText = rootView.findViewById(R.id.tv_right);
    indicatorLeft = rootView.findViewById(R.id.view_indicator_left);
    indicatorRight = rootView.findViewById(R.id.view_indicator_right);
    leftContainer.setOnClickListener(this::onLeftClick);
    rightContainer.setOnClickListener(this::onRightClick);
    // Runs before selectTab so the indicator shown first already carries the theme color. onInit
    // is an overridable hook called while the constructor is still running.
    updateIndicators();
    onInit();
    // The listener is still null at this point, so this first selection restyles the tabs without
    // notifying anyone.
    selectTab(true);
  }

  public final void onLeftClick(View view) {
    selectTab(true);
  }

  public final void onRightClick(View view) {
    selectTab(false);
  }

  /**
   * Notifies first, then restyles. With isLeft true the left side gets a visible indicator and
   * bold 14sp text in themeColor, and the right side gets normal 12sp gray text; false swaps them.
   * Tapping the selected side notifies again.
   */
  public final void selectTab(boolean isLeft) {
    if (changeHeaderSelectListener != null) {
      changeHeaderSelectListener.onChange(isLeft);
    }
    indicatorLeft.setVisibility(isLeft ? View.VISIBLE : View.INVISIBLE);
    indicatorRight.setVisibility(isLeft ? View.INVISIBLE : View.VISIBLE);
    leftText.setTypeface(isLeft ? Typeface.BOLD : Typeface.NORMAL);
    rightText.setTypeface(isLeft ? Typeface.NORMAL : Typeface.BOLD);
    leftText.setTextSize(isLeft ? 14.0F : 12.0F);
    rightText.setTextSize(isLeft ? 12.0F : 14.0F);
    leftText.setTextColor(isLeft ? themeColor : ColorUtils.getColor(R.color.gray_628));
    rightText.setTextColor(isLeft ? ColorUtils.getColor(R.color.gray_628) : themeColor);
  }

  public void onInit() {
  }

  public void setTexts(String left, String right) {
    leftText.setText(left);
    rightText.setText(right);
  }

  public void setOnChangeHeaderSelectListener(OnChangeHeaderSelectListener listener) {
    this.changeHeaderSelectListener = listener;
  }

  /**
   * Only the indicator backgrounds are redrawn here; tab text picks up the new color on the next
   * selectTab call.
   */
  public void setThemeColor(int color) {
    this.themeColor = color;
    updateIndicators();
  }

  public interface OnChangeHeaderSelectListener {
    void onChange(boolean isLeft);
  }
}
