/*
 * Offers five fixed product types as a list. Tapping one routes to the feedback category list with
 * that type's id as FeedbackProductId, and the bottom button opens the feedback history list.
 * setupList is called from both initData3 and onInitData: the first call builds the adapter, the
 * click handler and the divider, and any later call only pushes the theme color and a freshly
 * built category list. The theme comes from the module theme parameters held by
 * ICAFCommonlyCenter.
 */
package cn.galvilio.ui.feedback;

import cn.galvilio.ui.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import divider.DividerStyle;
import divider.DividerStyleBuilder;
import app.recycler.HolderBinder;
import app.theme2.ViewTintUtils;

/**
 * 反馈产品类型选择页。
 *
 * <p>点击某个产品类型后，带上 FeedbackProductId 进入反馈分类列表页。
 */
@Route(path = "/ic_common/page/feedback_product_category_list")
public class ICAFFeedbackProductActivity extends ICMInitBaseActivity {

    public RecyclerView recyclerView;
    public ICAFFeedbackProductAdapter adapter;
    public ICMTitleBar titleBar;
    public ICMTextButton confirmButton;
    /**
     * Default tint used for the product icons and for the bottom button's text and border.
     */
    public int themeColor = ViewTintUtils.defaultTintColor();

    /**
     * 首次调用时创建适配器并绑定列表，之后只刷新主题色和数据。
     */
    private void setupList() {
        // Because the adapter is created only once, the divider decoration is also added only
        // once, so repeated setupList calls don't stack dividers.
        if (adapter == null) {
            adapter = new ICAFFeedbackProductAdapter(this, buildCategories());
            adapter.setThemeColor(themeColor);
            adapter.setHolderBinder(new HolderBinder() {
                @Override
                public void bind(RecyclerHolder holder, int position) {
                    // Ids run from 1 to 5 in list order, so tapping the second row sends
                    // FeedbackProductId 2.
                    ICAFRvCommonInfo item = (ICAFRvCommonInfo) adapter.getItem(position);
                    ICAFRouter.getInstance().buildPostcard("/ic_common/page/feedback_category_list")
                            .withInt("FeedbackProductId", item.getId()).navigation();
                }
            });
            recyclerView.addItemDecoration(new ProductDividerDecoration(this));
            recyclerView.setAdapter(adapter);
        } else {
            // The color is set before the new data, so rows bound from that data use the current
            // tint.
            adapter.setThemeColor(themeColor);
            adapter.setData(buildCategories());
        }
    }

    /**
     * 构建内置的五个产品类型选项。
     */
    private List buildCategories() {
        // Names are read from string resources each time the list is built, and the first name is
        // formatted with "&" as its argument.
        ICAFRvCommonInfo first = new ICAFRvCommonInfo();
        first.setId(1);
        first.setIconResId(R.drawable.ic_feedback_choose_scale);
        first.setName(CommonUtils.getFormattedResString(R.string.ic_cmt_account_balance_and_feedback, "&"));
        ICAFRvCommonInfo second = new ICAFRvCommonInfo();
        second.setId(2);
        second.setIconResId(R.drawable.ic_feedback_choose_apper);
        second.setName(StringResourceUtils.getString(R.string.common_app));
        ICAFRvCommonInfo third = new ICAFRvCommonInfo();
        third.setId(3);
        third.setIconResId(R.drawable.ic_feedback_choose_account);
        third.setName(StringResourceUtils.getString(R.string.common_account));
        ICAFRvCommonInfo fourth = new ICAFRvCommonInfo();
        fourth.setId(4);
        fourth.setIconResId(R.drawable.ic_feedback_choose_phone);
        fourth.setName(StringResourceUtils.getString(R.string.common_mobile_phone));
        ICAFRvCommonInfo fiveth = new ICAFRvCommonInfo();
        fiveth.setId(5);
        fiveth.setIconResId(R.drawable.ic_feedback_choose_otherl);
        fiveth.setName(StringResourceUtils.getString(R.string.common_other));
        List categories = new ArrayList();
        categories.add(first);
        categories.add(second);
        categories.add(third);
        categories.add(fourth);
        categories.add(fiveth);
        return categories;
    }

    @Override
    public void setThemeParams() {
        // The module theme params must be stored before getThemeResID is read from them.
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(2131297783);
        confirmButton = findViewById(R.id.next_step);
        // 底部按钮进入反馈列表页。
        confirmButton.setOnClickListener(v -> ICAFRouter.getInstance().buildPostcard("/ic_common/page/feedback_list").navigation());
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        // The button's text and border share the theme color.
        confirmButton.setTextColor(themeColor);
        confirmButton.setBorderColor(themeColor);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.view_feedback_product_category_list;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.common_product_source));
        confirmButton.setText(StringResourceUtils.getString(R.string.common_feedback_history));
        // Whichever of initData3 and onInitData calls setupList second only refreshes the adapter
        // and never creates another one.
        setupList();
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        setupList();
    }

    public static class ProductDividerDecoration extends ICMDividerItemDecoration {

        public ProductDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int itemPosition) {
            // Returns the same divider style for every row; itemPosition is not used.
            DividerStyleBuilder styleBuilder = new DividerStyleBuilder()
                    .setDivider(true, ColorUtils.getColor(R.color.ic_color_line), 0.5f, 0f, 0f);
            return styleBuilder.build();
        }
    }
}
