/*
 * Shows one row of up to three body-index readings, each slot with an icon, a name, a value with
 * an optional unit, and a coloured status dot. The constructors inflate the layout, look up every
 * child view in initViews, tint the icons with the theme colour, and then call the afterInit hook.
 * setData takes a TreeItem and fills the first, second and third slots from its parent, next and
 * child, hiding any slot that has no item. A click on a filled slot passes that item's position to
 * the listener set through setOnBodyIndexClickListener.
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

public class ICMScaleItemDataItemLayoutThree extends RelativeLayout {

    /**
     * onItemClicked calls this with no null check, so it must be set before any bound row can be
     * clicked.
     */
    public ICAFScaleDataAdapter.OnBodyIndexClickListener bodyIndexClickListener;

    /**
     * Java runs this initializer after super() returns and before the constructor body calls
     * initViews, so applyThemeColor already sees the value.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    public LinearLayoutCompat rowFirst, rowSecond, rowThird;
    public View lineFirst, lineSecond, lineBottom;
    public AppCompatImageView  iconFirst, iconSecond, iconThird;
    public TextView  valueFirst, valueSecond, valueThird;
    public TextView  nameFirst, nameSecond, nameThird;
    public AppCompatImageView statusFirst, statusSecond, statusThird;

    public ICMScaleItemDataItemLayoutThree(Context context) {
        super(context);
        initViews(context, null);
    }

    public ICMScaleItemDataItemLayoutThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ICMScaleItemDataItemLayoutThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void applyThemeColor() {
        ViewTintUtils.setImageColorFilters(themeColor, iconFirst, iconSecond, iconThird);
    }


    public void initViews(Context context, AttributeSet attrs) {
        // The inflated children are attached directly to this view; attrs is never read.
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_item_data_item_layout_three, this, true);
        rowFirst = view.findViewById(R.id.scale_item_data_row_1);
        rowSecond = view.findViewById(R.id.scale_item_data_row_2);
        rowThird = view.findViewById(R.id.scale_item_data_row_3);
        lineFirst = view.findViewById(R.id.scale_item_data_line_1);
        lineSecond = view.findViewById(R.id.scale_item_data_line_2);
        lineBottom = view.findViewById(R.id.scale_item_data_line_4);
        iconFirst = view.findViewById(R.id.scale_item_data_icon_1);
        iconSecond = view.findViewById(R.id.scale_item_data_icon_2);
        iconThird = view.findViewById(R.id.scale_item_data_icon_3);
        nameFirst = view.findViewById(R.id.scale_item_data_name_1);
        nameSecond = view.findViewById(R.id.scale_item_data_name_2);
        nameThird = view.findViewById(R.id.scale_item_data_name_3);
        valueFirst = view.findViewById(R.id.scale_item_data_value_1);
        valueSecond = view.findViewById(R.id.scale_item_data_value_2);
        valueThird = view.findViewById(R.id.scale_item_data_value_3);
        statusFirst = view.findViewById(R.id.scale_item_data_status_1);
        statusSecond = view.findViewById(R.id.scale_item_data_status_2);
        statusThird = view.findViewById(R.id.scale_item_data_status_3);

        // Must come after the lookups above, because the icon fields are null until then.
        applyThemeColor();

        // Called last, so an override can use every view that was looked up.
        afterInit();
    }

    public void afterInit() {

    }

    public void bindItem(final ListItem item, AppCompatImageView iconFirst, TextView nameFirst, TextView valueFirst, LinearLayoutCompat rowFirst, AppCompatImageView statusFirst) {
        if (item != null) {
            ICAFBodyIndexInfo bodyIndexInfo = (ICAFBodyIndexInfo) item;
            iconFirst.setImageResource(bodyIndexInfo.getnIconRes());
            nameFirst.setText(bodyIndexInfo.getStrIndexName());
            // Value 23.5 with unit "kg" gives "23.5 kg"; an empty or null unit gives just "23.5".
            StringBuilder value = new StringBuilder();
            value.append(bodyIndexInfo.getValue());
            if (!TextUtils.isEmpty(bodyIndexInfo.getUnit())) {
                value.append(" ");
                value.append(bodyIndexInfo.getUnit());
            }
            valueFirst.setText(value.toString());
            // The lambda captures this slot's item, so a click reports item.getPosition() rather
            // than the slot index.
            rowFirst.setOnClickListener(v -> onItemClicked(item, v));
            // Color.TRANSPARENT is 0, so a non-zero colour both sets a new oval and shows the dot,
            // while 0 keeps the old drawable and hides the dot.
            if (bodyIndexInfo.getStatusColor() != 0) {
                statusFirst.setImageDrawable(ViewTintUtils.createOvalDrawable(bodyIndexInfo.getStatusColor()));
            }
            statusFirst.setVisibility(bodyIndexInfo.getStatusColor() != Color.TRANSPARENT ? View.VISIBLE : View.GONE);
        } else {
            // An empty slot only loses its click listener; its old icon and text stay in place,
            // hidden because setData has already made the row invisible.
            rowFirst.setOnClickListener(null);
        }
    }

    public final void onItemClicked(ListItem item, View v) {
        bodyIndexClickListener.onBodyIndexClick(item.getPosition());
    }

    /**
     * Data that is not a TreeItem is ignored. Visibility is set before binding, and INVISIBLE
     * keeps an empty slot's space in the layout.
     */
    public void setData(Object data) {
        if (data != null && data instanceof TreeItem) {
            TreeItem treeItem = (TreeItem) data;
            rowFirst.setVisibility(treeItem.getParent() == null ? INVISIBLE : VISIBLE);
            rowSecond.setVisibility(treeItem.getNext() == null ? INVISIBLE : VISIBLE);
            // lineFirst follows the first slot and lineSecond follows the second; lineBottom is
            // changed only through setViewLineVisi.
            lineFirst.setVisibility(treeItem.getParent() == null ? INVISIBLE : VISIBLE);
            rowThird.setVisibility(treeItem.getChild() == null ? INVISIBLE : VISIBLE);
            lineSecond.setVisibility(treeItem.getNext() == null ? INVISIBLE : VISIBLE);
            bindItem(treeItem.getParent(), iconFirst, nameFirst, valueFirst, rowFirst, statusFirst);
            bindItem(treeItem.getNext(), iconSecond, nameSecond, valueSecond, rowSecond, statusSecond);
            bindItem(treeItem.getChild(), iconThird, nameThird, valueThird, rowThird, statusThird);
        }
    }

    public void setOnBodyIndexClickListener(ICAFScaleDataAdapter.OnBodyIndexClickListener bodyIndexClickListener) {
        this.bodyIndexClickListener = bodyIndexClickListener;
    }

    public void setViewLineVisi(boolean b) {
        // Returns without doing anything when the inflated layout had no view with that id.
        if (lineBottom == null) {
            return;
        }
        lineBottom.setVisibility(b ? VISIBLE : GONE);
    }
}
