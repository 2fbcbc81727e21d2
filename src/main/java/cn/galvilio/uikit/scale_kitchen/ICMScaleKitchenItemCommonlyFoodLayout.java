/*
 * Shows a titled, horizontally scrolling row of frequently eaten foods. setData(Object) takes the
 * food list out of an ICKitchenScaleUiExtData and passes it to setData(List), which turns a null
 * or empty list into an empty one. setAdapter then renames foods from the shared translation map
 * when the language is not English, and either builds the adapter or refreshes the existing one.
 * Taps on a food are sent to dataResultListener, and taps on the edit icon go to whatever listener
 * setEditOnClickListener installed.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenCommonlyFoodAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.recycler.HolderBinder;

import listener.DataResultListener;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

/**
 * 常吃食物的条目
 */
public class ICMScaleKitchenItemCommonlyFoodLayout
        extends
            RelativeLayout {
    /**
     * Gets each tapped food as the second argument, with null as the first; while this is null,
     * taps are ignored.
     */
    public DataResultListener dataResultListener;

    /**
     * Stays null until the first setAdapter call, which creates it and attaches it to
     * recyclerView; later calls reuse this instance.
     */
    public ICAFScaleKitchenCommonlyFoodAdapter adapter;

    public ICMCommonTextView titleText;
    
    public AppCompatImageView editIcon;
    public RecyclerView recyclerView;
    /**
     * Set only through setUiExtData; setData(Object) reads the list from its argument and does not
     * store the argument here.
     */
    public ICKitchenScaleUiExtData uiExtData;

    public ICMScaleKitchenItemCommonlyFoodLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleKitchenItemCommonlyFoodLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenItemCommonlyFoodLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so the
     * lookups below find them. recyclerView must be found before initRecyclerView, which
     * dereferences it, and initExtras runs after the list setup but before the title text is set.
     */
    public void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_icm_scale_kitchen_item_commonly_food, this, true);
        titleText = rootView.findViewById(R.id.node_title);
        editIcon = rootView.findViewById(R.id.node_edit);
        recyclerView = rootView.findViewById(R.id.node_content);
        initRecyclerView();
        initExtras();
        initTexts();
    }

    /**
     * Empty hook that subclasses can override to add setup after the views and list exist.
     */
    public void initExtras() {
    }


    /**
     * Gives setSideLine a third argument of 0.0f for the item at position 0 and 8.0f for every
     * later position, so only the first item differs.
     */
    public static class ItemSpacingDecoration extends ICMDividerItemDecoration {

        public ItemSpacingDecoration(Context context) {
            super(context);
        }
        @Override
        public DividerStyle getDividerStyle(int position) {
            return new DividerStyleBuilder()
                    .setSideLine(true, -1, (position == 0 ? 0.0f : 8.0f), 0, 0)
                    .build();
        }
    }
    /**
     * Called once from initView; being final, subclasses cannot change the horizontal,
     * non-reversed layout or the spacing decoration.
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getContext()));
    }

    public void initTexts() {
        titleText.setText(StringResourceUtils.getString(R.string.date_scale_subscreen_title_frequently_eaten_foods));
    }

    /**
     * Only an ICKitchenScaleUiExtData is handled; null or any other type leaves the list as it
     * was.
     */
    public void setData(Object chartRecord) {
        if (chartRecord instanceof ICKitchenScaleUiExtData) {
            ICKitchenScaleUiExtData uiExtData = (ICKitchenScaleUiExtData) chartRecord;
            List<ICAFFood> commonly = uiExtData.getCommonlyFood();
            setData(commonly);
        }
    }

    /**
     * A null or empty list becomes a fresh empty ArrayList, so the adapter is cleared instead of
     * keeping the previous foods.
     */
    public void setData(List<ICAFFood> data) {
        if (data == null
                || data.isEmpty()) {
            setAdapter(new ArrayList<>());
            return;
        }
        setAdapter(data);
    }

    /**
     * Renames the caller's food objects in place. For example, in a non-English setting a food
     * whose food_id is a key in the map takes that entry's name and language, and a food with no
     * entry keeps its own. The same map is also handed to the adapter.
     */
    private void setAdapter(List<ICAFFood> data) {
        Map<String, ICAFFoodTranslation> hashMap = ICAFCommonlyCenter.getInstance().getMapCommonFoodTranslation();
        if (!ICAFCommonlyCenter.getInstance().isEnglish()) {
            for (ICAFFood ICAFFood : data) {
                ICAFFoodTranslation foodTranslation = hashMap.get(ICAFFood.getFood_id());
                if (foodTranslation != null) {
                    ICAFFood.setName(foodTranslation.getName());
                    ICAFFood.setLanguage(foodTranslation.getLanguage());
                }
            }
        }
        if (adapter == null) {
            // First call only: builds the adapter with its click binder and attaches it. Later
            // calls skip this and push the new map and list to the same adapter.
            adapter = new ICAFScaleKitchenCommonlyFoodAdapter(getContext(), data, hashMap);
            adapter.setOnItemClickListener(new HolderBinder() {
                @Override
                public void bind(RecyclerHolder holder, int position) {
                    // A tap is forwarded only when the adapter returns a food for that position
                    // and a listener is set.
                    ICAFFood ICAFFood = adapter.getItem(position);
                    if (ICAFFood != null
                            && dataResultListener != null) {
                        dataResultListener.onDataResult(null, ICAFFood);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setFoodMap(hashMap);
            adapter.updateData(data);
        }
    }

    public void setUiExtData(ICKitchenScaleUiExtData uiExtData) {
        this.uiExtData = uiExtData;
    }

    public void setDataResultListener(DataResultListener dataResultListener) {
        this.dataResultListener = dataResultListener;
    }

    /**
     * Returns without doing anything if the edit icon was not found in the inflated layout.
     */
    public void setEditOnClickListener(OnClickListener onClickListener) {
        if (editIcon == null) {
            return;
        }
        editIcon.setOnClickListener(onClickListener);
    }
}
