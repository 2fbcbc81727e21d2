/*
 * Shows a summary panel of weight with its unit label, SM percent and body fat percent, plus an
 * extra report section shown only when WeightDataConverter.hasValidImps accepts the record.
 * setData reads the current weight unit from ICAFCommonlyCenter on each call so the value and
 * label agree. applyTheme tints the icon and gives it a faint rounded background in the theme
 * color.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

public class ICMScaleItemEleInfoLayout extends RelativeLayout {

	public AppCompatImageView iconBg;
	public ICMCommonTextView tvLabel4;
	public ICMCommonTextView tvLabel1;
	public ICMCommonTextView tvLabel2;
	public ICMCommonTextView tvLabel3;
	public ICMCommonTextView tvWeight;
	public ICMCommonTextView tvSmPercent;
	public ICMCommonTextView tvPbf;
	public ICMCommonTextView tvUnit;
	public ICMCommonTextView tvPercentSign1;
	public ICMCommonTextView tvPercentSign2;
	public LinearLayoutCompat extraLayout;

	/**
	 * Cached at construction; applyTheme reads it again.
	 */
	public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

	public ICMScaleItemEleInfoLayout(Context context) {
		super(context);
		initView(context, null);
	}

	public ICMScaleItemEleInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ICMScaleItemEleInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public void applyTheme() {

		themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
		ViewTintUtils.setImageColorFilters(themeColor, iconBg);
		// Background is the theme color with alpha factor 0.1 and 8 dp rounded corners.
		Drawable bg = ViewTintUtils.createCornerDrawable(ViewTintUtils.withAlpha(0.1f, themeColor), CommonUtils.dpToPx(8.0f));
		iconBg.setBackground(bg);
	}

	public void initView(Context context, AttributeSet attrs) {

		View view = LayoutInflater.from(context).inflate(2131493516, this, true);
		iconBg = view.findViewById(R.id.scale_item_manual_set_weight_info);
		tvLabel1 = view.findViewById(R.id.tvLabel1);
		tvLabel2 = view.findViewById(R.id.tvLabel2);
		tvLabel3 = view.findViewById(R.id.tvLabel3);
		tvLabel4 = view.findViewById(R.id.tvLabel4);
		tvWeight = view.findViewById(R.id.tvWeight);
		tvSmPercent = view.findViewById(R.id.tvSmPercent);
		tvPbf = view.findViewById(R.id.tvPbf);
		tvUnit = view.findViewById(R.id.tvUnit);
		tvPercentSign1 = view.findViewById(R.id.tvPercentSign1);
		tvPercentSign2 = view.findViewById(R.id.tvPercentSign2);
		extraLayout = view.findViewById(R.id.ll_scale_electrode_report);

		// Must follow the lookups, since both calls write to the found views.
		applyTheme();
		setLabels();
	}

	public void setLabels() {
		tvLabel1.setText(StringResourceUtils.getString(2131821874));
		tvLabel2.setText(StringResourceUtils.getString(2131821853));
		tvLabel3.setText(StringResourceUtils.getString(2131821823));
		tvLabel4.setText(StringResourceUtils.getString(2131822134));
	}

	public void setData(Object data) {
		// Null or non-ICAFWeight input leaves the previously shown values in place.
		if (data == null || !(data instanceof ICAFWeight)) return;
		ICAFWeight weight = (ICAFWeight)data;
		int unitWeight = ICAFCommonlyCenter.getInstance().getUnitWeight();

		tvUnit.setText(UnitFormatter.getWeightUnitLabel(unitWeight));
		tvPercentSign1.setText("%");
		tvPercentSign2.setText("%");

		tvWeight.setText(UnitFormatter.formatWeightValue(weight, unitWeight));
		// Requires getIcafComposition to be non-null. The empty suffix leaves the percent sign to
		// the separate sign views set above.
		tvSmPercent.setText(UnitFormatter.formatWithSuffixDefault(weight.getIcafComposition().getSmPercent(), "", 4));
		tvPbf.setText(UnitFormatter.formatWithSuffixDefault(weight.getDoublePbf(), "", 4));

		boolean hasExtra = WeightDataConverter.hasValidImps(weight);
		// The extra section is hidden entirely when the check fails, so its click listener cannot
		// fire then.
		extraLayout.setVisibility(hasExtra ? VISIBLE : GONE);
	}


	/**
	 * 设置控件（包括子控件）的点击事件监听器
	 * @param listener 监听器
	 */
	public void setViewsOnClickListener(OnClickListener listener) {

		// Both the report section and the icon get the same listener; the guard checks only the
		// report section.
		if (extraLayout == null) return;

		ViewTintUtils.setClickListeners(listener, extraLayout, iconBg);
	}
}
