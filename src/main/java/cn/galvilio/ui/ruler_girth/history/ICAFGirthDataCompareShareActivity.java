/*
 * Builds a comparison report from two height records passed in the intent, lays it out inside a
 * scroll view, and shares a snapshot of it as a JPEG. After the scroll view's first global layout,
 * the page waits 500 ms, captures the scroll view to a bitmap, saves it to the cache and opens the
 * system chooser with per-package read and write grants on the image Uri. The page closes once the
 * chooser returns. It also closes at once if the capture gives no bitmap.
 */
package cn.galvilio.ui.ruler_girth.history;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.bodyindex.BodyIndexHelper;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_girth.history.adapter.ICAFGirthItemCompareShareAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import gallery.GalleryUtils;

@Route(path = "/ic_common/page/device_ruler_girth_data_compare_share")
public class ICAFGirthDataCompareShareActivity extends ICMInitBaseActivity {

  public ICAFGirthItemCompareShareAdapter adapter;
  public RecyclerView recyclerView;
  public NestedScrollView scrollView;

  public ICAFHeight leftHeight;
  public ICAFHeight rightHeight;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return 2131492997;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    recyclerView = findViewById(2131297791);
    scrollView = findViewById(2131297927);
  }

  @Override
  public void initData3(Bundle savedInstanceState) {
    leftHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT");
    rightHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT");
    setupAdapter();
    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Removing the listener first makes the capture run once, even though global layout
            // fires again on later layout passes.
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The capture is posted to the main looper 500 ms after that first layout, rather than
            // run inside the callback.
            new Handler(Looper.getMainLooper()).postDelayed(() -> shareImage(), 500);
          }
        });
  }

  // onActivityResult: 从系统分享页返回时触发，无论用户是取消还是成功分享
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is not checked, so any result delivered to this page closes it.
    finish();
  }

  private void setupAdapter() {
    List dataList = BodyIndexHelper.buildCompareReportList(leftHeight, rightHeight);
    adapter = new ICAFGirthItemCompareShareAdapter(this, dataList);
    recyclerView.setAdapter(adapter);
  }

  private void shareImage() {
    Bitmap bitmap = GalleryUtils.captureScrollView(scrollView);
    if (bitmap == null) {
      finish();
      return;
    }
    // The returned content Uri is what the receiving app reads, and the loop below grants access
    // to it package by package.
    Uri uri = GalleryUtils.saveBitmapToCache(this, bitmap);

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/jpeg");
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    Intent chooser = Intent.createChooser(shareIntent, StringResourceUtils.getString(2131820799));
    // Grant read and write URI access to every app that can handle the chooser
    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);
    for (ResolveInfo resolveInfo : resInfoList) {
      String packageName = resolveInfo.activityInfo.packageName;
      grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    // Request code 1 starts the chooser for a result, and that result reaches onActivityResult,
    // which finishes the page.
    startActivityForResult(chooser, 1);
  }

  @Override
  public void setThemeParams() {
    super.setThemeParams();
    // The module theme parameters must be stored before getModuleThemeParams is read on the next
    // line.
    setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    // 根据模块主题参数设置主题
    setTheme(getModuleThemeParams().getThemeResID());
  }
}
