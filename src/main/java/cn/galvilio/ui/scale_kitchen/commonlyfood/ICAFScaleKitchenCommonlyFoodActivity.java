/*
 * Shows and edits the user's list of common foods and sends the user to bound kitchen scales that
 * still need that list. initData3 takes the cached list from ICAFCommonlyCenter or starts a query.
 * The answer reaches onEvent2, which stores it in foods and calls showFoodList to build or refresh
 * the adapter and recompute the device rows. Adding, deleting in edit mode and leaving the page
 * each send the whole list through sendCommonFoodUpdate, and a successful update answer starts a
 * reload. registerTranslationListener must run before any event arrives, because the event-name
 * fields stay null until then.
 */
package cn.galvilio.ui.scale_kitchen.commonlyfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiNameResolver;
import app.device.FoodRequestSender;
import dialog.ConfirmDialog;
import app.event.EventBus;
import app.event.EventMessage;
import app.kitchen2.CommonFoodManager;
import app.kitchen2.FoodCategoryRepository;
import picker.DevicePickerDialog;
import app.recycler.HolderBinder;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.db.request.ICAFDBFoodTranslationQueryByIdsRequest;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByIdsResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFCommonFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkCommonFoodUpdateRequest;
import cn.galvilio.center.scale_kitchen.request.ICAFNetworkFoodDetailRequest;
import cn.galvilio.center.scale_kitchen.response.ICAFNetworkFoodDetailResponse;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.model.ICMDeviceCache;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.ICAFScaleKitchenBaseMeasuringActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.ShadowPadding6DpLayout;
import ui.decor.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICAFScaleKitchenCommonlyFoodActivity extends ICAFScaleKitchenBaseMeasuringActivity {
    public ICMCommonTextView tvCountName;
    public ICMCommonTextView tvTip;
    public RecyclerView rvDevices;
    public ICMTitleBar titleBar;
    public ICMTextButton btnAddFood;
    public ICMTextButton btnSave;
    public ShadowPadding6DpLayout panelBindDevices;
    public ICAFCommonlyFoodAdapter adapter;
    /**
     * Target for startDevicePage: the last binding with pending changes found by
     * refreshDeviceList, or the row picked in the device dialog. These fields are only ever
     * assigned, never reset to null, so they keep their value across later refreshes.
     */
    public ICAFDevice device;
    public ICAFBindInfo bindInfo;
    public List<ICAFFood> foods;
    public ICAFCommonlyFoodSetItemDragCallback dragCallback;
    /**
     * Response event names built in registerTranslationListener and compared against the api
     * argument in onEvent2.
     */
    public String eventQueryFoodByIds;
    public String eventUpdateAccountSetting;
    public String eventQueryFoodTranslation;
    public String eventUpdateCommonFoods;
    public String eventQueryFoodsByType;
    /**
     * In edit mode, foods are selected for removal, dragging is switched off, the save button
     * deletes the selection, and the bind panel is hidden.
     */
    public boolean isEditing = false;
    /**
     * Rows for the device picker, rebuilt on each refreshDeviceList call; a row is enabled only
     * when its scale has pending changes.
     */
    public List<ICAFRvCommonInfo> list = new ArrayList<ICAFRvCommonInfo>();
    public Runnable task;

    public ICAFScaleKitchenCommonlyFoodActivity() {
        // Shared by onBackPressed and the leave dialog's positive button, so both paths save the
        // current order before closing.
        this.task = this::exitActivity;
    }
    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493043;
    }

    /**
     * 当分类选择回调后，将选中的新食物添加到常用列表并提交更新。
     */
    public final void addFoodToCommonList(ICAFFood food) {
        // The adapter exists only after showFoodList has run, so a food picked before the list
        // loads is dropped.
        if (this.adapter == null) {
            return;
        }
        List<ICAFFood> currentFoods = this.adapter.getData();
        List<ICAFCommonFood> commonFoods = new ArrayList<>();
        List<String> foodIds = new ArrayList<>();
        // The update request carries the whole list, so every current food is copied in its
        // present order before the new one is considered.
        for (ICAFFood f : currentFoods) {
            foodIds.add(f.getFood_id());
            commonFoods.add(new ICAFCommonFood(f.getFood_id(), f.getData_id()));
        }
        // Duplicates are matched by food_id and ignored, with nothing sent and nothing inserted.
        // Example: with [A, B], picking B changes nothing, while picking C sends [C, A, B].
        if (!foodIds.contains(food.getFood_id())) {
            commonFoods.add(0, new ICAFCommonFood(food.getFood_id(), food.getData_id()));
            FoodRequestSender.getInstance().sendCommonFoodUpdate(commonFoods);
            // Listed at once, so a food added before the answer's reload is sent along with it.
            currentFoods.add(0, food);
            // Position 0 matches where the food was put in the request list, so the screen and the
            // sent order agree.
            adapter.notifyItemInserted(0);
        }
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // Both the add button and the title's right text use the module theme color.
        btnAddFood.setBgColor(getModuleThemeParams().getThemeColor());
        titleBar.setRightTextColor(getModuleThemeParams().getThemeColor());
    }

    @Override
    public void onInitData() {
        super.onInitData();
        btnSave.setText(StringResourceUtils.getString(2131820736));
        btnAddFood.setText(StringResourceUtils.getString(2131821946));
        titleBar.setLeftText(StringResourceUtils.getString(2131821948));

        titleBar.setRightText(StringResourceUtils.getString(2131821958));

        // The placeholder "xxxx" in the tip is replaced with the same string used for the title's
        // right text, so the tip names that button.
        String tip = StringResourceUtils.getString(2131821957).replace("xxxx", StringResourceUtils.getString(2131821958));

        tvTip.setText(tip);
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Each response name is derived from its request class name; the five registrations below
        // are matched one to one by the unregistrations.
        eventQueryFoodByIds = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodQueryByIdsRequest.class.getName());
        eventUpdateAccountSetting = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        eventQueryFoodTranslation = FoodRequestSender.getInstance().toResponseName(ICAFDBFoodTranslationQueryByIdsRequest.class.getName());
        eventUpdateCommonFoods = FoodRequestSender.getInstance().toResponseName(ICAFNetworkCommonFoodUpdateRequest.class.getName());
        eventQueryFoodsByType = FoodRequestSender.getInstance().toResponseName(ICAFNetworkFoodDetailRequest.class.getName());
        EventBus.getInstance().register(eventQueryFoodByIds, this);
        EventBus.getInstance().register(eventUpdateAccountSetting, this);
        EventBus.getInstance().register(eventQueryFoodTranslation, this);
        EventBus.getInstance().register(eventUpdateCommonFoods, this);
        EventBus.getInstance().register(eventQueryFoodsByType, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(eventQueryFoodByIds, this);
        EventBus.getInstance().unregister(eventUpdateAccountSetting, this);
        EventBus.getInstance().unregister(eventQueryFoodTranslation, this);
        EventBus.getInstance().unregister(eventUpdateCommonFoods, this);
        EventBus.getInstance().unregister(eventQueryFoodsByType, this);
    }

    /**
     * Hides the bind panel only for now; the next refreshDeviceList call can show it again.
     */
    private void hideBindPanel(View view) {
        panelBindDevices.setVisibility(View.GONE);

    }

    /**
     * The save is sent before super.onBackPressed closes the page.
     */
    public final void exitActivity() {
        this.saveAllCommonFoods();
        super.onBackPressed();
    }

    public final void onLeaveConfirm(View view) {
        this.task.run();
    }

    /**
     * Dialog's negative choice acts like tapping the title's right text, opening the device picker
     * or device page.
     */
    public final void onTitleRightClick(View view) {
        this.titleBar.getRightTextView().callOnClick();
    }

    /**
     * Both parameters are ignored; save stays enabled outside edit mode, and inside it only while
     * at least one food is selected.
     */
    public final void updateConfirmEnabled(View view, Object enabled) {
        boolean hasData = (!isEditing) || (!adapter.getSelectedIds().isEmpty());
        this.btnSave.setEnabled(hasData);
    }

    /**
     * Called after a drag, so foods and the pending-change check both follow the new order.
     */
    public final void refreshFoods() {
        this.foods = this.adapter.getData();
        this.refreshDeviceList(foods);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 33 is the request code used by openCategoryPicker; the chosen food is read from
        // ICAFCommonlyCenter, not from the result intent.
        if (requestCode == 33) {
            ICAFFood latestFoodSelect = ICAFCommonlyCenter.getInstance().getLatestFoodSelect();
            if (latestFoodSelect != null) {
                addFoodToCommonList(latestFoodSelect);
            }
        }
    }

    /**
     * 拦截返回行为；若有未处理的可绑定设备，弹窗提示。
     */
    @Override
    public void onBackPressed() {
        // The panel is visible only outside edit mode when some scale has pending changes, so
        // leaving then asks first.
        if (panelBindDevices.getVisibility() == View.VISIBLE) {
            // 显示确认对话框
            new ConfirmDialog(this)
                    .setTitleText(StringResourceUtils.getString(2131820810))
                    .setMessageText(StringResourceUtils.getString(2131821953))
                    .setPositiveText(StringResourceUtils.getString(2131820724))
                    .setNegativeText(StringResourceUtils.getString(2131820775))
                    .setPositiveListener(this::onLeaveConfirm)
                    .setNegativeListener(this::onTitleRightClick)
                    .show();
        } else {
            this.task.run();
        }
    }

    @Override
    public void initData3(Bundle rootInflate) {
        // An empty or null cache starts a query whose answer arrives in onEvent2; otherwise the
        // cached list is shown at once.
        foods = ICAFCommonlyCenter.getInstance().getListCommonFood();
        if (foods == null || foods.size() <= 0) {
            requestCommonFoods();
        } else {
            showFoodList();
        }
    }

    public final void requestCommonFoods() {

        FoodCategoryRepository.getInstance().commonFoodQueryAll();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The module's theme parameters must be set first, since the theme resource is read from
        // them.
        this.setTheme(this.getModuleThemeParams().getThemeResID());
    }

    public final void refreshDeviceList(List<ICAFFood> foodList) {
        // The lookup chain is binding to device by device id, then device to cache entry by MAC.
        List<ICAFBindInfo> listBindScaleKitchen = ICAFCommonlyCenter.getInstance().getListBindScaleKitchen();
        HashMap<String, ICMDeviceCache> hashMapCacheDevice = ICAFCommonlyCenter.getInstance().getHashMapCacheDevice();
        HashMap<String, ICAFDevice> hashMapDeviceKeyID = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID();

        // Cleared on each call so the picker rows match the current bindings only.
        list.clear();
        for (ICAFBindInfo bindInfo : listBindScaleKitchen) {
            ICAFDevice device = hashMapDeviceKeyID.get(bindInfo.getDevice_id());
            // Bindings whose device is unknown are skipped, as are devices without a cache entry
            // or without support for food names and icons.
            if (device == null) {
                continue;
            }
            ICMDeviceCache icmDeviceCache = hashMapCacheDevice.get(device.getMac());
            if (null != icmDeviceCache && icmDeviceCache.isValidKitchenFunctionSupportFoodNameAnIcon()) {
                ICAFRvCommonInfo data = new ICAFRvCommonInfo();
                data.setData(bindInfo);
                data.setData2(device);
                data.setEnable(false);

                // When several scales have pending changes, the last one checked is kept in
                // bindInfo and device.
                if (CommonFoodManager.getInstance().hasPendingChanges(device.getMac(), foodList)) {
                    data.setEnable(true);
                    this.bindInfo = bindInfo;
                    this.device = device;
                    // The right title text and the bind panel appear only outside edit mode.
                    this.titleBar.setRightTextVisible(!isEditing);
                    panelBindDevices.setVisibility(isEditing? View.GONE: View.VISIBLE);
                }

                list.add(data);
            }
        }

        // With no target device known, both entry points to syncing are hidden.
        if (this.device == null) {
            this.titleBar.setRightTextVisible(false);
            panelBindDevices.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(Bundle rootInflate) {

        this.titleBar = this.findViewById(2131297987);
        this.btnAddFood = this.findViewById(2131296491);
        this.btnSave = this.findViewById(2131296502);
        this.tvCountName = this.findViewById(2131298165);

        rvDevices = this.findViewById(2131297797);

        panelBindDevices = this.findViewById(2131297728);
        tvTip = this.findViewById(2131298411);

        this.findViewById(2131297208).setOnClickListener(this::hideBindPanel);
        this.titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // In edit mode the left title button cancels editing; otherwise it behaves like
                // back.
                if (isEditing) {
                    toggleEditMode();
                } else {
                    onBackPressed();
                }
            }

            @Override
            public void onRightTextClick() {
                // Nothing happens until a target device has been found.
                if (device == null || bindInfo == null) {return;}
                // The count covers every supported scale row, enabled or not; with more than one
                // row the user chooses, otherwise the single target opens directly.
                if (list.size() > 1) {
                    showDevicePickerDialog();
                } else {
                    startDevicePage();
                }

            }
        });
        this.btnAddFood.setOnClickListener(this::openCategoryPicker);
        this.btnSave.setOnClickListener(this::onConfirmClick);
        this.rvDevices.addItemDecoration(new DividerDecoration(this));
    }

    /**
     * 切换编辑模式，刷新标题栏、按钮显隐与适配器状态。
     */
    public final void toggleEditMode() {
        isEditing = !isEditing;
        adapter.setEditMode(isEditing);
        dragCallback.setDragEnabled(!isEditing); // 使用反向设置，编辑模式下禁止拖动
        
        // 更新UI
        tvCountName.setVisibility(isEditing ? View.GONE : View.VISIBLE);
        btnAddFood.setVisibility(isEditing ? View.INVISIBLE : View.VISIBLE);
        btnSave.setEnabled(!isEditing || !adapter.getSelectedIds().isEmpty()); // 编辑模式下只有选中食物才能保存

        titleBar.setLeftIconResource(isEditing ? 2131231160 : 2131558466);
        
        // 刷新设备列表状态
        refreshDeviceList(ICAFCommonlyCenter.getInstance().getListCommonFood());
    }

    /**
     * 展示当前常用食物列表，并初始化适配器与拖拽监听。
     */
    public final void showFoodList() {
        // The count comes from foods, but the device rows come from the center's cached list.
        updateCountText();
        refreshDeviceList(ICAFCommonlyCenter.getInstance().getListCommonFood());
        if (adapter == null) {
            // The first call builds the adapter and drag helper once; later calls only swap in new
            // translations and data.
            adapter = new ICAFCommonlyFoodAdapter(this, foods, ICAFCommonlyCenter.getInstance().getMapCommonFoodTranslation());
            adapter.setRecyclerListener(this::updateConfirmEnabled);
            adapter.setOnDragListener(this::refreshFoods);
            
            // 设置拖动回调
            dragCallback = new ICAFCommonlyFoodSetItemDragCallback(adapter);
            // The drag callback is kept in a field so toggleEditMode can switch dragging off and
            // on.
            ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
            touchHelper.attachToRecyclerView(rvDevices);
            
            rvDevices.setAdapter(adapter);
        } else {
            adapter.setTranslations(ICAFCommonlyCenter.getInstance().getMapCommonFoodTranslation());
            adapter.setData(foods);
        }

    }

    /**
     * Example: with 12 foods the text reads the label, then " 12/50"; 50 is the same cap that
     * openCategoryPicker checks.
     */
    public final void updateCountText() {
        StringBuilder cb = new StringBuilder();
        cb.append(StringResourceUtils.getString(2131822044));
        cb.append(" ");
        cb.append(foods.size());
        cb.append("/50");

        tvCountName.setText(cb.toString());
    }

    private void onConfirmClick(View view) {
        if (isEditing) {
            // 编辑模式下保存剩余的食物
            saveRemainingFoods();
        } else {
            // 非编辑模式下进入编辑模式
            toggleEditMode();
        }
    }

    /**
     * 编辑模式保存：提取未被选中（未删除）的食物并提交更新。
     */
    public final void saveRemainingFoods() {
        // Selected ids are the foods marked for removal; the others keep their order. Example: [A,
        // B, C] with B selected sends [A, C]. The screen changes only after the update answer
        // arrives and the list reloads.
        List<String> selectedIds = adapter.getSelectedIds();

        List<ICAFCommonFood> remainingFoods = new ArrayList<>();
        for (ICAFFood food : foods) {
            if (!selectedIds.contains(food.getFood_id())) {
                remainingFoods.add(new ICAFCommonFood(food.getFood_id(), food.getData_id()));
            }
        }

        //参考 onEvent2
        FoodRequestSender.getInstance().sendCommonFoodUpdate(remainingFoods);
    }

    private void openCategoryPicker(View view) {
        // At 50 foods or more a toast is shown and the picker does not open; a null list is let
        // through.
        if (this.foods != null && this.foods.size() >= 50) {
            ToastUtil.show(StringResourceUtils.getString(2131821950));
            return;
        }

        // Request code 33 is matched in onActivityResult when the category page returns.
        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_scale_kitchen_food_category")
                .withSerializable("PAGE_TRANSPORT_FROM", 11)
                .navigation(this, 33);
    }

    @Override
    public void onEvent2(String api, EventMessage event) {
        super.onEvent2(api, event);
        // Casts assume the payload types that belong to each event name; a food query answer
        // replaces foods outright.
        if (eventQueryFoodByIds.equals(api)) {
            ICAFDBCommandResponse icafdbCommandResponse = (ICAFDBCommandResponse) event.data;
            ICAFDBFoodQueryByIdsResponse icafdbCommandResponse1 = (ICAFDBFoodQueryByIdsResponse) icafdbCommandResponse.getData();
            foods = icafdbCommandResponse1.getFoods();
            showFoodList();
        } else if (eventQueryFoodTranslation.equalsIgnoreCase(api)) {
            // Shows the list again so the adapter picks up the center's updated translations.
            showFoodList();
        } else if (eventUpdateCommonFoods.equals(api)) {
            ICAFResponse icafResponse = (ICAFResponse) event.data;
            // On success the selection is cleared, edit mode is left and the list reloads; on
            // failure edit mode and the selection stay as they were.
            if (icafResponse.isSuccess()) {
                // 编辑模式下保存成功，退出编辑模式
                adapter.setSelectedIds(new ArrayList<>());
                if (isEditing) {
                    toggleEditMode();
                }
                requestCommonFoods();
            }
        } else if (eventQueryFoodsByType.equals(api)) {
            ICAFResponse icafResponse = (ICAFResponse) event.data;
            if (icafResponse.isSuccess()) {
                ICAFNetworkFoodDetailRequest request = (ICAFNetworkFoodDetailRequest) icafResponse.getRequestNetwork();
                // Only responses to type 2 requests replace the list; other types are ignored
                // here.
                if (request.getType() == 2) {
                    ICAFNetworkFoodDetailResponse responseToday = (ICAFNetworkFoodDetailResponse) icafResponse.getData();
                    foods = responseToday.getList();
                    showFoodList();
                }
            }
        }
    }

    /**
     * 弹出设备选择对话框并绑定点击处理，选择后进入激活或同步引导页。
     */
    public final void showDevicePickerDialog() {
        // Rows come from list; tapping a disabled row does nothing, while tapping an enabled row
        // retargets bindInfo and device first.
        DevicePickerDialog dialog = new DevicePickerDialog(this);
        dialog.setBinder(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder holder, int position) {
                ICAFRvCommonInfo info = list.get(position);
                if (info != null && info.isEnable()) {
                    bindInfo = (ICAFBindInfo) info.getData();
                    device = (ICAFDevice) info.getData2();

                    startDevicePage();
                }
            }
        });
        dialog.setItems(list);
        dialog.show();
    }

    public final void startDevicePage() {
        Intent intent = null;
        // A scale that is not connected goes to the activation page, and a connected one goes to
        // the sync page; both get the same device and binding extras.
        if (!isConnected(device.getMac())) {
            intent = new Intent(getContext(), ICAFScaleKitchenActiveActivity.class);
        } else {
            intent = new Intent(getContext(), ICAFScaleKitchenCommonlyFoodSyncActivity.class);
        }
        intent.putExtra("PAGE_TRANSPORT_ICAF_DEVICE", device);
        intent.putExtra("PAGE_TRANSPORT_ICAF_BIND", bindInfo);
        this.startActivity(intent);
    }

    public void saveAllCommonFoods() {
        // The adapter's order, including any drag reordering, is sent on every exit once the list
        // has been shown, even when nothing changed.
        if (adapter == null) {
            return;
        }
        // The request is built from the adapter's data rather than foods.
        List<ICAFFood> currentFoods = adapter.getData();
        List<ICAFCommonFood> commonFoods = new ArrayList<>();
        for (ICAFFood f : currentFoods) {
            commonFoods.add(new ICAFCommonFood(f.getFood_id(), f.getData_id()));
        }
        FoodRequestSender.getInstance().sendCommonFoodUpdate(commonFoods);
    }
}
