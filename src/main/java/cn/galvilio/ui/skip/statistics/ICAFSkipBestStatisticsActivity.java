/*
 * Shows the best-statistics list that SkipDetailBuilder.getStatisticsItems builds from the skip
 * statistics held in ICAFCommonlyCenter. Tapping a row opens the detail page of that row's skip
 * record. The list is rebuilt whenever an event keyed by the ICAFPageCalculateStatisticResponse
 * class name arrives. Unlike the badge pages, it registers the plain class name rather than a name
 * from ApiNameResolver. The items list is the single instance given to the adapter and is refilled
 * in place.
 */
package cn.galvilio.ui.skip.statistics;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.HolderBinder;
import app.skip2.SkipDetailBuilder;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.page.response.ICAFPageCalculateStatisticResponse;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.skip.history.entity.ICAFSkipDetailItem;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.event.EventBus;
import app.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 最佳统计界面
 * </pre>
 */
@Route(path = "/ic_common/page/device_rope_best_statistics")
public class ICAFSkipBestStatisticsActivity extends ICMInitBaseActivity {

    public RecyclerView recyclerView;
    public List items = new ArrayList();
    public ICAFSkipBestStatisticsAdapter adapter;
    public ICMTitleBar titleBar;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493066;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131822265));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        EventBus.getInstance().register(ICAFPageCalculateStatisticResponse.class.getName(),this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(ICAFPageCalculateStatisticResponse.class.getName(),this);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        loadItems();
        refreshAdapter();
    }
    /**
     * The first call creates the adapter with its click handler and attaches it; each later call
     * only refreshes it with the refilled list.
     */
    private void refreshAdapter(){
        if(adapter==null){
            adapter = new ICAFSkipBestStatisticsAdapter(this, items);
            adapter.setOnItemClickListener(new HolderBinder() {
                @Override
                public void bind(RecyclerHolder holder, final int position) {
                    //跳转详情
                    ICAFSkipDetailItem item = (ICAFSkipDetailItem) items.get(position);
                    // A null entry, or a row without a skip record, ignores the tap.
                    if(item==null||item.getIcafSkip()==null){
                        return ;
                    }
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_rope_detail")
                            .withSerializable("PAGE_TRANSPORT_VALUE_SKIP",item.getIcafSkip())
                            .navigation();
                }
            });
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.refresh(items);
    }
    private void loadItems(){
        // Clearing first stops each reload from appending a second copy of the rows.
        items.clear();
        items.addAll(SkipDetailBuilder.getStatisticsItems(ICAFCommonlyCenter.getInstance().getSkipStatistics()));
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleBar =findViewById(2131297981);
        recyclerView = findViewById(2131297801);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
        super.onEvent2(key, message);
        // Any event on this key reloads from the current statistics; the event's payload is not
        // read.
        if(ICAFPageCalculateStatisticResponse.class.getName().equals(key)){
            loadItems();
            refreshAdapter();
        }
    }
}
