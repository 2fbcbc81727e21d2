/*
 * Shows a swipeable pager of body-index detail pages, one ICAFScaleDataDetailItemFragment for each
 * expandable index in the intent's list. It opens at the page matching the requested index type,
 * and the title bar's left text follows the selected page. initData3 reads the intent extras and
 * finishes the activity when the list is missing or empty. Otherwise it keeps only expandable
 * entries and then builds the pager.
 */
package cn.galvilio.ui.device.measure;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/device_scale_data_detail")
public class ICAFScaleDataDetailActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public ViewPager2 viewPager;
    public int indexType;
    public ICMHomeViewPagerAdapter pagerAdapter;

    public List<Fragment> fragments = new ArrayList<>();
    public List<ICAFBodyIndexInfo> indexInfos = new ArrayList<>();

    private void setupPager() {
        // Cleared first so rebuilding never leaves stale pages; fragments and indexInfos stay in
        // the same order.
        fragments.clear();

        for (ICAFBodyIndexInfo info : this.indexInfos) {
            Fragment fragment = new ICAFScaleDataDetailItemFragment();
            Bundle bundle = new Bundle();
            // Each page receives its own index info through its arguments bundle.
            bundle.putSerializable("PAGE_TRANSPORT_ICAF_BODY_INDEX", info);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        this.pagerAdapter = new ICMHomeViewPagerAdapter(this.getSupportFragmentManager(), this.getLifecycle(), this.fragments);
        this.viewPager.setAdapter(this.pagerAdapter);

        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Because pages and indexInfos share one order, the page position indexes the
                // filtered list directly.
                titleBar.setLeftText(indexInfos.get(position).getStrIndexName());
            }
        });
        int index = findCurrentIndex();
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Returns the first position whose index type matches, or 0 if none does. Example: types [3,
     * 7, 9] with indexType 7 give 1, and indexType 5 gives 0.
     */
    public final int findCurrentIndex() {
        for (int i = 0; i < this.indexInfos.size(); i++) {
            ICAFBodyIndexInfo info = this.indexInfos.get(i);
            if (this.indexType == info.getnIndexType()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131493035;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        viewPager = findViewById(R.id.view_pager);
        titleBar.setLeftTextSize(17f).setLeftTextColor(ResColorUtils.getColor(2131100118));

    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        List<ICAFBodyIndexInfo> indexInfos = (List<ICAFBodyIndexInfo>) this.getIntent().getSerializableExtra("PAGE_TRANSPORT_LIST_ICAF_BODY_INDEX");
        // Defaults to 0 when the extra is absent.
        indexType = this.getIntent().getIntExtra("PAGE_TRANSPORT_BODY_INDEX", 0);
        // The emptiness check runs before filtering, so a list with no expandable entries still
        // reaches setupPager and yields zero pages.
        if (indexInfos != null && indexInfos.size() > 0) {
            this.filterExpandable(indexInfos);
            this.setupPager();
        } else {
            this.finish();
        }

    }

    public final void filterExpandable(List<ICAFBodyIndexInfo> indexInfos) {
        // Replaces the contents of the field rather than the list object, keeping only entries
        // whose isExpandable() is true.
        this.indexInfos.clear();
        for (ICAFBodyIndexInfo info : indexInfos) {
            if (info.isExpandable()) {
                this.indexInfos.add(info);
            }
        }
    }
}
