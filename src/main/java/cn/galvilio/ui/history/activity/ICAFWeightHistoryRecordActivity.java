/*
 * Shows the active user's recent weight records as a date-grouped list and lets the user select
 * records to delete, compare two of them, export them to a spreadsheet, or pick one as the saved
 * comparison record. loadRecentWeights posts a query on the app event bus, and the reply on
 * weightQueryTag makes onEvent2 rebuild allItems, the groups and the adapter. Selection state is
 * the shared selectedItems list plus the mode holder, handed by reference to the adapter and the
 * popup widget. Changes to them are announced with CheckedItemsChangedEvent and ModeChangedEvent,
 * whose @Subscribe handlers here refresh buttons, title and bars. App-bus topics are subscribed in
 * onAttachedToWindow and dropped in onDetachedFromWindow.
 */
package cn.galvilio.ui.history.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiNameResolver;
import app.device.WeightIncrementsSender;
import app.dialog.ConfirmDialog2;
import app.event.EventListener;
import app.event.EventMessage;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.support.PrefsCache;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryLast30Request;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.entity.ICWeightDelteReq;
import cn.galvilio.center.weight.request.ICAFNetworkWeightDeleteRequest;
import cn.galvilio.ui.history.adapter.ICAFWeightHistoryRecordAdapter2;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordGroupItem;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordItem;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.widget.ICAFWeightHistoryRecordPopupWindowWidget;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.ExcelExport;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.ui.utils.PermissionChecker;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.umzid.R;

import permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CheckedItemsChangedEvent;
import event.ModeChangedEvent;
import event.PopupWindowEvent;

import v4.ListDialog;

import weight.WeightLastManager;

/**
 * Callers reach this page by route path and may pass PAGE_TRANSPORT_HISTORY_RECORD_FLAG, read in
 * initData, and PAGE_TRANSPORT_ICAF_WEIGHT, read in onEvent2 to choose the record to scroll to.
 */
@Route(path = "/ic_common/page/device_scale_weight_data_history")
public class ICAFWeightHistoryRecordActivity extends ICActivity implements EventListener {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;

    public LinearLayout deleteBar;
    public LinearLayout compareBar;
    public LinearLayout exportBar;

    public ImageView selectAllCheckIcon;//顶部全选
    public ImageView selectAllCheckIconBottom;//底部全选

    public ICMTextButton deleteButton;
    public ICMTextButton compareButton;
    public ICMTextButton exportButton;

    public ConstraintLayout selectAllLayout;
    public ConstraintLayout selectAllLayoutBottom;

    public ICMCommonTextView selectAllLabel;
    public ICMCommonTextView selectAllLabelBottom;
    public ICMHistoryNoDataLayout noDataLayout;
    public LinearLayoutCompat dataLayout;

    public PopupWindow popupWindow;
    public ListDialog shareDialog;
    /**
     * The mode lives in a holder so the adapter and popup widget, which are given this same
     * object, can read the value after this activity changes it; it starts as NORMAL.
     */
    public final MutableObject<ICAFCommonHistoryRecordMode> mode = new MutableObject<>(ICAFCommonHistoryRecordMode.NORMAL);
    /**
     * One final list instance handed to the adapter and popup widget, so it is only cleared and
     * refilled in place. onCompareClick relies on its order: index 0 and 1 are read directly.
     */
    public final List<ICAFWeightHistoryRecordItem> selectedItems = new ArrayList<>();
    /**
     * Every record of the last query, newest first; cleared and rebuilt on each query response and
     * used by the select-all logic.
     */
    public final List<ICAFWeightHistoryRecordItem> allItems = new ArrayList<>();
    /**
     * Topic names under which the query, delete and account-setting responses arrive; onEvent2
     * tells the replies apart by comparing against them.
     */
    public final String weightQueryTag = WeightIncrementsSender.getInstance().toResponseName(ICAFDBWeightQueryLast30Request.class.getName());
    public final String weightDeleteTag = WeightIncrementsSender.getInstance().toResponseName(ICAFNetworkWeightDeleteRequest.class.getName());
    public final String accountSettingTag = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateResponse.class.getName());
    /**
     * Read from the intent in initData; any value other than 1 or 2 leaves the page in normal
     * behaviour, and only 0 resets the mode to NORMAL on each reload.
     */
    public int historyRecordFlag = 0;//0 正常模式  1 用户选择对比记录  2 对比模式
    /**
     * Lets only the first query response scroll to the target record, so reloads after a delete
     * keep the current scroll position.
     */
    public boolean firstLoad = true;

    @Override
    public void initView() {
        // Caches the views and wires the click handlers; the top and bottom select-all areas share
        // one handler so both icons stay in step.
        setContentView(R.layout.app_history_record_activity);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);
        deleteBar = findViewById(R.id.delete_bar);
        compareBar = findViewById(R.id.compare_bar);
        exportBar = findViewById(R.id.export_bar);
        selectAllCheckIcon = findViewById(R.id.icon_select_all);
        selectAllCheckIconBottom = findViewById(R.id.icon_select_all_bottom);
        deleteButton = findViewById(R.id.delete);
        compareButton = findViewById(R.id.compare);
        exportButton = findViewById(R.id.export);
        selectAllLayout = findViewById(R.id.select_all);
        selectAllLayoutBottom = findViewById(R.id.select_all_bottom);
        selectAllLabel = findViewById(R.id.tv_label);
        selectAllLabelBottom = findViewById(R.id.tv_label_bottom);
        noDataLayout = findViewById(R.id.no_data_layout);
        dataLayout = findViewById(R.id.data_layout);
        selectAllLayout.setOnClickListener(this::onSelectAllClick);
        selectAllLayoutBottom.setOnClickListener(this::onSelectAllClick);

        //准备删除按钮
        deleteButton.setOnClickListener(this::onDeleteClick);
        //准备比较按钮
        compareButton.setOnClickListener(this::onCompareClick);
        //准备导出按钮
        exportButton.setOnClickListener(this::onExportClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Flag 1 enters the pick-one-record mode and sets its title and compare text here; flag 2
        // starts in compare mode with the normal title setup.
        historyRecordFlag = getIntent().getIntExtra("PAGE_TRANSPORT_HISTORY_RECORD_FLAG", 0);
        if (historyRecordFlag == 1) {
            mode.setValue(ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE);
            compareButton.setText(StringResourceUtils.getString(R.string.app_select_other_record));
            compareBar.setVisibility(View.VISIBLE);
            titleBar.getLeftIcon().setImageResource(2131558468);
            titleBar.setLeftText(StringResourceUtils.getString(R.string.app_select_compare_record));
        } else if (historyRecordFlag == 2) {
            mode.setValue(ICAFCommonHistoryRecordMode.COMPARE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Subscribed before loadRecentWeights posts the query below, so a response delivered right
        // away still reaches onEvent2.
        super.onAttachedToWindow();
        app.event.EventBus.getInstance().register(weightQueryTag, this);
        app.event.EventBus.getInstance().register(weightDeleteTag, this);
        app.event.EventBus.getInstance().register(accountSettingTag, this);
        initTitleBar();
        getIntent().getIntExtra("PAGE_TRANSPORT_FROM", -1);
        // The popup content gets the same mode holder and selection list as the adapter, so
        // actions started from the menu act on the shared state.
        ICAFWeightHistoryRecordPopupWindowWidget popupWindowWidget = new ICAFWeightHistoryRecordPopupWindowWidget(this, null);
        popupWindowWidget.setMode(mode);
        popupWindowWidget.setCheckedItems(selectedItems);
        popupWindowWidget.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(popupWindowWidget, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The title bar's right icon dims the window before showing the popup; this listener
        // undoes that however the popup closes.
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
        loadRecentWeights();
        setButtonTexts();
        compareButton.setBgColor(getModuleThemeParams().getThemeColor());
        // Compare and export stay disabled until a selection event enables them by selection
        // count.
        compareButton.setEnabled(false);
        exportButton.setBgColor(getModuleThemeParams().getThemeColor());
        exportButton.setEnabled(false);
        ViewTintUtils.setImageTint(selectAllCheckIcon, getModuleThemeParams().getThemeColor(),1);
        ViewTintUtils.setImageTint(selectAllCheckIconBottom, getModuleThemeParams().getThemeColor(),1);
    }

    @Override
    public void onBackPressed() {
        // In DELETE, COMPARE or EXPORT mode, back only returns to NORMAL and notifies listeners;
        // in NORMAL and USER_SELECT_COMPARE it leaves the page.
        if (mode.getValue() != ICAFCommonHistoryRecordMode.NORMAL && mode.getValue() != ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE) {
            mode.setValue(ICAFCommonHistoryRecordMode.NORMAL);
            EventBus.getDefault().post(new ModeChangedEvent());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors the subscriptions made in onAttachedToWindow so the bus stops delivering to this
        // page.
        app.event.EventBus.getInstance().unregister(weightQueryTag, this);
        app.event.EventBus.getInstance().unregister(weightDeleteTag, this);
        app.event.EventBus.getInstance().unregister(accountSettingTag, this);
    }


    /**
     * 初始化标题栏相关设置
     */
    private void initTitleBar() {
        titleBar.setLeftIconVisible(true);
        // In pick-one-record mode the title bar gets only a back handler and no right-icon menu,
        // so the popup can't be opened.
        if (historyRecordFlag == 1) {
            titleBar.setLeftText(StringResourceUtils.getString(R.string.app_select_compare_record))
                    .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                        @Override
                        public void onLeftClick() {
                            onBackPressed();
                        }
                    });
            return;
        }
        titleBar.setLeftText(StringResourceUtils.getString(R.string.app_recent_record))
                .setRightIconUrl(ColorUtils.getString(2131821381))
                .setLeftTextColor(ColorUtils.getColor(R.color.app_text_color_main))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                        // 显示弹出窗口
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // Dims the whole window to half opacity while the popup shows;
                        // restoreWindowAlpha resets it to 1.0.
                        lp.alpha = 0.5f;
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                        // The x offset centres the popup relative to the icon: for a 48 px icon
                        // and an offsetX of 100 it is 24 - 100 = -76, shifting the popup left.
                        popupWindow.showAsDropDown(titleBar.getRightIcon(), titleBar.getRightIcon().getWidth() / 2 - ((ICAFWeightHistoryRecordPopupWindowWidget) popupWindow.getContentView()).getOffsetX(), 0);
                    }
                });
    }

    /**
     * 设置空数据或有数据显示
     */
    private void setListOrEmptyVisible(boolean show) {
        // true shows the list and hides the empty-state layout; false does the reverse.
        dataLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 直接导出到Documents目录
     */
    private void exportToDocuments() {
        // Rebuilds the file from the current selection, then reads its path from the "excel_path"
        // cache key; an empty path or missing file returns silently and keeps the selection and
        // mode.
        writeExcelFile();
        String excelFilePath = PrefsCache.getInstance().getString("excel_path");
        // 检查文件是否存在
        if (!excelFilePath.isEmpty()) {
            File excelFile = new File(excelFilePath);
            if (!excelFile.exists()) {
                return;
            }

            // 使用FileUtils复制文件到Documents/应用名目录
            String destPath = Environment.getExternalStorageDirectory() + File.separator +
                    Environment.DIRECTORY_DOCUMENTS + File.separator +
                    getString(R.string.app_name);
            // Copies into a folder named after the app under the external Documents directory,
            // then reports that path in the toast.
            FileUtils.copyFile(excelFilePath, destPath);
            // 显示成功提示
            ToastUtil.showLongToast(StringResourceUtils.getString(R.string.app_save_to_device) + destPath);

            // The selection is cleared before the event is posted, so the handler sees it empty
            // and disables the buttons; then the page returns to NORMAL.
            selectedItems.clear();
            EventBus.getDefault().post(new CheckedItemsChangedEvent());
            mode.setValue(ICAFCommonHistoryRecordMode.NORMAL);
            EventBus.getDefault().post(new ModeChangedEvent());
        }
    }


    /**
     * 设置按钮文本
     */
    private void setButtonTexts() {
        deleteButton.setText(StringResourceUtils.getString(R.string.app_cancel));
        compareButton.setText(StringResourceUtils.getString(R.string.app_compare));
        exportButton.setText(StringResourceUtils.getString(R.string.app_export));
        selectAllLabel.setText(StringResourceUtils.getString(R.string.app_select_all));
        selectAllLabelBottom.setText(StringResourceUtils.getString(R.string.app_select_all));
        // Pick-one-record mode relabels the compare button, matching the text set in initData.
        if (historyRecordFlag == 1) {
            compareButton.setText(StringResourceUtils.getString(R.string.app_select_other_record));
        }
    }

    /**
     * 使用系统分享面板发送Excel文件
     */
    private void sendExcelFile() {
        // Writes the file from the selection, then shares it through the system chooser if the
        // cached path points to an existing file; otherwise nothing happens.
        writeExcelFile();
        String excelFilePath = PrefsCache.getInstance().getString("excel_path");
        if (!excelFilePath.isEmpty()) {
            File excelFile = new File(excelFilePath);
            if (excelFile.exists()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/csv"); // 设置为CSV文件类型
                // FileProvider turns the file into a content URI under this authority;
                // FileProvider.getUriForFile throws IllegalArgumentException if the file lies
                // outside the paths configured for it.
                Uri fileUri = FileProvider.getUriForFile(this,getPackageName() + ".cameraalbum.fileprovider", excelFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri); // 添加Excel文件的Uri
                Intent chooseIntent  = Intent.createChooser(shareIntent, StringResourceUtils.getString(R.string.app_share_excel_file));
                // 遍历系统应用以授予临时权限
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooseIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                startActivity(chooseIntent); // 启动分享或保存操作
            }
        }
    }

    /**
     * 显示分享选项对话框
     */
    private void showShareDialog() {
        // Closes any earlier share dialog before the field is replaced, so the old one is not left
        // showing.
        dismissDialog();
        List<String> strings = new ArrayList<>();
        strings.add(StringResourceUtils.getString(R.string.app_share));
        strings.add(StringResourceUtils.getString(R.string.app_share_excel_file));

        shareDialog = new ListDialog(this);
        shareDialog.setTitleText(StringResourceUtils.getString(R.string.app_select));
        shareDialog.setButtonText(StringResourceUtils.getString(R.string.app_confirm));
        shareDialog.setItems(strings);
        shareDialog.setListener(new ListDialog.ListDialogClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
            }

            @Override
            public void onItemClick(View view, int which) {
                // Positions follow the order the strings were added: 0 saves to the device after
                // the album permission check, 1 opens the system share sheet.
                if (which == 0) {
                    checkAlbumPermissionAndExport();
                } else if (which == 1) {
                    sendExcelFile();
                }
            }
        });
        shareDialog.show();
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // The positive button is labelled cancel and the negative one confirm; only the negative
        // listener runs deleteSelectedWeights.
        new ConfirmDialog2(this)
                .setTitleText(StringResourceUtils.getString(R.string.app_delete_record))
                .setMessageText(StringResourceUtils.getString(R.string.app_delete_toast))
                .setPositiveText(StringResourceUtils.getString(R.string.app_cancel))
                .setNegativeText(StringResourceUtils.getString(R.string.app_confirm))
                .setNegativeTextColor(ColorUtils.getColor(R.color.app_text_color_decription))
                .setNegativeListener(this::deleteSelectedWeights)
                .show();
    }

    /**
     * 点击删除按钮
     */
    public void onDeleteClick(View view) {
        showDeleteDialog();
    }

    /**
     * 点击比较按钮
     */
    public void onCompareClick(View view) {
        // In pick-one-record mode the first selected record is stored as the comparison setting;
        // the reply on accountSettingTag then closes the page. The button is enabled only when
        // exactly one record is selected.
        if (mode.getValue() == ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE) {
            ICAFNetworkAccountSettingRequest request = new ICAFNetworkAccountSettingRequest(ICAFCommonlyCenter.getInstance().getSettingUserSelectCompareUpload(selectedItems.get(0).origin));
            app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), request);
        } else {
            // 跳转比较
            if (selectedItems.get(1).origin.getMeasure_time() < selectedItems.get(0).origin.getMeasure_time()) {
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_data_compare")
                        .withSerializable("left_weight", selectedItems.get(1).origin)
                        .withSerializable("right_weight", selectedItems.get(0).origin)
                        .navigation();
            } else {
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_data_compare")
                        .withSerializable("left_weight", selectedItems.get(0).origin)
                        .withSerializable("right_weight", selectedItems.get(1).origin)
                        .navigation();
            }
            // After navigating to the compare page, this page returns to NORMAL so the selection
            // bars close.
            mode.setValue(ICAFCommonHistoryRecordMode.NORMAL);
            EventBus.getDefault().post(new ModeChangedEvent());
        }
    }

    /**
     * 点击导出按钮
     */
    public void onExportClick(View view) {
        showShareDialog();
    }

    /**
     * 全选按钮点击事件
     */
    public void onSelectAllClick(View view) {
        // Toggles: if every record is already selected it clears the selection, otherwise it adds
        // only the missing records so none is listed twice. With no records, containsAll is true
        // and the clear does nothing.
        if (selectedItems.containsAll(allItems)) {
            selectedItems.clear();
        } else {
            for (ICAFWeightHistoryRecordItem item : allItems) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                }
            }
        }
        EventBus.getDefault().post(new CheckedItemsChangedEvent());
    }


    /**
     * 写入Excel文件
     */
    public final void writeExcelFile() {
        // Exports the selected records oldest first, the reverse of the list's newest-first order;
        // sorting the copy leaves selectedItems unchanged.
        List<ICAFWeight> subsetList = new ArrayList<>();
        for (ICAFWeightHistoryRecordItem item : selectedItems) {
            subsetList.add(item.origin);
        }
        subsetList.sort((item1, item2) -> Long.compare(item1.getMeasure_time(), item2.getMeasure_time()));

        // The file name is app name, user nickname and a twelve-digit time stamp joined by
        // underscores; any exception is printed and swallowed, so callers check the cached path
        // themselves.
        try {
            ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
            String currentTimeStr = DateUtils2.formatDate(System.currentTimeMillis(), "yyyyMMddHHmm");
            String fileName = ColorUtils.getString(R.string.app_name) + "_" + user.getNickname() + "_" + currentTimeStr;
            ExcelExport.exportWeightData(this, subsetList, fileName, user, ICAFCommonlyCenter.getInstance().getUnitWeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setThemeParams() {
        // The module theme params are stored before the theme is applied because later code reads
        // its theme colour for buttons and icons.
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void onEvent2(String subTopic, EventMessage message) {
        // The query reply is only a signal: the records are read from the shared data centre, not
        // from the message, and both lists are rebuilt from scratch.
        if (weightQueryTag.equals(subTopic)) {
            allItems.clear();
            selectedItems.clear();
            if (historyRecordFlag == 0) {
                mode.setValue(ICAFCommonHistoryRecordMode.NORMAL);
            }
            List<ICAFWeight> weights = ICAFCommonlyCenter.getInstance().getListAllWeightData();
            // Sorts a copy, newest first, so the list held by the data centre keeps its own order.
            List<ICAFWeight> sortWeights = new ArrayList<>(weights);
            Collections.sort(sortWeights, (weight1, weight2) -> Long.compare(weight2.getMeasure_time(), weight1.getMeasure_time()));
            List<ICAFWeightHistoryRecordGroupItem> groupItems = new ArrayList<>();
            int unit = ICAFCommonlyCenter.getInstance().getUnitWeight();
            ICAFWeight compareItem = null;
            // Only pick-one-record mode looks up the previously saved comparison record so it can
            // be preselected.
            if (historyRecordFlag == 1) {
                compareItem = ICAFCommonlyCenter.getInstance().getSettingUserSelectCompareWeight();
            }
            ICAFWeight compareNow = (ICAFWeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_WEIGHT");
            int targetBottomHeight = -1;
            for (ICAFWeight weight : sortWeights) {
                ICAFWeightHistoryRecordItem item = new ICAFWeightHistoryRecordItem();
                String timeStamp = TimeFormat.formatFullDate(weight.getMeasure_time());
                item.time = TimeFormat.formatHourMinute(weight.getMeasure_time());
                item.origin = weight;
                item.weight = UnitFormatter.formatWeightValue(weight, unit);
                item.weightUnit = UnitFormatter.getWeightUnitLabel(unit);
                item.bodyFat = weight.getPbf();
                item.people_type = weight.getPeople_type();
                allItems.add(item);
                // Sorting makes same-day records adjacent, so a new group starts only when the
                // date differs from the last group's; times at 9:00 and 8:00 on one day and one
                // the next day give groups of two and one.
                if (groupItems.isEmpty() || !groupItems.get(groupItems.size() - 1).date.equals(timeStamp)) {
                    ICAFWeightHistoryRecordGroupItem group = new ICAFWeightHistoryRecordGroupItem();
                    group.date = timeStamp;
                    group.items = new ArrayList<>();
                    group.items.add(item);
                    groupItems.add(group);
                } else {
                    groupItems.get(groupItems.size() - 1).items.add(item);
                }

                // The saved comparison record is preselected and becomes the scroll target; an
                // empty data id never matches.
                if (compareItem != null && !TextUtils.isEmpty(compareItem.getData_id()) && compareItem.getData_id().equals(weight.getData_id())) {
                    selectedItems.add(item);
                    targetBottomHeight = allItems.size() - 1;
                }
                // A record passed in the intent also sets the target; when both match, the later
                // one in the loop wins.
                if (compareNow != null && compareNow.getData_id().equals(weight.getData_id())) {
                    targetBottomHeight = allItems.size() - 1;
                }
            }
            // No records switches the page to the empty-state layout.
            setListOrEmptyVisible(sortWeights.size() > 0);
            ICAFWeightHistoryRecordAdapter2 adapter = new ICAFWeightHistoryRecordAdapter2();
            adapter.setGroupItems(groupItems);
            // The adapter receives the same selection list and mode holder so its check state
            // follows this activity's changes.
            adapter.setCheckedItems(selectedItems);
            adapter.setMode(mode);
            // Both events are posted so buttons, select-all icons, title and bars reflect the
            // rebuilt selection and mode.
            EventBus.getDefault().post(new CheckedItemsChangedEvent());
            EventBus.getDefault().post(new ModeChangedEvent());
            recyclerView.setAdapter(adapter);
            // Scrolls only on the first load; a target of -1 skips it, and the second argument of
            // -1 means no delayed offset scroll.
            if (firstLoad) {
                scrollToPositionDelayed(targetBottomHeight, -1);
                firstLoad = false;
            }
        } else if (weightDeleteTag.equals(subTopic)) {
            // Loading is hidden for every delete reply; only a success shows the toast and
            // reloads, which clears the selection. A failure keeps the selection.
            hideLoading();
            if (responseSuccess(message.data)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.app_detele_success));
                loadRecentWeights();
            }
        } else if (accountSettingTag.equals(subTopic)) {
            // Closes the page only when the reply reports the UserSelectCompareWeight setting,
            // which onCompareClick sends in pick-one-record mode.
            if (message.data != null && message.data instanceof ICAFDBAccountSettingUpdateResponse) {
                if ("UserSelectCompareWeight".equals(((ICAFDBAccountSettingUpdateResponse) message.data).getSettingName())) {
                    finish();
                }
            }
        }

    }

    @Subscribe
    public void onDismissPopupWindow(PopupWindowEvent event) {
        // Several popups may post this event; only the one whose content view is this popup's
        // widget is dismissed.
        if (event.widget == popupWindow.getContentView()) {
            popupWindow.dismiss();
        }
    }


    @Subscribe
    public void onWeightHistoryRecordCheckedItemsChanged(CheckedItemsChangedEvent event) {
        // Delete and export need any selection; each select-all icon shows level 1 only when the
        // selection is non-empty and covers every record.
        deleteButton.setEnabled(!selectedItems.isEmpty());
        exportButton.setEnabled(!selectedItems.isEmpty());
        if (!selectedItems.isEmpty() && !allItems.isEmpty() && selectedItems.containsAll(allItems)) {
            selectAllCheckIcon.setImageLevel(1);
        } else {
            selectAllCheckIcon.setImageLevel(0);
        }
        if (!selectedItems.isEmpty() && !allItems.isEmpty() && selectedItems.containsAll(allItems)) {
            selectAllCheckIconBottom.setImageLevel(1);
        } else {
            selectAllCheckIconBottom.setImageLevel(0);
        }
        // Pick-one-record mode needs exactly one selected record and other modes exactly two, so
        // with three selected compare is disabled.
        if (mode.getValue() == ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE) {
            compareButton.setEnabled(selectedItems.size() == 1);
        } else {
            compareButton.setEnabled(selectedItems.size() == 2);
        }
    }

    @Subscribe
    public void onWeightHistoryRecordModeChanged(ModeChangedEvent event) {
        // Sets the title icon and text for the current mode.
        switch (mode.getValue()) {
            case NORMAL:
                titleBar.getLeftIcon().setImageResource(2131558466);
                titleBar.setLeftText(StringResourceUtils.getString(R.string.app_recent_record));
                break;
            case DELETE:
                titleBar.getLeftIcon().setImageResource(2131558468);
                titleBar.setLeftText(StringResourceUtils.getString(2131821900));
                break;
            case COMPARE:
                titleBar.getLeftIcon().setImageResource(2131558468);
                titleBar.setLeftText(StringResourceUtils.getString(R.string.app_select_compare_record));
                break;
            case EXPORT:
                titleBar.getLeftIcon().setImageResource(2131558468);
                titleBar.setLeftText(StringResourceUtils.getString(R.string.app_export_record));
                break;
            case USER_SELECT_COMPARE:
                titleBar.getLeftIcon().setImageResource(2131558468);
                titleBar.setLeftText(StringResourceUtils.getString(R.string.app_select_compare_record));
                break;
        }
        // The menu icon shows only in NORMAL, and at most one action bar is visible: delete,
        // compare (also for pick-one-record) or export.
        titleBar.setRightIconVisibility(mode.getValue() == ICAFCommonHistoryRecordMode.NORMAL);
        deleteBar.setVisibility(mode.getValue() == ICAFCommonHistoryRecordMode.DELETE ? View.VISIBLE : View.GONE);
        compareBar.setVisibility(mode.getValue() == ICAFCommonHistoryRecordMode.COMPARE || mode.getValue() == ICAFCommonHistoryRecordMode.USER_SELECT_COMPARE ? View.VISIBLE : View.GONE);
        exportBar.setVisibility(mode.getValue() == ICAFCommonHistoryRecordMode.EXPORT ? View.VISIBLE : View.GONE);
    }

    // 关闭对话框
    public final void dismissDialog() {
        // The field is null until showShareDialog has run once.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    public final void deleteSelectedWeights(View view) {
        // Shows loading, which the delete reply in onEvent2 hides.
        showLoading();
        ICAFWeight now = WeightLastManager.getInstance().getUserLastWeight(ICAFCommonlyCenter.getInstance().getUserActiveID());
        ICAFNetworkWeightDeleteRequest request = new ICAFNetworkWeightDeleteRequest();
        List<ICWeightDelteReq> weights = new ArrayList<>();
        for (ICAFWeightHistoryRecordItem item : selectedItems) {
            ICWeightDelteReq wightDelteReq = new ICWeightDelteReq();
            // Each selected record is sent by its data id and data flag.
            wightDelteReq.setData_id(item.origin.getData_id());
            wightDelteReq.setData_flag(item.origin.getData_flag());
            if (now != null) {
                item.origin.getData_id().equalsIgnoreCase(now.getData_id());
            }
            weights.add(wightDelteReq);
        }
        request.setDatas(weights);
        // Posted under the request topic for this class; the reply arrives on weightDeleteTag.
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightDeleteRequest.class.getName(), request);
    }

    public final void scrollToPositionDelayed(int bottom, int bottom2) {
        // -1 marks no target record, as set up in onEvent2.
        if (bottom == -1) return; // 不处理无效位置
        recyclerView.scrollToPosition(bottom); // 先滚动到目标Item
        // The offset scroll runs only for a positive second argument, 200 ms later, after the
        // first scroll has had time to lay out.
        if (bottom2 > 0) {
            new Handler().postDelayed(() -> scrollToPositionWithOffset(bottom2), 200); // 延迟后滚动指定偏移量
        }
    }

    //按bottom计算偏移量并滚动
    public final void scrollToPositionWithOffset(int bottom) {
        // Each row counts as 80 dp plus a 44 dp header: with bottom 3 at two pixels per dp, h = 3
        // × 160 + 88 = 568 px.
        int h = bottom * CommonUtils.dpToPx(80.0F) + CommonUtils.dpToPx(44.0F);
        View firstVisibleView = recyclerView.getChildAt(0);
        // Scrolls only once the list has a laid-out child, adding its current vertical translation
        // to the distance.
        if (firstVisibleView != null) {
            int y = ((int) recyclerView.getTranslationY()) + h;
            recyclerView.scrollBy(0, y); // 滚动到目标Item+偏移量
        }
    }

    public final void loadRecentWeights() {
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
        // Queries the active user's records by uid; the reply arrives on weightQueryTag and is
        // handled in onEvent2.
        ICAFDBWeightQueryLast30Request request = new ICAFDBWeightQueryLast30Request(user.getUid());
        app.event.EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBWeightQueryLast30Request.class.getName(), request);
    }

    public final void checkAlbumPermissionAndExport() {
        // With permission already granted the export runs at once; otherwise it waits for the
        // permission callback.
        if (PermissionChecker.hasAlbumPermission(this)) {//已经授权
            exportToDocuments();
        } else {
            PermissionManager.getInstance().requestPermission(this, "FUNCTION_ALBUM", this::onAlbumPermissionResult);
        }
    }

    public final void onAlbumPermissionResult(String function, boolean authorized) {
        // Exports only for the album request when granted; a denial does nothing.
        if ("FUNCTION_ALBUM".equals(function) && authorized) {
            exportToDocuments();
        }
    }

    public final void restoreWindowAlpha() {
        // Restores full opacity and removes the dim flag that onRightIconClick set when the popup
        // opened.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
    }
}
