/*
 * Shows one swipeable page per girth standard for a single girth record passed in the intent.
 * initData3 reads the height unit, the requested index type and the record, and derives the
 * precision. buildIndexInfos then turns each standard id into an ICAFBodyIndexInfo holding value,
 * unit, ranges and status color, and drops entries without a positive value. setupPager wraps each
 * info in its own fragment, keeps the title bar text in step with the selected page, and opens on
 * the page whose type matches the requested index.
 */
package cn.galvilio.ui.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import app.bodyindex.BodyIndexHelper;
import app.report2.UnitFormatter;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.girth.entity.ICAFGirthType;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.ruler_girth.fragment.ICAFGirthStandardFragment;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/ic_common/page/device_ruler_girth_standard")
public class ICAFGirthStandardActivity extends ICMInitBaseActivity {

    public ICMTitleBar titleBar;
    public ViewPager2 viewPager;

    /**
     * Built from fragments after buildIndexInfos has filled indexInfoList.
     */
    public ICMHomeViewPagerAdapter pagerAdapter;
    /**
     * Pages in the same order as indexInfoList; the page-change callback reads indexInfoList by
     * page position, so both lists must stay aligned.
     */
    public List fragments = new ArrayList();
    /* 身体数据 */
    public List indexInfoList = new ArrayList();
    /* 当前围度的信息model */
    public ICAFHeight height;
    /* 当前要显示的身体数据指标类型 */
    public int targetIndexType;
    /* 当前选中的单位 */
    public int unitType;
    /* 精度（小数点几位） */
    public int decimalPlaces = 1;
    /* 精度单位*/
    public int[] unitCodes = new int[] { 1, 2 };
    //==== 初始化

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492999;
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        // Module theme params are stored first because setTheme takes its resource id from them.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ic_role_member_common_titlebar);
        viewPager = findViewById(R.id.ic_role_member_vp2);

        titleBar.setLeftTextSize(17.0F).setLeftTextColor(ResColorUtils.getColor(2131100118));
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        unitType = ICAFCommonlyCenter.getInstance().getUnitHeight();
        targetIndexType = getIntent().getIntExtra("PAGE_TRANSPORT_BODY_INDEX", 0);
        height = (ICAFHeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_VALUE_HEIGHT");
        // Precision depends on the record, so height must be read first. With unitType 1 the first
        // entry applies, otherwise the second: a pair {1,2} with unitType 2 gives 2 decimal
        // places.
        unitCodes = UnitFormatter.getGirthPrecision(height);
        decimalPlaces = unitType == 1 ? unitCodes[0] : unitCodes[1];

        // 初始化指标数据
        List<Integer> indexList = ICAFGirthType.getStandardIds();
        // Must run after decimalPlaces and height are set and before setupPager, which builds one
        // page per entry produced here.
        buildIndexInfos(indexList);

        // 初始化指标页面
        setupPager();
    }


    //===================================================================================================

    private void buildIndexInfos(List<Integer> dataIndexList) {
        indexInfoList.clear();

        // 非身体成分的默认条件值
        int[] colors = BodyIndexHelper.getStatusColors();
        HashMap<Integer, Integer> strings = BodyIndexHelper.buildNameResMap();
        // Raw values keyed by index id; buildIndexInfos reads keys 7 and 8 for the ratio and the
        // id itself for every other entry.
        HashMap<Integer, Integer> map2 = BodyIndexHelper.buildGirthMap(height);

        // 初始化list内容
        for (int index : dataIndexList) {
            ICAFBodyIndexInfo bodyIndexInfo = new ICAFBodyIndexInfo();
            bodyIndexInfo.setnIndexType(index);
            bodyIndexInfo.setDecimal(decimalPlaces);
            // 200：腰臀比，由腰围(7)和臀围(8)计算
            if (index == 200) {
                BodyIndexHelper.fillRatioValue(bodyIndexInfo, (Integer)map2.get(7), (Integer)map2.get(8));
            } else {
                // Map values are scaled by 100, so a stored 8550 gives an origin value of 85.5.
                // Every id other than 200 needs an entry, since the Integer is unboxed directly.
                bodyIndexInfo.setValueOrigin(((Integer)map2.get(index)).intValue() / 100.0D);
                bodyIndexInfo.setValue(UnitFormatter.formatValue(((Integer)map2.get(index)).intValue(), unitType, unitCodes));
                bodyIndexInfo.setUnit(UnitFormatter.getHeightUnitLabel(unitType));
            }
            // Entries whose origin value is zero or negative get no page, and no ranges or colors
            // are computed for them.
            if (bodyIndexInfo.getValueOrigin() <= 0) continue;

            bodyIndexInfo.setBodyIndexSupportColor(BodyIndexHelper.getStatusColors());
            bodyIndexInfo.setStrIndexName(StringResourceUtils.getString(strings.get(index)));

            // A throwaway user built from the record's sex, height and birthday feeds the range
            // lookup, so ranges follow the record's own data.
            ICAFUser user = new ICAFUser();
            user.setSex(height.getSex());
            user.setHeight(height.getHeight());
            user.setBirthday(height.getBirthday());

            double[] c = BodyIndexHelper.getIndexRange(index, unitType, unitCodes, user);
            // Two ranges: c in the chosen unit is stored for display, while oc in unit 1 shares
            // the origin value's scale and picks the status color index.
            double[] oc = BodyIndexHelper.getIndexRange(index, 1, unitCodes, user);
            int v = BodyIndexHelper.findRangeIndex(bodyIndexInfo.getValueOrigin(), oc);
            bodyIndexInfo.setStatusColor(colors[v]);

            bodyIndexInfo.setBodyIndexRange(c);
            bodyIndexInfo.setBodyIndexOrgRange(oc);

            indexInfoList.add(bodyIndexInfo);
        }

    }

    // 为每个指标创建 Fragment 页面
    private void setupPager() {
        fragments.clear();
        for (ICAFBodyIndexInfo info : (List<ICAFBodyIndexInfo>)indexInfoList) {
            ICAFGirthStandardFragment f = new ICAFGirthStandardFragment();
            Bundle b = new Bundle();
            b.putSerializable("PAGE_TRANSPORT_ICAF_BODY_INDEX", info);
            f.setArguments(b);
            fragments.add(f);
        }

        pagerAdapter = new ICMHomeViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // 设置页面切换回调
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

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
                // Keeps the title in step with the selected page's index name.
                titleBar.setLeftText(((ICAFBodyIndexInfo)indexInfoList.get(position)).getStrIndexName());
            }
        });

        // Jumps without animation to the requested page.
        viewPager.setCurrentItem(findCurrentPageIndex(), false);
    }

    // 根据指标类型定位当前显示位置
    private int findCurrentPageIndex() {
        // Returns the first page whose index type equals targetIndexType, or 0 when none matches
        // or the list is empty.
        for (int i = 0; i < indexInfoList.size(); i++) {
            if (targetIndexType == ((ICAFBodyIndexInfo)indexInfoList.get(i)).getnIndexType()) return i;
        }
        return 0;
    }

}
