/*
 * Binds rows of the user popup list. Each row shows the user's avatar and nickname, colours the
 * active user's name with the theme colour and shows its selection background, and marks the main
 * user with an anchor icon. The last row is the appended extra entry and instead shows an add icon
 * and invite text with no marks.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import java.util.List;

public class ICAFUserPopWindowAdapter extends RecyclerAdatper<ICAFUser> {

  /**
   * Read once when the adapter is created; a later theme change is not picked up.
   */
  public int themeColor =
      ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor();

  public ICAFUserPopWindowAdapter(final Context context, final List<ICAFUser> list) {
    super(context, list);
  }

  @Override
  public int getItemLayoutId(final int i) {
    return R.layout.item_pop_user;
  }

  @Override
  public void bindItem(final RecyclerHolder holder, final ICAFUser item, final int position) {
    ImageView circleImageView = (ImageView) holder.getView(R.id.anchor_icon);
    circleImageView.setImageResource(R.drawable.ic_common_login_user_folder);
    // Applied to every row, including the last; visibility below decides whether it shows.
    circleImageView.setBackground(ViewTintUtils.createOvalDrawable(themeColor));
    // Every position before the last is a real user, matching the check in the popup's row
    // callback.
    if (position < getDataList().size() - 1) {
      ImageLoader.loadPlaceholderImage(
          getContext(), item.getAvatar(), (ImageView) holder.getView(R.id.user_icon), ImageShapes.CIRCLE);
      holder.setText(R.id.user_name, item.getNickname());
      ICAFUser mainUser = ICAFCommonlyCenter.getInstance().getUserMain();
      ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
      // The active user gets the theme colour here and the selection background below, both from
      // the same uid comparison.
      if (activeUser != null && item.getUid() == activeUser.getUid()) {
        holder.setTextColor(R.id.user_name, themeColor);
      } else {
        holder.setTextColor(R.id.user_name, ColorUtils.getColor(R.color.ic_color_51535B));
      }
      circleImageView.setVisibility(
          (mainUser != null && item.getUid() == mainUser.getUid()) ? View.VISIBLE : View.INVISIBLE);
      holder.setVisible(
          R.id.select_bg,
          activeUser != null && item.getUid() == activeUser.getUid()
      );
    } else {
      // The extra row carries no user data, so fixed resources are used and no user-specific marks
      // are shown.
      holder.setImageResource(R.id.user_icon, R.drawable.icon_user_add);
      holder.setText(R.id.user_name, StringResourceUtils.getString(R.string.ICUserManagerInvite));
      circleImageView.setVisibility(View.INVISIBLE);
      holder.setTextColor(R.id.user_name, ColorUtils.getColor(R.color.ic_color_51535B));
      holder.setVisible(R.id.select_bg, false);
    }
  }
}
