/*
 * Shows stored heart-rate readings: the newest one in a summary block and up to twenty
 * newest-first in a list, or an empty-state layout when there are none. initView binds the views,
 * onInitData sets the localized texts, and initData3 wires the click handlers, asks
 * HeartRateRequests to query stored readings and renders the page for the first time. After that,
 * refreshContent runs again whenever a RequireRefreshEvent arrives on the greenrobot bus, or a
 * user-query or active-user response arrives on the keyed app EventBus. Tapping a row opens the
 * detail page for the reading at that position in rates.
 */
package cn.galvilio.ui.heart_rate;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;
import app.dialog.ThreeTextDialog;
import app.device.ApiNameResolver;
import app.device.HeartRateRequests;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.report2.TimeFormat;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.measure.ICAFUserPopWindow;
import cn.galvilio.ui.utils.PermissionChecker;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;

import refresh.RequireRefreshEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.jessyan.autosize.utils.AutoSizeUtils;

@Route(path = "/ic_common/page/device_heart_rate_home")
public class ICAFHeartRateHomeActivity extends ICMInitBaseActivity implements EventListener {
    /**
     * Null until the first refreshRecycler call builds it; later calls reuse it.
     */
    public ICAFHeartRateHomeAdapter adapter;
    public ICMTextButton measureButton;
    public RecyclerView recyclerView;
    public TextView unitText;
    /**
     * Response-name key derived in registerTranslationListener and compared in onEvent2; it stays
     * null until registration runs.
     */
    public String userQueryKey;
    /**
     * Built on the first showUserPopWindow call and reused after that.
     */
    public ICAFUserPopWindow userPopWindow;
    public ICMTitleBar titleBar;
    public TextView hrLabel;
    public TextView dateLabel;
    public TextView ecgLabel;
    public RelativeLayout contentLayout;
    public LinearLayoutCompat historyLayout;
    public LinearLayoutCompat emptyLayout;
    public TextView timeText;
    public TextView hrText;
    public TextView emptyText;

    /**
     * Holds at most 20 readings, newest first, so index 0 is the latest reading shown in the
     * summary block.
     */
    public List<ICAFHeartRate> rates = new ArrayList<>();

    // Lets the title bar listener open the user popup
    public static void openUserPopWindow(ICAFHeartRateHomeActivity activity) {
        activity.showUserPopWindow();
    }

    private void loadRecentRates() {
        this.rates.clear();
        // Sorts every stored reading by measure_time descending, because it compares right against
        // left, then keeps the first 20. For example, times 100, 300 and 200 become 300, 200, 100.
        // Clearing and refilling keeps the same List object that was passed to the adapter
        // constructor.
        this.rates.addAll(ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream().sorted((ICAFHeartRate left, ICAFHeartRate right) -> Long.compare(right.getMeasure_time(), left.getMeasure_time())).limit(20).collect(Collectors.toList()));
    }

    /**
     * The camera permission picks the route: with it, the measuring page opens directly; without
     * it, the access page opens so the permission can be requested first.
     */
    private void onMeasureClick(View view) {
        if (PermissionChecker.hasCameraPermission(this)) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_heart_rate_measure").navigation();
        } else {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_heart_rate_measure_access").navigation();
        }
    }

    /**
     * The first call builds the adapter, its row click handler and the layout manager. Later calls
     * only pass the current rates to refreshData, so the layout manager is set once.
     */
    private void refreshRecycler() {
        if (this.adapter == null) {
            ICAFHeartRateHomeAdapter iCAFHeartRateHomeAdapter = new ICAFHeartRateHomeAdapter(this, this.rates);
            this.adapter = iCAFHeartRateHomeAdapter;
            iCAFHeartRateHomeAdapter.setOnItemClickListener((recyclerHolder, position) -> onRecordClick(recyclerHolder, position));
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.recyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.refreshData(this.rates);
        }
    }

    private void refreshUserAvatar() {
        ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        // Expects getUserActive to return a user, since its avatar is read without a null check.
        this.titleBar.showUserInfo(activeUser.getAvatar(), ICAFCommonlyCenter.getInstance().isActiveIsMain(), getModuleThemeParams().getThemeColor());
        ICAFUserPopWindow userPopWindow = this.userPopWindow;
        // Only a visible popup gets its user list refreshed here; a hidden one is given a fresh
        // list the next time showUserPopWindow runs.
        if (userPopWindow != null && userPopWindow.isShowing()) {
            this.userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
        }
    }

    /**
     * An existing popup gets a fresh user list and is dismissed if it is showing, then it is shown
     * again below the avatar. Because of this, a second avatar tap reopens the popup instead of
     * closing it.
     */
    private void showUserPopWindow() {
        ICAFUserPopWindow userPopWindow = this.userPopWindow;
        if (userPopWindow == null) {
            this.userPopWindow = new ICAFUserPopWindow(this, ICAFCommonlyCenter.getInstance().getListUser());
            // 83 = Gravity.BOTTOM | Gravity.LEFT
            this.userPopWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, 83);
            // Moves the popup 55 dp down from the avatar anchor, converted to pixels for this
            // screen.
            this.userPopWindow.setOffsetY(AutoSizeUtils.dp2px(this, 55.0f));
        } else {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
            if (this.userPopWindow.isShowing()) {
                this.userPopWindow.dismiss();
            }
        }
        // Runs after the user list is set, so the height matches the current number of users.
        this.userPopWindow.adjustListHeight();
        // Without a title bar there is no avatar to anchor to, so the popup is prepared but not
        // shown.
        if (this.titleBar == null) {
            return;
        }
        this.userPopWindow.showPopupWindow(this.titleBar.getIvUserAvatar());
    }

    /**
     * With at least one reading, the summary, list and history entry are visible and the empty
     * layout is hidden; with none, the reverse holds. Only the summary block reads rates[0].
     */
    public void refreshContent() {
        loadRecentRates();
        ICAFHeartRate latestRate = this.rates.size() > 0 ? this.rates.get(0) : null;
        this.contentLayout.setVisibility(latestRate == null ? View.GONE : View.VISIBLE);
        this.recyclerView.setVisibility(latestRate == null ? View.GONE : View.VISIBLE);
        this.historyLayout.setVisibility(latestRate == null ? View.GONE : View.VISIBLE);
        this.emptyLayout.setVisibility(latestRate != null ? View.GONE : View.VISIBLE);
        if (latestRate != null) {
            this.timeText.setText(TimeFormat.formatDateTime(latestRate.getMeasure_time()));
            this.hrText.setText(String.valueOf(latestRate.getHr()));
        }
        // Runs even when rates is empty, so the adapter is built or given the cleared list either
        // way.
        refreshRecycler();
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.device_activity_heart_rate_home;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        this.titleBar.setLeftText(StringResourceUtils.getString(R.string.device_title_device));
        this.measureButton.setText(StringResourceUtils.getString(R.string.device_home_measure_heart_rate));
        this.hrLabel.setText(StringResourceUtils.getString(R.string.device_home_app_ecg_title_hr_label));
        this.dateLabel.setText(StringResourceUtils.getString(R.string.device_home_app_ecg_title_time_label));
        this.ecgLabel.setText(StringResourceUtils.getString(R.string.device_app_ecg_title_ecg));
        this.emptyText.setText(StringResourceUtils.getString(R.string.device_home_no_data));
        this.unitText.setText(StringResourceUtils.getString(R.string.device_app_distance_units_bpm));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // The key is the response name that ApiNameResolver maps from the user query request
        // class, so responses to that query reach onEvent2.
        this.userQueryKey = ApiNameResolver.getInstance().toResponseName(ICAFDBUserQueryRequest.class.getName());
        EventBus.getInstance().register(this.userQueryKey, this);
        EventBus.getInstance().register(ICAFDBUserActiveResponse.class.getName(), this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Uses the same key saved at registration, so the listener is removed from the same entry
        // it was added to.
        EventBus.getInstance().unregister(this.userQueryKey, this);
        EventBus.getInstance().unregister(ICAFDBUserActiveResponse.class.getName(), this);
    }

    public final void onRecordClick(RecyclerHolder recyclerHolder, int i) {
        // Uses the row position as an index into rates, which relies on the adapter rows keeping
        // the order of rates. The selected reading travels to the detail page as the Serializable
        // extra "data".
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_heart_rate_detail").withSerializable("data", this.rates.get(i)).navigation();
    }

    /**
     * Delivered through the typed EventBus, which is registered in onCreate, and reloads the records
     * shown.
     */
    @Subscribe
    public void onRequireRefreshHeartRate(RequireRefreshEvent event) {
        refreshContent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This greenrobot bus is separate from the app EventBus used in
        // registerTranslationListener; it is the one that delivers the @Subscribe method.
        // Registration here is matched by the unregister call in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData3(Bundle bundle) {
        this.titleBar.setRightIconResource(R.drawable.common_ic_info_title);
        this.titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFHeartRateHomeActivity.this.onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                ThreeTextDialog threeTextDialog = new ThreeTextDialog(ICAFHeartRateHomeActivity.this);
                // Builds an accuracy notice with a title, three paragraphs and a confirm button
                // whose only action is to dismiss the dialog.
                threeTextDialog.setTitleText(StringResourceUtils.getString(R.string.device_app_info_title_accuracy_title)).setFirstText(StringResourceUtils.getString(R.string.device_app_info_accuracy_important)).setSecondText(StringResourceUtils.getString(R.string.device_app_info_accuracy_factors_in)).setThirdText(StringResourceUtils.getString(R.string.device_app_info_accuracy_for_reference)).setConfirmText(StringResourceUtils.getString(R.string.common_btn_got_it)).setConfirmListener(view -> {
                    threeTextDialog.dismiss();
                }).show();
            }

            @Override
            public void onAvatarClick() {
                ICAFHeartRateHomeActivity.openUserPopWindow(ICAFHeartRateHomeActivity.this);
            }
        });

        // The history entry opens the full history page, while this page lists only the latest 20
        // readings.
        this.historyLayout.setOnClickListener(view -> {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_heart_rate_history").navigation();
        });
        this.measureButton.setOnClickListener(view -> {
             onMeasureClick(view);
        });
        // Requests the readings from storage; the refreshContent call below renders whatever
        // ICAFCommonlyCenter holds at that moment.
        HeartRateRequests.getInstance().queryAllDbHeartRate();
        HeartRateRequests.getInstance().queryNoSysDbHeartRate(ICAFCommonlyCenter.getInstance().getAccountID());
        refreshUserAvatar();
        refreshContent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
        this.measureButton = (ICMTextButton) findViewById(R.id.btn_measure);
        this.hrLabel = (TextView) findViewById(R.id.tv_hr_label);
        this.dateLabel = (TextView) findViewById(R.id.tv_date_label);
        this.ecgLabel = (TextView) findViewById(R.id.tv_ecg_label);
        this.unitText = (TextView) findViewById(R.id.tv_unit);
        this.contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        this.historyLayout = (LinearLayoutCompat) findViewById(R.id.layout_history);
        this.emptyLayout = (LinearLayoutCompat) findViewById(R.id.layout_empty);
        this.timeText = (TextView) findViewById(R.id.tv_time);
        this.hrText = (TextView) findViewById(R.id.tv_hr);
        this.emptyText = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        super.onEvent2(key, eventMessage);
        // Either key reloads both the avatar and the readings. Any other key reaches only the base
        // handler above.
        if (this.userQueryKey.equals(key) || ICAFDBUserActiveResponse.class.getName().equals(key)) {
            refreshUserAvatar();
            refreshContent();
        }
    }
}
