/*
 * Badge card built in code: an outer padded vertical layout holds a card, given the id
 * layout_statistics, with a title above a container of badge rows. setData rebuilds that container
 * from a list of ICAFRvCommonInfo, one dark-grey name row per badge, or a single grey placeholder
 * text when the list is null or empty. The click listener goes on the card only, so the padding
 * around it does not react to taps.
 */
package cn.galvilio.uikit.skip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.List;

/**
 * Badge card of the activity tab: the earned badges shown on the wall, by name. A tap (id
 * layout_statistics) opens the badge wall.
 */
public class ICMSkipActivityBadgeLayout extends LinearLayout {
    /** The card (id layout_statistics) whose tap opens the badge wall. */
    public LinearLayout card;
    public TextView titleView;
    public LinearLayout badgeContainer;

    public ICMSkipActivityBadgeLayout(Context context) {
        this(context, null);
    }

    public ICMSkipActivityBadgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12 dp converted to pixels and truncated to int.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        card = new LinearLayout(context);
        // The id is what a shared click listener sees as the clicked view's id in onClick.
        card.setId(R.id.layout_statistics);
        card.setOrientation(VERTICAL);
        addView(card, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        titleView.setText(StringResourceUtils.getString(R.string.skip_badge_wall));
        card.addView(titleView);
        badgeContainer = new LinearLayout(context);
        badgeContainer.setOrientation(VERTICAL);
        card.addView(badgeContainer);
    }

    public void setData(List<ICAFRvCommonInfo> badges) {
        // Cleared first so each call replaces the rows instead of appending to them.
        badgeContainer.removeAllViews();
        if (badges == null || badges.isEmpty()) {
            TextView none = new TextView(getContext());
            none.setTextColor(Color.GRAY);
            none.setText(StringResourceUtils.getString(R.string.skip_badge_none));
            badgeContainer.addView(none);
            return;
        }
        for (ICAFRvCommonInfo badge : badges) {
            TextView name = new TextView(getContext());
            name.setTextColor(Color.DKGRAY);
            name.setText(badge.getName());
            badgeContainer.addView(name);
        }
    }

    /**
     * Only the card gets the listener; the title and rows inside it have none of their own.
     */
    public void setViewsOnClickListener(OnClickListener listener) {
        card.setOnClickListener(listener);
    }
}
