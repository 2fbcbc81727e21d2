/*
 * Renders one row per device in the food-sync device picker. Each list item carries a bind record
 * in getData and a device in getData2. bindData fills the icon, the name and an identifier, then
 * dims rows whose item is not enabled and shows a not-supported label on them. The icon tint uses
 * the theme colour captured once in the constructor.
 */
package cn.galvilio.uikit.dialog.device.commonfood;

import android.content.Context;
import android.widget.FrameLayout;

import app.theme2.ViewTintUtils;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.R;

import java.util.List;

/**
 * Each ICAFRvCommonInfo in the list must hold an ICAFBindInfo as data and an ICAFDevice as data2;
 * otherwise the casts in bindData throw ClassCastException.
 */
public class ICAFDeviceSelectFoodSyncAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public int themeColor;
    /**
     * The theme colour is read once here, so a theme change after construction is not picked up by
     * rows bound later.
     */
    public ICAFDeviceSelectFoodSyncAdapter(Context context, List<ICAFRvCommonInfo> dataList) {
        super(context, dataList);
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ic_af_device_select_food_sync_item;
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {
        ICAFDevice device = (ICAFDevice) item.getData2();
        ICAFBindInfo bindInfo = (ICAFBindInfo) item.getData();

        ICMSvgImageView ivDeviceIcon = (ICMSvgImageView) holder.getView(R.id.iv_device_icon);
        ViewTintUtils.setImageColorFilters(themeColor, ivDeviceIcon);
        DeviceItemFactory.loadDeviceImage(ivDeviceIcon, device);


        holder.setText(R.id.tv_device_name, bindInfo.getRemark());
        // When DeviceTypeUtils.isCommunication3 is true, the serial number goes into the MAC text
        // view instead of the MAC.
        if (DeviceTypeUtils.isCommunication3(device)) {
            holder.setText(R.id.tv_device_mac, device.getSn());
        } else {
            holder.setText(R.id.tv_device_mac, device.getMac());
        }

        FrameLayout mask = (FrameLayout) holder.getView(R.id.mask);

        // Disabled rows are drawn at half opacity, for example alpha 0.5 for an item with isEnable
        // false.
        mask.setAlpha(item.isEnable() ? 1.0f : 0.5f);
        // The label is visible only on disabled rows. Its text is set on every bind, but it shows
        // only when the item is not enabled.
        holder.setVisible(R.id.tv_device_enable, !item.isEnable());
        holder.setText(R.id.tv_device_enable, StringResourceUtils.getString(R.string.text_food_device_not_support));
    }
}
