/*
 * Builds the height-measuring card, which shows a height value, its measure time, a display-only
 * ruler, a connection status and a confirm button. The layout keeps four pieces of state:
 * currentHeight, lastHeight, connectStatus and unitHeight. Each setter stores its value and then
 * calls refreshViews, which redraws every child from those fields. getEfficientHeight picks which
 * measurement to show, taking the current one first and the last one second. initView has to
 * finish its findViewById calls before refreshViews runs, because refreshViews dereferences the
 * text views and the button without null checks.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.scale_item.ICMConnectStatusLayout;

public class ICMHeightMeasuringLayout extends RelativeLayout {
    public ICMCommonTextView valueText;
    public ICMCommonTextView titleText;
    public ICMTextButton confirmButton;
    public AppCompatImageView backgroundView;
    public ICMCommonTextView measureTimeText;
    public ICMConnectStatusLayout connectStatusLayout;
    public ICMHeightRulerLayout rulerLayout;
    public ICAFHeight lastHeight;
    public ICAFHeight currentHeight;
    /**
     * Initial status sent to connectStatusLayout on every refresh until setConnectStatusView
     * replaces it; field initializers run after super() and before initView, so the first
     * refreshViews already sees it.
     */
    public int connectStatus= 1005;
    /**
     * Read once from the shared center when the view is built; after that only setUnitHeight
     * changes it.
     */
    public int unitHeight= ICAFCommonlyCenter.getInstance().getUnitHeight();

    public ICMHeightMeasuringLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMHeightMeasuringLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMHeightMeasuringLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void applyTheme() {
        ICAFCommonlyCenter commonlyCenter = ICAFCommonlyCenter.getInstance();
        int themeColor = commonlyCenter.getModuleThemeParams().getThemeColor();

        // Card background is an 8dp rounded shape in the module theme colour, and the confirm
        // button takes the same colour.
        backgroundView.setBackgroundDrawable(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dpToPx(8)));
        confirmButton.setBgColor(themeColor);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its new children.
        View view = inflater.inflate(R.layout.layout_icm_height_measuring, this, true);
        valueText = view.findViewById(R.id.value_text);
        titleText = view.findViewById(R.id.title_text);
        confirmButton = view.findViewById(R.id.confirm_button);
        backgroundView = view.findViewById(R.id.contanier_layout);
        measureTimeText = view.findViewById(R.id.measure_time_text);
        connectStatusLayout = view.findViewById(R.id.connect_status_layout);
        rulerLayout = view.findViewById(R.id.ruler_layout);
        // Runs while both heights are still null, so the ruler sits at 0, the time text is empty
        // and confirm starts disabled.
        refreshViews();
        applyTheme();
        setTexts();
    }
    private String getRulerShowMeasureTime() {
        ICAFHeight ICAFHeight=getEfficientHeight();
        // A measure time of 0 or less counts as absent and shows an empty string rather than a
        // formatted date.
        if (ICAFHeight!=null&&ICAFHeight.getMeasure_time()>0){
            return TimeFormat.formatDateTime(ICAFHeight.getMeasure_time());
        }
        return "";
    }
    private String getRulerShowValue() {
        ICAFHeight ICAFHeight=getEfficientHeight();
        // Passes null when neither height is set; UnitFormatter decides the text for that case.
        return UnitFormatter.formatHeightValue(ICAFHeight,unitHeight);
    }
    private double getRulerValue() {
        ICAFHeight ICAFHeight=getEfficientHeight();
        if (ICAFHeight!=null){
            return UnitFormatter.getHeightValue(ICAFHeight,unitHeight);
        }
        // With no height available, the ruler is positioned at 0.
        return 0;
    }
    /**
     * Only connectStatusLayout and rulerLayout are null-checked; the other views must already be
     * bound.
     */
    public final void refreshViews() {
        if (connectStatusLayout!=null){
            connectStatusLayout.setConnectStatus(connectStatus,false);
        }

        if(rulerLayout!=null){
            rulerLayout.setRulerValue(getRulerValue(),unitHeight);
        }
        valueText.setText(getRulerShowValue());
        measureTimeText.setText(getRulerShowMeasureTime());
        // The title line is visible only when the unit is 1.
        titleText.setVisibility(unitHeight== 1?VISIBLE:GONE);
        // Confirm depends on currentHeight alone: with only lastHeight set, the value and time
        // still show but confirm stays disabled.
        confirmButton.setEnabled(currentHeight!=null);
    }
    /**
     * Either argument may be null; for example (null, last) displays the last value and time with
     * confirm disabled.
     */
    public void setHeights(ICAFHeight currentHeight, ICAFHeight lastHeight) {
        this.currentHeight = currentHeight;
        this.lastHeight = lastHeight;
        refreshViews();
    }
    // Prefers the current measurement and falls back to the last one.
    private ICAFHeight getEfficientHeight() {
        if (currentHeight!=null) {
            return currentHeight;
        }else if (lastHeight!=null) {
            return lastHeight;
        }
        return null;
    }

    public void setTexts() {
        titleText.setText(StringResourceUtils.getString(R.string.lengh_standard));
        confirmButton.setText(StringResourceUtils.getString(R.string.x_confirm));
    }

    public void setData(Object object) {
    }

    /**
     * Stores the raw gatt state, which refreshViews then forwards to connectStatusLayout with
     * false as the second argument.
     */
    public void setConnectStatusView(int gattState) {
        connectStatus=gattState;
        refreshViews();
    }
    public void setUnitHeight(int unitHeight){
        this.unitHeight=unitHeight;
        refreshViews();
    }

    public void setViewsOnClickListener(OnClickListener onClickListener) {
        // The same listener serves both the card background and the confirm button, so the caller
        // has to tell them apart by the clicked view.
        ViewTintUtils.setClickListeners(onClickListener,backgroundView,confirmButton);
    }
}
