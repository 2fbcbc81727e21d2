/*
 * Lists the current account's stored feedback and lets the user delete several records at once.
 * initData3 asks FeedbackRequests for the local list, and the reply arrives through EventBus in
 * onEvent2, which loads FeedbackCenter's list into the adapter. A title-bar icon switches into
 * select mode, where row taps toggle selection instead of opening the detail page. The delete
 * button opens a confirm dialog, confirmDelete sends the selected numbers to the network, and a
 * successful reply removes them from FeedbackCenter and from the database. The back key and the
 * title's left icon both leave select mode first, and close the page only when select mode is off.
 */
package cn.galvilio.ui.feedback;

import cn.galvilio.ui.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.device.FeedbackRequests;
import app.dialog.ConfirmDialog2;
import divider.DividerStyle;
import divider.DividerStyleBuilder;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.feedback.FeedbackCenter;
import app.recycler.HolderBinder;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackListQueryRequest;
import cn.galvilio.center.feedback.db.response.ICAFDBFeedbackInsertOrUpdateResponse;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackDeleteRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈列表页。
 *
 * <p>展示当前账户的反馈记录，支持多选后删除。
 */
@Route(path = "/ic_common/page/feedback_list")
public class ICAFFeedbackListActivity extends ICMInitBaseActivity implements EventListener, HolderBinder {

    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFFeedbackListAdapter adapter;
    /**
     * Default tint handed to the adapter, which swaps its selection drawable when this equals the
     * tertiary tint.
     */
    public int themeColor = ViewTintUtils.defaultTintColor();

    public RelativeLayout batchActionBar;
    public ICMCommonTextView hintText;
    public ICMSvgImageView selectAllIcon;
    public ICMTextButton deleteButton;

    /**
     * True while row taps toggle selection instead of opening details; enterSelectMode sets it and
     * exitSelectMode clears it.
     */
    public boolean selectMode;
    /**
     * Flipped by toggleSelectAll and reset by exitSelectMode; row taps in bind leave it unchanged.
     */
    public boolean allSelected;

    /**
     * EventBus keys computed in registerTranslationListener and reused both for unregistering and
     * for routing in onEvent2.
     */
    public String queryRequestKey;
    public String deleteRequestKey;
    public String insertOrUpdateRequestKey;

    /**
     * Snapshot taken in confirmDelete. Once the delete reply succeeds, onEvent2 removes exactly
     * these records from FeedbackCenter, even if the selection changed in the meantime.
     */
    public List selectedFeedbacks;
    /**
     * Numbers from the snapshot, cleared and refilled on each confirm. The same list is sent to
     * the network and then drives the per-item database deletes.
     */
    public final ArrayList feedbackNos = new ArrayList();

    /** 按当前账户查询本地反馈列表。 */
    @Override
    public void initData3(Bundle savedInstanceState) {
        ICAFAccount userInfo = ICAFCommonlyCenter.getInstance().getAccount();
        // With no account the query runs for id 0.
        long userId = userInfo == null ? 0 : userInfo.getAccount_id();
        // The result isn't returned here; it arrives as an event on queryRequestKey.
        FeedbackRequests.getInstance().queryDbFeedbackList(userId, "ICAFApiConfigRequestPrefix_");
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerview);
        batchActionBar = findViewById(R.id.batch_action_bar);
        hintText = findViewById(R.id.hint_text);
        selectAllIcon = findViewById(R.id.select_all_icon);
        deleteButton = findViewById(R.id.delete_button);
        titleBar = findViewById(R.id.title_bar);

        titleBar.setLeftIconVisible(true);
        titleBar.setRightIconResource(R.drawable.ic_device_list_select_all);
        titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                exitSelectMode();
            }

            @Override
            public void onRightIconClick() {
                enterSelectMode();
            }
        });

        // The adapter starts empty, and rows appear once the query event calls setData.
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        adapter = new ICAFFeedbackListAdapter(this, new ArrayList());
        adapter.setThemeColor(themeColor);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.select_all_container).setOnClickListener(this::onSelectAllClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        // The activity itself handles row taps through bind.
        adapter.setHolderBinder(this);
        // 初始未进入选择模式，删除按钮不可点。
        deleteButton.setEnabled(false);
    }

    /**
     * 注册反馈列表查询、反馈删除和反馈插入更新的结果监听。
     */
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();

        // The keys are derived from request class names. They must be set here before onEvent2
        // compares against them or unregisterTranslationListener uses them.
        queryRequestKey = FeedbackRequests.getInstance().toResponseName(ICAFDBFeedbackListQueryRequest.class.getName());
        deleteRequestKey = FeedbackRequests.getInstance().toResponseName(ICAFNetworkFeedbackDeleteRequest.class.getName());
        insertOrUpdateRequestKey = FeedbackRequests.getInstance().toResponseName(ICAFDBFeedbackInsertOrUpdateResponse.class.getName());

        EventBus.getInstance().register(queryRequestKey, this);
        EventBus.getInstance().register(deleteRequestKey, this);
        EventBus.getInstance().register(insertOrUpdateRequestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(queryRequestKey, this);
        EventBus.getInstance().unregister(deleteRequestKey, this);
        EventBus.getInstance().unregister(insertOrUpdateRequestKey, this);
    }

    @Override
    public void onInitData() {
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_feedback_history));
        hintText.setText(StringResourceUtils.getString(R.string.ic_cmsdk_choose_time_select));
        deleteButton.setText(StringResourceUtils.getString(R.string.common_delete));
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.view_feedback_list;
    }

    /** 列表项点击在选择模式下切换勾选，在普通模式下进入详情。 */
    @Override
    public void bind(RecyclerHolder holder, int position) {
        // 同一个列表项点击事件既要支持进入详情，也要支持批量选择。
        // 所以这里根据当前页面模式把事件拆到两条完全不同的分支。
        ICAFFeedback feedback = (ICAFFeedback) adapter.getItem(position);
        // Each tap flips one item and then rereads the adapter. For example, with three rows and
        // two selected, tapping the third enables delete and marks select-all.
        if (selectMode) {
            feedback.setSelect(!feedback.isSelect());
            deleteButton.setEnabled(adapter.hasAnySelected());
            selectAllIcon.setSelected(adapter.isAllSelected());
            adapter.notifyItemChanged(position);
        } else {
            // The record travels as a Serializable under the key the detail page reads.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/common_feedback_detail")
                    .withSerializable("PAGE_TRANSPORT_FEEDBACK", feedback)
                    .navigation();
        }
    }

    /** 返回键优先退出多选模式，避免页面直接整体退出。 */
    public final void exitSelectMode() {
        // Leaving select mode restores the title, hides the batch bar and clears every item's
        // selected flag, so the next entry into select mode starts with nothing selected.
        if (selectMode) {
            selectMode = false;
            allSelected = false;
            titleBar.setLeftIconResource(2131558466);
            titleBar.setLeftText(StringResourceUtils.getString(R.string.common_feedback_history));
            titleBar.setRightIconVisible(true);
            adapter.setSelectable(false);

            deleteButton.setEnabled(false);
            selectAllIcon.setSelected(false);
            batchActionBar.setVisibility(View.GONE);

            List<ICAFFeedback> feedbacks = adapter.getData();
            for (ICAFFeedback feedback : feedbacks) {
                feedback.setSelect(false);
            }
            adapter.notifyDataSetChanged();
        } else {
            // Outside select mode this closes the page, which is why onBackPressed and the left
            // title icon both call here.
            finish();
        }
    }

    /** 进入多选模式：隐藏标题栏右侧按钮并显示批量删除栏。 */
    public final void enterSelectMode() {
        selectMode = true;
        titleBar.setLeftIconResource(R.drawable.ic_demo_selector_close);
        // Hiding the right icon keeps select mode from being entered again while it is already
        // active.
        titleBar.setRightIconVisible(false);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_select_device));
        adapter.setSelectable(true);
        batchActionBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        exitSelectMode();
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();
    }

    private void onDeleteClick(View view) {
        showDeleteDialog();
    }

    /**
     * Selects or clears every item together: the first tap selects all and enables delete, and the
     * next tap clears all and disables it.
     */
    public final void toggleSelectAll() {
        allSelected = !allSelected;
        List<ICAFFeedback> feedbacks = adapter.getData();
        for (ICAFFeedback feedback : feedbacks) {
            feedback.setSelect(allSelected);
        }
        deleteButton.setEnabled(allSelected);
        selectAllIcon.setSelected(allSelected);
        adapter.notifyDataSetChanged();
    }

    /** 弹出删除确认框，确认后删除选中的反馈。 */
    public final void showDeleteDialog() {
        // The delete action sits on the dialog's negative button, and only that button calls
        // confirmDelete.
        new ConfirmDialog2(this)
                .setTitleText(StringResourceUtils.getString(R.string.ic_cmsdk_trade_question))
                .setMessageText(StringResourceUtils.getString(R.string.ic_cmsdk_please_enter_nickname))
                .setNegativeText(StringResourceUtils.getString(R.string.common_delete))
                .setNegativeTextColor(ColorUtils.getColor(R.color.ic_color_mi_orange))
                .setNegativeListener(view -> this.confirmDelete(view)).show();
    }

    /** 收集选中反馈的编号，发起网络删除。 */
    public final void confirmDelete(View view) {
        selectedFeedbacks = adapter.getSelectedFeedbacks();
        feedbackNos.clear();
        for (ICAFFeedback feedback : (List<ICAFFeedback>) selectedFeedbacks) {
            feedbackNos.add(feedback.getFeedback_no());
        }
        // With nothing selected, no request is sent and no loading indicator appears.
        if (feedbackNos.size() > 0) {
            this.showLoading();
            FeedbackRequests.getInstance().deleteNetworkFeedback(feedbackNos, "ICAFApiConfigRequestPrefix_");
        }
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        // Any event on the three keys ends the loading indicator; insert-or-update events do
        // nothing else here.
        this.hideLoading();
        if (deleteRequestKey.equals(key)) {
            // Both conditions must hold, no transport error and a successful response body, before
            // anything local is removed.
            if (message.error == null && super.responseSuccess(message.data)) {
                FeedbackCenter.getInstance().feedbackList.removeAll(selectedFeedbacks);
                for (String feedbackNo : (ArrayList<String>) feedbackNos) {
                    // Each removed number is also deleted from the local database, with one
                    // request per number.
                    FeedbackRequests.getInstance().deleteDbFeedback(feedbackNo, "ICAFApiConfigRequestPrefix_");
                }
                adapter.notifyDataSetChanged();
            }
        } else if (queryRequestKey.equals(key)) {
            List data = FeedbackCenter.getInstance().getFeedbackList();
            // The list is read from FeedbackCenter rather than from the event message.
            adapter.setData(data);
        }
    }

    public static class ListDividerDecoration extends ICMDividerItemDecoration {

        public ListDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int itemPosition) {
            DividerStyleBuilder styleBuilder = new DividerStyleBuilder()
                    .setDivider(true, ColorUtils.getColor(R.color.ic_color_line), 0.5f, 0f, 0f);
            return styleBuilder.build();
        }
    }

}
