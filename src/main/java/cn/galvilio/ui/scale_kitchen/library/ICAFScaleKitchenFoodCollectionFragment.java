/*
 * Shows the foods returned by a paged food search, loading the first page on start or whenever a
 * FoodCollectionChangedEvent arrives, and requesting the next page when the list is scrolled to
 * its bottom. Requests go out through FoodRequestSender, and replies come back on the app event
 * bus under a key derived from the search request class. onEvent2 accepts only the reply whose
 * request timestamp equals the latest requestTimestamp. It then either appends to or replaces the
 * shown list, depending on nextToken, and records every shown food's id in FoodCategoryRepository.
 * initData uses recyclerView, so initView must run first, and the host activity must be an
 * ICAFScaleKitchenFoodCategoryActivity for taps to work.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventListener;
import app.event.EventMessage;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodSearchRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodSearchResponse;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFFoodCollectionAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import collection.FoodCollectionChangedEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.kitchen2.FoodCategoryRepository;

import app.device.FoodRequestSender;

public class ICAFScaleKitchenFoodCollectionFragment extends ICAFBaseFragment implements EventListener {


    public RecyclerView recyclerView;
    public ICMHistoryNoDataLayout noDataLayout;
    public ICAFFoodCollectionAdapter adapter;

    /**
     * Response name under which search replies arrive on the app event bus; it is null until
     * onAfterInitView sets it.
     */
    public String requestKey;
    /**
     * Timestamp of the most recently sent search; a reply carrying any other timestamp is ignored.
     */
    public long requestTimestamp;
    /**
     * Paging token from the last accepted reply; null or empty means there is no further page, and
     * also that the next reply starts a fresh list.
     */
    public String nextToken;

    @Override
    public int getLayoutId() {
        return R.layout.ic_scale_kitchen_fragment_food_collection;
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled is also called with dx and dy both zero after a layout pass, so this
                // skips paging on those calls.
                if(dy!=0) {
                    //下边不能滑动
                    if(!recyclerView.canScrollVertically(1)){
                        if(!TextUtils.isEmpty(nextToken)){
                            // The assignment inside the argument records the timestamp of this
                            // very request, so only its reply passes the check in onEvent2.
                            FoodRequestSender.getInstance().sendFoodSearch(null,nextToken,3,0,requestTimestamp = System.currentTimeMillis() , "ICAFApiConfigRequestPrefix_");

                        }
                    }
                }

            }
        });

        loadFirstPage();
    }

    public void  loadFirstPage(){
        // Clearing the token first makes the reply replace the list instead of being appended to
        // it. The new timestamp also voids any page request still in flight.
        nextToken = null;
        FoodRequestSender.getInstance().sendFoodSearch(null,null,3,0,requestTimestamp = System.currentTimeMillis() , "ICAFApiConfigRequestPrefix_");
    }

    @Override
    public void initView(View view) {
        // Registration with greenrobot EventBus, paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.rv_content);
        noDataLayout = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new FoodCollectionDecoration(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFoodCollectionChanged(final FoodCollectionChangedEvent foodCollectionEvent){
        loadFirstPage();
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        requestKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodSearchRequest.class.getName());
        // Pairs with the unregister in onViewRecycled.
        app.event.EventBus.getInstance().register(requestKey,this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        app.event.EventBus.getInstance().unregister(requestKey,this);
    }

    @Override
    public void onEvent2(String name, EventMessage eventMessage) {
        if(requestKey.equals(name)){
            if(checkResponse(eventMessage.data)){
                ICAFResponse<ICAFNetworkFoodSearchResponse> response = (ICAFResponse<ICAFNetworkFoodSearchResponse>) eventMessage.data;
                ICAFNetworkFoodSearchRequest searchRequest = (ICAFNetworkFoodSearchRequest) response.getRequestNetwork();
                // Example: a page request goes out with timestamp T1, then a collection change
                // calls loadFirstPage with T2. When the T1 reply arrives, T1 != T2, so it is
                // dropped and cannot be appended to the fresh list.
                if (searchRequest.getTimestamp() == requestTimestamp){
                    ICAFNetworkFoodSearchResponse data = response.getData();
                    List<ICAFFood> showList = new ArrayList<>();
                    if (adapter != null){
                        // nextToken still holds the previous reply's token here, because it is
                        // only updated at the end of this block. A non-empty token therefore marks
                        // this reply as a further page.
                        if (!TextUtils.isEmpty(nextToken)){
                            showList.addAll(adapter.getData());
                        }
                    }
                    showList.addAll(data.getList());
                    // Replaces the repository's collection ids with the ids of every food now
                    // listed, including all pages loaded so far.
                    FoodCategoryRepository.getInstance().setCollectionIds(showList.stream().map(ICAFFood::getData_id).collect(Collectors.toList()));
                    showFoodList(showList);
                    // Set after showFoodList so that the append decision above used the token of
                    // the previous reply.
                    nextToken = data.getPageInfo().getNextToken();
                }
            }
        }
    }

    /**
     * Does nothing if the views are not bound yet. A null or empty list shows the no-data layout;
     * otherwise the adapter is created on the first call and only has its data replaced
     * afterwards.
     */
    private void showFoodList(List<ICAFFood> dataList){
        if(noDataLayout==null){
            return;
        }
        if(dataList!=null&&!dataList.isEmpty()){
            noDataLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            if(adapter==null){
                adapter = new ICAFFoodCollectionAdapter(requireContext(),dataList);
                adapter.setOnItemClickListener((recyclerHolder, i) -> {
                    onFoodClicked(recyclerHolder,i);
                });
                recyclerView.setAdapter(adapter);
            }else{
                adapter.setData(dataList);
            }
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            noDataLayout.setNoData(R.drawable.ic_attestationrecord_nodata, StringResourceUtils.getString(R.string.ic_03_record_nodata));
        }
    }

    /**
     * Returns without action if the position has no item or the fragment is detached from its
     * activity.
     */
    private void onFoodClicked(RecyclerHolder recyclerHolder, int i) {
        ICAFScaleKitchenFoodCategoryActivity activity = (ICAFScaleKitchenFoodCategoryActivity)getActivity();

        ICAFFood icafFood = adapter.getItem(i);
        if (icafFood == null || activity == null){
            return;
        }

        // In select mode, routes to the select-detail page with the food, the activity's
        // transportFrom and mealType, and a fixed 100 under the kitchen-data key; otherwise the
        // activity shows its food dialog.
        if (activity.isSelectMode()){
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail")
                    .withSerializable("PAGE_TRANSPORT_FOOD_DATA",icafFood)
                    .withSerializable("PAGE_TRANSPORT_FROM",activity.transportFrom)
                    .withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE",activity.mealType)
                    .withDouble("PAGE_TRANSPORT_KITCHEN_DATA_G",100).navigation();
            return;
        }

        activity.showFoodDialog(icafFood);

    }

    public class FoodCollectionDecoration extends ICMDividerItemDecoration {
        public int dividerColor = ColorUtils.getColor(R.color.ic_global_gray);

        public FoodCollectionDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int position) {
            // The same divider style is returned for every position, built anew on each call.
            return new DividerStyleBuilder().setDivider(true, dividerColor, 1, 16, 16).build();
        }
    }
}
