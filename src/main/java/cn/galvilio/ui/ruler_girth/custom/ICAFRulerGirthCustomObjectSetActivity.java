/*
 * Edits the user's list of custom girth body parts. On start it copies the shared girth setting
 * from ICAFCommonlyCenter into two working lists, the shown parts and the deleted parts, and shows
 * either the list or an empty placeholder. New parts come from a name dialog, a confirm dialog
 * moves a part into the deleted list, and rows can be dragged. Nothing is sent while editing:
 * going back builds a new setting from both lists and posts it on the event bus as an
 * account-setting request.
 */
package cn.galvilio.ui.ruler_girth.custom;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.report2.TimeFormat;
import app.bodyindex.GirthPartUtils;
import app.dialog.ConfirmDialog2;
import app.dialog.InputDialog;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.center.girth.entity.ICAFGirthSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_ruler_girth_custom_object_set")
public class ICAFRulerGirthCustomObjectSetActivity extends ICMInitBaseActivity {

    public ICMTitleBar mTitleBar;
    public RecyclerView mRecyclerView;

    public NestedScrollView mNestedScrollView;

    public ICMHistoryNoDataLayout mHistoryNoDataLayout;

    /**
     * Each entry wraps an ICAFGirthPart as its data, and restorePart casts it back.
     */
    public List<ICAFRvCommonInfo> displayParts = new ArrayList<>();
    /**
     * Holds the parts deleted before this screen opened as well as those removed here, so all of
     * them go into the snapshot.
     */
    public List<ICAFGirthPart> deletedParts = new ArrayList<>();
    public ICAFGirthSetting model;
    public ICAFGirthCustomObjectSetAdapter adapter;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_ruler_girth_custom_object_set;
    }

    @Override
    public void initView(Bundle bundle) {
        mTitleBar = findViewById(R.id.title_bar);
        mRecyclerView = findViewById(R.id.rv_parts);
        mNestedScrollView = findViewById(R.id.nsv_name);
        mHistoryNoDataLayout = findViewById(R.id.ll_no_data);

        mHistoryNoDataLayout.setNoData(R.drawable.ic_empty_icon_2, StringResourceUtils.getString(R.string.history_history_empty_tip));

        mTitleBar
                .setLeftTextSize(17)
                .setLeftTextColor(ColorUtils.getColor(R.color.ic_color_text_third))
                .setRightIconResource(R.drawable.ic_dialog_add)
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onRightIconClick() {
                        showAddPartDialog();
                    }
                });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        mTitleBar.setLeftText(StringResourceUtils.getString(R.string.ic_ruler_girth_title_custom_object));
    }

    @Override
    public void initData3(Bundle bundle) {
        // Loading must run first because updateEmptyState decides visibility from displayParts and
        // creates the adapter on its first call. If the list is empty, the add dialog opens at
        // once.
        loadGirthSettings();
        updateEmptyState();
        if (displayParts.size() <= 0) {
            showAddPartDialog();
        }
    }

    private void setupRecyclerView() {
        // Only the first call builds the adapter, the layout manager and the drag helper. Later
        // calls hand the list back with setData, so a second ItemTouchHelper is never attached.
        if (adapter == null) {
            adapter = new ICAFGirthCustomObjectSetAdapter(this, displayParts);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);

            ICAFGirthCustomObjectSetItemDragCallback callback = new ICAFGirthCustomObjectSetItemDragCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);

            adapter.setOnItemClickListener((View v, int pos) -> ICAFRulerGirthCustomObjectSetActivity.this.onItemActionClick(v, pos));
        } else {
            adapter.setData(displayParts);
        }
    }

    private void onItemActionClick(View v, int i) {
        // The adapter only reports taps on the arrow icon, so its clicks pass this check; any
        // other view id is ignored.
        if (v.getId() != R.id.iv_arrow) {
            return;
        }
        showDeleteConfirm(i);
    }

    public final void loadGirthSettings() {
        // Both lists are cleared before refilling, so calling this again does not duplicate
        // entries.
        model = ICAFCommonlyCenter.getInstance().getGirthCustomObject();
        displayParts.clear();
        deletedParts.clear();

        deletedParts.addAll(model.getList_parts_delete());
        for (ICAFGirthPart girthPart : model.getList_parts_set()) {
            displayParts.add(GirthPartUtils.toCommonInfo(girthPart));
        }
    }

    private void updateEmptyState() {
        boolean hasParts = displayParts.size() > 0;
        mNestedScrollView.setVisibility(hasParts ? View.VISIBLE : View.GONE);
        mHistoryNoDataLayout.setVisibility(hasParts ? View.GONE : View.VISIBLE);
        // Runs after every add and every removal, so both the visibility and the adapter follow
        // the current list.
        setupRecyclerView();
    }

    public final void validatePartName(InputDialog dialog, String name) {
        String trimmed = name.trim();
        // A name is valid when its trimmed length is 1 to 25 and displayParts holds no matching
        // part. For example, "  Neck " trims to "Neck" with length 4, so it passes unless Neck is
        // already listed.
        boolean valid = trimmed.length() > 0 && trimmed.length() <= 25
                && !GirthPartUtils.containsPart(trimmed, displayParts);
        dialog.setConfirmEnabled(valid);
        dialog.setConfirmTextColor(valid ? getModuleThemeParams().getThemeColor() : ColorUtils.getColor(R.color.ic_theme_normal));
    }

    public final void restorePart(int position, View v) {
        // The position was captured when the delete dialog was opened. The part is stamped with
        // the current Unix time before it moves to deletedParts.
        ICAFGirthPart part = (ICAFGirthPart) displayParts.get(position).getData();
        part.setUpdate_time(TimeFormat.currentUnixTime());
        deletedParts.add(part);
        displayParts.remove(position);
        updateEmptyState();
    }

    public final void showAddPartDialog() {
        final InputDialog dialog = new InputDialog(
                getContext(),
                getModuleThemeParams().getDeviceType(),
                getModuleThemeParams().getDeviceTypeSub()
        );
        dialog.setTitleText(StringResourceUtils.getString(R.string.ic_ruler_girth_title_add_object));
        dialog.getInputLayout().setTitle(StringResourceUtils.getString(R.string.ic_ruler_girth_title_add_object_name));
        // This counter limit of 25 matches the length check in validatePartName.
        dialog.getInputLayout().setShowMaxCount(25);
        dialog.getInputLayout().setHint(StringResourceUtils.getString(R.string.ic_ruler_girth_title_add_object_name_hint));
        dialog.getInputLayout().getEditText().setInputStyle(1);
        dialog.getInputLayout().setTextListener(name -> validatePartName(dialog, name));
        dialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String name) {
                // Reads the field again rather than using the callback argument, then trims it. An
                // empty name returns with nothing added.
                String partName = dialog.getInputLayout().getEditTextContent().trim();
                if (TextUtils.isEmpty(partName)) {
                    return;
                }
                // GirthPartUtils.takePart receives the deleted list along with the name and
                // returns the part that is appended.
                ICAFGirthPart part = GirthPartUtils.takePart(partName, deletedParts);
                displayParts.add(GirthPartUtils.toCommonInfo(part));
                ICAFRulerGirthCustomObjectSetActivity.this.updateEmptyState();
            }
        });
        dialog.setCancelText(StringResourceUtils.getString(R.string.ic_dialog_cancel));
        dialog.setConfirmText(StringResourceUtils.getString(R.string.ic_femaleadd));
        // Confirm starts disabled and in the normal color until the text listener validates some
        // input.
        dialog.setConfirmTextColor(ColorUtils.getColor(R.color.ic_theme_normal));
        dialog.setConfirmEnabled(false);
        dialog.show();
    }

    public final void showDeleteConfirm(int position) {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setTitleText(StringResourceUtils.getString(R.string.ic_ruler_girth_delete_object_title))
                .setMessageText(StringResourceUtils.getString(R.string.ic_ruler_girth_delete_object_content))
                .setNegativeText(StringResourceUtils.getString(R.string.ic_foreverno))
                .setNegativeTextColor(ColorUtils.getColor(R.color.ic_text_three))
                .setNegativeListener(v -> restorePart(position, v))
                .show();
    }

    @Override
    public void onBackPressed() {
        // Parts are unwrapped from the display entries in list order, and the deleted list is
        // passed as a copy.
        ICAFGirthSetting snapshot = new ICAFGirthSetting();
        snapshot.setList_parts_set(GirthPartUtils.unwrapParts(displayParts));
        snapshot.setList_parts_delete(GirthPartUtils.copyParts(deletedParts));
        // The request is posted before super.onBackPressed, so it goes out while the activity is
        // still open.
        EventBus.getInstance().post(
                "ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                new ICAFNetworkAccountSettingRequest(ICAFCommonlyCenter.getGirthCustomObjectUpload(snapshot))
        );
        super.onBackPressed();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // The module theme params must be set before getModuleThemeParams is read for the theme
        // resource id.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }
}
