/*
 * Shows the detail report for one height record passed in the intent and links each measured index
 * to its standard page. setupAdapter rebuilds dataList from BodyIndexHelper.buildReportIndexList,
 * puts a header item of type 801 in front and a footer of type 602 at the end, then either creates
 * the adapter once or refreshes it with setData. The title bar's left action goes back, and its
 * right icon opens the single-record share page with the same height.
 */
package cn.galvilio.ui.ruler_girth.history;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.bodyindex.BodyIndexHelper;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.ruler_girth.history.adapter.ICAFGirthItemDetailAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import app.recycler.HolderBinder;

@Route(path = "/ic_common/page/device_ruler_girth_data_detail")
public class ICAFGirthDetailActivity extends ICMInitBaseActivity {

  public ICMTitleBar titleBar;
  public RecyclerView recyclerView;
  public ICAFGirthItemDetailAdapter adapter;
  public ICAFHeight height;
  /**
   * Cleared and refilled on every setupAdapter call; the same list object is given to the adapter.
   */
  public List dataList = new ArrayList<>();

  @Override
  public int getLayoutId(Bundle savedInstanceState) {
    return 2131492998;
  }

  @Override
  public void onInitData() {
    super.onInitData();
    // titleBar is found in initView, so this assumes initView has already run.
    titleBar.setLeftText(StringResourceUtils.getString(2131821897));
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    titleBar = findViewById(2131297981);
    recyclerView = findViewById(2131297656);
  }

  @Override
  public void initListener() {
    titleBar.setRightIconResource(2131231256)
        .setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
          @Override
          public void onLeftClick() {
            onBackPressed();
          }

          @Override
          public void onRightIconClick() {
            ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_ruler_girth_data_share")
                .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", height)
                .navigation();
          }
        });
  }

  @Override
  public void initData3(Bundle savedInstanceState) {
    height = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
    if (height == null) {
      finish();
    }
    setupAdapter();
  }

  private void setupAdapter() {
    dataList.clear();
    List itemList = BodyIndexHelper.buildReportIndexList(height);
    dataList.addAll(itemList);
    // extra item of view type 801 at the first position
    ICAFBodyIndexInfo headerItem = new ICAFBodyIndexInfo();
    headerItem.setViewType(801);
    // Inserting the header at index 0 shifts every report item down by one, so each adapter
    // position is one more than the item's index in the buildReportIndexList result.
    dataList.add(0, headerItem);
    // extra item of view type 602 at the last position
    ICAFBodyIndexInfo footerItem = new ICAFBodyIndexInfo();
    footerItem.setViewType(602);
    dataList.add(footerItem);
    if (adapter == null) {
      adapter = new ICAFGirthItemDetailAdapter(getContext(), dataList);
      adapter.setOnItemClickListener(new HolderBinder() {
        @Override
        public void bind(RecyclerHolder holder, int position) {
          // The footer is skipped; for the header or any index item, the route opens only if the
          // item carries a non-empty range array.
          if (holder.getItemViewType() != 602) {
            ICAFBodyIndexInfo item = (ICAFBodyIndexInfo) adapter.getItem(position);
            if (item.getBodyIndexRange() != null && item.getBodyIndexRange().length > 0) {
              ICAFRouter.getInstance()
                  .buildPostcard("/ic_common/page/device_ruler_girth_standard")
                  .withInt("PAGE_TRANSPORT_BODY_INDEX", item.getnIndexType())
                  .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", height)
                  .navigation();
            }
          }
        }
      });
      recyclerView.setAdapter(adapter);
    } else {
      // Later calls reuse the existing adapter and its click listener and only swap in the
      // refilled list.
      adapter.setData(dataList);
    }
  }

  @Override
  public void setThemeParams() {
    super.setThemeParams();
    setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    setTheme(getModuleThemeParams().getThemeResID());
  }
}
