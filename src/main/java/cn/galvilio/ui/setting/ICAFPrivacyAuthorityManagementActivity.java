/*
 * Fills the list from PermissionInfoProvider's setting rows through ICAFSettingListActivity, then
 * routes a tapped row by its id. Id 6 opens the permission list page. Ids 1 and 2 open the
 * web-view page, using the row's name as the title. Any other id does nothing. initData3 fills the
 * list, and bind later receives the tapped position.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.device.ApiConfig;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

/**
 * Privacy and authorization: the setting rows of PermissionInfoFactory. Row 1 opens the privacy
 * policy, row 2 the user agreement, row 6 the system permission list.
 */
@Route(path = "/ic_common/page/privacy_authority")
public class ICAFPrivacyAuthorityManagementActivity extends ICAFSettingListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.mine_item_privacy_authority;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        showRows(PermissionInfoFactory.getSettingItems());
    }

    @Override
    public void bind(RecyclerHolder holder, int position) {
        ICAFRvCommonInfo info = adapter.getItem(position);
        // The row is read from the adapter that showRows creates, so bind needs initData3 to have
        // run first.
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
