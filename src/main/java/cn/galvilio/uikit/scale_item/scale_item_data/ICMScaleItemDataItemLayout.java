/*
 * Displays one body-index row: an icon tinted with the theme color, a name, either an evaluation
 * text or a value with a unit and a colored status dot, and an optional divider. setData fills in
 * these views from an ICAFBodyIndexInfo and shows or hides them. It also wires the row's click
 * area so that a tap reports the info's position to the listener set through
 * setOnBodyIndexClickListener. onInit is an empty hook called once the views are bound and tinted.
 */
package cn.galvilio.uikit.scale_item.scale_item_data;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMScaleItemDataItemLayout extends RelativeLayout {

    public AppCompatImageView iconView;
    public ICMCommonTextView nameText;
    public ICMCommonTextView valueText;
    public ICMCommonTextView evaluateText;
    public ICMCommonTextView unitText;
    public AppCompatImageView statusIcon;
    public View dividerLine;
    public RelativeLayout clickArea;

    public ICAFBodyIndexInfo bodyIndexInfo;
    public ICAFScaleDataAdapter.OnBodyIndexClickListener clickListener;

    /**
     * Read once, when the view is constructed, from the shared ICAFCommonlyCenter instance.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICMScaleItemDataItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleItemDataItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleItemDataItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void applyThemeColor() {
        ViewTintUtils.setImageColorFilters(themeColor,iconView);
    }

    public void initView(Context context, AttributeSet attrs) {
        // Inflated directly into this layout, so the row's views become children of this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.cell_item_scale_data_item_layout, this, true);
        iconView = rootView.findViewById(R.id.icon);
        nameText = rootView.findViewById(R.id.name);
        valueText = rootView.findViewById(R.id.value);
        unitText = rootView.findViewById(R.id.unit);
        evaluateText = rootView.findViewById(R.id.evaluate);
        statusIcon = rootView.findViewById(R.id.status);
        dividerLine = rootView.findViewById(R.id.splitLine);
        clickArea = rootView.findViewById(R.id.click);
        applyThemeColor();
        onInit();
    }

    public void onInit() {}

    public void setData(Object data) {
        // Anything that is not an ICAFBodyIndexInfo, including null, clears the stored info and
        // leaves the views unchanged. Any click handler attached earlier then does nothing.
        if (data == null || !(data instanceof ICAFBodyIndexInfo)) {
            bodyIndexInfo = null;
            return;
        }
        bodyIndexInfo = (ICAFBodyIndexInfo) data;

        iconView.setImageResource(bodyIndexInfo.getnIconRes());
        nameText.setText(bodyIndexInfo.getStrIndexName());
        // Evaluation mode shows only the evaluate text; otherwise the value, unit and status dot
        // are shown and then adjusted below.
        boolean showEvaluate = bodyIndexInfo.isShowEvaluateValue();
        evaluateText.setVisibility(showEvaluate ? View.VISIBLE : View.GONE);
        valueText.setVisibility(showEvaluate ? View.GONE : View.VISIBLE);
        unitText.setVisibility(showEvaluate ? View.GONE : View.VISIBLE);
        statusIcon.setVisibility(showEvaluate ? View.GONE : View.VISIBLE);

        if (bodyIndexInfo.isShowEvaluateValue()) {
            evaluateText.setText(bodyIndexInfo.getValue());
        } else {
            valueText.setText(bodyIndexInfo.getValue());
            unitText.setText(bodyIndexInfo.getUnit());
            // The unit is hidden when there is nothing meaningful for it to qualify: no unit text,
            // an origin value of zero or less, an empty value, or the "--" placeholder.
            boolean shouldHideUnit = TextUtils.isEmpty(bodyIndexInfo.getUnit()) || bodyIndexInfo.getValueOrigin() <= 0.0
                    || TextUtils.isEmpty(bodyIndexInfo.getValue()) || "--".equals(bodyIndexInfo.getValue());
            unitText.setVisibility(shouldHideUnit ? View.GONE : View.VISIBLE);
            // A status color of zero leaves the previous drawable in place but hides it with
            // INVISIBLE, so the row keeps the dot's space.
            if (bodyIndexInfo.getStatusColor() != 0) {
                statusIcon.setImageDrawable(ViewTintUtils.createOvalDrawable(bodyIndexInfo.getStatusColor()));
            }
            statusIcon.setVisibility(bodyIndexInfo.getStatusColor() == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        // The handler reads bodyIndexInfo and clickListener at tap time, so a listener set after
        // setData still receives clicks.
        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bodyIndexInfo == null || clickListener == null) return;
                clickListener.onBodyIndexClick(bodyIndexInfo.getPosition());
            }
        });
    }

    public void setOnBodyIndexClickListener(ICAFScaleDataAdapter.OnBodyIndexClickListener listener) {
        clickListener = listener;
    }

    public void setViewLineVisi(boolean show) {
        // findViewById returns null if the layout has no splitLine view, and in that case this
        // method does nothing.
        if (dividerLine == null) return;
        dividerLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
