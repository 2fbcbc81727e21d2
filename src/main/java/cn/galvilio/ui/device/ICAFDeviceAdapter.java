/*
 * Binds a list of device entries to rows whose layout comes from each entry's view type. Type 3
 * gives a tips row, 602 gives an add-button row, and any other value gives a device row. Device
 * rows show a theme-tinted logo, the bind remark, and a serial number or MAC. When selectionMode
 * is 3, they also mark the entry whose device id equals selectedDeviceId. Taps on logos and add
 * buttons go to the listeners held by the base adapter. The three public fields are read as each
 * row binds, so their setters must run before binding to take effect.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.model.ICAFDeviceData;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;

import java.util.List;

import app.theme2.ViewTintUtils;

public class ICAFDeviceAdapter extends RecyclerAdatper<ICAFDeviceData> {

    public int themeColor = ViewTintUtils.defaultTintColor();

    public int selectionMode = 1;
    public String selectedDeviceId = "";

    public ICAFDeviceAdapter(Context context, List<ICAFDeviceData> mDatas) {
        super(context, mDatas);
    }

    /**
     * Forwards a logo tap only for an unselected row, so tapping the row already marked selected
     * does nothing; with no item listener set, nothing happens either.
     */
    public final void onSelectableItemClick(boolean selected, int position, View view) {
        if (!selected && getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        }
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFDeviceData data, final int position) {
        // Starts true and is recomputed only in selection mode 3; other modes never read it.
        boolean selected = true;
        switch (holder.getItemViewType()) {
            case 3:
                holder.setText(R.id.bottom_tips_tv, StringResourceUtils.getString(R.string.ic_add_device_group_need_support));
                break;
            default:
                // Although written before case 602, default still catches only view types other
                // than 3 and 602, because a switch matches its case labels first.
                ICMSvgImageView deviceLogoView = ((ICMSvgImageView) holder.getView(R.id.device_logo));
                ViewTintUtils.setImageColorFilters(themeColor, deviceLogoView);
                DeviceItemFactory.loadDeviceImage(deviceLogoView, data.getDevice());
                holder.setText(R.id.device_name, data.getBindInfo().getRemark());
                // Communication-type 3 devices are shown by serial number, all others by MAC.
                if (DeviceTypeUtils.isCommunication3(data.getDevice())) {
                    holder.setText(R.id.device_device_sn, data.getDevice().getSn());
                } else {
                    holder.setText(R.id.device_device_sn, data.getDevice().getMac());
                }
                if (selectionMode == 3) {
                    // An empty selectedDeviceId marks no row, so every check icon is hidden and
                    // every logo tap is forwarded.
                    if (!TextUtils.isEmpty(selectedDeviceId) && selectedDeviceId.equals(data.getBindInfo().getDevice_id())) {
                        selected = true;
                    } else {
                        selected = false;
                    }
                    holder.getView(R.id.connect_iv).setVisibility(selected ? View.VISIBLE : View.GONE);
                    // Copied into an effectively final local so the lambda can capture it.
                    boolean finalSelected = selected;
                    deviceLogoView.setOnClickListener(view -> onSelectableItemClick(finalSelected, position, view));
                }
                break;
            case 602:
                // 设置点击事件
                ICMTextButton addButton = (ICMTextButton) holder.getView(R.id.add_button);
                addButton.setText(StringResourceUtils.getString(2131821017));
                addButton.setBgColor(themeColor);
                addButton.setOnClickListener(view -> onButtonClick(position, view));
                break;

        }
    }

    /**
     * The item listener wins; the child listener is used only when no item listener is set.
     */
    public final void onButtonClick(int position, View view) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(view, position);
        } else if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(view, position);
        }
    }

    public void setSelectedDeviceId(String deviceId) {
        this.selectedDeviceId = deviceId;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public int getLayoutId(int i) {
        // Keys must match the view types handled in convert, or a row would get a layout lacking
        // the views convert looks up.
        switch (i) {
            case 3:
                return R.layout.ic_lay_item_device_top_tips;
            case 602:
                return R.layout.ic_lay_item_add_device;
            default:
                return R.layout.ic_lay_item_device_add;

        }
    }

    @Override
    public int getItemViewType(int position) {
        return getDatas().get(position).getViewType();
    }
}
