/*
 * Turns a list of common-info rows into RecyclerView items, and the layout each row uses depends
 * on the view type that the row reports. Type 2 rows show the signed-in user's nickname, avatar
 * and email or account ID, plus a button. Type 602 rows show a logout button. Every other type is
 * a plain entry with an icon, a title and a right-hand value. Clicks on the two buttons are sent
 * to the listener registered with the base adapter, together with the row's position.
 */
package cn.galvilio.ui.home.mine;

import cn.galvilio.ui.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.device.ApiConfig;
import app.image.ImageLoader;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMSvgImageView;

import java.util.List;

import callback.BindCallback;

public class ICAFMineAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {
    public ICAFMineAdapter(Context context, List<ICAFRvCommonInfo> items) {
        super(context, items);
    }

    /**
     * Layout choice follows the ids returned by getItemViewType: 602 and 2 have their own layouts,
     * and any other value, including 0, falls back to the normal entry layout.
     */
    @Override
    public int getLayoutResId(int viewType) {
        switch (viewType) {
            case 602:
                return R.layout.lay_measure_test_item;
            case 2:
                return R.layout.list_button_primary;
            default:
                return R.layout.ic_item_normal1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the row itself, so getLayoutResId and onBindItem depend on the data
        // to carry one of the expected values.
        return getData().get(position).getViewType();
    }

    @Override
    public void onBindItem(RecyclerHolder holder, final ICAFRvCommonInfo item, final int position) {
        switch (holder.getItemViewType()) {
            // Header row. When there is no signed-in user, the nickname, avatar and email views
            // are left as they are, but the button below is still wired.
            case 2:
                ICAFUser user = ICAFCommonlyCenter.getInstance().getUserMain();
                if (user != null) {
                    holder.setText(R.id.tv_user_nick_name, user.getNickname());
                    ICMSvgImageView headImg = (ICMSvgImageView) holder.getView(R.id.iv_user_head);
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        // The avatar URL is the server base URL joined to the stored relative
                        // path. When the avatar is empty, nothing is loaded and the view keeps its
                        // current image.
                        ImageLoader.loadWithShapesAndPlaceholders(getContext(), (ApiConfig.getServerUrl() + user.getAvatar()), headImg, R.drawable.ic_home_head, R.drawable.ic_home_head, ImageShapes.CIRCLE);
                    }

                    // A non-empty email is shown masked. With no email, the account ID is shown in
                    // its place.
                    String email = ICAFCommonlyCenter.getInstance().getEmail();
                    if (email.length() > 0) {
                        holder.setText(R.id.tv_user_email,  MaskUtils.maskSensitive(email));
                    } else {
                        holder.setText(R.id.tv_user_email,  ICAFCommonlyCenter.getInstance().getAccountID());
                    }
                }

                // The listener is read at click time, not at bind time, so a listener set after
                // binding still receives the click. The position captured is the one this row was
                // bound at.
                holder.setOnClickListener(R.id.btn_logout_1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindCallback callback = getOnItemClickListener();
                        if (callback != null) {
                            callback.onClick(v, position);
                        }
                    }
                });
                holder.setText(R.id.btn_logout_1, StringResourceUtils.getString(R.string.ic_cancel));
                break;
            case 602:
                holder.setOnClickListener(R.id.btn_logout_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindCallback callback = getOnItemClickListener();
                        if (callback != null) {
                            callback.onClick(v, position);
                        }
                    }
                });
                holder.setText(R.id.btn_logout_2, StringResourceUtils.getString(R.string.logout));
                break;
            default:
                holder.setText(R.id.tv_left_title, item.getName());
                holder.setImageResource(R.id.iv_left_img, item.getIconResId());
                // item 10 is the cache entry and shows the current cache size
                if (item.getId() == 10) {
                    holder.setText(R.id.tv_right_title, FileUtils.formatSize(FileUtils.getFolderSize(getContext().getCacheDir())));
                } else {
                    // Holders are reused between rows, so any entry other than the cache entry
                    // clears the right-hand text, which could otherwise show a stale cache size.
                    holder.setText(R.id.tv_right_title, "");
                }
                break;
        }
    }
}
