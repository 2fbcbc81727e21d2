/*
 * Builds a trend chart header with previous and next buttons, a time-mode switcher and a picker
 * for a second setting held in halfDayMode. This class keeps no current time. Its prev and next
 * buttons only forward to the listener, and the caller supplies the time to show through
 * updateTimeText. A new time mode triggers refresh(334). Confirming a different picker choice
 * updates the label and triggers refresh(335). applyTheme reads the global theme color and tints
 * the indicators, icon, label and picker background with it.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.chart2.ChartUiPartner;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import app.dialog.BaseDialog;
import app.dialog.FourWheelPickerDialog;
import app.theme2.ViewTintUtils;
import app.report2.TimeFormat;

import java.util.ArrayList;

public class ICAFScaleTrendTimeControlHeaderLayout extends RelativeLayout {
    public AppCompatImageView nextButton;
    public TrendTimeChangeListener listener;
    public AppCompatImageView prevButton;
    public ICMScaleTrendTimeHeaderLayout2 timeHeader;
    public ICMCommonTextView timeText;
    /**
     * Both start values are only passed on to TimeFormat and ChartUiPartner, which interpret them.
     */
    public int timeMode = 222;
    public int halfDayMode = 234;
    /**
     * Created on the first showHalfDayPicker call and reused afterwards.
     */
    public FourWheelPickerDialog picker;
    public LinearLayoutCompat pickerLayout;
    public AppCompatImageView iconView;
    public ICMCommonTextView halfDayText;
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICAFScaleTrendTimeControlHeaderLayout(Context context) {
        super(context);
        this.initView(context, null);
    }

    public ICAFScaleTrendTimeControlHeaderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initView(context, attributeSet);
    }

    public ICAFScaleTrendTimeControlHeaderLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.initView(context, attributeSet);
    }

    public interface TrendTimeChangeListener {
        void onPrevious();
        void onNext();
        void refresh(int type);
    }

    /**
     * No range check is done here; whether the step is allowed is left to the listener.
     */
    public final void onPrevClick(View view) {
        if (this.listener != null) {
            this.listener.onPrevious();
        }
    }

    public final void onNextClick(View view) {
        if (this.listener != null) {
            this.listener.onNext();
        }
    }

    /**
     * Picking the current mode does nothing. A new mode only updates timeMode and notifies the
     * listener; the shown time text stays until the caller calls updateTimeText.
     */
    public final void onModeChanged(int type) {
        if (this.timeMode != type) {
            this.timeMode = type;
            if (this.listener != null) {
                // 334: refresh after the time mode changed
                this.listener.refresh(334);
            }
        }
    }

    public int getHalfDayMode() {
        return this.halfDayMode;
    }

    public int getTimeMode() {
        return this.timeMode;
    }

    /**
     * Reads the theme color again rather than trusting the field, then applies it. The picker
     * background is the theme color at 10% alpha with a 4 dp corner radius.
     */
    public void applyTheme() {
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        this.timeHeader.refreshIndicatorColors();
        ViewTintUtils.setImageColorFilters(this.themeColor, this.iconView);
        ViewTintUtils.setTextColors(this.themeColor, this.halfDayText);
        this.pickerLayout.setBackground(ViewTintUtils.createRoundRectDrawable(ViewTintUtils.withAlpha(0.1f, this.themeColor), CommonUtils.dpToPx(4.0f)));
    }

    /**
     * applyTheme runs only after every child view has been found, because it touches all of them.
     * Then the text size is set, 12 sp when isChineseAll is true and 10 sp otherwise, and the
     * label shows the starting halfDayMode.
     */
    public void initView(Context context, AttributeSet attributeSet) {
        View root = LayoutInflater.from(context).inflate(2131493561, this, true);
        this.timeHeader = (ICMScaleTrendTimeHeaderLayout2) root.findViewById(R.id.time_header);
        this.prevButton = (AppCompatImageView) root.findViewById(R.id.btn_prev);
        this.nextButton = (AppCompatImageView) root.findViewById(R.id.btn_right);
        this.timeText = (ICMCommonTextView) root.findViewById(R.id.tv_time);
        this.pickerLayout = (LinearLayoutCompat) root.findViewById(R.id.picker_layout);
        this.iconView = (AppCompatImageView) root.findViewById(R.id.scale_trend_half_day_iv);
        this.halfDayText = (ICMCommonTextView) root.findViewById(R.id.scale_trend_half_day_tv);

        applyTheme();
        onInitExtra();
        this.pickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHalfDayPicker();
            }
        });
        this.prevButton.setOnClickListener(view -> onPrevClick(view));
        this.nextButton.setOnClickListener(view -> onNextClick(view));
        this.timeHeader.setOnChangeTimeModeListener(type -> onModeChanged(type));
        this.halfDayText.setTextSize(ICAFCommonlyCenter.getInstance().isChineseAll()?12.0f:10.0f);
        updateHalfDayText();
    }

    /**
     * The time comes from the caller and is formatted with the current timeMode, so calling this
     * after a mode change shows the new format.
     */
    public void updateTimeText(long current) {
        this.timeText.setText(TimeFormat.formatChartRange(current, this.timeMode));
    }

    /**
     * Shows the name ChartUiPartner gives for the current halfDayMode value.
     */
    public void updateHalfDayText() {
        this.halfDayText.setText(ChartUiPartner.getInstance().getName(this.halfDayMode));
    }

    public void onInitExtra() {
    }

    public void setData(Object obj) {
    }

    /**
     * Builds the dialog once with a single wheel listing every name from ChartUiPartner, so the
     * options are fixed on first open. Each call then reapplies the theme color and preselects the
     * current mode before showing the dialog.
     */
    public final void showHalfDayPicker() {
        if (this.picker == null) {
            this.picker = new FourWheelPickerDialog(getContext());
            this.picker.setTitleText(StringResourceUtils.getString(2131822087)).setLeftText(StringResourceUtils.getString(2131820724)).setRightText(StringResourceUtils.getString(2131820730));
            ArrayList arrayList = new ArrayList();
            arrayList.add(ChartUiPartner.getInstance().getAllNames());
            this.picker.setData(arrayList);
            this.picker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    picker.dismiss();
                }

                @Override
                public void onRight() {
                    picker.dismiss();
                    // Maps the first wheel's selected index back to a mode value. The hint toast
                    // is shown on every confirm, even when the choice is unchanged.
                    int indexTypeAt = ChartUiPartner.getInstance().getIndexTypeAt(picker.getSelectedIndexes()[0]);
                    ToastUtil.showShortToast(ChartUiPartner.getInstance().getHint(indexTypeAt));
                    // Only a different choice updates the stored mode and label and notifies the
                    // listener, so confirming the same entry does not trigger a refresh.
                    if (indexTypeAt != halfDayMode) {
                        halfDayMode = indexTypeAt;
                        updateHalfDayText();
                        if (listener != null) {
                            // 335: refresh after the half-day mode changed
                            listener.refresh(335);
                        }
                    }
                }
            });
        }
        this.picker.setRightTextColorRes(this.themeColor);
        this.picker.setSelectedIndexes(ChartUiPartner.getInstance().indexOfType(this.halfDayMode));
        this.picker.display();
    }

    public void setOnScaleTrendTimeControlChangeListener(TrendTimeChangeListener trendTimeChangeListener) {
        this.listener = trendTimeChangeListener;
    }
}
