/*
 * Lists all heart-rate records from ICAFCommonlyCenter newest first through
 * ICAFHeartRateHistoryAdapter, and keeps the list in step with user changes and deletions via the
 * app event bus. registerTranslationListener builds the response keys for the network delete and
 * the user query and subscribes to them plus the active-user response; onEvent2 matches incoming
 * names against those keys. A successful delete removes each deleted id from the adapter and posts
 * HeartRateListChangedEvent on the greenrobot bus, while a user event redraws the title bar and
 * rebuilds the adapter. The avatar opens a user picker popup and the right icon opens an
 * informational dialog.
 */
package cn.galvilio.ui.heart_rate;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiNameResolver;
import app.device.HeartRateRequests;
import app.dialog.ThreeTextDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import notification.HeartRateListChangedEvent;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRate;
import cn.galvilio.center.heart_rate.entity.ICAFHeartRateDeleteReq;
import cn.galvilio.center.heart_rate.request.ICAFNetworkHeartRateDeleteRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.db.request.ICAFDBUserQueryRequest;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.measure.ICAFUserPopWindow;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.stream.Collectors;

import me.jessyan.autosize.utils.AutoSizeUtils;

@Route(path = "/ic_common/page/device_heart_rate_history")
public class ICAFHeartRateHistoryActivity extends ICMInitBaseActivity implements EventListener {
    public ICMTitleBar titleBar;

    public RecyclerView recyclerView;

    public ICAFHeartRateHistoryAdapter adapter;

    public ICAFUserPopWindow userPopWindow;

    /**
     * Response names set in registerTranslationListener and compared in onEvent2.
     */
    public String userQueryKey;

    public String deleteEventKey;


    /**
     * Lets the title bar listener's onAvatarClick reach the private showUserPopWindow.
     */
    public static void openUserPopWindow(ICAFHeartRateHistoryActivity activity) {
        activity.showUserPopWindow();
    }

    /**
     * The popup's user list is refreshed here only while it is showing; a closed popup gets fresh
     * users when next opened.
     */
    private void refreshTitleBar() {
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserActive();
        titleBar.showUserInfo(
                user.getAvatar(), ICAFCommonlyCenter.getInstance().isActiveIsMain(), this.getModuleThemeParams().getThemeColor());
        if (userPopWindow != null && userPopWindow.isShowing()) {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
        }
    }

    /**
     * The first call builds the popup anchored below-left of the avatar, shifted 55 dp; later
     * calls refresh its users and close it if open before showing it again.
     */
    private void showUserPopWindow() {
        if (userPopWindow == null) {
            userPopWindow = new ICAFUserPopWindow(this, ICAFCommonlyCenter.getInstance().getListUser());
            userPopWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM | Gravity.LEFT);
            userPopWindow.setOffsetX(AutoSizeUtils.dp2px(this, 55));
        } else {
            userPopWindow.setUsers(ICAFCommonlyCenter.getInstance().getListUser());
            if (userPopWindow.isShowing()) {
                userPopWindow.dismiss();
            }
        }

        userPopWindow.adjustListHeight();
        // With no title bar there is no avatar to anchor to, so the popup is prepared but not
        // shown.
        if (this.titleBar == null) {
            return;
        }
        userPopWindow.showPopupWindow(this.titleBar.getIvUserAvatar());
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return 2131493002;
    }

    @Override
    public void initView(Bundle bundle) {
        this.titleBar = this.findViewById(R.id.title_bar);
        this.recyclerView = this.findViewById(R.id.recycler_view);
    }

    @Override
    public void onEvent2(String s, EventMessage eventMessage) {
        // Relies on registerTranslationListener having set both keys, since equals is called on
        // them.
        if (this.deleteEventKey.equals(s)) {
            // Loading is hidden on every delete response, success or not, ending the state the
            // adapter's delete tap started.
            hideLoading();
            // Deleted ids are read from the request carried in the response, so every record sent
            // for deletion is removed.
            if (this.responseSuccess(eventMessage.data)) {
                ((ICAFNetworkHeartRateDeleteRequest) ((ICAFResponse) eventMessage.data).getRequestNetwork())
                        .getDatas()
                        .forEach((deleteReq) -> this.removeDeletedHeartRate(deleteReq));

                org.greenrobot.eventbus.EventBus.getDefault().post(new HeartRateListChangedEvent());
            }


        } else if (this.userQueryKey.equals(s) || ICAFDBUserActiveResponse.class.getName().equals(s)) {
            refreshTitleBar();
            loadHeartRateList();
        }
    }

    public final void removeDeletedHeartRate(ICAFHeartRateDeleteReq deleteReq) {
        this.adapter.removeById(deleteReq.getData_id());
    }


    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821903));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        // Built before registering because the same strings are used to subscribe, to match in
        // onEvent2 and to unsubscribe.
        deleteEventKey = HeartRateRequests.getInstance().toResponseName(ICAFNetworkHeartRateDeleteRequest.class.getName());
        userQueryKey = ApiNameResolver.getInstance().toResponseName(ICAFDBUserQueryRequest.class.getName());


        EventBus.getInstance().register(userQueryKey, this);
        EventBus.getInstance().register(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().register(deleteEventKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(userQueryKey, this);
        EventBus.getInstance().unregister(ICAFDBUserActiveResponse.class.getName(), this);
        EventBus.getInstance().unregister(deleteEventKey, this);
    }

    public void loadHeartRateList() {
        // Sorts by measure_time descending, e.g. 200, 500, 300 become 500, 300, 200; a new adapter
        // is created each call, which resets the calendar selection to today.
        List<ICAFHeartRate> list = ICAFCommonlyCenter.getInstance().getListAllHeartRateData().stream().sorted((a, b) -> Long.compare(b.getMeasure_time(), a.getMeasure_time())).collect(Collectors.toList());
        adapter = new ICAFHeartRateHistoryAdapter(this, list);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData3(Bundle bundle) {
        // The right icon's dialog is informational; its confirm button only dismisses it.
        this.titleBar.setRightIconResource(2131231659);
        this.titleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                ICAFHeartRateHistoryActivity.this.onBackPressed();
            }

            @Override
            public void onRightIconClick() {
                ThreeTextDialog dialog = new ThreeTextDialog(ICAFHeartRateHistoryActivity.this);

                dialog.setTitleText(StringResourceUtils.getString(2131821328))
                        .setFirstText(StringResourceUtils.getString(2131821325))
                        .setSecondText(StringResourceUtils.getString(2131821326))
                        .setThirdText(StringResourceUtils.getString(2131821327))
                        .setConfirmText(StringResourceUtils.getString(2131820775))
                        .setConfirmListener((v) -> dialog.dismiss())
                        .show();
            }

            @Override
            public void onAvatarClick() {
                ICAFHeartRateHistoryActivity.openUserPopWindow(ICAFHeartRateHistoryActivity.this);
            }
        });


        refreshTitleBar();
        loadHeartRateList();

    }
}
