package cn.galvilio.ui.adapter.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.ui.utils.CommonUtils;

import divider.DividerStyle;

/**
 * Subclasses supply a DividerStyle per layout position. Offsets are reserved only for the sides
 * whose line is shown, and the lines are drawn into that reserved space. Thickness and gaps are in
 * dp and are converted with dpToPx.
 */
public abstract class ICMDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One Paint is shared by every divider, so the colour is set again before each rectangle is
     * drawn.
     */
    public final Paint paint;
    public final Context context;

    /**
     * Returning null gives that item no offsets. In onDraw that item is skipped, so it gets no
     * lines.
     */
    public abstract DividerStyle getDividerStyle(@IntRange(from = 0) int position);

    public ICMDividerItemDecoration(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
     * the number of pixels that the item view should be inset by, similar to padding or margin.
     *
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        //得到当前item的分割线配置
        DividerStyle style = getDividerStyle(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        // Each inset equals the shown line's thickness in pixels, so lines are drawn outside the
        // child rather than over it.
        if (style != null) {
            //配置对应的边距
            outRect.set(style.getLeftLine().isShow() ? CommonUtils.dpToPx(context, style.getLeftLine().getThickness()) : 0, style.getTopLine().isShow() ? CommonUtils.dpToPx(context, style.getTopLine().getThickness()) : 0, style.getRightLine().isShow() ? CommonUtils.dpToPx(context, style.getRightLine().getThickness()) : 0, style.getBottomLine().isShow() ? CommonUtils.dpToPx(context, style.getBottomLine().getThickness()) : 0);
        }

    }


    /**
     * Draw any appropriate decorations into the Canvas supplied to the RecyclerView.
     * Any content drawn by this method will be drawn before the item views are drawn,
     * and will thus appear underneath the views.
     *
     * @param canvas The Canvas to draw into
     * @param parent The RecyclerView this ItemDecoration is drawing into
     * @param state  The current state of RecyclerView
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Only attached children are visited, so lines exist only for items currently laid out.
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            DividerStyle style = getDividerStyle(((RecyclerView.LayoutParams) childAt.getLayoutParams()).getViewLayoutPosition());
            if (style == null) {
                continue;
            }
            if (style.getLeftLine().isShow()) {
                drawLeftDivider(childAt, canvas, parent, style.getLeftLine().getColor(), CommonUtils.dpToPx(context, style.getLeftLine().getThickness()), CommonUtils.dpToPx(context, style.getLeftLine().getFrontGap()), CommonUtils.dpToPx(context, style.getLeftLine().getTailGap()));
            }
            if (style.getTopLine().isShow()) {
                drawTopDivider(childAt, canvas, parent, style.getTopLine().getColor(), CommonUtils.dpToPx(context, style.getTopLine().getThickness()), CommonUtils.dpToPx(context, style.getTopLine().getFrontGap()), CommonUtils.dpToPx(context, style.getTopLine().getTailGap()));
            }
            if (style.getRightLine().isShow()) {
                drawRightDivider(childAt, canvas, parent, style.getRightLine().getColor(), CommonUtils.dpToPx(context, style.getRightLine().getThickness()), CommonUtils.dpToPx(context, style.getRightLine().getFrontGap()), CommonUtils.dpToPx(context, style.getRightLine().getTailGap()));
            }
            if (style.getBottomLine().isShow()) {
                drawBottomDivider(childAt, canvas, parent, style.getBottomLine().getColor(), CommonUtils.dpToPx(context, style.getBottomLine().getThickness()), CommonUtils.dpToPx(context, style.getBottomLine().getFrontGap()), CommonUtils.dpToPx(context, style.getBottomLine().getTailGap()));
            }
        }
    }

    /**
     * 绘制底部分割线
     *
     * @param child     当前child
     * @param canvas    画布
     * @param parent    RecyclerView
     * @param color     分割线的颜色
     * @param thickness 分割线的厚度
     * @param frontGap  前边距
     * @param tailGap   尾边距
     */
    public final void drawBottomDivider(View child, Canvas canvas, RecyclerView parent, int color, int thickness, int frontGap, int tailGap) {
        // A gap of zero or less turns into an overhang of one thickness at that end; a positive
        // gap shortens the line. For example, with left 0, right 100, thickness 2 and no gaps, the
        // line spans -2 to 102 and covers the corners. With frontGap 16 and tailGap 8 it spans 16
        // to 92.
        if (frontGap <= 0) {
            frontGap = -thickness;
        }
        if (tailGap <= 0) {
            tailGap = thickness;
        } else {
            tailGap = -tailGap;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int x0 = child.getLeft() - params.leftMargin + frontGap;
        int x1 = child.getRight() + params.rightMargin + tailGap;
        // The line starts at the bottom margin edge and fills the offset reserved below the child.
        int y0 = child.getBottom() + params.bottomMargin;
        int y1 = y0 + thickness;
        paint.setColor(color);
        canvas.drawRect(x0, y0, x1, y1, paint);
    }

    /**
     * 绘制左部分割线
     *
     * @param child     当前child
     * @param canvas    画布
     * @param parent    RecyclerView
     * @param color     分割线的颜色
     * @param thickness 分割线的厚度
     * @param frontGap  前边距
     * @param tailGap   尾边距
     */
    public final void drawLeftDivider(View child, Canvas canvas, RecyclerView parent, int color, int thickness, int frontGap, int tailGap) {
        // Same gap rules as the bottom line, along the vertical axis. Here x0 and x1 are vertical
        // bounds and y0 is the left margin edge.
        if (frontGap <= 0) {
            frontGap = -thickness;
        }
        if (tailGap <= 0) {
            tailGap = thickness;
        } else {
            tailGap = -tailGap;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int x0 = child.getTop() - params.topMargin + frontGap;
        int x1 = child.getBottom() + params.bottomMargin + tailGap;
        int y0 = child.getLeft() - params.leftMargin;
        paint.setColor(color);
        // Fills the reserved strip from y0 - thickness to y0, left of the child.
        canvas.drawRect(y0 - thickness, x0, y0, x1, paint);
    }

    /**
     * 绘制右部分割线
     *
     * @param child     当前child
     * @param canvas    画布
     * @param parent    RecyclerView
     * @param color     分割线的颜色
     * @param thickness 分割线的厚度
     * @param frontGap  前边距
     * @param tailGap   尾边距
     */
    public final void drawRightDivider(View child, Canvas canvas, RecyclerView parent, int color, int thickness, int frontGap, int tailGap) {
        if (frontGap <= 0) {
            frontGap = -thickness;
        }
        if (tailGap <= 0) {
            tailGap = thickness;
        } else {
            tailGap = -tailGap;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int x0 = child.getTop() - params.topMargin + frontGap;
        int x1 = child.getBottom() + params.bottomMargin + tailGap;
        int y0 = child.getRight() + params.rightMargin;
        int y1 = y0 + thickness;
        paint.setColor(color);
        // Fills the strip from y0 to y0 + thickness, right of the child.
        canvas.drawRect(y0, x0, y1, x1, paint);
    }

    /**
     * 绘制上部分割线
     *
     * @param child     当前child
     * @param canvas    画布
     * @param parent    RecyclerView
     * @param color     分割线的颜色
     * @param thickness 分割线的厚度
     * @param frontGap  前边距
     * @param tailGap   尾边距
     */
    public final void drawTopDivider(View child, Canvas canvas, RecyclerView parent, int color, int thickness, int frontGap, int tailGap) {
        if (frontGap <= 0) {
            frontGap = -thickness;
        }
        if (tailGap <= 0) {
            tailGap = thickness;
        } else {
            tailGap = -tailGap;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int x0 = child.getLeft() - params.leftMargin + frontGap;
        int x1 = child.getRight() + params.rightMargin + tailGap;
        int y0 = child.getTop() - params.topMargin;
        int y1 = y0 + thickness;
        paint.setColor(color);
        // Subtracting thickness places the strip from y0 - thickness to y0, inside the offset
        // reserved above the child.
        canvas.drawRect(x0, y0 - thickness, x1, y1 - thickness, paint);
    }

}
