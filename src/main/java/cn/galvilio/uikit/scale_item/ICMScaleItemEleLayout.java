/*
 * Shows five electrode cards over a background image scaled to the screen width. Each card's text
 * and color come from HomeCardBuilder.buildRowValues, given the card index and the stored
 * electrode, alt-view flag, percent mode, display type and weight unit; bindCard maps the returned
 * array onto the matching card. updateElectrode is the main entry: it stores that state, picks the
 * background by displayType and redraws all five cards. Tapping any card flips percent mode,
 * redraws and reports through OnDisplayPercentListener, while setDisplayPercent redraws without
 * reporting.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.scale.HomeCardBuilder;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.ui.utils.CommonUtils;

/**
 * 电极数据卡片布局，点击卡片切换百分比显示
 */
public class ICMScaleItemEleLayout extends RelativeLayout {

	public AppCompatImageView bgImage;
	public ICMEleCardLayout cardOne;
	public ICMEleCardLayout cardTwo;
	public ICMEleCardLayout cardThree;
	public ICMEleCardLayout cardFour;
	public ICMEleCardLayout cardFive;

	/**
	 * Starts true, matching the header's switch, which is checked without an event.
	 */
	public boolean showPercent = true;
	public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

	public ICAFElectrode electrode;
	public boolean isAltView = true;
	/**
	 * Replaced by the current unit on every updateElectrode.
	 */
	public int unitWeight = 0;
	public int displayType = 1;

	public OnDisplayPercentListener displayPercentListener;

	public ICMScaleItemEleLayout(Context context) {
		super(context);
		initView(context, null);
	}

	public ICMScaleItemEleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ICMScaleItemEleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public void setData(Object data) {

	}

	public void refreshTheme() {

		themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
		ViewTintUtils.setImageColorFilters(themeColor, bgImage);
		cardOne.applyTheme();
		cardTwo.applyTheme();
		cardThree.applyTheme();
		cardFour.applyTheme();
		cardFive.applyTheme();
	}

	public void initView(Context context, AttributeSet attrs) {

		View view = LayoutInflater.from(context).inflate(2131493513, this, true);

		bgImage = view.findViewById(R.id.bgImage);
		cardOne = view.findViewById(R.id.cardOne);
		cardTwo = view.findViewById(R.id.cardTwo);
		cardThree = view.findViewById(R.id.cardThree);
		cardFour = view.findViewById(R.id.cardFour);
		cardFive = view.findViewById(R.id.cardFive);

		// The cast requires bgImage's parent in the inflated layout to be a ConstraintLayout.
		ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams)bgImage.getLayoutParams();
		int screenWidth = CommonUtils.getScreenWidth();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Height keeps a 420:375 ratio to screen width: 375 px wide gives 420, 750 gives 840.
		params.height = (int)(screenWidth * 420f / 375f);
		bgImage.setLayoutParams(params);

		OnClickListener clickListener = this::onCardClick;

		cardOne.setOnClickListener(clickListener);
		cardTwo.setOnClickListener(clickListener);
		cardThree.setOnClickListener(clickListener);
		cardFour.setOnClickListener(clickListener);
		cardFive.setOnClickListener(clickListener);

		refreshTheme();
		// Empty here, so it only matters when a subclass overrides it.
		onInitialized();
	}

	public final void onCardClick(View v) {
		// Listener is told after the redraw, with the new mode.
		showPercent = !showPercent;
		refreshCards();
		if (displayPercentListener != null) {
			displayPercentListener.onDisplayPercentChanged(showPercent);
		}
	}

	public final void refreshCards() {
		bindCard(0);
		bindCard(1);
		bindCard(2);
		bindCard(3);
		bindCard(4);
	}

	/**
	 * 设置具体数据
	 *
	 * @param i
	 */
	public final void bindCard(int i) {
		// Until updateElectrode supplies an electrode, cards keep their previous content.
		if (cardOne == null || this.electrode == null) return;

		Object[] result = HomeCardBuilder.buildRowValues(i, this.electrode, this.isAltView, this.showPercent,
				this.displayType, this.unitWeight);
		// 各项可能为空或类型不符，此时使用默认值
		String suffix = result[0] != null && result[0] instanceof String ? (String)result[0] : null;
		String label = result[1] != null && result[1] instanceof String ? (String)result[1] : null;
		String value = result[2] != null && result[2] instanceof String ? (String)result[2] : null;
		int valueColor = result[3] != null && result[3] instanceof Integer ? (int)result[3] : -1;
		// Indices outside 0 to 4 build values but update no card.
		switch (i) {
			case 0:
				cardOne.setContent(suffix, label, value, valueColor);
				break;
			case 1:
				cardTwo.setContent(suffix, label, value, valueColor);
				break;
			case 2:
				cardThree.setContent(suffix, label, value, valueColor);
				break;
			case 3:
				cardFour.setContent(suffix, label, value, valueColor);
				break;
			case 4:
				cardFive.setContent(suffix, label, value, valueColor);
				break;
		}

	}

	/**
	 * 更新数据
	 *
	 * @param isAltView   左右标签切换状态
	 * @param electrode   电极数据
	 * @param displayType 显示类型，决定背景图
	 */
	public void updateElectrode(boolean isAltView, ICAFElectrode electrode, int displayType) {
		this.isAltView = isAltView;
		this.electrode = electrode;
		// The unit is read again only here, so a unit change shows on the next updateElectrode,
		// not on card taps.
		this.unitWeight = ICAFCommonlyCenter.getInstance().getUnitWeight();
		this.displayType = displayType;

		// 按显示类型切换背景图
		bgImage.setImageResource(displayType == 1 ? 2131558517 : 2131558515);

		refreshCards();
	}

	public void onInitialized() {
	}

	// 由外部设置是否显示百分比
	public void setDisplayPercent(boolean displayPercent) {
		// Redraws without calling the listener, which prevents a loop with the header's switch.
		this.showPercent = displayPercent;
		refreshCards();
	}

	public void setOnDisplayPercentListener(OnDisplayPercentListener listener) {
		this.displayPercentListener = listener;
	}

	public interface OnDisplayPercentListener {
		void onDisplayPercentChanged(boolean displayPercent);
	}
}
