package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.device.ApiConfig;
import app.recycler.HolderBinder;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

/**
 * Privacy and authorization: the setting rows of PermissionInfoFactory. Row 1 opens the privacy
 * policy, row 2 the user agreement, row 6 the system permission list.
 */
@Route(path = "/ic_common/page/privacy_authority")
public class ICAFPrivacyAuthorityManagementActivity extends ICMInitBaseActivity implements HolderBinder {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFCommonSettingAdapter adapter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.settingListView);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.mine_item_privacy_authority)).setLeftIconVisible(true)
                .setOnTitleBarClickListener(this::finish);
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        adapter = new ICAFCommonSettingAdapter(this, PermissionInfoFactory.getSettingItems());
        adapter.setHolderBinder(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(RecyclerHolder holder, int position) {
        ICAFRvCommonInfo info = adapter.getItem(position);
        if (info.getId() == 6) {
            ICAFRouter.getInstance().navigateTo("/ic_common/page/permission");
        } else if (info.getId() == 1 || info.getId() == 2) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                    .withString("PAGE_TRANSPORT_WEB_TITLE", info.getName())
                    .withString("PAGE_TRANSPORT_WEB_URL", info.getId() == 1 ? ApiConfig.getPrivacyUrl() : ApiConfig.getAgreementUrl())
                    .navigation(this);
        }
    }
}
