/*
 * Shows two claim pages, for unsigned and auto-signed records, in a ViewPager2 with swiping turned
 * off, so the header's two-option selector is the only way to switch pages. The fragments and
 * pager adapter are set up in initData3, while the title and header texts are filled in
 * onInitData. Tapping the title bar runs goBack.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.scale_item.ICMHeaderTwoSelectLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_data_claim")
public class ICAFScaleDataClaimActivity extends ICMInitBaseActivity {
    public ICMTitleBar titleBar;
    public ViewPager2 viewPager;
    public ICMHomeViewPagerAdapter viewPagerAdapter;
    public ICMHeaderTwoSelectLayout headerSelectLayout;
    /**
     * Index 0 holds the unsigned page and index 1 the auto-signed page; switchPage depends on this
     * order.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_common_activity_scale_data_claim;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        viewPager = findViewById(R.id.view_pager);
        headerSelectLayout = findViewById(R.id.header_select_layout);

        titleBar.setLeftTextSize(17.0F)
                .setLeftTextColor(ColorUtils.getColor(R.color.test_color_333333))
                .setOnTitleBarClickListener(this::goBack);

        viewPager.setUserInputEnabled(false);
        headerSelectLayout.setOnChangeHeaderSelectListener(isUnsigned -> switchPage(isUnsigned));
    }

    private void setupPages() {
        fragments.add(new ICAFScaleDataClaimUnsignedFragment());
        fragments.add(new ICAFScaleDataClaimAutoSignedFragment());
        viewPagerAdapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is dropped when the other is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.x_claim_title_left));
        headerSelectLayout.setTitles(StringResourceUtils.getString(R.string.x_claim_status_unsigned_title), StringResourceUtils.getString(R.string.x_claim_status_auto_signed_title));
    }

    /**
     * 处理页面返回
     */
    public final void goBack() {
        onBackPressed();
    }

    public final void switchPage(boolean isUnsigned) {
        // A value of true selects page 0 (unsigned), and false selects page 1 (auto-signed).
        int pageIndex = isUnsigned ? 0 : 1;
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public String getLogTag() {
        return "SCALE";
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        setupPages();
    }
}
