/*
 * Voice-report card built in code: a padded vertical layout with a container of item names above a
 * countdown text. setData rebuilds the container from the list, casting each item to
 * ICAFRvCommonInfo for its name, and leaves it empty when the list is null. setCountDown formats
 * the start countdown from the voice settings into its text. The two setters are independent of
 * each other.
 */
package cn.galvilio.uikit.skip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.List;

/**
 * Voice-report card of the more tab: the report items by name and the countdown before a start.
 */
public class ICMSkipMoreDataLayout extends LinearLayout {
    public LinearLayout itemContainer;
    public TextView countDownView;

    public ICMSkipMoreDataLayout(Context context) {
        this(context, null);
    }

    public ICMSkipMoreDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(VERTICAL);
        addView(itemContainer);
        countDownView = new TextView(context);
        countDownView.setTextColor(Color.DKGRAY);
        addView(countDownView);
    }

    public void setData(List items) {
        // Cleared first so each call replaces the rows instead of appending.
        itemContainer.removeAllViews();
        if (items == null) {
            return;
        }
        // The raw list accepts any objects, but each must be an ICAFRvCommonInfo or the cast
        // fails.
        for (Object o : items) {
            TextView tv = new TextView(getContext());
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(15);
            tv.setText(((ICAFRvCommonInfo) o).getName());
            itemContainer.addView(tv);
        }
    }

    public void setCountDown(ICAFVoiceBCSettingParams params) {
        // params must not be null; its start countdown fills the format of skip_report_countdown.
        countDownView.setText(String.format(StringResourceUtils.getString(R.string.skip_report_countdown), params.getSkipStartCountdown()));
    }
}
