/*
 * Binds the shareable version of the comparison list with four kinds of rows: a type 6 banner with
 * the active user's name and avatar, a type 2 header with the interval and both dates, a type 602
 * section title, and value rows of type 0 or 7. Types 0 and 7 use the same layout and differ only
 * in background, so the caller picks 7 where the card needs a rounded edge. The interval and arrow
 * rules are the same as in the on-screen compare adapter.
 */
package cn.galvilio.ui.ruler_girth.history.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.ImageLoader;
import app.report2.TimeFormat;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMSvgImageView;

import java.util.List;

public class ICAFGirthItemCompareShareAdapter extends RecyclerAdatper<ICAFBodyIndexInfo> {

    public ICAFGirthItemCompareShareAdapter(Context mContext, List<ICAFBodyIndexInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Types 0 and 7 share one row layout; unknown types get 0.
        switch (viewType) {
            case 0:
            case 7:
                return R.layout.recycler_item_ropemonitor_history_compare_item;

            case 2:
                return R.layout.recycler_item_ropemonitor_history_compare_headr;

            case 6:
                return R.layout.recycler_item_ropemonitor_history_compare_img;

            case 602:
                return R.layout.recycler_item_ropemonitor_history_compare_title;

            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each item, so the order of banner, header, title and rows is
        // set entirely by the list the caller builds.
        return getItem(position).getViewType();
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFBodyIndexInfo item, int position) {
        // The banner gets the main colour as background and a fixed title. The second name line is
        // hidden because the header row already shows both dates.
        if (holder.getItemViewType() == 6) {
            ICAFUser userActive = ICAFCommonlyCenter.getInstance().getUserActive();
            holder.setBackgroundColor(R.id.layout_img, ColorUtils.getColor(R.color.text_main_color));
            holder.setText(R.id.title,
                    StringResourceUtils.getString(R.string.Measurement_Results));
            holder.setVisibility(R.id.detail_name_1, View.INVISIBLE);
            // With no active user the name and avatar are not set, and the banner shows only its
            // title.
            if(userActive != null) {
                ICMSvgImageView imageViewUserIcon = holder.getView(R.id.imageViewUserIcon);
                holder.setText(R.id.detail_name, userActive.getNickname());
                ImageLoader.loadShapesWithDefault(getContext(), userActive.getAvatar(), imageViewUserIcon, ImageShapes.CIRCLE);
            }
        } else if (holder.getItemViewType() == 2) {
            ConstraintLayout layout2 = holder.getView(R.id.layout2);
            // The header is drawn with the true variant of the side-rounded white shape and radius
            // 8; type 7 rows use the false variant below.
            layout2.setBackground(ViewTintUtils.createSideRoundedDrawable(Color.WHITE, true, 8));
            holder.setImageResource(R.id.imageView2, R.drawable.ic_excitedinfamatio_white);
            holder.setTextColor(R.id.tv_measure_time_btwdays_num, ColorUtils.getColor(R.color.text_main_color));
            holder.setTextColor(R.id.tv_measure_time_btwdays_hint, ColorUtils.getColor(R.color.text_main_color));
            // The right-hand time is shown as the newer measurement and the left-hand time as the
            // older one.
            long firstTime = item.getRight_measured_time();
            long secondTime = item.getLeft_measured_time();
            // Each time is divided by 60 and truncated before subtracting, and the result is then
            // divided by 60 and by 24. Example: 360000 and 100000 give 6000 − 1666 = 4334, then
            // 72, then 3, so "3" with the Days label is shown.
            long firstTimeSeconds = firstTime / 60;
            long secondTimeSeconds = secondTime / 60;
            int intervalTimeSeconds = (int) (firstTimeSeconds - secondTimeSeconds);
            int intervalTimeHours = intervalTimeSeconds / 60;
            int intervalTimeDay = intervalTimeHours / 24;
            // The largest nonzero unit wins, and the smallest count is shown when the other two
            // are 0, even if it is 0 itself. A left time later than the right time gives negative
            // counts, since integer division truncates toward zero.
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

        } else if (holder.getItemViewType() == 602) {
            // The section title row is fixed text on the main colour, so it uses nothing from its
            // item.
            holder.setBackgroundColor(R.id.body_detail_title_layout, ColorUtils.getColor(R.color.text_main_color));
            holder.setText(R.id.body_detail_title,
                    StringResourceUtils.getString(R.string.Measurement_Results_Details));
        } else if (holder.getItemViewType() == 7 || holder.getItemViewType() == 0) {
            // The local name layout2 holds the view with id layout1, the row's outer container
            // whose background is set at the end.
            ConstraintLayout layout2 = holder.getView(R.id.layout1);

            holder.setText(R.id.tv_item_name_global, item.getStrIndexName());
            holder.setText(R.id.tv_ropemonitor_okd, item.getLeftValue());
            holder.setText(R.id.tv_ropemonitor_no_okd, item.getRightValue());
            holder.setText(R.id.tv_diff_value, item.getCompareResult());
            holder.setTextColor(R.id.tv_diff_value, ColorUtils.getColor(R.color.text_main_color));
            AppCompatImageView imageView = holder.getView(R.id.icon_direction);
            // A positive difference shows the up arrow; zero and negative both show the down
            // arrow, and zero is then hidden below.
            if (item.getCompareResultDouble() > 0) {
                imageView.setImageResource(R.drawable.icon_arrow_up);
            } else {
                imageView.setImageResource(R.drawable.icon_arrow_down);
            }
            imageView.setColorFilter(ColorUtils.getColor(R.color.text_main_color));
            // The arrow is hidden when either original value is zero or below, or when there is no
            // difference; INVISIBLE keeps its space so the columns stay aligned.
            if (item.getLeftValueOrigin() <= 0 ||
                    item.getRightValueOrigin() <= 0 ||
                    item.getCompareResultDouble() == 0) {
                imageView.setVisibility(View.INVISIBLE);
            }else{
                imageView.setVisibility(View.VISIBLE);
            }
            // Type 7 gets the false variant of the side-rounded white shape with radius 8, and
            // type 0 a plain white fill. Both are set on every bind, so a recycled row never keeps
            // the other type's background.
            if(holder.getItemViewType() == 7) {
                layout2.setBackground(ViewTintUtils.createSideRoundedDrawable(Color.WHITE, false, 8));
            }else{
                layout2.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
