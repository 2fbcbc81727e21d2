/*
 * Displays a single food row with name, kcal, weight text and a round photo, plus a delete button
 * and a tappable card. setData accepts only an ICAFFood and fills the views. Both taps go to the
 * one listener set by setOnChildViewClickListener and pass the tapped view, so the listener tells
 * delete from open by the view's id. The row holds no dialog or event logic of its own.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.image.ImageLoader;

import app.report2.UnitFormatter;

import app.device.ApiConfig;

public class ICMNutritionMealsItemLayout extends RelativeLayout{

    private ICAFFood food;
    private AppCompatImageView photoView;
    private ICMCommonTextView nameText;
    private ICMCommonTextView kcalText;
    private ICMCommonTextView detailText;
    /**
     * Shared by the delete button and the card; while it is null, both taps are ignored.
     */
    private OnClickListener childClickListener;
    private ICMCommonTextView deleteButton;
    private RelativeLayout container;

    public ICMNutritionMealsItemLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMNutritionMealsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMNutritionMealsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setupViews() {

    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.ic_nutrition_meals_item_layout, this, true);
        nameText = itemView.findViewById(R.id.ic_nutrition_meals_item_name);
        kcalText = itemView.findViewById(R.id.ic_nutrition_meals_item_kcal);
        detailText = itemView.findViewById(R.id.ic_nutrition_meals_item_detail);
        photoView = itemView.findViewById(R.id.ic_nutrition_meals_item_photo_image);
        // The delete button and the card use the same ids as the detail row's, so an id check
        // written against those ids matches taps from either kind of row.
        deleteButton = itemView.findViewById(R.id.ic_meal_detali_food_item_delete_btn);
        container = itemView.findViewById(R.id.ic_meal_detali_food_item_card);
        setupViews();
        setDeleteText();
        deleteButton.setOnClickListener(this::onDeleteClick);
        container.setOnClickListener(this::onContainerClick);
    }

    private void onDeleteClick(View view) {
        // Passes the button itself, whose id marks this as a delete tap.
        if (childClickListener != null) {
            childClickListener.onClick(view);
        }
    }

    private void onContainerClick(View view) {
        // Passes the card view, whose id differs from the delete button's.
        if (childClickListener != null) {
            childClickListener.onClick(view);
        }
    }


    public void bindFood(ICAFFood food) {
        // Same rendering as the detail row: kcal from UnitFormatter with a kcal suffix, and the
        // default image when the photo key is empty.
        nameText.setText(food.getName());
        kcalText.setText(UnitFormatter.formatNumber(food.getKcal(), 1) + "kcal");
        detailText.setText(UnitFormatter.formatFoodWeight(food));
        String photo = food.getPhoto();
        if (TextUtils.isEmpty(photo)) {
            photoView.setImageResource(R.mipmap.food_head_default);
            return;
        }
        ImageLoader.loadCrossFade(getContext(), ApiConfig.resolveFoodImageUrl(photo), photoView,
                R.mipmap.food_head_default, R.mipmap.food_head_default, ImageShapes.CIRCLE, ImageShapes.BORDER.setWidth(2).setColor(ColorUtils.getColor(R.color.border)));
    }

    public void setDeleteText() {
        deleteButton.setText(StringResourceUtils.getString(R.string.ic_kitchen_delete));
    }

    public void setData(Object data) {
        // Non-food data is ignored and the previous content stays; the food is stored before it is
        // drawn.
        if (!(data instanceof ICAFFood)) {
            return;
        }
        this.food = (ICAFFood) data;
        bindFood(this.food);
    }

    public void setOnChildViewClickListener(OnClickListener listener) {
        childClickListener = listener;
    }
}
