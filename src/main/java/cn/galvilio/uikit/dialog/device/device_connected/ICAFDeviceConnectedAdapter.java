/*
 * Binds each ICAFDeviceData to an ICAFDeviceConnectedLayout row in the connected-devices dialog
 * and gives every row the same click listener. A row bound before
 * setOnDeviceConnectedClickListener is called keeps a null listener until it is bound again, and
 * until then its taps are dropped by the row's null checks.
 */
package cn.galvilio.uikit.dialog.device.device_connected;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.model.ICAFDeviceData;

import java.util.List;

public class ICAFDeviceConnectedAdapter extends RecyclerAdatper<ICAFDeviceData> {
    public ICAFDeviceConnectedAdapter(Context context, List<ICAFDeviceData> datas) {
        super(context, datas);
    }

    public ICAFDeviceConnectedLayout.OnDeviceConnectedClickListener clickListener;

    @Override
    public int getLayoutId(int itemType) {
        return 2131493099;
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFDeviceData deviceData, int position) {
        ICAFDeviceConnectedLayout itemView = holder.getView(R.id.ic_main_available_device_item_view);
        itemView.setData(deviceData);
        itemView.setOnDeviceConnectedClickListener(clickListener);
    }

    public void setOnDeviceConnectedClickListener(ICAFDeviceConnectedLayout.OnDeviceConnectedClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
