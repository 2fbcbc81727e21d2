/*
 * Lists the account's auto-signed records, fetched through an EventBus request and response.
 * requestAutoSignedList posts a query carrying the account id. The reply arrives in onEvent2 under
 * the response key registered in onAfterInitView, which is unregistered again in onViewRecycled.
 * Each reply rebuilds the items, refreshes or creates the adapter, and switches between the
 * content layout and the no-data layout.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.LegacyApiNameResolver;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.autosign.request.ICAFDBAutoSignedQueryRequest;
import cn.galvilio.center.autosign.response.ICAFDBAutoSignedQueryResponse;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;

import java.util.ArrayList;
import java.util.List;

public class ICAFScaleDataClaimAutoSignedFragment extends ICAFBaseFragment implements EventListener {
    public RecyclerView recyclerView;
    public List<ICAFRvCommonInfo> dataList = new ArrayList<>();
    public ICAFScaleDataClaimAutoSignedAdapter adapter;
    public ICMHistoryNoDataLayout noDataLayout;
    public LinearLayoutCompat contentLayout;
    public String requestKey;

    /**
     * Exactly one of the two layouts is visible at a time.
     */
    private void showContent(boolean hasData) {
        contentLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    /**
     * Wraps each record in an item, then marks each item's place by view type: three records give
     * 801, 802 and 803; one record gives 804; a null or empty list leaves no items.
     */
    private void buildItems(List<ICAFAutoSign> data) {
        dataList.clear();
        if (data != null) {
            for (ICAFAutoSign autoSign : data) {
                ICAFRvCommonInfo itemData = new ICAFRvCommonInfo(802);
                itemData.setData(autoSign);
                dataList.add(itemData);
            }

            // With a single item, size() - 1 is 0, so the lone row gets the top-and-bottom type.
            if (dataList.size() == 1) {
                dataList.get(dataList.size() - 1).setViewType(804);
            } else if (dataList.size() > 1) {
                dataList.get(0).setViewType(801);
                dataList.get(dataList.size() - 1).setViewType(803);
            }
        }
    }

    private void refreshList() {
        ICAFCommonlyCenter center = ICAFCommonlyCenter.getInstance();
        // The account's muid, weight unit and user map are passed on every refresh, not only when
        // the adapter is created, so later changes reach the rows.
        if (adapter == null) {
            adapter = new ICAFScaleDataClaimAutoSignedAdapter(getContext(), dataList);
            adapter.setAccountInfo(center.getAccount().getMuid(), center.getUnitWeight(), center.getHashMapUser());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setAccountInfo(center.getAccount().getMuid(), center.getUnitWeight(), center.getHashMapUser());
            adapter.setDataList(dataList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_common_fragment_scale_data_claim_auto_signed;
    }

    @Override
    public void initData() {
        requestAutoSignedList();
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.auto_signed_recycler_view);
        noDataLayout = view.findViewById(R.id.history_no_data_layout);
        contentLayout = view.findViewById(R.id.content_layout);
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // The listen key is the resolver's response name for the request class, while the query
        // itself is posted under the prefixed request class name.
        requestKey = LegacyApiNameResolver.getInstance().toResponseName(ICAFDBAutoSignedQueryRequest.class.getName());
        EventBus.getInstance().register(requestKey, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getInstance().unregister(requestKey, this);
    }

    public final void requestAutoSignedList() {
        long muid = ICAFCommonlyCenter.getInstance().getLongAccountID();
        ICAFDBAutoSignedQueryRequest request = new ICAFDBAutoSignedQueryRequest(muid);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBAutoSignedQueryRequest.class.getName(), request);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        if (requestKey.equals(key)) {
            // Replies without an ICAFDBAutoSignedQueryResponse payload are ignored and leave the
            // list unchanged.
            if (message.data == null || !(message.data instanceof ICAFDBAutoSignedQueryResponse)) return;
            ICAFDBAutoSignedQueryResponse response = (ICAFDBAutoSignedQueryResponse) message.data;
            response.getListAutoSign();
            buildItems(response.getListAutoSign());
            refreshList();
            // This is decided from the rebuilt items, so an empty or null record list shows the
            // no-data layout.
            showContent(dataList.size() > 0);
        }
    }
}
