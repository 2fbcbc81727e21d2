/*
 * Shows one row of up to two body-index readings, each slot with an icon, a name, a value with an
 * optional unit, and a status dot. Construction inflates the layout, finds every child view in
 * initViews, tints both icons with the theme colour and then calls the afterInit hook. setData
 * binds a TreeItem's parent to the first slot and its next item to the second, hiding empty slots.
 * Clicking a filled slot passes that item's position to the listener registered with
 * setOnBodyIndexClickListener.
 */
package cn.galvilio.uikit.scale_item.scale_item_data;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ListItem;
import cn.galvilio.base.TreeItem;
import cn.galvilio.base.common.ICAFCommonlyCenter;

import app.theme2.ViewTintUtils;

public class ICMScaleItemDataItemLayoutTwo extends RelativeLayout {

    /**
     * Must be set before a row is clicked, because onItemClicked calls it directly.
     */
    public ICAFScaleDataAdapter.OnBodyIndexClickListener bodyIndexClickListener;

    /**
     * This is initialised after super() and before initViews runs, so the tint in applyThemeColor
     * uses it.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    public LinearLayoutCompat rowFirst, rowSecond;
    /**
     * lineFirst is shown only when the first slot is filled; lineBottom is toggled only by
     * setViewLineVisi.
     */
    public View lineFirst, lineBottom;
    public AppCompatImageView iconFirst, iconSecond;
    public TextView  valueFirst, valueSecond;
    public TextView  nameFirst, nameSecond;
    public AppCompatImageView statusFirst, statusSecond;

    public ICMScaleItemDataItemLayoutTwo(Context context) {
        super(context);
        initViews(context, null);
    }

    public ICMScaleItemDataItemLayoutTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICMScaleItemDataItemLayoutTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void applyThemeColor() {
        ViewTintUtils.setImageColorFilters(themeColor, iconFirst, iconSecond);
    }


    public void initViews(Context context, AttributeSet attrs) {
        // The inflated children are attached to this view; attrs goes unused.
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_item_data_item_layout_two, this, true);
        rowFirst = view.findViewById(R.id.scale_item_data_row_1);
        rowSecond = view.findViewById(R.id.scale_item_data_row_2);
        lineFirst = view.findViewById(R.id.scale_item_data_line_1);
        lineBottom = view.findViewById(R.id.scale_item_data_line_4);
        iconFirst = view.findViewById(R.id.scale_item_data_icon_1);
        iconSecond = view.findViewById(R.id.scale_item_data_icon_2);
        nameFirst = view.findViewById(R.id.scale_item_data_name_1);
        nameSecond = view.findViewById(R.id.scale_item_data_name_2);
        valueFirst = view.findViewById(R.id.scale_item_data_value_1);
        valueSecond = view.findViewById(R.id.scale_item_data_value_2);
        statusFirst = view.findViewById(R.id.scale_item_data_status_1);
        statusSecond = view.findViewById(R.id.scale_item_data_status_2);

        // Must follow the lookups, since both icon fields are null before them.
        applyThemeColor();

        afterInit();
    }

    /**
     * An empty hook, run at the end of initViews after every view has been found.
     */
    public void afterInit() {

    }

    /**
     * The item must be an ICAFBodyIndexInfo, because the cast fails on any other ListItem. The
     * parameters are named "First", but setData also passes the second slot's views through them.
     */
    public void bindItem(final ListItem item, AppCompatImageView iconFirst, TextView nameFirst, TextView valueFirst, LinearLayoutCompat rowFirst, AppCompatImageView statusFirst) {
        if (item != null) {
            ICAFBodyIndexInfo bodyIndexInfo = (ICAFBodyIndexInfo) item;
            iconFirst.setImageResource(bodyIndexInfo.getnIconRes());
            nameFirst.setText(bodyIndexInfo.getStrIndexName());
            StringBuilder value = new StringBuilder();
            // Value 7 with unit "%" becomes "7 %"; with no unit it stays "7".
            value.append(bodyIndexInfo.getValue());
            if (!TextUtils.isEmpty(bodyIndexInfo.getUnit())) {
                value.append(" ");
                value.append(bodyIndexInfo.getUnit());
            }
            valueFirst.setText(value.toString());
            rowFirst.setOnClickListener(v -> onItemClicked(item, v));
            // A status colour of 0 (Color.TRANSPARENT) keeps the previous drawable and hides the
            // dot; any other colour replaces it with a new oval and shows it.
            if (bodyIndexInfo.getStatusColor() != 0) {
                statusFirst.setImageDrawable(ViewTintUtils.createOvalDrawable(bodyIndexInfo.getStatusColor()));
            }
            statusFirst.setVisibility(bodyIndexInfo.getStatusColor() != Color.TRANSPARENT ? View.VISIBLE : View.GONE);
        } else {
            // Only the listener is cleared; setData has already hidden this row.
            rowFirst.setOnClickListener(null);
        }
    }

    /**
     * Reports the position stored on the item itself, not the slot it sits in.
     */
    public final void onItemClicked(ListItem item, View v) {
        bodyIndexClickListener.onBodyIndexClick(item.getPosition());
    }

    /**
     * Non-TreeItem data is ignored, and a TreeItem's child is not used here. Empty slots become
     * INVISIBLE, so they keep their space.
     */
    public void setData(Object data) {
        if (data != null && data instanceof TreeItem) {
            TreeItem treeItem = (TreeItem) data;
            rowFirst.setVisibility(treeItem.getParent() == null ? INVISIBLE : VISIBLE);
            rowSecond.setVisibility(treeItem.getNext() == null ? INVISIBLE : VISIBLE);
            lineFirst.setVisibility(treeItem.getParent() == null ? INVISIBLE : VISIBLE);
            bindItem(treeItem.getParent(), iconFirst, nameFirst, valueFirst, rowFirst, statusFirst);
            bindItem(treeItem.getNext(), iconSecond, nameSecond, valueSecond, rowSecond, statusSecond);
        }
    }

    public void setOnBodyIndexClickListener(ICAFScaleDataAdapter.OnBodyIndexClickListener bodyIndexClickListener) {
        this.bodyIndexClickListener = bodyIndexClickListener;
    }

    public void setViewLineVisi(boolean b) {
        // Nothing happens if the layout has no line_4 view.
        if (lineBottom == null) {
            return;
        }
        lineBottom.setVisibility(b ? VISIBLE : GONE);
    }
}
