/*
 * Drives the kitchen-scale home card list, in which each item's view type picks one of eight card
 * layouts and convert binds the custom view in that card. Several card views, and today's
 * nutrition record, are kept in public fields when bound. The owner can then push live scale data,
 * connection changes and reloaded lists straight into those views. When a card has not been bound
 * yet, the refresh methods find its position in the data list and rebind that row instead. Taps
 * either open pages by router path or go back through the two listeners given to the constructor.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.commonlyfood.ICAFScaleKitchenCommonlyFoodActivity;
import cn.galvilio.ui.utils.ActivityStarter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonShadowButton;
import cn.galvilio.uikit.scale_item.ICMConnectStatusLayout;
import cn.galvilio.uikit.scale_kitchen.ICMNutritionMealsGroupLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemCommonlyFoodLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemDataLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemHeaderLayout;
import cn.galvilio.uikit.scale_kitchen.ICMScaleKitchenItemTargetLayout;

import java.util.List;

import app.kitchen2.NutritionRecordUtils;
import app.scale.HomeCardBuilder;

import listener.DataResultListener;
import listener.OnItemClickListener;

public class ICAFScaleKitchenAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    /**
     * Cached card views. Each is set when its card is bound in convert and stays null until then,
     * and the update methods test for null to choose between updating in place and rebinding the
     * row.
     */
    public ICMScaleKitchenItemHeaderLayout headerLayout;
    public ICMScaleKitchenItemDataLayout dataLayout;
    public ICMScaleKitchenItemTargetLayout targetLayout;
    public ICMScaleKitchenItemCommonlyFoodLayout commonlyFoodLayout;
    public ICMConnectStatusLayout connectStatusLayout;

    /**
     * Status from the last updateConnectStatus call, starting at 1005. It is kept so the status
     * card and the header use it when they are bound later.
     */
    public int connectStatus = 1005;

    public OnItemClickListener itemClickListener;
    public DataResultListener dataResultListener;
    /**
     * Today's record, reloaded each time the target, meals or shadow-button card is bound. The
     * click handlers read this field when tapped, so they see whichever of those cards was bound
     * last.
     */
    public ICAFNutritionRecord nutritionRecord;

    public ICAFScaleKitchenAdapter(Context context, List<ICAFRvCommonInfo> list, OnItemClickListener itemClickListener, DataResultListener dataResultListener) {
        super(context, list);
        this.itemClickListener = itemClickListener;
        this.dataResultListener = dataResultListener;
    }


    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 1003:
                return R.layout.ic_scale_kitchen_item_data_layout;
            case 1002:
                return R.layout.ic_scale_kitchen_item_header_layout;
            case 1009:
                return R.layout.ic_scale_kitchen_item_data_simple_layout;
            case 1008:
                return R.layout.ic_scale_kitchen_item_target_layout;
            case 1010:
                return R.layout.ic_scale_kitchen_item_commonly_food_layout;
            case 1011:
                return R.layout.ic_scale_kitchen_item_meals_layout;
            case 9999:
                return R.layout.ic_common_connect_status_layout;
            case 1012:
                return R.layout.ic_common_shadow_button_layout;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    /**
     * Binds one card by the holder's view type and stores the cached views and the record that the
     * other methods rely on. Each click listener captures the position at bind time and reports
     * that row.
     */
    @Override
    public void convert(RecyclerHolder viewHolder, ICAFRvCommonInfo item, final int position) {
        switch (viewHolder.getItemViewType()) {
            case 1002:
                // The header payload is cast without a check, so the 1002 item must carry an
                // ICKitchenScaleUiExtData; any other type makes the cast throw ClassCastException.
                ICKitchenScaleUiExtData scaleUiExtData = (ICKitchenScaleUiExtData) item.getData();
                headerLayout = viewHolder.getView(R.id.sil_scale_kitchen_header);
                headerLayout.setPageMeasure(1);
                headerLayout.setData(scaleUiExtData);
                headerLayout.setViewsOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Passes -1 as the second argument and the header row's position as
                            // the third.
                            itemClickListener.onItemClick(v, -1, position);
                        }
                    }
                });
                break;
            case 1003:
                dataLayout = viewHolder.getView(R.id.sil_scale_kitchen_data);
                dataLayout.setData(item.getData());
                dataLayout.setIvDataEditOnClickListener(v -> ICAFRouter.getInstance().navigateTo("/ic_common/page/device_scale_kitchen_nutrition_set"));
                break;
            case 1008:
                targetLayout = viewHolder.getView(R.id.sil_scale_kitchen_target);
                nutritionRecord = NutritionRecordUtils.getTodayRecord();
                targetLayout.setData(nutritionRecord);
                targetLayout.setEditTargetOnClickListener(v -> ICAFRouter.getInstance().navigateTo("/ic_common/page/device_scale_kitchen_heat_target_setting"));
                // The detail button goes to openNutritionIntake, which reads nutritionRecord at
                // the moment of the tap.
                targetLayout.setBtnDetailOnClickListener(this::openNutritionIntake);
                break;
            case 1010:
                commonlyFoodLayout = viewHolder.getView(R.id.sil_scale_kitchen_commonly_food);
                commonlyFoodLayout.setEditOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityStarter.startActivity(getContext(), ICAFScaleKitchenCommonlyFoodActivity.class);
                    }
                });
                commonlyFoodLayout.setDataResultListener(dataResultListener);
                // Reads the list from ICAFCommonlyCenter on every bind; refreshCommonlyFood
                // reloads it the same way.
                commonlyFoodLayout.setData(ICAFCommonlyCenter.getInstance().getListCommonFood());
                break;
            case 1011:
                nutritionRecord = NutritionRecordUtils.getTodayRecord();

                ICMNutritionMealsGroupLayout mealsGroupLayout = viewHolder.getView(R.id.sil_scale_kitchen_meals_layout);
                mealsGroupLayout.setClickListener(new View.OnClickListener() {//饮食详情点击
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, -1, position);
                        }
                    }
                });
                mealsGroupLayout.bindMeal(item.getData(), nutritionRecord);

                break;
            case 9999:
                connectStatusLayout = viewHolder.getView(R.id.mcs_connect_status_layout);

                // Uses the stored status, so a status set by updateConnectStatus before this card
                // was bound still shows.
                connectStatusLayout.setConnectStatus(connectStatus,false);
                break;
            case 1012:
                nutritionRecord = NutritionRecordUtils.getTodayRecord();
                ICMCommonShadowButton shadowButton = viewHolder.getView(R.id.scsb_intake_nutrition_btn);
                shadowButton.setBtnImage(R.mipmap.ic_scale_kitchen_heat_intake);
                shadowButton.setBtnText(StringResourceUtils.getString(R.string.ic_kitchen_nutrition_intake));
                shadowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing record, or one with no foods, is replaced by a new record
                        // stamped with the current time in whole seconds; for example, 5,000,500
                        // ms becomes 5,000 through integer division. The replacement stays in
                        // nutritionRecord, and the analysis page receives the record as a
                        // serializable extra.
                        if (nutritionRecord == null || nutritionRecord.getFoodSize() <= 0) {
                            nutritionRecord = new ICAFNutritionRecord();
                            nutritionRecord.setMeasure_time(System.currentTimeMillis() / 1000);
                        }
                        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_nutrition_analyze")
                                .withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", nutritionRecord)
                                .navigation();
                    }
                });
                break;
        }

    }

    /**
     * Rebinds one row, which reruns convert and so refreshes that card's cached view. A position
     * of -1 is ignored.
     */
    public void notifyItemRefresh(int updatePos) {
        if (updatePos == -1) return;
        notifyItemChanged(updatePos);

    }

    /**
     * Pushes the latest list into the bound card; if the card was never bound, it rebinds the
     * 1008-style lookup row for 1010 so that convert loads the list.
     */
    public void refreshCommonlyFood() {
        if (commonlyFoodLayout != null) {
            commonlyFoodLayout.setData(ICAFCommonlyCenter.getInstance().getListCommonFood());
        } else {
            notifyItemRefresh(HomeCardBuilder.indexOfId(getDataList(), 1010));
        }
    }

    /**
     * Forwards live data only to whichever of the header, data and commonly-food cards are bound,
     * and the header also receives the stored status. Unbound cards are skipped rather than
     * rebound. When the data card is bound, data must not be null, because getFood is called on
     * it.
     */
    public void updateUiData(ICKitchenScaleUiExtData data) {
        if (headerLayout != null) {
            headerLayout.updateDataWithStatus(data, connectStatus);
        }
        if (dataLayout != null) {
            dataLayout.bindData(data, data.getFood());
        }

        if (commonlyFoodLayout != null) {
            commonlyFoodLayout.setUiExtData(data);
        }

    }


    /**
     * Updates only the header, and does nothing until the header has been bound.
     */
    public void updateHeaderData(ICKitchenScaleUiExtData data) {
        if (headerLayout != null) {
            headerLayout.updateData(data);
        }
    }

    /**
     * Sets today's record on the bound target card, or rebinds the 1008 row. Unlike convert, this
     * path does not store the record in nutritionRecord.
     */
    public void refreshTargetLayout() {
        if (targetLayout != null) {
            targetLayout.setData(NutritionRecordUtils.getTodayRecord());
        } else {
            notifyItemRefresh(HomeCardBuilder.indexOfId(getDataList(), 1008));
        }
    }

    public void refreshDataLayout() {
        if (dataLayout != null) {
            dataLayout.refreshList();
        }
    }

    /**
     * Stores the status first so that later binds use it. With the header bound, only its status
     * view changes. Otherwise the device is set on the 1002 item's payload when that payload is an
     * ICKitchenScaleUiExtData, and the row is rebound so convert passes the updated payload to the
     * header.
     */
    public void updateConnectStatus(int connectStatus, ICAFDevice device) {
        this.connectStatus = connectStatus;
        if (headerLayout != null) {
            headerLayout.setConnectStatusView(connectStatus);
        } else {
            ICAFRvCommonInfo currentDataInfo = HomeCardBuilder.findByViewType(getDataList(), 1002);
            Object tmpDeviceObj = currentDataInfo.getData();
            if (tmpDeviceObj instanceof ICKitchenScaleUiExtData) {
                ((ICKitchenScaleUiExtData) tmpDeviceObj).setDevice(device);
            }
            notifyItemRefresh(HomeCardBuilder.indexOfViewType(getDataList(), 1002));
        }
    }

    /**
     * Opens the intake page with nutritionRecord as a serializable extra. A missing record, or one
     * with no foods, is replaced by a new record without a measure time, and that replacement is
     * kept in the field.
     */
    private void openNutritionIntake(View v) {
        if (nutritionRecord == null || nutritionRecord.getFoodSize() <= 0) {
            nutritionRecord = new ICAFNutritionRecord();
        }
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_nutrition_intake")
                .withSerializable("PAGE_TRANSPORT_NUTRITION_RECORD_DATA", nutritionRecord)
                .navigation();
    }
}
