/*
 * A settings description row that inflates its layout into itself and shows an optional left icon,
 * a description text, and an optional button with a text and an arrow. initView first looks up the
 * child views, then applies the XML attributes through the same public setters, then applies
 * padding and routes button container clicks to onButtonClick. Left and right padding are fixed,
 * while top and bottom spacing can change, and each change re-applies all four values to the
 * content container.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.ICAFApplication;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;

public class ICMSettingDescView extends RelativeLayout {
	public static final int defaultDescTextColor = ColorUtils.getColor(R.color.ice_bird_text_grey);
	public static final int defaultButtonTextColor = ColorUtils.getColor(R.color.ice_bird_main_color);

	/**
	 * These are converted with the application context rather than the context passed to the
	 * constructor.
	 */
	public final int paddingLeft = CommonUtils.dpToPx(ICAFApplication.getAppContext(), 11.0f);
	public final int paddingRight = CommonUtils.dpToPx(ICAFApplication.getAppContext(), 20.0f);
	public int topSpace = CommonUtils.dpToPx(ICAFApplication.getAppContext(), 8.0f);
	public int bottomSpace = CommonUtils.dpToPx(ICAFApplication.getAppContext(), 8.0f);
	public ViewGroup contentContainer;
	public ICMSvgImageView leftIcon;
	public TextView descText;
	public ViewGroup buttonContainer;
	public ImageView arrowIcon;
	public TextView buttonText;

	public ICMSettingDescView(@NonNull Context context) {
		this(context, null);
	}

	public ICMSettingDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ICMSettingDescView(@NonNull Context context, @Nullable AttributeSet attrs,
							  int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public final void initView(Context context, @Nullable AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Attaching to this makes the inflated views children of the row, so the lookups below
		// find them; the setters used for attributes need these fields assigned first.
		inflater.inflate(R.layout.icm_setting_desc, this, true);
		contentContainer = findViewById(R.id.content_container);
		leftIcon = findViewById(R.id.left_icon);
		descText = findViewById(R.id.desc_text);

		buttonContainer = findViewById(R.id.button_container);
		buttonText = findViewById(R.id.button_text);
		arrowIcon = findViewById(R.id.arrow_icon);

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IcmSettingDescView);
			setDescText(a.getString(3));
			setDescTextColor(a.getColor(4,
					defaultDescTextColor));
			setLeftIconVisible(a.getBoolean(8, false));
			// An SVG string takes precedence. The drawable attribute is used only without one, and
			// setTipDrawable falls back to the info icon when the drawable is also absent.
			final String leftIconSvg = a.getString(5);
			if (leftIconSvg != null) {
				leftIcon.setSVG(leftIconSvg);
			} else {
				setTipDrawable(a.getDrawable(9));
			}
			setButtonVisible(a.getBoolean(6, false));
			setButtonText(a.getString(0));
			setButtonTextColor(a.getColor(1,
					defaultButtonTextColor));
			setArrowVisible(a.getBoolean(7, true));
			// topSpace and bottomSpace are only stored here and take effect when applyPadding runs
			// below.
			topSpace = a.getDimensionPixelSize(10,
					CommonUtils.dpToPx(ICAFApplication.getAppContext(), 8.0f));
			bottomSpace = a.getDimensionPixelSize(2,
					CommonUtils.dpToPx(ICAFApplication.getAppContext(), 8.0f));
			a.recycle();
		}
		// Runs whether or not attrs were given, so the default 8 dp top and bottom spacing also
		// applies to views built in code.
		applyPadding();
		buttonContainer.setOnClickListener(this::onButtonClick);
	}

	public final void onButtonClick(View view) {
	}

	public void setButtonVisible(boolean visible) {
		buttonContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setArrowVisible(boolean visible) {
		arrowIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setLeftIconVisible(boolean visible) {
		leftIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void applyPadding() {
		contentContainer.setPadding(paddingLeft, topSpace, paddingRight, bottomSpace);
	}

	public void setBottomSpace(int bottomSpace) {
		this.bottomSpace = bottomSpace;
		applyPadding();
	}

	public void setButtonText(String text) {
		buttonText.setText(text);
	}

	public void setButtonTextColor(@ColorInt int color) {
		buttonText.setTextColor(color);
	}

	public void setDescText(String text) {
		descText.setText(text);
	}

	public void setDescTextColor(@ColorInt int color) {
		descText.setTextColor(color);
	}

	public void setLeftIconSvg(String leftIconSvg) {
		// A null value is ignored, leaving the current icon in place.
		if (leftIconSvg != null) {
			leftIcon.setSVG(leftIconSvg);
		}
	}

	public void setTipDrawable(Drawable tipDrawable) {
		// A null drawable resets the icon to the default info drawable rather than clearing it.
		if (tipDrawable != null) leftIcon.setImageDrawable(tipDrawable);
		else leftIcon.setImageDrawable(ColorUtils.getDrawable(R.drawable.ic_info));
	}

	public void setTopSpace(int topSpace) {
		this.topSpace = topSpace;
		applyPadding();
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
	}

	public interface OnButtonClickListener {
	}
}
