/*
 * Lists recently used foods from the shared center, skipping entries whose food source is 3, and
 * shows a no-data layout when none remain. In select mode, a tap opens the food select detail
 * page; otherwise it asks the host activity to show a food dialog. Callers outside the fragment
 * can run loadRecentFoods again to refresh. updateList does nothing until initView has found the
 * empty view.
 */
package cn.galvilio.ui.scale_kitchen.library;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFRecentFoodAdapter;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMHistoryNoDataLayout;

import java.util.List;
import java.util.stream.Collectors;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

public class ICAFScaleKitchenFoodCategoryRecentFragment extends ICAFBaseFragment {

    public RecyclerView recyclerView;

    public ICMHistoryNoDataLayout emptyView;


    public ICAFRecentFoodAdapter adapter;

    /**
     * Inner class; its divider color is resolved each time a decoration is constructed.
     */
    public class RecentDividerDecoration extends ICMDividerItemDecoration {
        public int dividerColor = ResColorUtils.getColor(R.color.ClrBackground02);

        public RecentDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int position) {
            return new DividerStyleBuilder().setLine(true, dividerColor, 1, 16, 16).build();
        }
    }

    /**
     * A tap on a missing item, or after the host activity is gone, is ignored.
     */
    private void onItemClick(RecyclerHolder holder, int position) {

        ICAFScaleKitchenFoodCategoryActivity activity = (ICAFScaleKitchenFoodCategoryActivity) getActivity();
        ICAFFood data = adapter.getItem(position);
        if (data == null || activity == null) return;
        // The select path passes the food, the origin, the meal type and 100 under the gram key to
        // the detail page.
        if (activity.isSelectMode()) {
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_kitchen_food_select_detail").withSerializable("PAGE_TRANSPORT_FOOD_DATA", data)
                    .withSerializable("PAGE_TRANSPORT_FROM", activity.transportFrom)
                    .withInt("PAGE_TRANSPORT_FROM_VALUE_MEALTYPE", activity.mealType)
                    .withDouble("PAGE_TRANSPORT_KITCHEN_DATA_G", 100)
                    .navigation();
        } else {
            activity.showFoodDialog(data);
        }
    }

    private void updateList(List<ICAFFood> datas) {
        // emptyView is set only in initView, so this check also guards against calls made before
        // the view exists.
        if ( emptyView == null) return;
        if (datas != null && !datas.isEmpty()) {
            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // If the first list is empty, the adapter stays null until a later non-empty list
            // creates it.
            if (adapter == null) {
                adapter = new ICAFRecentFoodAdapter(requireContext(), datas);
                adapter.setOnItemClickListener((holder, position) -> ICAFScaleKitchenFoodCategoryRecentFragment.this.onItemClick(holder, position));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.refreshData(datas);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // The two views switch with INVISIBLE rather than GONE, so each keeps its layout
            // space.
            recyclerView.setVisibility(View.INVISIBLE);
            emptyView.setNoData(R.mipmap.svg_notapplicable_grey, ResUtils.getString(R.string.KitchenAnalysesChartNoData));
        }
    }

    public void loadRecentFoods() {
        // Each remaining entry is converted with the ICAFFood constructor; the stream needs
        // getFoodRecentUse to return a non-null list.
        List<ICAFFood> foods = ICAFCommonlyCenter.getInstance().getFoodRecentUse().stream()
                .filter(t -> t.getFood_source() != 3) //过滤掉3的数据
                .map(ICAFFood::new).collect(Collectors.toList());
        updateList(foods);
    }

    @Override
    public void initData() {
        loadRecentFoods();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_fragment_scale_kitchen_category_recent_frg;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(2131297784);
        emptyView = view.findViewById(R.id.emptyView);

        recyclerView.addItemDecoration(new RecentDividerDecoration(getContext()));
    }
}
