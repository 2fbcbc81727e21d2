/*
 * Shows a customer service list with two rows, app help and contact ways. It reuses the account
 * settings layout, adapter and divider style. A tap on position 1 does nothing, and a tap on any
 * other position opens the feedback product category list. The title comes from an optional
 * "setting" intent extra.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.HolderBinder;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import decoration.DividerStyle;
import decoration.DividerStyleBuilder;

@Route(path = "/ic_common/page/customer_service")
public class ICAFCustomerServiceActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    /**
     * Optional, read from the "setting" intent extra. When it is absent, the title bar text is
     * left unchanged.
     */
    public ICAFRvCommonInfo settingInfo;
    public ICAFCommonSettingAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        settingInfo = (ICAFRvCommonInfo) getIntent().getSerializableExtra("setting");
        adapter = new ICAFCommonSettingAdapter(this, createServiceItems());
        recyclerView.addItemDecoration(new SettingDividerDecoration(this));
        recyclerView.setAdapter(adapter);
        if (settingInfo != null) titleBar.setLeftText(settingInfo.getName());
        // Tap handling is attached after the adapter is set, so rows bound before this point still
        // report taps through it.
        adapter.setHolderBinder(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder recyclerHolder, int position) {
                // Position 1 is the contact-ways row in createServiceItems, so only app help at
                // position 0 navigates. The check uses the position, not the id stored on the
                // item.
                if (position == 1) return;
                ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.settingListView);
        titleBar = findViewById(R.id.title_bar);
    }

    /**
     * Its own copy of the divider decoration, with the same color and the same style for every
     * row.
     */
    public static class SettingDividerDecoration extends ICMDividerItemDecoration {
        public final int dividerColor;
        public SettingDividerDecoration(Context context) {
            super(context);
            dividerColor = ColorUtils.getColor(2131100071);
        }
        @Override
        public DividerStyle getDividerStyle(int position) {
            return new DividerStyleBuilder()
                    .setDivider(true, dividerColor, 1.0f, 0.0f, 0.0f).build();
        }
    }

    /**
     * The ids 0 and 1 match the list positions, but tap handling reads positions only, so the ids
     * do not affect routing.
     */
    private List createServiceItems(){
        List<ICAFRvCommonInfo> items = new ArrayList<>();
        ICAFRvCommonInfo appHelp = new ICAFRvCommonInfo();
        appHelp.setName(StringResourceUtils.getString(R.string.appUseHelp));
        appHelp.setId(0);
        ICAFRvCommonInfo communicationWay = new ICAFRvCommonInfo();
        communicationWay.setName(StringResourceUtils.getString(R.string.communicationWays));
        communicationWay.setId(1);
        items.add(appHelp);
        items.add(communicationWay);
        return items;
    }
}
