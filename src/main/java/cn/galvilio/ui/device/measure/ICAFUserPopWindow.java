/*
 * Popup listing the account's users, with one extra empty ICAFUser appended as the last row. For a
 * row before the last one, the row's callback dismisses the popup and posts a request to make that
 * user active. For the last row, it dismisses the popup and opens user management, passing
 * transportFrom. setUsers swaps the list while keeping the trailing extra row, and
 * adjustListHeight caps the list height for long lists. Divider lines are drawn above every row
 * except the first.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkUserActiveRequest;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.popwindow.util.animation.AnimationManager;
import cn.galvilio.uikit.popwindow.util.animation.AnimationType;

import app.event.EventBus;
import app.recycler.HolderBinder;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

import java.util.ArrayList;
import java.util.List;

public class ICAFUserPopWindow extends BasePopupWindow {

  public final String tag = "ICAFUserPopWindow";
  public final Handler handler = new Handler();

  public final List<ICAFUser> users;
  public final LinearLayoutCompat container;
  public final View titleView;
  public final ICAFUserPopWindowAdapter userAdapter;
  public final RecyclerView userList;
  public int transportFrom = -1;

  public FrameLayout listContainer;

  public ICAFUserPopWindow(Context context, List<ICAFUser> userList) {
    super(context);
    setContentView(R.layout.pop_user);
    // Copies the caller's list so appending the extra row does not change it.
    users = new ArrayList<>(userList);
    // This empty user is the last row; the adapter and the callback below both treat the final
    // position as the user-management entry.
    users.add(new ICAFUser());
    userAdapter = new ICAFUserPopWindowAdapter(context, users);
    this.userList = findViewById(R.id.list_view);
    this.userList.addItemDecoration(new UserDividerDecoration(context));
    titleView = findViewById(R.id.title_layout);
    container = findViewById(R.id.container_layout);
    listContainer = (FrameLayout) findViewById(R.id.list_container);

    this.userList.setAdapter(userAdapter);
    userAdapter.setHolderBinder(
        new HolderBinder() {
          @Override
          public void bind(RecyclerHolder holder, final int page) {
            dismiss();
            // Every position except the last maps to a real user.
            if (page < userAdapter.getDataList().size() - 1) {
              ICAFUser user = userAdapter.getItem(page);
              ICAFNetworkUserActiveRequest req = new ICAFNetworkUserActiveRequest();
              req.setUid(user.getUid());
              // The request goes on the event bus under the class name with this prefix; whatever
              // listens for that key performs the switch.
              EventBus.getInstance()
                  .post(
                      "ICAFApiConfigRequestPrefix_"
                          + ICAFNetworkUserActiveRequest.class.getName(),
                      req);
            } else {
              ICAFRouter.getInstance()
                  .buildPostcard("/ic_common/page/user_management")
                  .withSerializable(
                      "PAGE_TRANSPORT_FROM", transportFrom)
                  .navigation();
            }
          }
        });
  }

  public void adjustListHeight() {
    // Example: a screen 2000 px high gives 1000. Eight rows or fewer, the extra row included, wrap
    // their content; nine or more use this height.
    int height = (int) (CommonUtils.getScreenHeight() * 0.5);
    LinearLayoutCompat.LayoutParams layoutParams =
        new LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            users == null || users.size() <= 8
                ? LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                : height);
    listContainer.setLayoutParams(layoutParams);
  }

  public void setUsers(List<ICAFUser> users) {
    if (userAdapter != null) {
      this.users.clear();
      // The extra row is appended again after the new users, so it stays last.
      this.users.addAll(users);
      this.users.add(new ICAFUser());

      userAdapter.updateData(this.users);
    }
  }

  public void setTransportFrom(int transportFrom) {
    this.transportFrom = transportFrom;
  }

  @Override
  public Animation onCreateShowAnimation(int width, int height) {
    AnimationManager.AnimationFactory animationFactory =
        (AnimationManager.AnimationFactory)
            AnimationManager.getInstance().getFactory(AnimationType.SHOW);
    return animationFactory.createShowAnimation();
  }

  @Override
  public Animation onCreateDismissAnimation(int width, int height) {
    AnimationManager.AnimationFactory animationFactory =
        (AnimationManager.AnimationFactory)
            AnimationManager.getInstance().getFactory(AnimationType.DISMISS);
    return animationFactory.createDismissAnimation();
  }

  public static class UserDividerDecoration extends ICMDividerItemDecoration {

    public final int dividerColor = ColorUtils.getColor(R.color.en_FFFFFFFF);

    public UserDividerDecoration(Context context) {
      super(context);
    }

    @Override
    public DividerStyle getDividerStyle(int position) {
      DividerStyleBuilder builder = new DividerStyleBuilder();
      // Position 0 gets no top line, so lines appear only between rows.
      boolean visible = position != 0;
      return builder.setTopSideLine(visible, dividerColor, 1.0F, 0.0F, 0.0F).build();
    }
  }
}
