/*
 * Renders a skip record as an image and hands it to the system share sheet. initData3 reads the
 * ICAFSkip from the intent, fills the RecyclerView inside the scroll view with SkipDetailBuilder's
 * header-plus-detail list, and waits for the first global layout. Half a second later, shareImage
 * captures the scroll view as a bitmap, saves it to the cache through GalleryUtils and opens an
 * ACTION_SEND chooser. The activity finishes whatever the chooser returns, and it also finishes
 * when the capture yields no bitmap.
 */
package cn.galvilio.ui.skip.history;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.skip2.SkipDetailBuilder;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.ui.R;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;

import com.alibaba.android.arouter.facade.annotation.Route;

import gallery.GalleryUtils;

import java.util.List;

@Route(path = "/ic_common/page/device_rope_share")
public class ICAFSkipDataShareActivity extends ICMInitBaseActivity {

    public RecyclerView shareRecyclerView;

    public NestedScrollView scrollView;

    public ICAFSkip skip;

    public ICAFSkipSharelAdapter shareAdapter;

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.ic_activity_skip_data_share;
    }

    @Override
    public void initView(Bundle bundle) {
        shareRecyclerView = (RecyclerView) findViewById(R.id.itemShareRecyclerView);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including a cancelled chooser, closes this page.
        this.finish();
    }

    @Override
    public void initData3(Bundle bundle) {

        Intent intent = getIntent();
        // The record is expected under PAGE_TRANSPORT_VALUE_SKIP, the key the detail page uses
        // when it opens this route.
        skip = (ICAFSkip) intent.getSerializableExtra("PAGE_TRANSPORT_VALUE_SKIP");
        if (skip == null) {
            this.finish();
        }

        // The header variant of the detail list is used here.
        List<ICAFSkipDetailItem> listDetail = SkipDetailBuilder.getSkipDetailsWithHeader(skip);

        shareAdapter = new ICAFSkipSharelAdapter(this, listDetail);
        shareRecyclerView.setAdapter(shareAdapter);

        // 布局完成后再截屏
        shareRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the capture is
                        // scheduled only once even if layout runs again.
                        shareRecyclerView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // Posts shareImage to the main thread 500 ms later.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                ICAFSkipDataShareActivity.this::shareImage, 500);
                    }
                });
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The theme comes from the module theme params held by ICAFCommonlyCenter.
        setTheme(getModuleThemeParams().getThemeResID());
    }

    private void shareImage() {
        Bitmap bitmap = GalleryUtils.captureScrollView(scrollView);
        // With no bitmap there is nothing to share, so the page closes.
        if (bitmap == null) {
            this.finish();
            return;
        }

        Uri uri = GalleryUtils.saveBitmapToCache(this, bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The chooser is told the stream is image/jpeg, and request code 1 routes its result to
        // onActivityResult.
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivityForResult(Intent.createChooser(intent, "Share"), 1);
    }

}
