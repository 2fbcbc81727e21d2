/*
 * Lists the height standards for the active user's sex, next to a height passed in under the
 * intent extra "PAGE_TRANSPORT_VALUE_HEIGHT". initData3 reads that height and asks HeightRequests
 * to initialize the standards if they are empty. It then loads the standards into heightStandards
 * and binds them to an adapter together with the height and the active user.
 */
package cn.galvilio.ui.ruler_height;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.ruler_height.fragment.adapter.ICAFRulerHeightStandardAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import app.device.HeightRequests;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(
        path = "/ic_common/page/device_ruler_height_standard_source"
)
public class ICAFRulerHeightStandardSourceActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFRulerHeightStandardAdapter adapter;

    public List<ICAFHeightStandard> heightStandards = new ArrayList<>();
    public ICAFUser userActive;
    public ICAFHeight height;

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Takes its theme from whatever module params the shared center holds. The home activity,
        // for example, installs the height module's params there before opening this page.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public int getLayoutId(Bundle paramBundle) {
        return 2131493010;
    }

    @Override
    public void initView(Bundle paramBundle) {
        titleBar = (ICMTitleBar) findViewById(2131297987);
        recyclerView = findViewById(2131297653);
        titleBar.setLeftTextSize(17.0F)
                .setLeftTextColor(ColorUtils.getColor(2131100118))
                .setLeftIconResource(2131231160);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821793));
    }

    @Override
    public void initData3(Bundle paramBundle) {
        // getSerializableExtra returns null when the extra is absent. The value is passed to the
        // adapter as is.
        height = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
        HeightRequests.getInstance().initHeightStandardIfEmpty();
        loadStandardData();
        initRecyclerView();
    }

    private void loadStandardData() {
        userActive = ICAFCommonlyCenter.getInstance().getUserActive();
        // Falls back to sex 1 when there is no active user.
        int sex = userActive != null ? userActive.getSex() : 1;
        // Clearing before addAll keeps a reload from duplicating entries.
        heightStandards.clear();
        heightStandards.addAll(ICAFCommonlyCenter.getInstance().getHeightStandardBySex(sex));
        // An empty standard is inserted at index 0 after loading. For example, three standards for
        // the sex give the adapter four entries, with the empty one first.
        heightStandards.add(0, new ICAFHeightStandard());
    }

    private void initRecyclerView() {
        // The adapter is created on the first call and reused afterwards. Each call passes the
        // list and the current height and user again.
        if (adapter == null) {
            adapter = new ICAFRulerHeightStandardAdapter(this, heightStandards);
            adapter.updateHeightContext(height, userActive);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(heightStandards);
            adapter.updateHeightContext(height, userActive);
        }
    }
}
