/*
 * Shows one body index as a row with icon, name, value, unit, a coloured status dot and a divider
 * line. Constructors inflate and bind the views in initView, then call the empty hooks
 * onViewInflated and initListeners, which a subclass can override once every view field is set.
 * setData copies an ICAFBodyIndexInfo into the views and keeps it in indexInfo; any other object
 * only clears indexInfo. setViewLineVisi lets the owner hide the divider, for example on the last
 * row.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMGirthItemDataDetailLayout extends RelativeLayout {
    public AppCompatImageView icon;
    public ICMCommonTextView nameText;
    public ICMCommonTextView valueText;
    public ICMCommonTextView unitText;
    public ICMCommonTextView extraText;
    public AppCompatImageView statusIcon;
    public View lineView;
    public RelativeLayout contentLayout;
    public ICAFBodyIndexInfo indexInfo;

    public ICMGirthItemDataDetailLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.ic_m_girth_item_data_detail_layout, this, true);
        icon = (AppCompatImageView) root.findViewById(R.id.icon);
        nameText = (ICMCommonTextView) root.findViewById(R.id.nameText);
        valueText = (ICMCommonTextView) root.findViewById(R.id.valueText);
        unitText = (ICMCommonTextView) root.findViewById(R.id.unit_text);
        extraText = (ICMCommonTextView) root.findViewById(R.id.extra_text);
        statusIcon = (AppCompatImageView) root.findViewById(R.id.statusIcon);
        lineView = root.findViewById(R.id.line_view);
        contentLayout = root.findViewById(R.id.content_layout);
        // The hooks run inside the constructor, after every view field is assigned but before a
        // subclass's own field initializers run, so an override may use these views but not
        // subclass fields.
        onViewInflated();
        initListeners();
    }

    public void onViewInflated() {
    }

    public void initListeners() {
    }

    public void setData(Object data) {
        // A null or non-matching object falls to the else branch below and leaves all views as
        // they were.
        if (data != null && data instanceof ICAFBodyIndexInfo) {
            indexInfo = (ICAFBodyIndexInfo) data;
            double[] indexRanges = indexInfo.getBodyIndexRange();

            icon.setImageResource(indexInfo.getnIconRes());
            nameText.setText(indexInfo.getStrIndexName());

            // A status exists only when the range array has at least one entry; with a null or
            // empty array the dot is INVISIBLE, keeping its space, and the unit's visibility is
            // left as it was.
            boolean hasStatus = (indexRanges != null) && indexRanges.length > 0;

            // The extra text is hidden on every bind, so no earlier content of it stays on screen.
            extraText.setVisibility(View.GONE);
            statusIcon.setVisibility(hasStatus ? View.VISIBLE : View.INVISIBLE);

            valueText.setText(indexInfo.getValue());
            unitText.setText(indexInfo.getUnit());

            if (hasStatus) {
                // An empty or null unit is removed from the layout with GONE rather than leaving a
                // blank slot.
                unitText.setVisibility(TextUtils.isEmpty(indexInfo.getUnit()) ? GONE : VISIBLE);
                // A status colour of 0 counts as no colour: the dot keeps its previous drawable
                // and the next line hides it. Any other colour gets a rounded drawable with 6dp
                // passed as its corner size.
                if (indexInfo.getStatusColor() != 0) {

                    Drawable drawable = ViewTintUtils.createCornerDrawable(indexInfo.getStatusColor(), CommonUtils.dpToPx(6.0F));
                    statusIcon.setImageDrawable(drawable);
                }
                statusIcon.setVisibility((indexInfo.getStatusColor() == 0) ? View.INVISIBLE : View.VISIBLE);

            }
        }else {
            // Only the stored info is dropped; the texts and icons keep whatever the last valid
            // bind set.
            indexInfo = null;
        }
    }

    public void setViewLineVisi(boolean visi) {
        // A layout without the divider id leaves lineView null, so the call then does nothing.
        if (lineView == null) return;
        lineView.setVisibility(visi ? VISIBLE : GONE);
    }

    public ICMGirthItemDataDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMGirthItemDataDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
