/*
 * Renders one girth option as a tile with title, value, unit and icon, coloured by its measurement
 * state. bindOption is the entry point: it sets showType and measureMode from the option and scale
 * mode, picks which of the option's values to show, formats it for the unit and then restyles the
 * tile. Styling goes through updateColors, chosen by showType and measureMode, or, when manual is
 * set, through updateColorsByState, which uses a default colour and only whether a temporary value
 * exists. setManual must come before bindOption for manual styling to take effect.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.girth.entity.ICAFGirthOption;
import cn.galvilio.uikit.ICMCommonTextView;

import app.report2.UnitFormatter;

import app.bodyindex.BodyIndexHelper;
import bodyindex.GirthDataStore;

public class ICMGirthItemLayout extends FrameLayout {
    public RelativeLayout rootLayout;
    public RelativeLayout badgeLayout;
    public ICMCommonTextView titleText;
    public ICMCommonTextView valueText;
    public ICMCommonTextView unitText;
    public AppCompatImageView iconView;
    /**
     * These defaults, 0 and 1006, are what initView's first updateColors call styles the tile with
     * before any option is bound.
     */
    public int showType = 0;
    public int measureMode = 1006;
    public boolean manual = false;

    public ICMGirthItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ic_m_girth_item_layout, this, true);
        rootLayout = (RelativeLayout) root.findViewById(R.id.root_layout);
        badgeLayout = (RelativeLayout) root.findViewById(R.id.badge_layout);
        titleText = (ICMCommonTextView) root.findViewById(R.id.title_text);
        valueText = (ICMCommonTextView) root.findViewById(R.id.value_text);
        unitText = (ICMCommonTextView) root.findViewById(R.id.unit_text);
        iconView = (AppCompatImageView) root.findViewById(R.id.icon);
        updateColors();
    }

    /**
     * Text colour, icon and background all come from BodyIndexHelper keyed by the same showType
     * and measureMode pair, so changing either field needs another call here.
     */
    public final void updateColors() {
        int id = BodyIndexHelper.selectResId(showType,measureMode);
        titleText.setTextColor(id);
        valueText.setTextColor(id);
        unitText.setTextColor(id);
        iconView.setImageResource(BodyIndexHelper.selectIconRes(showType,measureMode));
        // The state background is used only while the badge view is visible; otherwise a default
        // background is built, whatever the state.
        rootLayout.setBackground(badgeLayout.getVisibility() ==  View.VISIBLE  ? BodyIndexHelper.selectBackground(showType,measureMode) : BodyIndexHelper.createDefaultBackground());
    }

    /**
     * isSave selects the icon and badge background; the text colour is the same default in both
     * states.
     */
    public final void updateColorsByState(boolean isSave){
        int id = BodyIndexHelper.getDefaultColor();
        titleText.setTextColor(id);
        valueText.setTextColor(id);
        unitText.setTextColor(id);
        iconView.setImageResource(BodyIndexHelper.selectIconResByFlag(isSave));
        rootLayout.setBackground(badgeLayout.getVisibility() ==  View.VISIBLE  ?  BodyIndexHelper.getBackgroundByFlag(isSave) : BodyIndexHelper.createDefaultBackground());
    }

    public void bindOption(ICAFGirthOption option, int unit,int scaleMode) {
        // An option without ruler custom info is skipped entirely, leaving the tile's previous
        // content and styling.
        if (option == null) return;
        if (option.getRulerCustomInfo() == null) return;
        this.measureMode = scaleMode;
        this.showType = option.getnShowType();
        // A collapsed option only shows whether a new value exists
        if(option.isPutAway()){
            if(option.getnShowType() == 2){
                // For example, a collapsed option of type 2 with new value 350 is shown as type 1,
                // and one with new value 0 as type 0.
                showType = (option.getnNewValue() > 0) ? 1 : 0;
            }
        }
        titleText.setText(option.getRulerCustomInfo().getType_name());
        // A temporary value is shown only in measure mode 1006, and there only when showType is 2
        // or the temporary value is above zero; in mode 1006 with showType 2 and temporary value
        // 0, the tile shows 0.
        boolean isTempValue = (showType == 2 ||  option.getnTempValue()>0) && (measureMode == 1006);

        // Without a temporary value the new value wins when above zero, else the old value: new 0
        // and old 820 shows 820, new 610 and old 820 shows 610.
        int displayValue = isTempValue ? option.getnTempValue() : (option.getnNewValue() > 0 ? option.getnNewValue() : option.getnOldValue());

        // The store's precisions and the isTempValue flag are both handed to the formatter, so the
        // same number can format differently as a temporary or stored value.
        valueText.setText(UnitFormatter.formatValue(isTempValue,displayValue,unit, GirthDataStore.getDefault().getPrecisions()));
        unitText.setText(UnitFormatter.getHeightUnitLabel(unit));
        // Manual tiles ignore the showType and measureMode set above and are styled only by
        // whether a temporary value above zero exists.
        if(manual) {
            updateColorsByState(option.getnTempValue() > 0);
        }else {
            updateColors();
        }
    }

    public void setData(Object data) {

    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public ICMGirthItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMGirthItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
