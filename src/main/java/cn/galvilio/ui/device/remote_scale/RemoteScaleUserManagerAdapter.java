/*
 * Binds the rows of a RecyclerView list of remote-scale users. Each item's own view type picks the
 * row layout, and rows of type 1006 and 1007 are filled from the item's ICARemoteScaleUser. At
 * bind time, each row asks the shared RemoteScaleUserManager whether the user is a main user, a
 * muid, or owned by the logged-in account. It combines these answers with selectMode to decide
 * whether the select indicator shows, whether the row is dimmed, whether it can swipe, and what a
 * click does. Actions go to an OnUserActionListener. The device and selectedColor are read during
 * binding, so both should be set before rows bind.
 */
package cn.galvilio.ui.device.remote_scale;

import cn.galvilio.fitdayspro.R;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.swipe.SwipeMenuLayout;

import java.util.List;

import app.image.ImageLoader;
import app.theme2.ViewTintUtils;

public class RemoteScaleUserManagerAdapter extends RecyclerAdatper<ICADeviceUserRvCommonInfo> {
    public boolean selectMode; // 是否是选择模式
    public boolean selectable;

    public ICAFDevice device;

    /**
     * Tint for a selected indicator, and the bind-status button background for muid users; it
     * stays 0 until setSelectedColor is called.
     */
    private int selectedColor;
    /**
     * Bind-status button background for users who are not muid, resolved once in the constructor
     * from a fixed color id.
     */
    public int normalColor;
    /**
     * Every click handler checks this for null, so rows ignore clicks when no listener is set; the
     * edit and delete buttons still close the swipe menu.
     */
    public OnUserActionListener listener = null;

    /**
     * Singleton that answers all the role and login checks made in onBindViewHolder.
     */
    public RemoteScaleUserManager userManager = RemoteScaleUserManager.getInstance();;

    public RemoteScaleUserManagerActivity activity;

    public RemoteScaleUserManagerAdapter(RemoteScaleUserManagerActivity context, List<ICADeviceUserRvCommonInfo> data, boolean selectable) {
        super(context, data);
        this.selectable = selectable;
        this.activity = context;
        normalColor = ColorUtils.getColor(2131100066);
    }


    public void setListener(OnUserActionListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * Only stores the flag; rows read it in onBindViewHolder, so rows already on screen keep their
     * old look until they are bound again.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 4:
                return 2131493113;
            case 1006:
                return 2131493114;
            case 1007:
                return 2131493115;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ICADeviceUserRvCommonInfo info = getData().get(position);
        return info.getViewType();
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, final ICADeviceUserRvCommonInfo info, final int position) {
        ICARemoteScaleUser icaRemoteScaleUser = info.getIcaRemoteScaleUser();
        // Items without a remote-scale user are left as the inflated layout, with no data or click
        // handlers.
        if (icaRemoteScaleUser == null) {
            return;
        }

        // This stays false unless the user is a main user, so the muid check below only counts for
        // main users.
        boolean isMuid = false;

        // 是否为主用户
        boolean isMainUser = userManager.isMainUser(icaRemoteScaleUser);
        if (isMainUser) {
            isMuid = userManager.isMuid(icaRemoteScaleUser);
        }

        // 当前主账号是否登录
        boolean isMainUserLogined = userManager.isMainUserLoggedIn();

        // 当前用户是否是 当前主登录账号的子账号，不是muid
        boolean isHomeInnerUser = false;
        // A user belongs to the logged-in account when its account_id equals this id; such a user
        // is a home inner user unless it is also a muid.
        long mainLoginUserId = userManager.getLoginAccountId();
        boolean isMainLoginUserId = mainLoginUserId == icaRemoteScaleUser.getAccount_id();
        if (isMainLoginUserId) {
            boolean isMuid2 = userManager.isMuid(icaRemoteScaleUser);
            isHomeInnerUser = !isMuid2;
        }

        // For example, in select mode with the main user logged out, a non-muid user of the
        // logged-in account still shows the indicator, while a main user who is a muid never does.
        boolean showSelect = selectMode && (isMainUserLogined || isHomeInnerUser) && !isMuid;
        // 是否支持厨房秤功能
        boolean isIsKitchen = DeviceTypeUtils.hasKitchenFeature(device);

        int userIcon = RemoteScaleUserManager.getInstance().getIconResId(icaRemoteScaleUser.getAvatar_icon());
        boolean haveP = DeviceTypeUtils.hasDisplayUiFunction(device);

        switch (holder.getItemViewType()) {
            case 1006: {
                holder.setVisible(R.id.rv_item_scale_user_icon, isIsKitchen);
                holder.setVisible(R.id.rv_item_scale_user_unit, isIsKitchen);
                // Marks every user that belongs to the logged-in account.
                holder.setVisible(R.id.rv_item_scale_user_icon_selected, isMainLoginUserId);
                // 设置用户ICON
                holder.setImageResource(R.id.rv_item_scale_user_icon, userIcon);
                holder.setVisible(R.id.rv_item_scale_user_p_number, haveP);
                holder.setText(R.id.rv_item_scale_user_p_number, info.getStrPNumber());
                // 设置当前登录账号控制透明度
                holder.setAlpha(R.id.rv_item_scale_user_icon, isMainLoginUserId ? 1 : 0.4f);

                ImageLoader.loadWithPlaceholder(holder.itemView.getContext(), icaRemoteScaleUser.getAvatar(), (ImageView) holder.getView(R.id.rv_item_scale_user_avatar), ImageShapes.CIRCLE);
                holder.setText(R.id.rv_item_scale_user_name, icaRemoteScaleUser.getNickname());

                ICMTextButton bindStatusTv = (ICMTextButton) holder.getView(R.id.rv_item_bind_status_tv);
                // Text and background both switch on isMuid, so muid users get the selected color
                // and all others get normalColor.
                bindStatusTv.setText(StringResourceUtils.getString(isMuid ? 2131820940 : 2131820941));
                bindStatusTv.setBgColor(isMuid ? selectedColor : normalColor);
                // 状态
                ImageView chooseStatus = (ImageView) holder.getView(R.id.rv_item_scale_select_user_chooseStatus);
                chooseStatus.setVisibility(showSelect ? View.VISIBLE : View.GONE);
                chooseStatus.setImageResource(info.isSelected() ? 2131231688 : 2131231691);

                // A color of 0 is passed for unselected rows, so only selected rows get the
                // selectedColor tint.
                ViewTintUtils.setImageColorFilters(info.isSelected() ? selectedColor : 0, chooseStatus);

                SwipeMenuLayout swipeMenuLayout = ((SwipeMenuLayout) holder.getView(R.id.swipeMenuLayout));
                // Swiping to edit or delete needs the main user logged in, a user that is not a
                // muid, and select mode off.
                swipeMenuLayout.setSwipeEnable(userManager.isMainUserLoggedIn() && !isMuid && !selectMode);

                // 设置互斥样式
                RelativeLayout rowView = (RelativeLayout) holder.getView(R.id.userItemView);
                // In select mode, a row with no indicator from another account is dimmed to 0.5;
                // rows of the logged-in account stay fully opaque even when they cannot be
                // selected.
                rowView.setAlpha(selectMode && !showSelect && !isMainLoginUserId ? 0.5f : 1f);

                // 整行点击
                holder.getView(R.id.userItemView).setOnClickListener(v -> {
                    if (listener != null) {
                        if (selectMode && showSelect) {
                            listener.onSelect(info);
                        } else if (isMainLoginUserId) {
                            listener.onItemClick(info, holder.getAdapterPosition());
                        }

                    }
                });

                ImageView unSelectMode = (ImageView) holder.getView(R.id.iv_user_chooseStatus);
                unSelectMode.setColorFilter(Color.WHITE);

                holder.getView(R.id.tag_tv_edit).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onEdit(icaRemoteScaleUser);
                    }
                    swipeMenuLayout.closeMenu();
                });
                holder.getView(R.id.tag_tv_delete).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onDelete(icaRemoteScaleUser);
                    }
                    swipeMenuLayout.closeMenu();
                });

            }
            break;
            // Same binding as 1006, minus the bind-status button, swipe menu, and edit/delete
            // handlers.
            case 1007: {
                holder.setVisible(R.id.rv_item_scale_user_icon, isIsKitchen);
                holder.setVisible(R.id.rv_item_scale_user_unit, isIsKitchen);
                holder.setVisible(R.id.rv_item_scale_user_icon_selected, isMainLoginUserId);
                // 设置用户ICON
                holder.setImageResource(R.id.rv_item_scale_user_icon, userIcon);
                holder.setVisible(R.id.rv_item_scale_user_p_number, haveP);
                holder.setText(R.id.rv_item_scale_user_p_number, info.getStrPNumber());
                // 设置当前登录账号控制透明度
                holder.setAlpha(R.id.rv_item_scale_user_icon, isMainLoginUserId ? 1 : 0.4f);

                ImageLoader.loadWithPlaceholder(holder.itemView.getContext(), icaRemoteScaleUser.getAvatar(), (ImageView) holder.getView(R.id.rv_item_scale_user_avatar), ImageShapes.CIRCLE);
                holder.setText(R.id.rv_item_scale_user_name, icaRemoteScaleUser.getNickname());
                // 状态
                ImageView chooseStatus = (ImageView) holder.getView(R.id.rv_item_scale_select_user_chooseStatus);
                chooseStatus.setVisibility(showSelect ? View.VISIBLE : View.GONE);
                chooseStatus.setImageResource(info.isSelected() ? 2131231688 : 2131231691);

                ViewTintUtils.setImageColorFilters(info.isSelected() ? selectedColor : 0, chooseStatus);

                // 设置互斥样式
                RelativeLayout rowView = (RelativeLayout) holder.getView(R.id.userItemView);
                rowView.setAlpha(selectMode && !showSelect && !isMainLoginUserId ? 0.5f : 1f);

                // 整行点击
                holder.getView(R.id.userItemView).setOnClickListener(v -> {
                    if (listener != null) {
                        if (selectMode && showSelect) {
                            listener.onSelect(info);
                        } else if (isMainLoginUserId) {
                            listener.onItemClick(info, holder.getAdapterPosition());
                        }

                    }
                });

            }
            break;
        }
    }

    /**
     * Used by the kitchen and display-UI feature checks on every bind, so changing it affects only
     * rows bound afterwards.
     */
    public void setDevice(ICAFDevice device) {
        this.device = device;
    }

    /**
     * onSelect fires in select mode for rows that show the indicator; onItemClick fires outside
     * that case for rows of the logged-in account; onEdit and onDelete come from the swipe menu of
     * 1006 rows.
     */
    public interface OnUserActionListener {

        void onSelect(ICADeviceUserRvCommonInfo user);

        void onItemClick(ICADeviceUserRvCommonInfo user, int position);

        void onEdit(ICARemoteScaleUser user);

        void onDelete(ICARemoteScaleUser user);
    }
}
