/*
 * Shows an electrode body-composition result as a tinted body picture and five detail cards. init
 * sizes the picture from the screen width and tints it. setElectrode stores the entity and two
 * numeric settings in fields, chooses the picture with residualAge, then fills the cards by
 * calling bindCard for indexes 0 to 4. bindCard builds a left and a right row for one index
 * through HomeCardBuilder.buildRowValues and passes them to the matching card. Its output depends
 * on the fields set by setElectrode, so setElectrode must run first.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.scale.HomeCardBuilder;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFElectrode;
import cn.galvilio.ui.utils.CommonUtils;

// 电极版详情卡片集合
public class ICMScaleItemDetailEleLayout extends RelativeLayout {

    public AppCompatImageView imgBody;

    public ICMEleDetailCardLayout boneMuscleCardView;
    public ICMEleDetailCardLayout fatCardView;
    public ICMEleDetailCardLayout waterCardView;
    public ICMEleDetailCardLayout metaCardView;
    public ICMEleDetailCardLayout bmrCardView;

    /**
     * Null until setElectrode runs. bindCard does nothing while it is null.
     */
    public ICAFElectrode mElectrode;
    /**
     * setElectrode fills this from the global getUnitWeight() value, and bindCard passes it to
     * buildRowValues as the last argument.
     */
    public int unitDecimalPlaces = 0;
    /**
     * setElectrode fills this from its residualAge argument, and bindCard passes it to
     * buildRowValues just before unitDecimalPlaces.
     */
    public int unitWeight = 1;
    // 主题色
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICMScaleItemDetailEleLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMScaleItemDetailEleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleItemDetailEleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.icm_scale_item_detail_ele_layout, this, true);

        imgBody = view.findViewById(R.id.img_body);

        boneMuscleCardView = view.findViewById(R.id.boneMuscleCardView);
        fatCardView = view.findViewById(R.id.fatCardView);
        waterCardView = view.findViewById(R.id.waterCardView);
        metaCardView = view.findViewById(R.id.metaCardView);
        bmrCardView = view.findViewById(R.id.bmrCardView);

        // 根据实际机器尺寸确定具体值
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) imgBody.getLayoutParams();
        // 屏幕宽度减去 32dp
        int screenWidth = CommonUtils.getScreenWidth() -  CommonUtils.dpToPx(32.0f);
        // 按 375:420 的比例计算高度
        int imgViewHeight = (int)((screenWidth*420.0f)/375.0f);

        // 设置实际的宽高
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is (screen width − 32dp) × 420 / 375, truncated to int. For example, 1080px at
        // density 3 gives 1080 − 96 = 984, then 984 × 420 / 375 = 1102.08, so 1102px. Width is set
        // to MATCH_PARENT, so the width figure only sets the height. The params are cast to
        // ConstraintLayout.LayoutParams, so imgBody must sit directly in a ConstraintLayout.
        params.height = imgViewHeight;
        imgBody.setLayoutParams(params);
        colorUI();
        localizedUI();
    }

    public void colorUI() {
        // Uses the theme colour read when this view was created. The field is never read again, so
        // a later theme change does not alter this tint.
        ViewTintUtils.setImageColorFilters(themeColor,imgBody);
    }

    public void localizedUI() {

        
    }

    /**
     * 绑定一张卡片的文本与图标，cardIndex 0-4 对应五张卡片。
     */
    public final void bindCard(int cardIndex, boolean useVisceralGrade) {
        // A null card means the views are not inflated. A null electrode means setElectrode has
        // not run.
        if (boneMuscleCardView == null || mElectrode == null) return;
        // The same builder is called twice, with false for the left row and true for the right
        // row. Each result must have at least four entries for the left row and two for the right
        // row, or the index reads below throw.
        Object[] leftData = HomeCardBuilder.buildRowValues(cardIndex, mElectrode, useVisceralGrade, false,
                unitWeight, unitDecimalPlaces);
        Object[] rightData = HomeCardBuilder.buildRowValues(cardIndex, mElectrode, useVisceralGrade, true,
                unitWeight, unitDecimalPlaces);

        String leftTitle = null;
        if (leftData[0] != null && leftData[0] instanceof String) {
            leftTitle = (String) leftData[0];
        }
        String leftValue = null;
        if (leftData[1] != null && leftData[1] instanceof String) {
            leftValue = (String) leftData[1];
        }
        String leftUnit = null;
        if (leftData[2] != null && leftData[2] instanceof String) {
            leftUnit = (String) leftData[2];
        }
        // An entry of the wrong type is ignored and not cast: strings stay null and the action id
        // stays -1, so the card receives these defaults.
        int leftActionResId = -1;
        if (leftData[3] != null && leftData[3] instanceof Integer) {
            leftActionResId = (int) leftData[3];
        }
        // Only the title and value are taken from the right row. Its unit and action entries are
        // not read.
        String rightTitle = null;
        if (rightData[0] != null && rightData[0] instanceof String) {
            rightTitle = (String) rightData[0];
        }
        String rightValue = null;
        if (rightData[1] != null && rightData[1] instanceof String) {
            rightValue = (String) rightData[1];
        }

        // An index outside 0–4 still builds both rows but updates no card.
        switch (cardIndex) {
            case 0 :
                boneMuscleCardView.setContent(leftTitle,leftValue,rightTitle,rightValue,leftUnit,leftActionResId);
                break;
            case 1 :
                fatCardView.setContent(leftTitle,leftValue,rightTitle,rightValue,leftUnit,leftActionResId);
                break;
            case 2 :
                waterCardView.setContent(leftTitle,leftValue,rightTitle,rightValue,leftUnit,leftActionResId);
                break;
            case 3 :
                metaCardView.setContent(leftTitle,leftValue,rightTitle,rightValue,leftUnit,leftActionResId);
                break;
            case 4 :
                bmrCardView.setContent(leftTitle,leftValue,rightTitle,rightValue,leftUnit,leftActionResId);
                break;
        }
    }

    /** 设置详情数据 */
    public void setElectrode(ICAFElectrode entity, int residualAge, boolean isVisceralLevel) {
        // The fields are set before any bindCard call because bindCard reads all three.
        mElectrode = entity;
        // The global weight unit goes into unitDecimalPlaces and residualAge goes into unitWeight,
        // in that order, and both are used in bindCard's builder calls.
        unitDecimalPlaces =  ICAFCommonlyCenter.getInstance().getUnitWeight();
        unitWeight = residualAge;
        // A value of 1 chooses the male picture. Any other value, including 0, chooses the female
        // picture.
        imgBody.setImageResource(residualAge == 1 ? R.mipmap.img_male_ele : R.mipmap.img_female_ele);
        // The five calls refill every card in order with the same isVisceralLevel flag.
        bindCard(0, isVisceralLevel);
        bindCard(1, isVisceralLevel);
        bindCard(2, isVisceralLevel);
        bindCard(3, isVisceralLevel);
        bindCard(4, isVisceralLevel);
    }


    public void setData(Object data) {

    }
}
