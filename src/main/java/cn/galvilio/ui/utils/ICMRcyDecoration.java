/*
 * Each row position gets a bottom line from getDividerStyle unless it is the last one, judged
 * against the list given at construction.
 */
package cn.galvilio.ui.utils;

import android.content.Context;

import java.util.List;

import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import divider.DividerStyle;
import divider.DividerStyleBuilder;

/**
 * Thin lines between the rows of a pop-up menu; none under the last row.
 */
public class ICMRcyDecoration extends ICMDividerItemDecoration {
    public static final int LINE_COLOR = 0xFFEFEFEF;
    private final List list;

    public ICMRcyDecoration(Context context, List list) {
        super(context);
        this.list = list;
    }

    @Override
    public DividerStyle getDividerStyle(int position) {
        // For a three-item list, positions 0 and 1 get the line and 2 does not; a null list draws
        // none.
        boolean last = list == null || position >= list.size() - 1;
        return new DividerStyleBuilder().setBottomLine(!last, LINE_COLOR, 0.5f, 0f, 0f).build();
    }
}
