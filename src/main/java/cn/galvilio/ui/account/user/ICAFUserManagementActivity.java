/*
 * Shows the cached user list in a RecyclerView with a blank user appended as a final "add" row. A
 * tap opens the member info page with request code 1, carrying either the tapped user or, for the
 * last row, only the origin code. The list is built on first init and rebuilt on every restart.
 * Two event-bus keys are handled: a page add-device-user response starts auto-adding that user and
 * records the target device in a shared field. The response to the network add-user request then,
 * on success, refreshes that device's users and syncs its resources.
 */
package cn.galvilio.ui.account.user;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBus;
import app.event.EventMessage;
import app.device.DeviceManager;
import app.recycler.HolderBinder;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.device.request.ICAFNetworkDeviceAddUserRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageAddDeviceUserResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.history.adapter.ICAFUserManagementAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.ICAFDeviceAutoAddUserManagerManger;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

/**
 * @class ICAFUserManagementActivity
 * @brief userManagement
 */
@Route(path = "/ic_common/page/user_management")
public class ICAFUserManagementActivity extends ICMInitBaseActivity {


    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493078;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821294));
    }

    /**
     * Key that DeviceManager derives from the add-user request class name. It is assigned only in
     * registerTranslationListener, and the same value is used later to unregister and to match
     * events in onEvent2.
     */
    public String requestKey3;

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        requestKey3 = DeviceManager.getInstance()
                .toResponseName(ICAFNetworkDeviceAddUserRequest.class.getName());
        EventBus.getInstance().register(requestKey3, this);
        EventBus.getInstance().register(ICAFPageAddDeviceUserResponse.class.getName(), this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(requestKey3, this);
        EventBus.getInstance().unregister(ICAFPageAddDeviceUserResponse.class.getName(), this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadUsers();
    }

    @Override
    public void initData3(Bundle arguments) {
        // Falls back to -1 when the intent has no extra. The value is forwarded unchanged to the
        // member page opened from the add row.
        this.transportFrom = getIntent().getIntExtra("PAGE_TRANSPORT_FROM", -1);
        loadUsers();
    }

    public ICAFUserManagementAdapter adapter;
    public int transportFrom;

    /**
     * Copies the center's users into a fresh list and appends one empty ICAFUser, so n users give
     * n + 1 rows. For example, with 3 users, positions 0 to 2 open that user and position 3 opens
     * the add page.
     */
    private void loadUsers() {
        ArrayList<ICAFUser> users = new ArrayList<>();
        List<ICAFUser> temp = ICAFCommonlyCenter.getInstance().getListUser();
        // The adapter is null only on the first call, so the decoration, adapter and click
        // listener are set up once. Later calls only swap the data, which avoids stacking
        // duplicate dividers.
        if (adapter == null) {
            for (ICAFUser user : temp
            ) {
                users.add(user);
            }
            users.add(new ICAFUser());
            recyclerView.addItemDecoration(new UserDividerDecoration(ICAFUserManagementActivity.this));
            adapter = new ICAFUserManagementAdapter(ICAFUserManagementActivity.this, users);
            adapter.setOnItemClickListener(new HolderBinder() {
                @Override
                public void bind(RecyclerHolder holder, int position) {
                    // the trailing placeholder item opens an empty member page for adding a user
                    if (position == adapter.getItemCount() - 1) {
                        ICAFRouter.getInstance()
                                .buildPostcard("/ic_common/page/member_info")
                                .withSerializable("PAGE_TRANSPORT_FROM", transportFrom)
                                .navigation(ICAFUserManagementActivity.this, 1);
                        return;
                    }
                    // The cast holds because every item placed in the adapter here is an ICAFUser.
                    ICAFUser user = (ICAFUser) adapter.getItem(position);
                    ICAFRouter.getInstance()
                            .buildPostcard("/ic_common/page/member_info")
                            .withSerializable("PAGE_TRANSPORT_ICAF_USER", user)
                            .navigation(ICAFUserManagementActivity.this, 1);

                }

            });
            recyclerView.setAdapter(adapter);
        } else {
            for (ICAFUser user : temp
            ) {
                users.add(user);
            }
            // The placeholder must be appended again; without it, the last real user would sit at
            // the final position and open the add page instead.
            users.add(new ICAFUser());
            adapter.setData(users);
        }



    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The theme resource id comes from the module theme params just fetched from the common
        // center.
        setTheme(getModuleThemeParams().getThemeResID());
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // loadUsers and onInitData dereference these two fields.
        titleBar = (ICMTitleBar) findViewById(R.id.titleBar);
        recyclerView = findViewById(R.id.recycler_view);
        titleBar.setLeftIconVisible(true)
                .setLeftTextColor(ColorUtils.getColor(2131100118))
                .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                });
    }

    /**
     * Set by the page add-user event and read when the network response arrives. While it is null,
     * a successful response triggers nothing further.
     */
    public ICAFDevice device;
    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        super.onEvent2(key, eventMessage);
        if (ICAFPageAddDeviceUserResponse.class.getName().equalsIgnoreCase(key)) {
            ICAFPageAddDeviceUserResponse res = (ICAFPageAddDeviceUserResponse) eventMessage.data;
            // Map get returns null for an unknown id, and that null is passed straight to
            // autoAddUsers.
            ICAFUser addUser = ICAFCommonlyCenter.getInstance().getHashMapUser().get(res.getUserID());
            ICAFDeviceAutoAddUserManagerManger.getInstance().autoAddUsers(ICAFUserManagementActivity.this, addUser);
            device = ICAFCommonlyCenter.getInstance().getHashMapDeviceKeyID().get(res.getStrDeviceID());
        } else if (requestKey3.equals(key)) {
            // The loading indicator is hidden for every response on this key, whether or not it
            // succeeded.
            hideLoading();
            ICAFResponse rsp5 = (ICAFResponse) eventMessage.data;
            if (rsp5.isSuccess()) {
                if (device != null) {
                    // Both calls run only when the request succeeded and a device was recorded by
                    // an earlier page event.
                    DeviceManager.getInstance().getUsers(device);
                    DeviceManager.getInstance().syncResources(device, RemoteScaleUserManager.getInstance());

                }
            }
        }
    }

    /**
     * Draws the same bottom line under every item, one unit thick with no gaps; the base class
     * converts that unit with dpToPx. The color field initializer runs after the superclass
     * constructor, so the color is read once per instance.
     */
    public static class UserDividerDecoration extends ICMDividerItemDecoration {


        public UserDividerDecoration(Context context) {
            super(context);
        }

        public final int color = ColorUtils.getColor(2131100071);

        @Override
        public DividerStyle getDividerStyle(int position) {
            return new DividerStyleBuilder().setBottomLine(true, color, 1.0f, 0.0f, 0.0f).build();
        }
    }
}
