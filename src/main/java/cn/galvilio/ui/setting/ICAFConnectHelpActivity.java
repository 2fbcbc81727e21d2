/*
 * Shows a troubleshooting guide as a list: one image row followed by five text rows built from
 * string resources. It applies the shared module theme from ICAFCommonlyCenter. Each item carries
 * a view type that ICAFConnectHelpAdapter uses to pick its layout: 2 for the image and 0 for text.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ICAFConnectHelpActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFConnectHelpAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_connect_help;
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // recyclerView comes from initView, so that lookup must already have run.
        adapter = new ICAFConnectHelpAdapter(this, createHelpItems());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recycler_view);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.troubleShootGuide));
    }

    /**
     * List order is display order. Only the first item uses view type 2, so the adapter renders it
     * with the image layout; the others use 0 and show their text.
     */
    private List createHelpItems(){
        List<ICAFRvCommonInfo> items = new ArrayList<>();
        items.add(new ICAFRvCommonInfo(R.drawable.levitate_fingers_icons_20180122230816, 2));
        items.add(new ICAFRvCommonInfo(StringResourceUtils.getString(R.string.securityTip), 0));
        items.add(new ICAFRvCommonInfo(StringResourceUtils.getString(R.string.loseConfirm), 0));
        items.add(new ICAFRvCommonInfo(StringResourceUtils.getString(R.string.useLevitation), 0));
        items.add(new ICAFRvCommonInfo(StringResourceUtils.getString(R.string.loseMonitor), 0));
        items.add(new ICAFRvCommonInfo(StringResourceUtils.getString(R.string.noReceive), 0));
        return items;
    }
}
