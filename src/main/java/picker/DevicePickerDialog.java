package picker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.recycler.HolderBinder;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.dialog.device.commonfood.ICAFDeviceSelectFoodSyncAdapter;

/**
 * Lets the user pick one of the bound kitchen scales to send the common foods to. Each row holds
 * the bind info (getData) and the device (getData2); a tap on a row the scale supports goes to
 * the binder and closes the dialog.
 */
public class DevicePickerDialog extends Dialog {
    private final RecyclerView recyclerView;
    private HolderBinder binder;

    public DevicePickerDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(StringResourceUtils.getString(R.string.kitchen_pick_device));
        root.addView(title);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        root.addView(recyclerView);
        setContentView(root);
    }

    public void setBinder(HolderBinder binder) {
        this.binder = binder;
    }

    public void setItems(List<ICAFRvCommonInfo> items) {
        ICAFDeviceSelectFoodSyncAdapter adapter = new ICAFDeviceSelectFoodSyncAdapter(getContext(), items);
        adapter.setOnItemClickListener(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder holder, int position) {
                if (binder != null) {
                    binder.bind(holder, position);
                }
                if (items.get(position).isEnable()) {
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
