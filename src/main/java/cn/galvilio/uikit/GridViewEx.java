/*
 * A GridView that, when all adapter items fit in one row, narrows its measured width to just the
 * occupied columns and keeps the height from the normal measure pass.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewEx extends GridView {

    public GridViewEx(Context context) {
        super(context);
    }

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent measure runs first so that the column width and the measured height read
        // below hold this pass's values.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columns = getNumColumns();
        int count = getAdapter().getCount();

        // Shrink the width to the items when they fit into a single row
        if (count <= columns) {
            int columnWidth = getColumnWidth();
            int horizontalSpacing = getHorizontalSpacing();
            int listPaddingRight = getListPaddingRight();
            // For example, 3 items of 100 px with 10 px spacing and 8 px list padding on each side
            // give 300 + 20 + 16 = 336 px.
            int itemsWidth = columnWidth * count + (count - 1) * horizontalSpacing + getListPaddingLeft() + listPaddingRight;

            setMeasuredDimension(itemsWidth, getMeasuredHeight());

        }
    }
}
