/*
 * Lists four feedback categories, each with a themed icon, in a divided RecyclerView. Picking a
 * category opens the feedback creation page with the product id from the launching intent and that
 * category's type. The theme comes from the shared ICAFCommonlyCenter module parameters, and
 * setupAdapter either creates the adapter or refreshes its data, whichever state it finds.
 */
package cn.galvilio.ui.feedback;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ic_common/page/feedback_category_list")
public class ICAFFeedbackCategoryActivity extends ICMInitBaseActivity implements View.OnClickListener {
    public ICMTitleBar titleBar;
    public RecyclerView recyclerView;
    public ICAFFeedbackCategoryAdapter adapter;
    public int productId;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492993;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(2131821138));
        setupAdapter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to -1 when the intent lacks the extra; the value is forwarded unchanged when a
        // category is picked.
        productId = getIntent().getIntExtra("FeedbackProductId", -1);
        setupAdapter();
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar_view);
        recyclerView = findViewById(R.id.icdde_ui_feedback_category_list);
        titleBar.setOnTitleBarClickListener(this::finish);
    }

    @Override
    public void onClick(View v) {
        // no click handled on this page.
    }

    /**
     * Both initData and onInitData call this; the first call creates and attaches the adapter, and
     * any later call only reapplies the color and rebuilds the items.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ICAFFeedbackCategoryAdapter(this, buildCategories());
            adapter.setThemeColor(getModuleThemeParams().getThemeColor());
            adapter.setOnItemClickListener((holder, position) -> onItemClick(holder, position));
            // The decoration is added only on creation, so repeated setup calls do not stack
            // duplicate dividers.
            recyclerView.addItemDecoration(new DividerDecoration(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setThemeColor(getModuleThemeParams().getThemeColor());
            // Rebuilding re-reads the string resources, so the titles follow the current localized
            // strings.
            adapter.setData(buildCategories());
        }
    }

    /**
     * The order is fixed: types 2, 3 and 4 first, then type 0 last; each item's id holds its type,
     * which is later sent as FeedbackType.
     */
    public final List<ICAFRvCommonInfo> buildCategories() {
        List<ICAFRvCommonInfo> categories = new ArrayList<>();
        categories.add(buildCategory(
                2,
                2131821154,
                2131231521
        ));
        categories.add(buildCategory(
                3,
                2131821157,
                2131231524
        ));
        categories.add(buildCategory(
                4,
                2131821156,
                2131231523
        ));
        categories.add(buildCategory(
                0,
                2131821155,
                2131231522
        ));
        return categories;
    }

    private ICAFRvCommonInfo buildCategory(int type, int titleRes, int iconRes) {
        ICAFRvCommonInfo category = new ICAFRvCommonInfo();
        category.setId(type);
        category.setName(StringResourceUtils.getString(titleRes));
        category.setIconResId(iconRes);
        return category;
    }

    public static class DividerDecoration extends ICMDividerItemDecoration {
        public DividerDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int position) {
            return new DividerStyleBuilder()
                    .setLine(true, Color.parseColor("#EFEFEF"), 0.5f, 0, 0)
                    .build();
        }
    }

    private void onItemClick(RecyclerHolder holder, int position) {
        // Positions index the list built by buildCategories, so getId yields the category type for
        // the clicked row.
        ICAFRvCommonInfo category = adapter.getItem(position);
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/common_feedback_create")
                .withInt("FeedbackProductId", productId)
                .withInt("FeedbackType", category.getId())
                .navigation();
    }
}
