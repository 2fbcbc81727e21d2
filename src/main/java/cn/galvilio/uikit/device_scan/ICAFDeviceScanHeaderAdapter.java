/*
 * Binds found devices into fixed-width cells so that three fit across the screen, each showing a
 * theme-tinted icon and the device name.
 */
package cn.galvilio.uikit.device_scan;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.DeviceItemFactory;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.R;

import java.util.List;

public class ICAFDeviceScanHeaderAdapter extends RecyclerAdatper<ICAFDevice> {

  public int itemWidth = 0;
  public int themeColor = cn.galvilio.base.common.ICAFCommonlyCenter.getInstance().getThemeColor();

  public ICAFDeviceScanHeaderAdapter(Context context, List data) {
    super(context, data);
    // Subtracts 24dp of margin and splits the rest in three with integer division: a 1080px screen
    // at density 3 gives (1080 - 72) / 3 = 336px per item.
    int width = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(24.0F);
    this.itemWidth = width / 3;
  }

  @Override
  public void convert(RecyclerHolder holder, ICAFDevice item, int position) {
    RelativeLayout itemContainer = holder.getView(R.id.item_container);
    ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
    layoutParams.width = itemWidth;
    itemContainer.setLayoutParams(layoutParams);

    AppCompatImageView imageView = holder.getView(R.id.item_icon);
    // The color filter is set before the image loads, so the loaded device image is drawn tinted
    // with themeColor.
    imageView.setColorFilter(themeColor);
    DeviceItemFactory.loadDeviceImage(imageView, item);

    holder.setText(R.id.item_title, item.getName());
  }

  @Override
  public int getLayoutId(int viewType) {
    return R.layout.layout_rel;
  }

  @Override
  public int getItemViewType(int position) {
    // The view type comes from each device, though getLayoutId returns the same layout for every
    // type.
    return ((ICAFDevice) getItem(position)).getViewType();
  }
}
