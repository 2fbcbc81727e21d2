/*
 * Goal card built in code: a padded card with the id layout_progress holding a goal text, a
 * horizontal progress bar and a streak text. setGoalData fills the goal text from the weekly or
 * monthly format and sets the bar from the current count against the goal value. setContinuousDay
 * fills the streak text on its own. The setters are independent and can be called in any order;
 * each view stays empty until its setter runs.
 */
package cn.galvilio.uikit.skip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvilio.center.skip.entity.ICAFSkipGoal;
import cn.galvilio.center.skip.entity.ICAFSkipStatistics;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

/**
 * Goal card of the activity tab: sessions done of the weekly (mode 1) or monthly (mode 2) goal, a
 * progress bar and the days-in-a-row streak. A tap (id layout_progress) opens the goal picker.
 */
public class ICMSkipActivityProgressLayout extends LinearLayout {
    /** The card (id layout_progress) whose tap opens the goal picker. */
    public LinearLayout card;
    public TextView goalView;
    public ProgressBar progressBar;
    public TextView continuousView;

    public ICMSkipActivityProgressLayout(Context context) {
        this(context, null);
    }

    public ICMSkipActivityProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        card = new LinearLayout(context);
        card.setId(R.id.layout_progress);
        card.setOrientation(VERTICAL);
        addView(card, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        goalView = new TextView(context);
        goalView.setTextColor(Color.BLACK);
        goalView.setTextSize(16);
        card.addView(goalView);
        // The horizontal style attribute gives a bar that setMax and setProgress control instead
        // of a spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        card.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        continuousView = new TextView(context);
        continuousView.setTextColor(Color.DKGRAY);
        card.addView(continuousView);
    }

    public void setGoalData(ICAFSkipGoal goal) {
        // A null goal leaves the previous text and bar unchanged.
        if (goal == null) {
            return;
        }
        // Mode 2 picks the monthly text; every other mode, not only 1, falls back to the weekly
        // text.
        int res = goal.getMode() == 2 ? R.string.skip_goal_month : R.string.skip_goal_week;
        // The format gets the current count first, then the goal value, e.g. 3 and 5.
        goalView.setText(String.format(StringResourceUtils.getString(res), goal.getCurrent(), goal.getValue()));
        // At least 1, so a goal value of 0 still gives a positive max.
        progressBar.setMax(Math.max(goal.getValue(), 1));
        // Capped at the goal so overshoot shows a full bar, e.g. 7 of 5 sets progress 5 while the
        // text still reads 7.
        progressBar.setProgress(Math.min(goal.getCurrent(), goal.getValue()));
    }

    public void setContinuousDay(ICAFSkipStatistics statistics) {
        // Null statistics shows 0 days rather than keeping old text.
        int days = statistics == null ? 0 : statistics.getContinuousDay();
        continuousView.setText(String.format(StringResourceUtils.getString(R.string.skip_continuous_days), days));
    }

    public void setViewsOnClickListener(OnClickListener listener) {
        card.setOnClickListener(listener);
    }
}
