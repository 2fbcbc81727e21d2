/*
 * Shows the user's custom foods from a paged food search, lets the user open the add-custom-food
 * page, and deletes a custom food after confirmation. Searches and deletes go out through
 * FoodRequestSender, and their replies arrive on the app event bus under two keys derived from the
 * request classes. onEvent2 routes each reply by its key. A search reply is accepted only if its
 * timestamp matches requestTimestamp, and is appended or used as a fresh list depending on
 * nextToken. A delete reply removes the matching items from the adapter. A FoodCustomEvent reloads
 * the first page. Confirming a delete also drops the id from FoodCategoryRepository's collection
 * ids and posts FoodCollectionChangedEvent so that subscribers reload.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventListener;
import app.event.EventMessage;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCustomDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodSearchRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodSearchResponse;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFFoodCustomAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;

import dialog.ConfirmDialog;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import collection.FoodCollectionChangedEvent;
import event.FoodCustomEvent;

import app.kitchen2.FoodCategoryRepository;

import app.device.FoodRequestSender;

public class ICAFScaleKitchenFoodCustomFragment extends ICAFBaseFragment implements EventListener {


    public RecyclerView recyclerView;
    public LinearLayout addButton;
    public ICMCommonTextView titleView;
    public ICMHistoryNoDataLayout noDataLayout;
    public ICAFFoodCustomAdapter adapter;

    /**
     * Response name for search replies; it is set in onAfterInitView.
     */
    public String searchRequestKey;
    /**
     * Response name for custom-food delete replies; it is set in onAfterInitView.
     */
    public String deleteRequestKey;
    /**
     * Timestamp of the latest search sent; replies from any other search are ignored.
     */
    public long requestTimestamp;
    /**
     * Token of the next page from the last accepted search reply; null or empty means no further
     * page, and that the next reply starts a fresh list.
     */
    public String nextToken;

    @Override
    public int getLayoutId() {
        return R.layout.ic_scale_kitchen_fragment_food_custom;
    }

    @Override
    public void initData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx and dy are both zero when onScrolled fires after a layout pass, so this
                // requests a page only on a real scroll.
                if(dy!=0) {
                    //下边不能滑动
                    if(!recyclerView.canScrollVertically(1)){
                        if(!TextUtils.isEmpty(nextToken)){
                            // The inline assignment stamps this request, so only its reply will
                            // match in onEvent2.
                            FoodRequestSender.getInstance().sendFoodSearch(null,nextToken,2,0,requestTimestamp = System.currentTimeMillis() , "ICAFApiConfigRequestPrefix_");

                        }
                    }
                }

            }
        });

        // Only navigates to the add page. The list is reloaded by the FoodCustomEvent subscriber,
        // not here.
        addButton.setOnClickListener(v -> {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_add_custom_food").navigation();
        });

        loadFirstPage();
    }

    public void  loadFirstPage(){
        // Clearing the token makes the coming reply replace the list; the new timestamp discards
        // replies to any earlier page request.
        nextToken = null;
        FoodRequestSender.getInstance().sendFoodSearch(null,null,2,0,requestTimestamp = System.currentTimeMillis() , "ICAFApiConfigRequestPrefix_");
    }

    @Override
    public void initView(View view) {
        // greenrobot EventBus registration, undone in onDestroyView.
        EventBus.getDefault().register(this);
        recyclerView = view.findViewById(R.id.rv_content);
        addButton = view.findViewById(R.id.layout_add);
        titleView = view.findViewById(R.id.tv_title);
        noDataLayout = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new FoodCustomDecoration(getContext()));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFoodCustomChanged(final FoodCustomEvent foodCustomEvent){
        loadFirstPage();
    }


    @Override
    public void onInitListeners() {
        super.onInitListeners();
        // The title is set here rather than in initView, which only binds the view.
        titleView.setText(StringResourceUtils.getString(R.string.ic_scale_kitchen_food_category_custom));
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        searchRequestKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodSearchRequest.class.getName());
        deleteRequestKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodCustomDeleteRequest.class.getName());
        // Both keys go to this same listener; onEvent2 tells them apart by name. They are
        // unregistered together in onViewRecycled.
        app.event.EventBus.getInstance().register(searchRequestKey,this);
        app.event.EventBus.getInstance().register(deleteRequestKey,this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        app.event.EventBus.getInstance().unregister(searchRequestKey,this);
        app.event.EventBus.getInstance().unregister(deleteRequestKey,this);
    }

    @Override
    public void onEvent2(String name, EventMessage eventMessage) {
        if(searchRequestKey.equals(name)){
            if(checkResponse(eventMessage.data)){
                ICAFResponse<ICAFNetworkFoodSearchResponse> response = (ICAFResponse<ICAFNetworkFoodSearchResponse>) eventMessage.data;
                ICAFNetworkFoodSearchRequest searchRequest = (ICAFNetworkFoodSearchRequest) response.getRequestNetwork();
                if (searchRequest.getTimestamp() == requestTimestamp){
                    ICAFNetworkFoodSearchResponse data = response.getData();
                    List<ICAFFood> showList = new ArrayList<>();
                    if (adapter != null){
                        // The token is still the previous reply's until the last line of this
                        // block, so a non-empty value means this reply is a further page to
                        // append.
                        if (!TextUtils.isEmpty(nextToken)){
                            showList.addAll(adapter.getData());
                        }
                    }
                    showList.addAll(data.getList());
                    showFoodList(showList);
                    nextToken = data.getPageInfo().getNextToken();
                }
            }
        }else if(deleteRequestKey.equals(name)){
            // Runs before the response check, so the loading view from deleteFood is dismissed
            // whether or not the check passes.
            hideLoading();
            if(checkResponse(eventMessage.data)){
                ICAFResponse<Object> response = (ICAFResponse<Object>) eventMessage.data;
                ICAFNetworkFoodCustomDeleteRequest request = (ICAFNetworkFoodCustomDeleteRequest) response.getRequestNetwork();
                if(adapter!=null){
                    // Removes every listed food whose id equals the deleted request's id, and
                    // refreshes the list only if something was removed.
                    boolean remove = adapter.getData().removeIf(icafFood -> icafFood.getData_id() == (request.getData_id()));
                    if (remove){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the views are bound. A null or empty list shows the no-data layout;
     * otherwise the adapter is created once, with onFoodSelected overridden to open the delete
     * dialog, and later calls only replace its data.
     */
    private void showFoodList(List<ICAFFood> dataList){
        if(noDataLayout==null){
            return;
        }
        if(dataList!=null&&!dataList.isEmpty()){
            noDataLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            if(adapter==null){
                adapter = new ICAFFoodCustomAdapter(requireContext(),dataList){
                    @Override
                    public void onFoodSelected(int position) {
                        super.onFoodSelected(position);
                        showDeleteDialog(position);
                    }
                };
                adapter.setOnItemClickListener((recyclerHolder, i) -> {
                    onFoodClicked(recyclerHolder,i);
                });
                recyclerView.setAdapter(adapter);
            }else{
                // Reattaches the existing adapter if the RecyclerView currently holds a different
                // adapter or none.
                if(recyclerView.getAdapter()!=adapter){
                    recyclerView.setAdapter(adapter);
                }
                adapter.setData(dataList);
            }
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            noDataLayout.setNoData(R.drawable.ic_attestationrecord_nodata, StringResourceUtils.getString(R.string.ic_03_record_nodata));
        }
    }

    /**
     * Returns without action if the position has no item or the fragment has no activity. In
     * select mode it opens the select-detail page; otherwise it asks the activity to show the food
     * dialog.
     */
    private void onFoodClicked(RecyclerHolder holder, int position) {
        ICAFScaleKitchenFoodCategoryActivity activity = (ICAFScaleKitchenFoodCategoryActivity)getActivity();

        ICAFFood icafFood = adapter.getItem(position);
        if (icafFood == null || activity == null){
            return;
        }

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

    /**
     * deleteFood runs from the negative listener, whose button carries the OK text in red. The
     * positive button carries the cancel text and has no listener set here.
     */
    public final void showDeleteDialog(int data_id) {
        new ConfirmDialog(getContext())
                .setTitleText(StringResourceUtils.getString(R.string.ic_scale_kitchen_food_custom_delete_dialog_title))
                .setMessageText(StringResourceUtils.getString(R.string.ic_scale_kitchen_food_custom_delete_dialog_messsage))
                .setPositiveText(StringResourceUtils.getString(R.string.ic_dialog_cancel))
                .setNegativeText(StringResourceUtils.getString(R.string.ic_dialog_ok))
                .setNegativeTextColor(ColorUtils.getColor(R.color.ic_red))
                .setNegativeListener(view->deleteFood(data_id,view))
                .show();
    }

    public final void deleteFood(int data_Id, View view) {
        // Paired with hideLoading when the delete reply arrives in onEvent2.
        showDefaultLoading();
        FoodRequestSender.getInstance().sendFoodCustomDelete( data_Id , "ICAFApiConfigRequestPrefix_");
        // The id is dropped from the collection ids right away, without waiting for the delete
        // reply.
        List<Integer> collectionIds = FoodCategoryRepository.getInstance().getCollectionIds();
        if (collectionIds.contains(data_Id)){
            // Casting to Integer selects remove(Object), so the matching id is removed instead of
            // the element at index data_Id.
            collectionIds.remove((Integer) data_Id);
            // Posted only when the id was in the list, so that subscribers to collection changes
            // reload.
            EventBus.getDefault().post(new FoodCollectionChangedEvent());
        }
    }

    public class FoodCustomDecoration extends ICMDividerItemDecoration {
        public int dividerColor = ColorUtils.getColor(R.color.ic_global_gray);


        public FoodCustomDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int position) {
            // The same divider style applies to every position and is rebuilt on each call.
            return new DividerStyleBuilder().setDivider(true, dividerColor, 1, 16, 16).build();
        }
    }
}
