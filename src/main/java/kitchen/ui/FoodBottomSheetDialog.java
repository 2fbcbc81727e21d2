/*
 * Shows a dialog pinned to the bottom of the screen with three rows for one food entry: a meal
 * title, a remove action and a favorite toggle, all built from the kitchen UI data passed in. A
 * click either closes the dialog, posts a page-level delete response carrying the food, meal type
 * and record, or sends a favorite toggle request through the app event bus while flipping the
 * local favorite id list at once. While attached to a window it listens for the food delete,
 * record delete and favorite toggle responses. It closes on either delete, and on a successful
 * toggle it shows a toast and posts a FavoriteChangedEvent on the greenrobot EventBus.
 */
package kitchen.ui;

import cn.galvilio.fitdayspro.R;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import favorite.FavoriteChangedEvent;
import app.kitchen2.FoodCategoryRepository;
import app.device.FoodRequestSender;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageKitchenFoodDeleteResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodViewInfo;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodCollectionToggleRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionFoodDeleteRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkNutritionRecordDeleteRequest;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKFoodBottomSheetAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class FoodBottomSheetDialog extends Dialog implements EventListener {
    public RecyclerView recyclerView;
    public ICAFKFoodBottomSheetAdapter adapter;
    public ICKitchenScaleUiExtData extData;
    /**
     * The three response keys stay null until onAttachedToWindow fills them; onDetachedFromWindow
     * unregisters the same strings.
     */
    public String deleteFoodKey;
    public String deleteRecordKey;
    public String collectionToggleKey;

    /**
     * extData must not be null: setupAdapter and buildItems read it during construction.
     */
    public FoodBottomSheetDialog(Context context, ICKitchenScaleUiExtData extData) {
        super(context);
        this.extData = extData;
        setContentView(2131493242);
        recyclerView = findViewById(2131297797);
        // 设置 Dialog 的位置和大小
        Window window = getWindow();
        // Without a window the dialog keeps its default size, position and background.
        if (window != null) {
            // 设置 Dialog 的宽度和高度
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置 Dialog 的位置在屏幕底部
            window.setGravity(Gravity.BOTTOM);
            // 设置 Dialog 的背景为透明
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 设置 Dialog 的动画
            window.setWindowAnimations(2131887149);
        }

        // Runs after findViewById so recyclerView is already set when the adapter is attached.
        setupAdapter();
    }

    /**
     * Dispatches on the clicked view's id; position is ignored.
     */
    private void onItemClick(View view, int position) {
        if (view.getId() == 2131297064) {
            dismiss();
        } else if (view.getId() == 2131298274) {
            ICAFFoodViewInfo icafFoodViewInfo = new ICAFFoodViewInfo();
            icafFoodViewInfo.setFromDetail(true);
            icafFoodViewInfo.setFood(extData.getFood());
            icafFoodViewInfo.setMealType(extData.getMealType());
            icafFoodViewInfo.setRecord(extData.getNutritionRecord());
            // Nothing is deleted here; the dialog stays open until a delete response key arrives
            // in onEvent2.
            EventBus.getInstance().post(ICAFPageKitchenFoodDeleteResponse.class.getName(), new ICAFPageKitchenFoodDeleteResponse(icafFoodViewInfo));
        } else if (view.getId() == 2131298275) {
            // This is the repository's own list and is changed in place below, so the favorite
            // state flips before the server answers. For example, if id 42 is present, status 0 is
            // sent and 42 is removed.
            List<Integer> collectionIds = FoodCategoryRepository.getInstance().getCollectionFoodIds();
            int dataId = extData.getFood().getData_id();

            ICAFNetworkFoodCollectionToggleRequest request = new ICAFNetworkFoodCollectionToggleRequest();
            request.setData_id(dataId);
            request.setLanguage(extData.getFood().getLanguage());
            //0 取消收藏 1 收藏
            int status = collectionIds.contains(dataId) ? 0 : 1;
            request.setStatus(status);

            // Uses the prefixed key form that CommonCenterHandler.onEvent2 treats as a request.
            String requestKey = "ICAFApiConfigRequestPrefix_" + request.getClass().getName();
            EventBus.getInstance().post(requestKey, request);
            //更新本地缓存
            if (request.getStatus() == 1) {
                collectionIds.add(dataId);
            } else {
                // Integer.valueOf selects remove(Object); passing a plain int would call
                // remove(int) and drop by index instead.
                collectionIds.remove(Integer.valueOf(dataId));
            }
            //刷新布局
            adapter.notifyItemChanged(0);
        }
    }

    private void setupAdapter() {
        // The first call builds and wires the adapter; later calls only replace its rows.
        if (adapter == null) {
            adapter = new ICAFKFoodBottomSheetAdapter(getContext(), buildItems(), null);
            adapter.setRecyclerListener((view, position) -> {
                onItemClick(view, position);
            });
            adapter.setPageMeasure(extData.getPageStyle());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(buildItems());
        }
    }

    public final List buildItems() {
        String mealName = FoodCategoryRepository.getInstance().getMealTypeName(extData.getMealType());

        // 标题、移除食物、收藏食物三个条目
        ICAFRvCommonInfo mealCell = new ICAFRvCommonInfo(1015, extData);
        mealCell.setName(mealName);
        ICAFRvCommonInfo removeCell = new ICAFRvCommonInfo(1016, extData);
        ICAFRvCommonInfo collectionCell = new ICAFRvCommonInfo(1017, extData);
        // Rows stay in a fixed title, remove, favorite order; Arrays.asList returns a fixed-size
        // list, so add or remove on it throws UnsupportedOperationException.
        List items = Arrays.asList(mealCell, removeCell, collectionCell);
        return items;
    }

    /**
     * Returns false for anything that is not an ICAFResponse. A payload that is not a network
     * response counts as success; otherwise isSuccess decides.
     */
    public boolean checkResponse(Object data) {
        if (!(data instanceof ICAFResponse)) {
            return false;
        }
        ICAFResponse response = (ICAFResponse) data;
        boolean networkResponse = response.getData() instanceof ICAFCenterNetworkResponse;
        if (!networkResponse) {
            return true;
        }
        if (response.isSuccess()) {
            return true;
        } else {
            if (!TextUtils.isEmpty(response.getMsg())) {
                // The host-resolution message only shows the no-network toast when the device
                // reports no network; an empty message shows no toast at all.
                if (response.getMsg().equals("Unable to resolve host")) {
                    if (!SystemUtils.isNetworkAvailable(getContext())) {
                        ToastUtil.showShortToast(StringResourceUtils.getString(R.string.common_no_network));
                    }

                } else {
                    ToastUtil.showShortToast(response.getMsg());
                }
            }
            return false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keys are derived on every attach, so each time the dialog is shown it registers again
        // and matches the unregistration on detach.
        deleteFoodKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionFoodDeleteRequest.class.getName());
        deleteRecordKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkNutritionRecordDeleteRequest.class.getName());
        collectionToggleKey = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodCollectionToggleRequest.class.getName());
        EventBus.getInstance().register(deleteFoodKey, this);
        EventBus.getInstance().register(deleteRecordKey, this);
        EventBus.getInstance().register(collectionToggleKey, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(deleteFoodKey, this);
        EventBus.getInstance().unregister(deleteRecordKey, this);
        EventBus.getInstance().unregister(collectionToggleKey, this);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        // Either delete response dismisses the dialog without inspecting its payload.
        if (deleteFoodKey.equals(key)) {
            dismiss();
        }
        if (deleteRecordKey.equals(key)) {
            dismiss();
        }
        if (collectionToggleKey.equals(key)) {
            // A failed toggle returns before any toast or change event, and the local favorite
            // list keeps the flipped state.
            if (!checkResponse(message.data)) {
                return;
            }
            ICAFResponse response = (ICAFResponse) message.data;
            ICAFNetworkFoodCollectionToggleRequest request = (ICAFNetworkFoodCollectionToggleRequest) response.getRequestNetwork();
            // The status echoed back in the original request picks the message: 1 means added, 0
            // means removed.
            if (request.getStatus() == 1) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.kitchen_fav_add));
            } else {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.kitchen_fav_cancel));
            }
            // This is the greenrobot EventBus, separate from the app.event bus used for requests.
            org.greenrobot.eventbus.EventBus.getDefault().post(new FavoriteChangedEvent());
        }
    }
}
