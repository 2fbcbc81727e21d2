/*
 * Shows a page of device items: initView finds the data layout, then initData fills it from
 * CommonInfoLists.getDeviceItems(), so initView must run first.
 */
package cn.galvilio.ui.scale_kitchen.fragment;

import android.view.View;

import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.ui.utils.CommonInfoLists;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenMoreDataLayout;

import app.event.EventListener;
import app.event.EventMessage;

public class ICAFScaleKitchenMoreFragment extends ICAFInitBaseFragment implements EventListener {

    public ICMScaleKitchenMoreDataLayout dataLayout;

    private void bindData() {
        this.dataLayout.setData(CommonInfoLists.getDeviceItems());
    }

    @Override
    public int getLayoutId() {
        return 2131493360;
    }

    @Override
    public void initData() {
        bindData();
    }

    @Override
    public void initView(View inflate) {
        this.dataLayout = (ICMScaleKitchenMoreDataLayout) inflate.findViewById(2131298797);
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
    }

    /**
     * The fragment is registered as an EventListener, but every event is ignored.
     */
    @Override
    public void onEvent2(String eventType, EventMessage event) {
    }
}
