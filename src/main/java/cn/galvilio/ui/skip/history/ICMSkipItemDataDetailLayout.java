/*
 * Builds its views in code with no layout file: a vertical layout holding a bold title line, then
 * a horizontal row of three equal-width value texts. All four views exist after the constructor,
 * so setData can be called at any time afterwards. Each setData overwrites all four texts, which
 * lets one instance be reused for different rows.
 */
package cn.galvilio.ui.skip.history;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;

/**
 * One detail row of a skip record (detail, share, best records): a title line, then the left,
 * middle and right values side by side.
 */
public class ICMSkipItemDataDetailLayout extends LinearLayout {
    public TextView titleView;
    public TextView leftView;
    public TextView middleView;
    public TextView rightView;

    public ICMSkipItemDataDetailLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12 dp is converted to pixels with the display density, and the cast drops any fraction.
        // For example, density 2.0 gives 24 px and density 1.5 gives 18 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        titleView.getPaint().setFakeBoldText(true);
        addView(titleView);
        LinearLayout values = new LinearLayout(context);
        values.setOrientation(HORIZONTAL);
        leftView = value(context, values);
        middleView = value(context, values);
        rightView = value(context, values);
        addView(values);
    }

    private TextView value(Context context, LinearLayout parent) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.DKGRAY);
        tv.setTextSize(14);
        // Each value has width 0 and weight 1, so the three split the row's width equally whatever
        // the text lengths.
        parent.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    public void setData(ICAFSkipDetailItem item) {
        // A null item leaves the previous texts in place, so a reused row can still show old
        // values.
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());
        leftView.setText(item.getLeftDisplayStr());
        middleView.setText(item.getMiddleDisplayStr());
        rightView.setText(item.getRightDisplayStr());
    }
}
