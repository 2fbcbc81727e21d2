/*
 * Recycler adapter for scanned Wi-Fi networks. Each row shows the SSID and a signal icon that the
 * dispatcher picks from the RSSI, tinted with themeColor.
 */
package cn.galvilio.ui.device.wyze;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.widget.ImageView;

import app.model.WyzeWifiConfigDispatcher;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDeviceWyzeWifiInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

import java.util.List;

public class ICAFWyzeWifiScanAdapter extends RecyclerAdatper<ICAFDeviceWyzeWifiInfo> {
    /**
     * Defaults to the global theme color. It is read only in bindHolder, so setThemeColor affects
     * rows bound after the call.
     */
    public int themeColor;

    public ICAFWyzeWifiScanAdapter(Context context, List<ICAFDeviceWyzeWifiInfo> list) {
        super(context, list);
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.ic_device_item_detail_wyze_wifi_scan_item;
    }

    @Override
    public void bindHolder(RecyclerHolder holder, ICAFDeviceWyzeWifiInfo info, int pos) {
        holder.setText(R.id.tv_ssid, info.getSsid());
        // The dispatcher maps the RSSI to an icon, and the icon is then tinted to follow the
        // theme.
        holder.setImageResource(R.id.iv_wifi, WyzeWifiConfigDispatcher.getInstance().getWifiSignalIcon(info.getRssi()));
        ViewTintUtils.setImageColorFilters(themeColor, (ImageView) holder.getView(R.id.iv_wifi));
    }

    public void setThemeColor(int mThemeColor) {
        this.themeColor = mThemeColor;
    }
}
