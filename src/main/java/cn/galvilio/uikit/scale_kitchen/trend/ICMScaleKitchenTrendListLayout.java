/*
 * Shows a food's nutrient detail list in a RecyclerView. On inflation, initLayout binds the
 * RecyclerView, builds the rows for a new ICAFFood at the default weight, and hands them to the
 * adapter. loadFoods replaces foodList with repository rows and puts a header row first.
 * refreshList creates the adapter on the first call and only updates its data after that.
 */
package cn.galvilio.uikit.scale_kitchen.trend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.kitchen2.FoodCategoryRepository;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKFoodDetailListAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ICMScaleKitchenTrendListLayout extends RelativeLayout {

  public RecyclerView recyclerView;
  public ICAFKFoodDetailListAdapter adapter;
  /**
   * Holds the rows from the latest loadFoods call. A new list replaces it on every call.
   */
  public List foodList;


  public ICMScaleKitchenTrendListLayout(Context context) {
    super(context);
    initLayout(context, null);
  }

  public ICMScaleKitchenTrendListLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context, attrs);
  }

  public ICMScaleKitchenTrendListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context, attrs);
  }

  /**
   * loadFoods must run before refreshList, because refreshList is given foodList, and foodList
   * stays null until loadFoods assigns it.
   */
  public void initLayout(Context context, AttributeSet attrs) {
    View view = LayoutInflater.from(context)
        .inflate(2131493527, this, true);
    this.recyclerView = view.findViewById(2131297797);

    loadFoods(new ICAFFood(),0);
    refreshList(foodList);
  }

  public void setData(Object data) {

  }

  /** Loads the food's detail rows and prepends a header row. */
  public final void loadFoods(ICAFFood fd, double weightG) {
    // Zero or a negative weight falls back to 100 g, so the call from initLayout with 0 builds
    // rows for 100 g.
    if (weightG <= 0) weightG = 100.0;

    List list = this.foodList = new ArrayList<>();
    list.addAll(FoodCategoryRepository.getFoodDetailInfoList(fd, weightG, false));

    // The header row is inserted at index 0 after the repository rows are added, so it always
    // comes first, whatever the repository returns.
    ICAFRvCommonInfo header = new ICAFRvCommonInfo(1003);
    header.setName(StringResourceUtils.getString(2131822037));
    header.setSubViewType(666);
    list.add(0, header);
  }

  /**
   * The first call creates the adapter and attaches it to the RecyclerView. Later calls send the
   * new list through updateData and keep the same adapter.
   */
  public void refreshList(List dataList) {
    if (this.adapter == null) {
      this.adapter = new ICAFKFoodDetailListAdapter(this.getContext(), dataList, false);
      this.recyclerView.setAdapter(adapter);
    } else {
      adapter.updateData(dataList);
    }
  }

}
