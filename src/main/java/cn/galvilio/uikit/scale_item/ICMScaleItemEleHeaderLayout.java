/*
 * Shows the header of the electrode card: two tabs choose left or right, and a switch toggles
 * percentage display on the embedded ICMScaleItemEleLayout. Tab state, electrode data and
 * sourceType are pushed to that layout through notifyEleLayout, with isLeftSelected becoming its
 * alt-view flag. The switch and the cards stay in sync both ways: checking the switch sets the
 * cards' percent mode, and tapping a card reports its new mode back to the switch. Construction
 * selects the left tab and checks the switch without firing its listener, then applies theme and
 * labels.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.theme2.ViewTintUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSwitchButton;

public class ICMScaleItemEleHeaderLayout extends RelativeLayout {

	public LinearLayoutCompat layoutLeft;
	public LinearLayoutCompat layoutRight;
	public ICMCommonTextView tvLabelLeft;
	public ICMCommonTextView tvLabelRight;
	public View viewLeftIndicator;
	public View viewRightIndicator;
	public ICMScaleItemEleLayout eleLayout;
	public ICMConnectStatusLayout connectStatusLayout;
	/**
	 * Passed to the card layout as its isAltView flag.
	 */
	public boolean isLeftSelected = true;
	public ICAFElectrode electrode;
	/**
	 * Passed to the card layout as displayType, where 1 picks one background image and any other
	 * value the other.
	 */
	public int sourceType = 1;
	/**
	 * Cached at construction; refreshTheme reads it again.
	 */
	public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
	public ICMSwitchButton switchButton;

	public ICMScaleItemEleHeaderLayout(Context context) {
		super(context);
		initView(context, null);
	}

	public ICMScaleItemEleHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ICMScaleItemEleHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public void setData(Object data) {

	}

	public void refreshTheme() {

		themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
		viewLeftIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
		viewRightIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(1.5f)));
		switchButton.setCheckThemeColor(themeColor);
		eleLayout.refreshTheme();
		connectStatusLayout.applyTheme();
	}

	public void initView(Context context, AttributeSet attrs) {

		View view = LayoutInflater.from(context).inflate(2131493515, this, true);
		layoutLeft = view.findViewById(R.id.layoutLeft);
		layoutRight = view.findViewById(R.id.layoutRight);
		tvLabelLeft = view.findViewById(R.id.tvLabelLeft);
		tvLabelRight = view.findViewById(R.id.tvLabelRight);
		viewLeftIndicator = view.findViewById(R.id.viewLeftIndicator);
		viewRightIndicator = view.findViewById(R.id.viewRightIndicator);

		eleLayout = (ICMScaleItemEleLayout) view.findViewById(R.id.eleLayout);

		layoutLeft.setOnClickListener(this::onLeftClick);
		layoutRight.setOnClickListener(this::onRightClick);

		connectStatusLayout = (ICMConnectStatusLayout) view.findViewById(R.id.connectStatusLayout);
		switchButton = (ICMSwitchButton) view.findViewById(R.id.switchButton);

		// Listeners are attached before the initial state is set, so setLeftSelected below already
		// reaches the card layout.
		switchButton.setOnCheckedChangeListener(this::onSwitchChecked);
		eleLayout.setOnDisplayPercentListener(this::onDisplayPercentChanged);

		// No electrode is set yet, so the card layout stores the state but bindCard returns early
		// and draws nothing.
		setLeftSelected(true);
		// No event is fired, so the cards keep their own default of showing percentages, which
		// matches this checked state.
		switchButton.setCheckedImmediatelyNoEvent(true);

		// Needs switchButton, eleLayout and connectStatusLayout already looked up.
		refreshTheme();

		updateLabels();
	}

	public final void onLeftClick(View v) {
		setLeftSelected(true);
	}

	public final void onRightClick(View v) {
		setLeftSelected(false);
	}

	public final void onSwitchChecked(CompoundButton buttonView, boolean checked) {
		eleLayout.setDisplayPercent(checked);
	}

	public final void onDisplayPercentChanged(boolean showPercent) {
		// setDisplayPercent on the card layout does not call its listener back, so a round trip
		// through the switch ends there.
		switchButton.setChecked(showPercent);
	}

	public void notifyEleLayout() {

		if (eleLayout == null) return;
		eleLayout.updateElectrode(isLeftSelected, electrode, sourceType);
	}

	public void setLeftSelected(boolean isLeftSelected) {
		this.isLeftSelected = isLeftSelected;
		// The unselected indicator is INVISIBLE rather than GONE, so both tabs keep their size.
		viewLeftIndicator.setVisibility(isLeftSelected ? VISIBLE : INVISIBLE);
		viewRightIndicator.setVisibility(isLeftSelected ? INVISIBLE : VISIBLE);
		tvLabelLeft.setTypeface(isLeftSelected ? Typeface.BOLD : Typeface.NORMAL);
		tvLabelRight.setTypeface(isLeftSelected ? Typeface.NORMAL : Typeface.BOLD);

		notifyEleLayout();
	}

	/**
	 * 设置电极数据
	 * @param electrode 电极数据
	 * @param sourceType 显示类型，传给电极布局
	 */
	public void setElectrode(ICAFElectrode electrode, int sourceType) {

		this.electrode = electrode;
		this.sourceType = sourceType;

		// The electrode and type are stored even without the card layout, but nothing is drawn
		// then.
		if (eleLayout == null) return;
		notifyEleLayout();
	}

	public void updateLabels() {
		tvLabelLeft.setText(StringResourceUtils.getString(2131822132));
		tvLabelRight.setText(StringResourceUtils.getString(2131822125));
	}

	public void setConnectStatusView(int status) {
		connectStatusLayout.setConnectStatus(status, true);
	}

	public void setViewsOnClickListener(OnClickListener listener) {

		if (eleLayout == null) return;

		ViewTintUtils.setClickListeners(listener, eleLayout);
	}
}
