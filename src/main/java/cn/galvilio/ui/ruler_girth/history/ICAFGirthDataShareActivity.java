/*
 * Shares the report for a single height record as a JPEG image. initData3 reads the record from
 * the intent, builds the report list with BodyIndexHelper.buildReportList and attaches it to the
 * recycler view. After the recycler view's first global layout, the page waits 500 ms, captures
 * the enclosing scroll view, saves the bitmap to the cache and opens a chooser titled "Share". The
 * page finishes when the chooser returns, or when the capture yields no bitmap.
 */
package cn.galvilio.ui.ruler_girth.history;

import android.content.Intent;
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
import cn.galvilio.ui.ruler_girth.history.adapter.ICAFGirthItemDetailShareAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import gallery.GalleryUtils;

@Route(path = "/ic_common/page/device_ruler_girth_data_share")
public class ICAFGirthDataShareActivity extends ICMInitBaseActivity {

  public ICAFGirthItemDetailShareAdapter adapter;
  public RecyclerView recyclerView;
  public NestedScrollView scrollView;
  public ICAFHeight height;
  public List dataList;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return 2131493026;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    recyclerView = findViewById(2131297803);
    scrollView = findViewById(2131297929);
  }

  @Override
  public void initData3(Bundle savedInstanceState) {
    height = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
    if (height == null) {
      finish();
    }
    dataList = BodyIndexHelper.buildReportList(height);
    adapter = new ICAFGirthItemDetailShareAdapter(this, dataList);
    recyclerView.setAdapter(adapter);
    // The trigger is the recycler view's layout, while shareImage takes the image from scrollView.
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // The listener is removed on its first call, so only one capture is scheduled.
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            new Handler(Looper.getMainLooper()).postDelayed(() -> shareImage(), 500);
          }
        });
  }

  // onActivityResult: 从系统分享页返回时触发，无论用户是取消还是成功分享
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // requestCode is ignored, so returning from the chooser with any result closes the page.
    finish();
  }

  private void shareImage() {
    Bitmap bitmap = GalleryUtils.captureScrollView(scrollView);
    if (bitmap == null) {
      finish();
      return;
    }
    Uri uri = GalleryUtils.saveBitmapToCache(this, bitmap);

    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("image/jpeg");
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    startActivityForResult(Intent.createChooser(shareIntent, "Share"), 1);
  }

  @Override
  public void setThemeParams() {
    super.setThemeParams();
    // The theme parameters must be set before getModuleThemeParams is read for setTheme.
    setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    // 根据模块主题参数设置主题
    setTheme(getModuleThemeParams().getThemeResID());
  }
}
