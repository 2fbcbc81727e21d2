/*
 * Item decoration that gives every list position the same divider line, coloured with
 * R.color.line.
 */
package ui.decor;

import cn.galvilio.fitdayspro.R;

import android.content.Context;

import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.utils.ColorUtils;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

public class DividerDecoration extends ICMDividerItemDecoration {
    public DividerDecoration(Context context) {
        super(context);
    }

    @Override
    public DividerStyle getDividerStyle(int mPosition) {
        // mPosition is ignored; the numbers are passed as given to DividerStyleBuilder.setLine.
        return (new DividerStyleBuilder()).setLine(true, ColorUtils.getColor(R.color.line), 0.5F, 0.0F, 0.0F).build();
    }
}
