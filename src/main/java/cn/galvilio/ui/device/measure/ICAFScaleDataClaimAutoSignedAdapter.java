/*
 * Binds auto-signed records to a list whose row layout comes from each item's view type: 801 for
 * the first row, 802 for middle rows, 803 for the last row and 804 for a lone row. Each row's
 * container gets one ICMScaleItemDataClaimAutoSignedLayout, created on first bind and reused
 * afterwards. That layout is configured with the record plus the account values passed to
 * setAccountInfo.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.widget.RelativeLayout;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.scale_item.ICMScaleItemDataClaimAutoSignedLayout;

import java.util.HashMap;
import java.util.List;

public class ICAFScaleDataClaimAutoSignedAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    public ICAFScaleDataClaimAutoSignedAdapter(Context context, List<ICAFRvCommonInfo> dataList) {
        super(context, dataList);
    }

    public int unitWeight = 0;
    public long accountMuid;
    public HashMap userMap;

    /**
     * convert reads these values for every row, so they should be set before the list binds.
     */
    public void setAccountInfo(long muid, int highSetting, HashMap userMap) {
        this.accountMuid = muid;
        this.unitWeight = highSetting;
        this.userMap = userMap;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 801:
                return R.layout.ic_common_item_data_claim_auto_signed_top;
            case 802:
                return R.layout.ic_common_item_data_claim_auto_signed_data;
            case 803:
                return R.layout.ic_common_item_data_claim_auto_signed_bottom;
            case 804:
                return R.layout.ic_common_item_data_claim_auto_signed_top_bottom;
        }
        // Any other type returns 0, so every item needs one of the four types above.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ICAFRvCommonInfo commonInfo = getDataList().get(position);
        return commonInfo.getViewType();
    }

    /**
     * A recycled row's container already holds the item layout as its first child, and that layout
     * is reused; an empty container gets a new one added.
     */
    public final ICMScaleItemDataClaimAutoSignedLayout getItemView(RelativeLayout relativeLayout) {
        if (relativeLayout.getChildCount() <= 0) {
            ICMScaleItemDataClaimAutoSignedLayout itemLayout = new ICMScaleItemDataClaimAutoSignedLayout(getContext());
            relativeLayout.addView(itemLayout);
            return itemLayout;
        } else {
            return (ICMScaleItemDataClaimAutoSignedLayout) relativeLayout.getChildAt(0);
        }
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFRvCommonInfo commonInfo, int position) {
        ICAFAutoSign autoSign = (ICAFAutoSign) commonInfo.getData();
        boolean isLast = (position == getDataList().size() - 1);
        // A record belongs to the signed-in account when its uid equals the muid given to
        // setAccountInfo.
        boolean isOwner = (autoSign.getUid() == accountMuid);
        ICMScaleItemDataClaimAutoSignedLayout itemDataClaimAutoSignedLayout = getItemView(holder.getView(R.id.container_layout));
        itemDataClaimAutoSignedLayout.setConfig(isLast, isOwner, unitWeight, userMap, autoSign);
    }
}
