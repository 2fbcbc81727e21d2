/*
 * A divider decoration whose four side lines share one color and thickness and are switched on or
 * off by public flags. getDividerStyle ignores the position, so every item gets the same style.
 */
package cn.galvilio.ui.adapter;

import android.content.Context;

import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

public class ICAFRvCommonDecoration extends ICMDividerItemDecoration {
    public ICAFRvCommonDecoration(Context context) {
        super(context);
    }

    public boolean drawLeft;
    public boolean drawTop;
    public boolean drawRight;
    public boolean drawBottom;
    public int color;
    /**
     * Defaults to 0. It goes into the style as given, and the base class converts it with dpToPx
     * when offsetting and drawing.
     */
    public int thickness;

    @Override
    public DividerStyle getDividerStyle(int position) {
        // A new style is built on each call, so flag or color changes apply to the next layout or
        // draw pass.
        return new DividerStyleBuilder().setLeftLine(drawLeft, color, thickness, 0.0f, 0.0f).setBottomLine(drawBottom, color, thickness, 0.0f, 0.0f).setTopLine(drawTop, color, thickness, 0.0f, 0.0f).setRightLine(drawRight, color, thickness, 0.0f, 0.0f).build();
    }

    public void setDrawBottom(boolean drawBottom) {
        this.drawBottom = drawBottom;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }
}
