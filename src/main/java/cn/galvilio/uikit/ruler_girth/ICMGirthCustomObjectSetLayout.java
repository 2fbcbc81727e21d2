/*
 * Lets the user manage custom girth parts. It loads the stored custom-object setting, lists the
 * active parts in a drag-reorderable RecyclerView, removes parts through a confirmation dialog and
 * adds new ones through a text-input dialog. Active parts are kept wrapped as ICAFRvCommonInfo in
 * setParts, while removed parts go into deletedParts as ICAFGirthPart objects. Every change calls
 * refreshVisibility, which switches between the list and the empty view and pushes setParts into
 * the adapter. On detach, both lists are packed into a new setting and posted on the EventBus as
 * an account-setting request.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.girth.entity.ICAFGirthPart;
import cn.galvilio.center.girth.entity.ICAFGirthSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.ruler_girth.custom.ICAFGirthCustomObjectSetAdapter;
import cn.galvilio.ui.ruler_girth.custom.ICAFGirthCustomObjectSetItemDragCallback;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;
import cn.galvilio.uikit.ICMTextButton;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog2;
import app.dialog.InputDialog;

import app.report2.TimeFormat;

import app.bodyindex.GirthPartUtils;

import app.event.EventBus;

public class ICMGirthCustomObjectSetLayout extends RelativeLayout {

    public NestedScrollView scrollView;
    public ICAFGirthCustomObjectSetAdapter adapter;
    public ICMTextButton addButton;
    public ICMHistoryNoDataLayout emptyView;
    public RecyclerView recyclerView;
    /**
     * Set from the constructor's context, so this view must be created with an
     * ICMInitBaseActivity; the cast throws otherwise.
     */
    public ICMInitBaseActivity activity;
    public List setParts = new ArrayList();
    public ICAFGirthSetting setting;
    /**
     * Parts the user removed; they are sent with the upload and passed to GirthPartUtils.takePart
     * when a part is added.
     */
    public List deletedParts = new ArrayList();

    public ICMGirthCustomObjectSetLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMGirthCustomObjectSetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMGirthCustomObjectSetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        activity = (ICMInitBaseActivity) context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.ui_layout_girth_custom_object_set, this, true);

        recyclerView = (RecyclerView) view.findViewById(R.id.customer_object_list);
        scrollView = (NestedScrollView) view.findViewById(R.id.customer_object_scroll);
        addButton = (ICMTextButton) view.findViewById(R.id.customer_object_add);
        addButton.setText(StringResourceUtils.getString(R.string.T00596));
        addButton.setOnClickListener(this::onAddClick);

        emptyView = (ICMHistoryNoDataLayout) view.findViewById(R.id.g_empty);
        emptyView.setNoData(R.drawable.ic_empty_report, StringResourceUtils.getString(R.string.T00597));

        // Loading must come before refreshVisibility, which reads setParts and builds the adapter
        // on this first call.
        loadSettings();
        refreshVisibility();
    }

    public final void loadSettings() {
        setting = ICAFCommonlyCenter.getInstance().getGirthCustomObject();
        // Both lists are cleared first, so a repeated call replaces their contents instead of
        // appending.
        setParts.clear();
        deletedParts.clear();
        deletedParts.addAll(setting.getList_parts_delete());
        // Each stored part is wrapped by GirthPartUtils.toCommonInfo before it goes into setParts.
        for (ICAFGirthPart part : setting.getList_parts_set()) {
            setParts.add(GirthPartUtils.toCommonInfo(part));
        }
    }

    public final void refreshVisibility() {
        boolean present = setParts.size() > 0;
        scrollView.setVisibility(present ? VISIBLE : GONE);
        emptyView.setVisibility(present ? GONE : VISIBLE);
        setupAdapter();
    }

    public final void setupAdapter() {
        // The adapter is created once and shares the setParts list, and later calls only pass that
        // same list to setList. The drag callback's ItemTouchHelper is attached only here, so
        // dragging is wired once.
        if (adapter == null) {
            adapter = new ICAFGirthCustomObjectSetAdapter(activity, setParts);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
            ICAFGirthCustomObjectSetItemDragCallback callback = new ICAFGirthCustomObjectSetItemDragCallback(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            adapter.setOnItemClickListener(this::onItemChildClick);
        } else {
            adapter.setList(setParts);
        }
    }

    public final void onItemChildClick(View view, int position) {
        // Only taps on the arrow view open the delete dialog; other child clicks are ignored.
        if (view.getId() == R.id.iv_arrow) {
            showDeleteDialog(position);
        }
    }

    public final void onAddClick(View view) {
        showAddDialog();
    }

    public final void showDeleteDialog(int position) {

        // Removal runs from the negative button's listener, and the position is captured when the
        // dialog is built, so it indexes setParts as it was at that moment.
        new ConfirmDialog2(activity)
                .setTitleText(StringResourceUtils.getString(R.string.T00593))
                .setMessageText(StringResourceUtils.getString(R.string.T00592))
                .setNegativeText(StringResourceUtils.getString(R.string.T00404))
                .setNegativeTextColor(ColorUtils.getColor(R.color.main_orange))
                .setNegativeListener(view ->
                        restorePart(position, view)
                ).show();
    }

    /**
     * Moves the part out of the active list: it stamps the part's update time with the current
     * Unix time, appends it to deletedParts, removes it from setParts and refreshes, so an emptied
     * list shows the empty view.
     */
    public final void restorePart(int position, View view) {
        ICAFRvCommonInfo item = (ICAFRvCommonInfo) setParts.get(position);
        ICAFGirthPart part = (ICAFGirthPart) item.getData();
        part.setUpdate_time(TimeFormat.currentUnixTime());
        deletedParts.add(part);
        setParts.remove(position);
        refreshVisibility();
    }

    public final void showAddDialog() {
        final InputDialog dialog = new InputDialog(activity, this.activity.getModuleThemeParams().getDeviceType(), this.activity.getModuleThemeParams().getDeviceTypeSub());

        dialog.setTitleText(StringResourceUtils.getString(R.string.T00596));

        dialog.getInputLayout().setHint(StringResourceUtils.getString(R.string.T00595));

        // Caps input at 25 characters, the same upper bound validateInput enforces.
        dialog.getInputLayout().setShowMaxCount(25);
        dialog.getInputLayout().setErrorText(StringResourceUtils.getString(R.string.IC_err_0210));

        dialog.getInputLayout().getEditText().setInputStyle(1);

        // In this class, each text change reruns validateInput, which is the only place the
        // confirm button can be enabled after the setConfirmEnabled(false) below.
        dialog.getInputLayout().setTextListener(value -> validateInput(dialog, value));

        dialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String value) {
                // Reads and trims the edit text's content rather than using the value argument;
                // blank input does nothing.
                final String partName = dialog.getInputLayout().getEditTextContent().trim();

                if (TextUtils.isEmpty(partName)) {
                    return;
                }

                // GirthPartUtils.takePart builds the new part from the name and the deleted list;
                // it is then wrapped and appended to setParts.
                ICAFGirthPart picked = GirthPartUtils.takePart(partName, deletedParts);

                setParts.add(GirthPartUtils.toCommonInfo(picked));
                refreshVisibility();
            }
        });

        dialog.setCancelText(StringResourceUtils.getString(R.string.T00149));
        dialog.setConfirmText(StringResourceUtils.getString(R.string.T00419));

        dialog.setConfirmTextColor(ColorUtils.getColor(R.color.main_btn_close));
        // Confirm starts disabled and in the close color until validateInput accepts the text.
        dialog.setConfirmEnabled(false);

        dialog.show();

    }

    public final void validateInput(InputDialog dialog, String value) {
        String trimmedStr = value.trim();
        // Valid means 1 to 25 characters after trimming and a name not already in setParts: "
        // Waist " trims to "Waist", 5 characters, and passes unless containsPart finds it.
        boolean validString = trimmedStr.length() > 0 && trimmedStr.length() <= 25
                && !GirthPartUtils.containsPart(trimmedStr, setParts);
        dialog.setConfirmEnabled(validString);

        if (validString) {
            // Valid input shows the activity's theme color; invalid input shows the close color.
            dialog.setConfirmTextColor(activity.getModuleThemeParams().getThemeColor());
        } else {
            dialog.setConfirmTextColor(ColorUtils.getColor(R.color.main_btn_close));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach: the set list is unwrapped back to ICAFGirthPart objects, the
        // deleted list is copied, and the request is posted under a key made of the fixed prefix
        // plus the request class name.
        ICAFGirthSetting upload = new ICAFGirthSetting();
        upload.setList_parts_set(GirthPartUtils.unwrapParts(setParts));
        upload.setList_parts_delete(GirthPartUtils.copyParts(deletedParts));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), new ICAFNetworkAccountSettingRequest(ICAFCommonlyCenter.getGirthCustomObjectUpload(upload)));
    }

    /**
     * Accepts data but does not use it.
     */
    public void setData(Object data) {


    }
}
