/*
 * Shows newly found devices in a horizontal list under a title and a rotating loading icon.
 * Callers push devices through setList, which copies them into datas, puts the count in the title
 * and calls refreshList. refreshList hides the list when it is empty, slides it in when it first
 * gains items, and creates the adapter once, sharing datas with it. The adapter's holder binder
 * hands items to DeviceBindManager.
 */
package cn.galvilio.uikit.device_scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.RotateAnimationUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

import app.recycler.HolderBinder;

public class ICAFDeviceScanHeaderLayout extends RelativeLayout {

  public RecyclerView recyclerViewItem;

  public ICAFDeviceScanHeaderAdapter adapter;
  /**
   * Handed to the adapter when it is created; setList clears and refills it in place rather than
   * replacing it.
   */
  public final List<ICAFDevice> datas = new ArrayList<>();
  public AppCompatImageView ivLoading;
  public ICMCommonTextView tvTitle;
  public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

  public void tintLoadingIcon() {
    ViewTintUtils.setImageColorFilters(themeColor, ivLoading);
  }

  public ICAFDeviceScanHeaderLayout(Context context) {
    super(context);
    init(context, null);
  }

  public ICAFDeviceScanHeaderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ICAFDeviceScanHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  public void setData(Object data) {
  }

  public void init(Context context, AttributeSet attrs) {
    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_confirm_scan_header, this, true);
    this.recyclerViewItem = rootView.findViewById(R.id.recycler_item);
    this.ivLoading = rootView.findViewById(R.id.iv_loading);
    this.tvTitle = rootView.findViewById(R.id.tv_title);
    recyclerViewItem.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    tintLoadingIcon();
    initTitle();
    refreshList();
  }

  public final void refreshList() {
    // The check runs before visibility is updated, so the slide plays only on a change from hidden
    // to non-empty, not on each refresh.
    if (recyclerViewItem.getVisibility() == View.GONE && datas.size() > 0) {
      startSlideAnimation(recyclerViewItem);
    }
    recyclerViewItem.setVisibility(datas.size() > 0 ? View.VISIBLE : View.GONE);
    if (adapter == null) {
      adapter = new ICAFDeviceScanHeaderAdapter(getContext(), datas);
      adapter.setHolderBinder(new HolderBinder() {
        @Override
        public void bind(RecyclerHolder holder, int position) {
          // Casts the view's context to ICMRequestPermissionActivity, so this view must live in
          // such an activity or the cast throws ClassCastException.
          DeviceBindManager.getInstance().bindDevice(adapter.getItem(position), "", (ICMRequestPermissionActivity) getContext());
        }
      });
      recyclerViewItem.setAdapter(adapter);
    } else {
      // Later refreshes pass the same datas list back to the existing adapter instead of building
      // a new one.
      adapter.updateList(datas);
    }
  }

  public void initTitle() {
    // Sets the title without a count; setList later appends the number of devices.
    tvTitle.setText(StringResourceUtils.getString(R.string.find_new_devices));
  }

  public final void startSlideAnimation(View itemView) {
    // Moves the view from 126dp above its place down to its laid-out position over 300 ms.
    TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, -CommonUtils.dpToPx(126.0F), 0.0F);
    slideAnimation.setDuration(300);
    slideAnimation.setRepeatMode(Animation.REVERSE);
    slideAnimation.setRepeatMode(Animation.INFINITE);
    itemView.startAnimation(slideAnimation);
  }

  public void setIvLoadingVisible(boolean isBool) {
    if (isBool) {
      RotateAnimationUtil.startRotateAnimation(ivLoading, 2000);
    } else {
      // Hiding cancels any running rotation before the icon goes GONE.
      if (ivLoading.getAnimation() != null)
        ivLoading.getAnimation().cancel();
    }
    ivLoading.setVisibility(isBool ? View.VISIBLE : View.GONE);
  }

  public void setList(List<ICAFDevice> list) {
    this.datas.clear();
    // A null list is treated as empty, so the list hides and the title ends in (0); three devices
    // would give (3).
    if (list != null) {
      this.datas.addAll(list);
    }
    int size = datas.size() ;
    String title = StringResourceUtils.getString(R.string.find_new_devices) + "(" + size + ")";
    tvTitle.setText(title);
    refreshList();
  }
}
