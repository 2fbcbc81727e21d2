/*
 * Adapter for the add-device list that picks each row's layout and binding from the item's own
 * view type. Type 7 rows cast their data to ICAFMessage and show it in an ICMMessageLayout with
 * the item's icon and no arrow. Every other type uses the group layout and shows an image and a
 * name.
 */
package cn.galvilio.ui.device;

import cn.galvilio.fitdayspro.R;
import android.content.Context;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_item.ICMMessageLayout;

import java.util.List;

public class ICAFDeviceGroupAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public ICAFDeviceGroupAdapter(Context acontext, List<ICAFRvCommonInfo> adatas) {
        super(acontext, adatas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // 根据viewType加载不同的布局文件
        if (viewType == 7) {
            return R.layout.item_app_message;
        }
        return R.layout.item_app_group;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the item, so the same number drives both
        // getItemLayoutId and convert.
        ICAFRvCommonInfo info = getItem(position);
        return info.getViewType();
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {
        if (item.getViewType() != 7) {
            holder.setImageResource(R.id.item_icon, item.getImageResID());
            holder.setText(R.id.item_tv_name, item.getName());
            return;
        }

        ICMMessageLayout ml = holder.getView(R.id.message_item);
        // For view type 7 the item data must be an ICAFMessage, otherwise this cast throws.
        ICAFMessage data = (ICAFMessage) item.getData();
        ml.setNoticeIcon(item.getIconResId());
        ml.setDataMessage(data);
        ml.hideArrow();
    }
}
