/*
 * Lists badge groups, one row per entry from SkipDetailBuilder.getBadgeList, with each row's
 * badges marked from the shown-badge map in SkipSettingUtils. On start, and on every
 * account-setting update named SkipBadgeGot, it reloads the groups and the map and pushes both
 * into the adapter. The badges list is the single instance handed to the adapter, and loadBadges
 * refills it in place.
 */
package cn.galvilio.ui.skip.statistics;

import app.skip.SkipSettingUtils;
import app.skip2.SkipDetailBuilder;
import app.event.EventBus;
import app.event.EventMessage;
import app.device.ApiNameResolver;
import app.recycler.HolderBinder;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.user.db.request.ICAFDBAccountSettingUpdateRequest;
import cn.galvilio.center.user.db.response.ICAFDBAccountSettingUpdateResponse;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 勋中统计界面
 * </pre>
 */
@Route(path = "/ic_common/page/device_rope_badge_statistics")
public class ICAFSkipBadgeStatisticsActivity extends ICMInitBaseActivity implements HolderBinder {

    public RecyclerView recyclerView;
    public List badges = new ArrayList();
    public ICAFSkipBadgeStatisticsAdapter adapter;
    public ICMTitleBar titleBar;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493066;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131822263));
    }

    /**
     * Stored so that the key used to register is the one removed on unregister and compared
     * against in onEvent2.
     */
    public String settingKey ;
    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();
        settingKey = ApiNameResolver.getInstance().toResponseName(ICAFDBAccountSettingUpdateRequest.class.getName());
        EventBus.getInstance().register(settingKey,this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        EventBus.getInstance().unregister(settingKey,this);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        loadBadges();
        refreshAdapter();
    }

    /**
     * The first call builds the adapter over badges, hands it the map and this activity as click
     * handler, and attaches it. Later calls only swap in the current map and refresh with the
     * refilled list.
     */
    private void refreshAdapter(){
        if(adapter==null){
            adapter = new ICAFSkipBadgeStatisticsAdapter(this, badges);
            adapter.setGotMap(SkipSettingUtils.getShownBadgeMap());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.setGotMap(SkipSettingUtils.getShownBadgeMap());
        adapter.refresh(badges);
    }
    private void loadBadges(){
        // Clearing before adding keeps the shared list from collecting duplicate groups on each
        // reload.
        badges.clear();
        badges.addAll(SkipDetailBuilder.getBadgeList());
    }
    /**
     * Taps on a group row do nothing here; taps on single badges are handled inside
     * ICMSkipBadgeItemLayout.
     */
    @Override
    public void bind(RecyclerHolder holder, final int position) {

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
        if(settingKey.equals(key)){
            ICAFDBAccountSettingUpdateResponse  response = (ICAFDBAccountSettingUpdateResponse) message.data;
            // Only the SkipBadgeGot setting triggers a reload; other setting updates are ignored.
            if("SkipBadgeGot".equals(response.getSettingName())) {
                loadBadges();
                refreshAdapter();
            }

        }
    }
}
