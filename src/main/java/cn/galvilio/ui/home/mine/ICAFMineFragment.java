/*
 * Shows the account screen: a header with the current user's avatar, nickname and masked email, a
 * list of setting entries, and a logout button. The list holds the items from
 * PermissionInfoFactory. This same list object is shared by the adapter and the divider
 * decoration, and tapping a type-0 entry either opens its page through the router or runs a local
 * action. Logout and email changes go through the EventBus. The logout request is posted as an
 * event, and the responses arrive in onEvent2 under keys resolved in onAfterInitView. The keys are
 * registered there and unregistered in onViewRecycled.
 */
package cn.galvilio.ui.home.mine;

import cn.galvilio.ui.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiConfig;
import app.device.ApiNameResolver;
import dialog.ConfirmDialog2;
import app.dialog.PromptDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.image.ImageLoader;
import app.scale.HomeCardBuilder;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFInitBaseFragment;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAccountEmailModifyRequest;
import cn.galvilio.center.user.request.ICAFNetworkAccountLogoutRequest;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.setting.PermissionInfoFactory;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMTextButton;

import java.util.ArrayList;
import java.util.List;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

public class ICAFMineFragment extends ICAFInitBaseFragment implements EventListener {


    public RecyclerView recyclerView;
    public ImageView avatarView;
    public AppCompatTextView nicknameView;
    public AppCompatTextView emailView;
    public ICMTextButton logoutButton;
    public ICMTextButton secondaryButton;
    public ConstraintLayout userInfoLayout;
    public ICAFMineAdapter adapter;
    /**
     * Response event names built from the request class names. onEvent2 compares incoming names
     * against them, so they must be set before any event arrives.
     */
    public String logoutEventKey;
    public String emailModifyEventKey;
    /**
     * A single list instance for the fragment's lifetime. reloadItems refills it in place, so the
     * adapter and MineDividerDecoration keep seeing current contents.
     */
    public List<ICAFRvCommonInfo> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.lay_mine_fragment;
    }

    @Override
    public void initData() {
        reloadItems();
        // setupAdapter uses recyclerView, so the view lookup in initView must already have run.
        setupAdapter();
    }

    @Override
    public void initView(View view) {
        // The header views share ids with the adapter's type-2 layout, but these are the
        // fragment's own views, found in the fragment layout.
        recyclerView = view.findViewById(R.id.rcy_setting_main);
        avatarView = view.findViewById(R.id.iv_user_head);
        nicknameView = view.findViewById(R.id.tv_user_nick_name);
        emailView = view.findViewById(R.id.tv_user_email);
        logoutButton = view.findViewById(R.id.btn_logout_2);
        secondaryButton = view.findViewById(R.id.btn_logout_1);
        userInfoLayout = view.findViewById(R.id.cl_user_info);
        userInfoLayout.setOnClickListener(this::openUserInfo);
        logoutButton.setOnClickListener(this::onLogoutClick);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserHeader();
        updateEmail();

        // Row 0 and the cache entry are refreshed on resume, so user changes or cache growth made
        // on other pages show up. A null adapter means the list was never set up, and then there
        // is nothing to refresh.
        if (adapter != null) {
            adapter.notifyItemChanged(0);
            // indexOfId returns -1 when no item has id 10. That case is skipped, so no invalid
            // position is passed to the adapter.
            int statIndex = HomeCardBuilder.indexOfId(items, 10);
            if (statIndex != -1) {
                adapter.notifyItemChanged(statIndex);
            }
        }
    }

    private void reloadItems() {
        // The list is cleared before the fill, so calling this from both initData and
        // onInitListeners does not double the entries.
        items.clear();
        items.addAll(PermissionInfoFactory.getPermissionItems());
    }

    /**
     * Runs twice during setup. The null check makes sure the decoration and click listener are
     * added once only, and later calls just push the refilled list through updateData.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ICAFMineAdapter(getContext(), items);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new MineDividerDecoration(requireContext(), items));
            adapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        } else {
            adapter.updateData(items);
        }
    }

    private void updateUserHeader() {
        ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
        if (user != null) {
            nicknameView.setText(user.getNickname());
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.loadWithShapesAndPlaceholders(getContext(), (ApiConfig.getServerUrl() + user.getAvatar()), avatarView, R.drawable.ic_home_head, R.drawable.ic_home_head, ImageShapes.CIRCLE);
            }
        }
    }

    private void openUserInfo(View view) {
        // Passes the current user object, possibly null, to the user-info page as a serializable
        // extra.
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/user_info")
                .withSerializable("PAGE_TRANSPORT_ICAF_USER", ICAFCommonlyCenter.getInstance().getUserMain())
                .navigation(getActivity());
    }

    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    public final void onItemClick(RecyclerHolder holder, int position) {
        // Only rows of view type 0 act. Rows of other types, such as the header and the button
        // rows, fall through with nothing done.
        int itemType = adapter.getItemViewType(position);

        if (itemType == 0) {
            ICAFRvCommonInfo item = adapter.getItem(position);
            String routerPath = null;
            // Most ids map to a route. Id 10 and id 11 act at once and leave routerPath null, so
            // the shared navigation below is skipped for them. Id 7 and unknown ids do nothing.
            switch (item.getId()) {
                case 1:
                    routerPath = "/ic_common/page/account_manager";
                    break;
                case 2:
                    routerPath = "/ic_common/page/privacy_authority";
                    break;
                case 3:
                    routerPath = "/ic_common/page/device_detail_unit";
                    break;
                case 4:
                    routerPath = "/ic_common/page/3rd_part";
                    break;
                case 5:
                    routerPath = "/ic_common/page/language_setting";
                    break;
                case 6:
                    routerPath = "/ic_common/page/feedback_product_category_list";
                    break;
                case 8:
                    routerPath = "/ic_common/page/about_us";
                    break;
                case 9:
                    routerPath = "/ic_common/page/permission";
                    break;
                case 10:
                    clearCache();
                    break;
                case 11:
                    ICAFRouter
                            .getInstance()
                            .buildPostcard("/ic_common/page/web_view")
                            .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(R.string.ic_tutorials))
                            .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getTutorialsUrl())
                            .navigation(getActivity());
                    break;
                case 12:
                    routerPath = "/ic_common/page/data_migration";
                    break;
            }
            // Routed pages receive the tapped item under "setting" and the string
            // "ICAFMineFragment" under "from".
            if (routerPath != null) {
                ICAFRouter
                        .getInstance()
                        .buildPostcard(routerPath)
                        .withSerializable("setting", item)
                        .withSerializable("from", "ICAFMineFragment")
                        .navigation(getActivity());
            }
        }
    }


    public final void logout(View view) {
        // The loading indicator stays up until the logout response reaches onEvent2, which hides
        // it. The request is posted under a prefixed class-name key and not sent directly.
        showLoading();
        ICAFNetworkAccountLogoutRequest request = new ICAFNetworkAccountLogoutRequest();
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountLogoutRequest.class.getName(), request);
    }

    public final void updateEmail() {
        // Same rule as the adapter's header row: a masked email when one exists, the account ID
        // otherwise.
        String email = ICAFCommonlyCenter.getInstance().getEmail();
        if (email.length() > 0) {
            emailView.setText(MaskUtils.maskSensitive(email));
        } else {
            emailView.setText(ICAFCommonlyCenter.getInstance().getAccountID());
        }
    }

    public final void clearCache() {
        final long cacheSize = FileUtils.getFolderSize(requireContext().getCacheDir());
        // An empty cache, size zero or less, gets a toast instead of the dialog, so no one is
        // asked to confirm deleting nothing.
        if (cacheSize <= 0) {
            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.cache_is_empty));
            return;
        }
        final String formatSize = FileUtils.formatSize(cacheSize);
        PromptDialog promptDi = new PromptDialog(getContext(), 0);
        promptDi.hideMessage();
        promptDi.boldTitle();
        promptDi.setTitleColor(ColorUtils.getColor(R.color.text_primary));
        promptDi.withConfirmText(StringResourceUtils.getString(R.string.do_object_done));
        // The title joins the label, the formatted size and a question mark with spaces. For
        // example, a size formatted as "2.5 MB" gives "<label> 2.5 MB ?".
        promptDi.withTitle(StringResourceUtils.getString(R.string.clear_device_cache) +
                " " + formatSize + " " + "?");
        promptDi.withSecondText(StringResourceUtils.getString(R.string.cancel));
        promptDi.setCallback(new PromptDialog.NoOpListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // After the cache directory is deleted, only the cache entry is rebound. Its bind
                // step measures the folder again, so it shows the new size.
                FileUtils.deleteFolder(requireContext().getCacheDir());
                if (adapter != null) {
                    int statIndex = HomeCardBuilder.indexOfId(items, 10);
                    if (statIndex != -1) {
                        adapter.notifyItemChanged(statIndex);
                    }
                }
            }
        });
        promptDi.show();
    }

    public final void showLogoutDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
        dialog.setNegativeText(StringResourceUtils.getString(R.string.logout));
        // Only the negative button starts the logout. Logout then continues in logout() and the
        // response handling in onEvent2.
        dialog.setTitleText(StringResourceUtils.getString(R.string.ic_ask_logout))
                .setNegativeListener(view -> logout(view))
                .show();
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        // Relies on the buttons found in initView. It then reloads the list and rebinds the
        // adapter, as initData does.
        logoutButton.setText(StringResourceUtils.getString(R.string.logout));
        secondaryButton.setText(StringResourceUtils.getString(R.string.ic_cancel));
        updateEmail();
        reloadItems();
        setupAdapter();
    }

    @Override
    public void onAfterInitView() {
        super.onAfterInitView();
        // The response names are resolved from the request class names. They must match the names
        // the network layer uses when it posts responses.
        logoutEventKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountLogoutRequest.class.getName());
        emailModifyEventKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountEmailModifyRequest.class.getName());
        EventBus.getInstance().register(logoutEventKey, this);
        EventBus.getInstance().register(emailModifyEventKey, this);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Unregisters with the same keys that were registered, so no events reach this fragment
        // after its views are recycled.
        EventBus.getInstance().unregister(logoutEventKey, this);
        EventBus.getInstance().unregister(emailModifyEventKey, this);
    }

    @Override
    public void onEvent2(String eventName, EventMessage eventMessage) {
        // A logout response clears the account and opens the login/register entrance page with
        // isLogoutFromMain set. This does not depend on the response code.
        if (logoutEventKey.equals(eventName)) {
            hideLoading();
            ICAFCommonlyCenter.getInstance().clearAccount();
            ICAFRouter
                    .getInstance()
                    .buildPostcard("/ic_common/page/login_register_entrance")
                    .withBoolean("isLogoutFromMain", true)
                    .navigation();
        } else if (emailModifyEventKey.equals(eventName) && "0".equals(((ICAFResponse) eventMessage.data).getCode())){
            updateEmail();
        }
    }

    /**
     * Decides the divider for each list position using the fragment's shared item list. That way,
     * the position of the last row stays in step with reloads.
     */
    public static class MineDividerDecoration extends ICMDividerItemDecoration {
        public final List<ICAFRvCommonInfo> items;
        /**
         * The color is resolved once, when the decoration is created, and then reused for every
         * divider it builds.
         */
        public final int dividerColor = ColorUtils.getColor(R.color.list_divider_light);

        public MineDividerDecoration(Context context, List<ICAFRvCommonInfo> items) {
            super(context);
            this.items = items;
        }

        @Override
        public DividerStyle getDividerStyle(int position) {
            // no divider below the last item
            if (position == items.size() - 1) {
                return null;
            }

            // Every row except the last gets a 1-unit bottom line with zero start and end values.
            // For example, with 5 items, positions 0 to 3 get a divider and position 4 gets none.
            return new DividerStyleBuilder()
                    .setBottomDivider(true, dividerColor, 1f, 0f, 0f)
                    .build();
        }
    }
}
