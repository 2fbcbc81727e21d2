/*
 * Backs the history list: position 0 is always a calendar header bound to a null item, and every
 * later position is one record of the selected day. The constructor copies the full list into
 * heartRateList, which the calendar shows and filterByDate searches, while the adapter's own list
 * holds the null header plus one day's records. Each row can open the detail page or send a
 * network delete, and removeById drops a deleted record from both lists once the delete succeeds.
 */
package cn.galvilio.ui.heart_rate;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import calendar.CalendarEvent;
import app.report2.TimeFormat;
import app.util.lists.ListHelpers;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.calendar_view.CalendarEventListener;
import cn.galvilio.uikit.heart_rate.ICMHeartRateCalendarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import app.device.HeartRateRequests;

public class ICAFHeartRateHistoryAdapter extends RecyclerAdatper<ICAFHeartRate> {
    /**
     * Full copy of the records; date filtering and the calendar read from here, not from the
     * displayed list.
     */
    public final List<ICAFHeartRate> heartRateList;

    public ICAFHeartRateHistoryAdapter(Context context, List<ICAFHeartRate> dataList) {
        super(context);
        this.heartRateList = new ArrayList<>(dataList);

        // The null at index 0 reserves the calendar header position; today's records follow.
        List<ICAFHeartRate> list = new ArrayList<>();
        list.add(null);
        list.addAll(filterByDate(new Date()));
        this.setList(list);

    }

    /**
     * Keeps records whose measure_time, in seconds, falls on the same year, month and day as date
     * in the default time zone; e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms before
     * comparing.
     */
    public final List<ICAFHeartRate> filterByDate(Date date) {
        // 筛选出年、月、日都相同的心率记录
        List<ICAFHeartRate> filteredList = heartRateList.stream()
                .filter(heartRate -> {
                    Date heartRateDate = new Date(heartRate.getMeasure_time() * 1000L);
                    return heartRateDate.getYear() == date.getYear() &&
                            heartRateDate.getMonth() == date.getMonth() &&
                            heartRateDate.getDate() == date.getDate();
                })
                .collect(Collectors.toList());

        return filteredList;
    }

    /**
     * Called from the tv_upload button: shows the host activity's loading state, so the context
     * must be an ICBaseActivity, and sends a network delete for this one record.
     */
    public final void uploadHeartRate(ICAFHeartRate item, View v) {
        ((ICBaseActivity) this.getContext()).showLoading();
        HeartRateRequests.getInstance()
                .deleteNetworkHeartRate(
                        ListHelpers.listOf(item),
                        "ICAFApiConfigRequestPrefix_");
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType != 3000) {
            return 2131493140;
        }

        return 2131493139;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFHeartRate data, int position) {
        switch (holder.getItemViewType()) {
            case 3000 -> {
                // The header's data is the null placeholder, so it reads only from heartRateList.
                ICMHeartRateCalendarLayout ll = (ICMHeartRateCalendarLayout) holder.getView(R.id.heart_rate_calendar);
                ll.setCalendarEventListener(new CalendarEventListener() {
                    @Override
                    public void onMonthChanged(Date firstDate) {

                    }

                    @Override
                    public void onDateSelected(Date date, CalendarEvent calendarEvent) {
                        List<ICAFHeartRate> list = new ArrayList<>();
                        list.add(null);
                        list.addAll(filterByDate(date));
                        refreshList(list);

                    }
                });

                ll.setData(heartRateList);
            }

            default -> {
                ICAFHeartRate heartRate = data;
                String timeString = TimeFormat.formatHourMinute(heartRate.getMeasure_time());
                holder.setText(R.id.tv_time, timeString);

                holder.setText(2131298241, String.valueOf(heartRate.getHr()));
                holder.setText(2131298240, StringResourceUtils.getString(2131822296));

                holder.setText(2131298239, StringResourceUtils.getString(2131821838));
                // hrIndex 0 shows "--" and hides the norm label and divider line, as on the detail
                // page.
                holder.setText(2131298238, heartRate.getHrIndex() != 0 ? String.valueOf(heartRate.getHrIndex()) : "--");

                holder.setText(R.id.tv_norm, StringResourceUtils.getString(2131822315));
                holder.setVisible(R.id.tv_norm, heartRate.getHrIndex() != 0);

                holder.setText(R.id.tv_title, StringResourceUtils.getString(2131821840));

                holder.setText(R.id.tv_upload, StringResourceUtils.getString(2131820736));

                // Passes the record under "data", the key the detail activity reads.
                holder.setOnClickListener(2131297327, (v) -> {
                    // 跳转详情
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/device_heart_rate_detail")
                            .withSerializable("data", heartRate)
                            .navigation();
                });

                holder.setOnClickListener(R.id.tv_upload, (v) -> {
                    uploadHeartRate(heartRate, v);
                });

                holder.setVisible(R.id.line, heartRate.getHrIndex() != 0);
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 3000;
        }

        return 3001;
    }

    /**
     * Removes every record with this id from the full list and rebinds the header so the calendar
     * drops it, then removes only the first match from the displayed list, skipping the null
     * header, and animates that removal.
     */
    public void removeById(String dataId) {
        this.heartRateList.removeIf(item -> Objects.equals(dataId, item.getData_id()));
        this.notifyItemChanged(0);

        for (int i = 0; i < this.getItemCount(); i++) {
            ICAFHeartRate item = this.getItem(i);
            if (item == null) continue;

            if (Objects.equals(dataId, item.getData_id())) {
                this.getList().remove(i);
                this.notifyItemRemoved(i);
                break;
            }
        }
    }
}
