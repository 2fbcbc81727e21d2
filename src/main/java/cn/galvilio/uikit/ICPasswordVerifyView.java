/*
 * Wraps an inflated layout that reports password strength: two requirement indicators whose
 * selected state callers set, and a score line whose color, icon and wording follow the score
 * band. The setters write to views that initViews looks up, and each constructor runs initViews
 * first.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;

public class ICPasswordVerifyView extends FrameLayout {

    public LinearLayoutCompat container;
    public AppCompatTextView scoreText;
    public AppCompatImageView scoreIcon;
    public LinearLayoutCompat lowLevelLayout;
    public LinearLayoutCompat highLevelLayout;
    public AppCompatTextView lv1Label;
    public AppCompatTextView lv2Label;
    public AppCompatImageView lv1Indicator;
    public AppCompatImageView lv2Indicator;

    public ICPasswordVerifyView(Context context) {
        super(context);
        initViews(context);
    }

    public ICPasswordVerifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ICPasswordVerifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * 初始化Views
     */
    public final void initViews(Context context) {

        // Inflated without a parent, so the root's own layout attributes are dropped and
        // FrameLayout's default parameters apply when it is added below.
        View root = LayoutInflater.from(context).inflate(2131493679, null);

        container = root.findViewById(R.id.constraintLayout);
        scoreText = root.findViewById(R.id.text_softStrength);
        scoreIcon = root.findViewById(R.id.softStrengthIV);
        lowLevelLayout = root.findViewById(R.id.linearLayout2);
        highLevelLayout = root.findViewById(R.id.linearLayout);
        lv1Label = root.findViewById(R.id.tv_1);
        lv2Label = root.findViewById(R.id.tv_2);
        lv1Indicator = root.findViewById(R.id.designerCheckboxOne);
        lv2Indicator = root.findViewById(R.id.designerCheckboxTwo);

        addView(root);

        lv1Label.setText(StringResourceUtils.getString(2131820625));
        lv2Label.setText(StringResourceUtils.getString(2131820626));
    }


    /**
     * 设置第一项指示的选中状态
     */
    public void setPasswordLv1State(boolean satisfied) {
        // Only flips the selected state; how that looks depends on the indicator's drawable.
        lv1Indicator.setSelected(satisfied);
    }


    /**
     * 设置第二项指示的选中状态
     */
    public void setPasswordLv2State(boolean satisfied) {
        lv2Indicator.setSelected(satisfied);
    }


    /**
     * 设置密码强度评分
     */
    public void setPasswordScore(int score) {
        int color;
        String des;
        int resId;

        String target = StringResourceUtils.getString(2131820620);

        // Bands are checked from the top down, so each score lands in exactly one: 80 and above,
        // 60 to 79, 50 to 59, or otherwise the lowest band; for example, 65 takes the second
        // branch.
        if (score >= 80) {
            des = StringResourceUtils.getString(2131820622);
            color = Color.parseColor("#66CBCB");
            resId = 2131231345;

        } else if (score >= 60) {
            des = StringResourceUtils.getString(2131820623);
            color = Color.parseColor("#50D43A");
            resId = 2131231346;
        } else if (score >= 50) {
            des = StringResourceUtils.getString(2131820621);
            color = Color.parseColor("#FFD300");
            resId = 2131231350;
        } else {
            des = StringResourceUtils.getString(2131820624);
            color = Color.parseColor("#D65035");
            resId = 2131231348;
        }
        scoreText.setTextColor(color);
        scoreIcon.setImageResource(resId);
        // Reads as the label, a colon, a space and the band description.
        scoreText.setText(target + ":" + " " + des);
    }

    /**
     * 设置顶部区域是否显示
     */
    public void setTopLLvis(boolean vis) {
        // GONE, unlike INVISIBLE, also frees the space the top area took.
        container.setVisibility(vis ? VISIBLE : GONE);
    }
}
