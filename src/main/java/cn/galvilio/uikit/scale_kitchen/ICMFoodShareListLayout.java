/*
 * Shows a white rounded card with a RecyclerView that lists share rows for one ICAFFood. setData
 * stores the food and calls updateList, which gets the rows from
 * FoodCategoryRepository.buildShareList, puts a head row carrying the food itself in front of
 * them, and then either creates the adapter or refreshes it with the new list.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKFoodShareListAdapter;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.List;

import app.theme2.ViewTintUtils;

import app.kitchen2.FoodCategoryRepository;

public class ICMFoodShareListLayout extends RelativeLayout {

    public RecyclerView recyclerView;
    public ICAFKFoodShareListAdapter adapter;
    public ICAFFood food;

    public RelativeLayout container;
    public ICMFoodShareListLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMFoodShareListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMFoodShareListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.scale_kitchen2_f_food_share_list_layout,this,true);
        container = view.findViewById(R.id.rl_container);
        recyclerView = view.findViewById(R.id.rv_recycler);
        // The background is set once in init, with a corner radius of 8dp converted to pixels.
        container.setBackground(ViewTintUtils.createCornerDrawable(Color.WHITE, CommonUtils.dpToPx(8.0F)));
        setupViews();
        setupListeners();
    }

    public void setupViews() {
    }

    public final void updateList(){
        // The list.add(0, ...) below needs this returned list to accept insertions.
        List<ICAFRvCommonInfo> list = FoodCategoryRepository.buildShareList(food);
        //头部添加一个数据
        ICAFRvCommonInfo data = new ICAFRvCommonInfo();
        data.setData(food);
        // View type 1004 tags the inserted head row, so the adapter can lay it out apart from the
        // name and value rows.
        data.setViewType(1004);
        // Inserting at index 0 shifts every repository row down by one, so the first share row
        // sits at adapter position 1.
        list.add(0,data);
        if (adapter == null) {
            adapter = new ICAFKFoodShareListAdapter(getContext(),list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refreshData(list);
        }
    }

    public void setupListeners() {
    }

    public void setData(Object data) {
        // Anything that is not a food, including null, is ignored and the current list stays on
        // screen.
        if(!(data instanceof ICAFFood )){
            return;
        }
        this.food = (ICAFFood) data;
        updateList();
    }
}
