/*
 * Shows the nutrition breakdown of the food currently on the scale. setData(Object) and bindData
 * both store the scale data and the food; with no food the whole view becomes INVISIBLE, which
 * keeps its space in the parent. With a food, refreshList builds nutrition rows from the food and
 * the weight in grams through FoodCategoryRepository. setNutritionList then copies those rows into
 * the items list that the adapter displays.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKHomeNutritionListAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

import java.util.ArrayList;
import java.util.List;

import app.kitchen2.FoodCategoryRepository;

public class ICMScaleKitchenItemDataLayout
        extends
            RelativeLayout {

    public RecyclerView recyclerView;
    public ICAFKHomeNutritionListAdapter adapter;
    /**
     * The adapter is built over this same list instance, so setNutritionList clears and refills it
     * rather than replacing it.
     */
    public final List items = new ArrayList<>();
    public RelativeLayout container;
    public ICMSvgImageView editIcon;
    public ICMCommonTextView titleText;

    public ICAFFood food;
    public ICKitchenScaleUiExtData uiExtData;

    public ICMScaleKitchenItemDataLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleKitchenItemDataLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenItemDataLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_icm_scale_kitchen_item_data, this, true);
        container = rootView.findViewById(R.id.ic_kitchen_item_container);
        recyclerView = rootView.findViewById(R.id.node_content);
        editIcon = rootView.findViewById(R.id.node_edit);
        titleText = rootView.findViewById(R.id.node_title);
        applyIconTint();
        initTexts();
    }

    public void applyIconTint() {
        editIcon.setColorFilter(ColorUtils.getColor(R.color.ic_kitchen_icon_tint));
    }

    public void initTexts() {
        titleText.setText(StringResourceUtils.getString(R.string.date_scale_subscreen_title_development));
    }

    /**
     * Ignores null and any type other than ICKitchenScaleUiExtData. The food always comes from the
     * data object itself here, unlike bindData.
     */
    public void setData(Object lastTimeRecord) {
        if (lastTimeRecord instanceof ICKitchenScaleUiExtData) {
            uiExtData = (ICKitchenScaleUiExtData) lastTimeRecord;
            food = uiExtData.getFood();
            if (food == null) {
                this.setVisibility(INVISIBLE);
                return;
            }
            this.setVisibility(VISIBLE);
            refreshList();
        }
    }

    /**
     * Returns early when there is no food. When food is set, uiExtData has also been set by
     * setData or bindData, so the weight lookup has an object to read.
     */
    public void refreshList() {
        if (food == null) {
            return;
        }
        List list = FoodCategoryRepository.buildNutritionList(food, uiExtData.getWeight_g());
        setNutritionList(list);
    }

    /**
     * The food is passed separately, so it may differ from uiExtData.getFood(). A null uiExtData
     * leaves the stored data, the food and the visibility unchanged.
     */
    public void bindData(ICKitchenScaleUiExtData uiExtData, ICAFFood food) {
        if (uiExtData == null) {
            return;
        }
        this.food = food;
        this.uiExtData = uiExtData;
        if (food == null) {
            this.setVisibility(INVISIBLE);
            return;
        }
        this.setVisibility(VISIBLE);
        refreshList();
    }

    /**
     * A null list or a missing recyclerView leaves the items and the adapter untouched. The first
     * accepted list creates the adapter; after that the refilled items list is passed to
     * updateData.
     */
    public void setNutritionList(List list) {
        if (list != null && recyclerView != null) {
            items.clear();
            items.addAll(list);
            if (adapter == null) {
                adapter = new ICAFKHomeNutritionListAdapter(getContext(), items);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateData(items);
            }
        }
    }

    public void setIvDataEditOnClickListener(OnClickListener onClickListener) {
        if (editIcon == null) {
            return;
        }
        editIcon.setOnClickListener(onClickListener);
    }
}
