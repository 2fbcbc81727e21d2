/*
 * Binds a two-measurement comparison list: a type 2 header shows how far apart the two
 * measurements are and their dates, and type 0 rows show one index with its left value, right
 * value and difference. The interval is chosen as days, then hours, then the finest unit, by
 * integer division of the two stored times. The arrow on each row follows the sign of the numeric
 * difference and is hidden when either side has no value or the difference is zero.
 */
package cn.galvilio.ui.ruler_girth.history.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.report2.TimeFormat;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.List;

public class ICAFGirthItemCompareAdapter extends RecyclerAdatper<ICAFBodyIndexInfo> {

    public ICAFGirthItemCompareAdapter(Context mContext, List<ICAFBodyIndexInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Any view type other than 0 or 2 gets 0.
        switch (viewType) {
            case 0:
                return R.layout.recycler_item_ropemonitor_history_compare_item;

            case 2:
                return R.layout.recycler_item_ropemonitor_history_compare_headr;

            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own view type, so the caller builds the header and value rows into
        // one list.
        return getItem(position).getViewType();
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFBodyIndexInfo item, int position) {
        // Text and arrow colours are set on every bind so a recycled view always uses the current
        // main text colour.
        if (holder.getItemViewType() == 2) {
            holder.setImageResource(R.id.imageView2, R.drawable.ic_excitedinfamatio_white);
            holder.setTextColor(R.id.tv_measure_time_btwdays_num, ColorUtils.getColor(R.color.text_main_color));
            holder.setTextColor(R.id.tv_measure_time_btwdays_hint, ColorUtils.getColor(R.color.text_main_color));
            // The right-hand time is treated as the newer one and the left-hand time as the older
            // one in the labels below.
            long firstTime = item.getRight_measured_time();
            long secondTime = item.getLeft_measured_time();
            // Each time is divided by 60 and truncated on its own before subtracting, then the
            // result is divided by 60 and by 24. Example: 360000 and 100000 give 6000 − 1666 =
            // 4334, then 72, then 3, so "3" with the Days label is shown.
            long firstTimeSeconds = firstTime / 60;
            long secondTimeSeconds = secondTime / 60;
            int intervalTimeSeconds = (int) (firstTimeSeconds - secondTimeSeconds);
            int intervalTimeHours = intervalTimeSeconds / 60;
            int intervalTimeDay = intervalTimeHours / 24;
            // The largest nonzero unit wins; if both larger counts are 0 the smallest count is
            // shown, even when it is 0. Because integer division truncates toward zero, a left
            // time later than the right time gives negative counts.
            if (intervalTimeDay != 0) {
                holder.setText(R.id.tv_measure_time_btwdays_num, String.valueOf(intervalTimeDay));
                holder.setText(R.id.tv_measure_time_btwdays_hint, StringResourceUtils.getString(R.string.Days));

            } else if (intervalTimeHours != 0) {
                holder.setText(R.id.tv_measure_time_btwdays_num, String.valueOf(intervalTimeHours));
                holder.setText(R.id.tv_measure_time_btwdays_hint, StringResourceUtils.getString(R.string.Hours));
            } else {
                holder.setText(R.id.tv_measure_time_btwdays_num, String.valueOf(intervalTimeSeconds));
                holder.setText(R.id.tv_measure_time_btwdays_hint, StringResourceUtils.getString(R.string.Minutes));
            }

            holder.setText(R.id.tv_temp_measure_result_time_old_month,
                    TimeFormat.formatMonthDayTime(secondTime));
            holder.setText(R.id.tv_temp_measure_result_time_old_time,
                    TimeFormat.formatYear(secondTime));
            holder.setText(R.id.tv_temp_measure_result_time_new_month,
                    TimeFormat.formatMonthDayTime(firstTime));
            holder.setText(R.id.tv_temp_measure_result_time_new_time,
                    TimeFormat.formatYear(firstTime));

        } else if (holder.getItemViewType() == 0) {
            holder.setText(R.id.tv_item_name_global, item.getStrIndexName());
            holder.setText(R.id.tv_ropemonitor_okd, item.getLeftValue());
            holder.setText(R.id.tv_ropemonitor_no_okd, item.getRightValue());
            holder.setText(R.id.tv_diff_value, item.getCompareResult());
            holder.setTextColor(R.id.tv_diff_value, ColorUtils.getColor(R.color.text_main_color));
            AppCompatImageView imageView = holder.getView(R.id.icon_direction);
            // A positive difference shows the up arrow; zero and negative both show the down
            // arrow, and the zero case is then hidden below.
            if (item.getCompareResultDouble() > 0) {
                imageView.setImageResource(R.drawable.icon_arrow_up);
            } else {
                imageView.setImageResource(R.drawable.icon_arrow_down);
            }
            imageView.setColorFilter(ColorUtils.getColor(R.color.text_main_color));
            // INVISIBLE keeps the arrow's space, so the difference text stays in the same place
            // whether or not the arrow is shown.
            if (item.getLeftValueOrigin() <= 0 ||
                    item.getRightValueOrigin() <= 0 ||
                    item.getCompareResultDouble() == 0) {
                imageView.setVisibility(View.INVISIBLE);
            }else{
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
