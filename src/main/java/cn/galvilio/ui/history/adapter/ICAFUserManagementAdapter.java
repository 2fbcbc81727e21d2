/*
 * Shows users as avatar and nickname rows, and turns the last position into an "add user" entry
 * with a fixed icon and label. The main user from the shared center gets a dot filled with the
 * theme color, while other users have the dot hidden. The data item at the last position is never
 * displayed, because that position always shows the add entry instead.
 */
package cn.galvilio.ui.history.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.R;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMSvgImageView;

import java.util.List;

import app.image.ImageLoader;

import app.theme2.ViewTintUtils;

public class ICAFUserManagementAdapter extends RecyclerAdatper<ICAFUser> {

    public ICAFUserManagementAdapter(Context context, List<ICAFUser> list) {
        super(context, list);
    }

    @Override
    public void bindData(RecyclerHolder holder, ICAFUser data, int position) {
        // 最后一项为“添加用户”入口
        if (position == getItemCount() - 1) {
            // Dot visibility is set again on every bind because recycled rows move between these
            // branches.
            holder.setVisibility(R.id.ivDot, View.GONE);
            holder.setImageResource(R.id.ivSetUser, R.drawable.ic_add_user);
            holder.setText(R.id.tvUserName, StringResourceUtils.getString(R.string.add_user));
        } else {
            ICMSvgImageView ivSetUser = (ICMSvgImageView) holder.getView(R.id.ivSetUser);
            ICAFUser userMain = ICAFCommonlyCenter.getInstance().getUserMain();
            // Matching uid picks the main user; if no main user is set, every user row hides its
            // dot.
            if (userMain != null && data.getUid() == userMain.getUid()) {
                holder.setVisibility(R.id.ivDot, View.VISIBLE);
                AppCompatImageView ivDot = (AppCompatImageView) holder.getView(R.id.ivDot);
                ivDot.setBackground(ViewTintUtils.createOvalDrawable(ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor()));
                // Both branches load the same circular avatar; they differ only in the dot's
                // visibility and tint.
                ImageLoader.loadPlaceholderImage(getContext(), data.getAvatar(),ivSetUser, ImageShapes.CIRCLE);
            } else {
                ImageLoader.loadPlaceholderImage(getContext(), data.getAvatar(), ivSetUser, ImageShapes.CIRCLE);
                holder.setVisibility(R.id.ivDot, View.GONE);
            }
            holder.setText(R.id.tvUserName, data.getNickname());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_user_management;
    }
}
