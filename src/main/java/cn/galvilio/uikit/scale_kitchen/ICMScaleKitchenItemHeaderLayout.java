/*
 * Header of the food-scale measuring screen, showing the weight or serving count, its unit, the
 * connection status and, when a food is chosen, that food's name and photo. setData,
 * updateDataWithStatus and updateData store the scale data and call refreshContent, which needs
 * uiExtData to be non-null, so one of them must run before any refresh. refreshContent picks a
 * serving display or a plain weight display, then updates the food block unless pageMode is 1.
 * setPageMeasure chooses which parts are visible for a given pageMode, and refreshContent honours
 * pageMode 1 as well.
 */
package cn.galvilio.uikit.scale_kitchen;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_item.ICMConnectStatusLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.image.ImageLoader;

import app.theme2.ViewTintUtils;

import app.report2.UnitFormatter;

import message.FoodScanOnStartEvent;


/**
 * 食物秤测量界面的头部
 */
public class ICMScaleKitchenItemHeaderLayout
        extends
            RelativeLayout {

    public ImageView actionButton;
    public AppCompatImageView editIcon;
    public AppCompatImageView moreIcon;

    public AppCompatImageView checkIcon;
    public AppCompatImageView foodImage;
    
    public ICMCommonTextView labelText;
    public ICMCommonTextView unitText;
    public ICMCommonTextView valueText;

    public ICMCommonTextView productNameText;
    public ICMCommonTextView detailText;
    public ICMCommonTextView captionText;

    public ICMCommonTextView titleText;
    
    public LinearLayoutCompat foodInfoLayout;
    public LinearLayoutCompat detailLayout;
    public ICMConnectStatusLayout connectStatusLayout;

    public LinearLayoutCompat actionLayoutA;
    public LinearLayoutCompat actionLayoutB;
    public LinearLayoutCompat actionLayoutC;

    /**
     * Status used until data sets one; refreshContent pushes it to connectStatusLayout and makes
     * unitText unclickable only at 1006.
     */
    public int connectStatus = 1005;
    /**
     * Read from the common center at construction. setData and updateDataWithStatus replace it
     * with the data's unit, but updateData does not.
     */
    public int unitCode = ICAFCommonlyCenter.getInstance().getUnitKitchen();

    public ICKitchenScaleUiExtData uiExtData;
    public ICAFFood food;

    /**
     * Photo of the last loaded food, used to skip reloading the same image. It is reset to "" when
     * no food is shown.
     */
    public String lastPhoto;

    /**
     * Stays 0 until setPageMeasure runs; a value of 1 stops refreshContent from touching the food
     * block.
     */
    public int pageMode;

    public ICMScaleKitchenItemHeaderLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleKitchenItemHeaderLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleKitchenItemHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Before any data arrives, the value and unit show a placeholder built from the kitchen unit
     * in the common center. The action button only posts a FoodScanOnStartEvent.
     */
    public void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_icm_scale_kitchen_item_header, this, true);

        captionText = rootView.findViewById(R.id.node_caption);
        titleText = rootView.findViewById(R.id.node_title);
        labelText = rootView.findViewById(R.id.node_lable);

        actionLayoutA = rootView.findViewById(R.id.group_close);
        actionLayoutB = rootView.findViewById(R.id.group_close_top);
        actionLayoutC = rootView.findViewById(R.id.group_close_bottom);


        detailLayout = rootView.findViewById(R.id.group_detail);
        checkIcon = rootView.findViewById(R.id.icon_check);
        editIcon = rootView.findViewById(R.id.icon_edit);
        moreIcon = rootView.findViewById(R.id.icon_more);
        foodInfoLayout = rootView.findViewById(R.id.group_food_info);
        foodImage = rootView.findViewById(R.id.icon_vi);
        productNameText = rootView.findViewById(R.id.text_name);
        unitText = rootView.findViewById(R.id.text_unit);
        valueText = rootView.findViewById(R.id.text_weight);
        detailText = rootView.findViewById(R.id.text_servings);
        connectStatusLayout = rootView.findViewById(R.id.layout_connect_status);
        actionButton = rootView.findViewById(R.id.action_add_food_device_connect);
        actionButton.setOnClickListener(v -> {
            org.greenrobot.eventbus.EventBus.getDefault().post(new FoodScanOnStartEvent());
        });
        unitText.setText(UnitFormatter.getWeightUnitName(ICAFCommonlyCenter.getInstance().getUnitKitchen()));
        valueText.setText(UnitFormatter.formatKitchenValue(new ICKitchenScaleUiExtData(ICAFCommonlyCenter.getInstance().getUnitKitchen())));
        applyThemeColor();
        initTexts();
    }

    public int themeColor;
    /**
     * Reads the module theme color again on each call, keeps it in themeColor and applies it only
     * to the label and title texts.
     */
    public void applyThemeColor() {
        this.themeColor = ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor();
        labelText.setTextColor(this.themeColor);
        labelText.setTextColor(themeColor);
        titleText.setTextColor(themeColor);
    }

    public void initTexts() {
        titleText.setText(StringResourceUtils.getString(R.string.ic_kitchen_title_scale_android));
        labelText.setText(StringResourceUtils.getString(R.string.ic_kitchen_food_weight));
        captionText.setText(StringResourceUtils.getString(R.string.ic_kitchen_find_in_favorites));
    }

    /**
     * Serving mode applies when the data asks for serving units or has unit 99, and has a food.
     * Every other case shows the plain formatted weight with the unit name of unitCode.
     */
    public final void refreshContent() {
        setConnectStatusView(connectStatus);

        if ((uiExtData.isShowServingUnit() || uiExtData.getUnit() == 99) && uiExtData.getFood() != null) {  // 份量测量
            NumberFormat decimalFormat = new DecimalFormat("#.#");
            valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The grams come from the kitchen reading when one exists; otherwise the stored
            // weight_g is used.
            double weight_g = 0;
            if (uiExtData.getKitchenData() != null) {
                weight_g = uiExtData.getKitchenData().g();
            } else {
                weight_g = uiExtData.getWeight_g();
            }
            // For example, 150 g with a serving weight of 100 g shows "1.5" followed by the food's
            // serving unit. With the "#.#" pattern, 200 g shows "2" and not "2.0", and the detail
            // line puts "150" in place of "xxxx".
            valueText.setText(decimalFormat.format(weight_g / uiExtData.getFood().getServing_weight_grams()));
            unitText.setText(uiExtData.getFood().getServing_unit());
            detailText.setText(StringResourceUtils.getString(R.string.ic_kitchen_number_of_servings).replace("xxxx", decimalFormat.format(weight_g)));
            detailText.setVisibility(VISIBLE);
        } else {
            String value = UnitFormatter.formatKitchenValue(uiExtData);
            // Unit code 6 sets both sizes; any other code only sets the unit to 24sp, so the value
            // keeps its previous size, such as 40sp left over from serving mode.
            if (unitCode == 6) {
                valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            valueText.setText(value);
            unitText.setText(UnitFormatter.getWeightUnitName(unitCode));
            detailText.setText("");
            detailText.setVisibility(GONE);
        }
        unitText.setClickable(!(connectStatus == 1006));

        // In mode 1 the food block is left as setPageMeasure left it, hidden, and lastPhoto is not
        // changed.
        if (pageMode == 1) {
            return;
        }

        if (food == null) {
            foodInfoLayout.setVisibility(GONE);
            lastPhoto = "";
        } else {
            foodInfoLayout.setVisibility(VISIBLE);
            productNameText.setText(food.getName());
            String photo = food.getPhoto() == null ? "" : food.getPhoto();
            // A null photo becomes "", which matches the reset value, so a food without a photo
            // that follows no food loads nothing. TextUtils.equals also accepts the initial null
            // lastPhoto.
            if (!TextUtils.equals(photo, lastPhoto)) {
                ImageLoader.loadAvatar(photo, foodImage);
                lastPhoto = photo;
            }
        }
    }

    /**
     * Mode 1 shows the edit icon and hides the food block, the more icon and the caption. The
     * action button is shown only in mode 1 when the food source is 2. Mode 3 hides the detail
     * group and the connection status and uses the nutrition text color for the value.
     */
    public void setPageMeasure(int pageMode) {
        this.pageMode = pageMode;
        foodInfoLayout.setVisibility(pageMode == 1 ? GONE : VISIBLE);
        detailLayout.setVisibility(pageMode == 3 ? GONE : VISIBLE);

        editIcon.setVisibility(pageMode == 1 ? VISIBLE : GONE);
        moreIcon.setVisibility(pageMode == 1 ? GONE : VISIBLE);
        captionText.setVisibility(pageMode == 1 ? GONE : VISIBLE);

        connectStatusLayout.setVisibility(pageMode == 3 ? GONE : VISIBLE);
        actionButton.setVisibility(pageMode == 1
                && ICAFCommonlyCenter.getInstance().getFoodSource() == 2 ? VISIBLE : GONE);
        int color = ColorUtils.getColor(pageMode == 3 ?
                R.color.ic_kitchen_scale_unit_nutrition_text_color : R.color.ic_kitchen_scale_unit_text_color);
        valueText.setTextColor(color);
    }

    /**
     * The same listener is set on all three action groups and on the value text.
     */
    public void setViewsOnClickListener(OnClickListener onClickListener) {
        ViewTintUtils.setClickListeners(onClickListener, actionLayoutA, actionLayoutB, actionLayoutC, valueText);
    }

    /**
     * Empty hook that runs after each status change; because it is final, subclasses cannot
     * override it.
     */
    public final void onStatusUpdated() {
    }

    /**
     * Only uiExtData is replaced; the stored food, status and unit code stay as they were. The
     * argument must be non-null because refreshContent dereferences it.
     */
    public void updateData(ICKitchenScaleUiExtData uiExtData) {
        this.uiExtData = uiExtData;
        refreshContent();
    }

    /**
     * A null argument is ignored. The status comes from the parameter, not from the data's own
     * connect state.
     */
    public void updateDataWithStatus(ICKitchenScaleUiExtData uiExtData, int connectStatus) {
        if (uiExtData == null) {
            return;
        }
        this.uiExtData = uiExtData;
        this.food = uiExtData.getFood();
        this.connectStatus = connectStatus;
        this.unitCode = uiExtData.getUnit();
        refreshContent();
    }

    /**
     * Ignores null and other types; the status is taken from the data's getConnectState.
     */
    public void setData(Object data) {
        if (!(data instanceof ICKitchenScaleUiExtData)) {
            return;
        }
        this.uiExtData = (ICKitchenScaleUiExtData) data;
        this.food = uiExtData.getFood();
        this.unitCode = this.uiExtData.getUnit();
        this.connectStatus = this.uiExtData.getConnectState();
        refreshContent();
    }

    /**
     * Stores the status, passes it to the status layout with false as the second argument, and
     * then calls the status hook.
     */
    public void setConnectStatusView(int connectStatus) {
        this.connectStatus = connectStatus;
        connectStatusLayout.setConnectStatus(this.connectStatus, false);
        onStatusUpdated();
    }

}
