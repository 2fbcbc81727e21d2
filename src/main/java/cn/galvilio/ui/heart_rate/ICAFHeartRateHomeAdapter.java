/*
 * Binds each heart-rate reading to a list row: the bpm value with its unit, the formatted measure
 * time, a divider hidden on the last row, and an icon shown only when the reading carries ECG
 * data.
 */
package cn.galvilio.ui.heart_rate;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;

import app.report2.TimeFormat;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.text.MessageFormat;
import java.util.List;

public class ICAFHeartRateHomeAdapter extends RecyclerAdatper<ICAFHeartRate> {
    public ICAFHeartRateHomeAdapter(Context context, List<ICAFHeartRate> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.device_item_heart_rate_home;
    }

    @Override
    public void bindView(RecyclerHolder holder, ICAFHeartRate data, int position) {
        // Hides the divider only on the last row; with 3 readings, position 2 has no line.
        holder.setVisible(R.id.view_Line, position != getData().size() - 1);
        holder.setText(R.id.tv_record, MessageFormat.format("{0} {1}", Integer.valueOf(data.getHr()), StringResourceUtils.getString(R.string.device_app_distance_units_bpm)));
        holder.setText(R.id.tv_record_date, TimeFormat.formatDateTime(data.getMeasure_time()));
        // Null or empty ECG data hides the icon.
        holder.setVisible(R.id.imageView3, !TextUtils.isEmpty(data.getEcg_data()));
    }
}
