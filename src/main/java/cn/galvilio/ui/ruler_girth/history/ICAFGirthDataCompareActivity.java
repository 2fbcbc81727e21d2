/*
 * Shows a comparison of two height records passed in the launching intent. initData3 reads both
 * records and builds the list with BodyIndexHelper.buildCompareList, which the compare adapter
 * renders. The title bar's left action closes the page. Its right icon opens the compare share
 * page and forwards the same two records under the same extra keys.
 */
package cn.galvilio.ui.ruler_girth.history;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.bodyindex.BodyIndexHelper;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.ruler_girth.history.adapter.ICAFGirthItemCompareAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/ic_common/page/device_ruler_girth_data_compare")
public class ICAFGirthDataCompareActivity extends ICMInitBaseActivity {

  public ICMTitleBar titleBar;
  public RecyclerView recyclerView;
  public ICAFGirthItemCompareAdapter adapter;
  public ICAFHeight leftHeight;
  public ICAFHeight rightHeight;

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return 2131492996;
  }

  @Override
  public void initData3(Bundle savedInstanceState) {
    // A missing extra leaves the field null, and that null is passed on unchanged to
    // buildCompareList and to the share page.
    leftHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT");
    rightHeight = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT");
    setupAdapter();
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    titleBar = findViewById(2131297981);
    recyclerView = findViewById(2131297791);
    setupTitleBar();
  }

  public final void setupTitleBar() {
    titleBar
        .setLeftText(StringResourceUtils.getString(2131822109))
        .setLeftIconVisible(true)
        .setLeftTextColor(ColorUtils.getColor(2131100118))
        .setRightIconResource(2131231361)
        .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
          @Override
          public void onLeftClick() {
            finish();
          }

          @Override
          public void onRightIconClick() {
            // The share page reads these keys back with getSerializableExtra, so the names must
            // match on both sides.
            ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_ruler_girth_data_compare_share")
                .withSerializable("PAGE_TRANSPORT_VALUE_LEFT_HEIGHT", leftHeight)
                .withSerializable("PAGE_TRANSPORT_VALUE_RIGHT_HEIGHT", rightHeight)
                .navigation();
          }
        });
  }

  /**
   * Uses recyclerView, so it depends on initView having found the view before initData3 runs.
   */
  private void setupAdapter() {
    List dataList = BodyIndexHelper.buildCompareList(leftHeight, rightHeight);
    adapter = new ICAFGirthItemCompareAdapter(this, dataList);
    recyclerView.setAdapter(adapter);
  }
}
