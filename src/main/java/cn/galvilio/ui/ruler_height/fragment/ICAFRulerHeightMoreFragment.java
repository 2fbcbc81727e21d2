/*
 * Shows the ruler height "more" page, whose items carry a dot flag driven by whether unclaimed
 * height records exist. initData first binds with the current flag, which starts false, and then
 * requests the unclaimed records. The response arrives through the app EventBus under a name
 * registered in onAfterInitView, updates the flag and rebinds the layout.
 */
package cn.galvilio.ui.ruler_height.fragment;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import app.device.HeightRequests;
import app.event.EventListener;
import app.event.EventMessage;
import app.event.EventBus;

import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.height.db.request.ICAFDBHeightDataNotClaimRequest;
import cn.galvilio.center.height.db.response.ICAFDBHeightDataNotClaimResponse;
import cn.galvilio.ui.utils.CommonInfoLists;
import cn.galvilio.uikit.rulser_height.ICMRulerHeightMoreDataLayout;

public class ICAFRulerHeightMoreFragment extends ICAFBaseFragment implements EventListener {
    public ICMRulerHeightMoreDataLayout dataLayout;
    public boolean hasData = false;
    public String responseName;

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_ruler_height_more_layout;
    }

    @Override
    public void initView(View view) {
        dataLayout = view.findViewById(R.id.ruler_height_more_data_layout);
    }

    @Override
    public void initData() {
        bindData();
        HeightRequests.getInstance().queryDataNotClaimedDbHeight();
    }

    private void bindData() {
        // Rebuilds the whole item list from hasData each time rather than updating one dot.
        dataLayout.setData(CommonInfoLists.getHomeItemsWithDot(hasData, true));
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        responseName = HeightRequests.getInstance().toResponseName(ICAFDBHeightDataNotClaimRequest.class.getName());
        EventBus.getInstance().register(responseName, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance().unregister(responseName, this);
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        if (responseName.equals(name)) {
            ICAFDBCommandResponse<ICAFDBHeightDataNotClaimResponse> dataNotClaimResponse = (ICAFDBCommandResponse<ICAFDBHeightDataNotClaimResponse>) message.data;
            // The flag is true only when the response has data, its heights list is not null, and
            // that list has at least one entry.
            hasData = dataNotClaimResponse.getData() != null
                    && dataNotClaimResponse.getData().getHeights() != null
                    && dataNotClaimResponse.getData().getHeights().size() > 0;
            bindData();
        }
    }
}
