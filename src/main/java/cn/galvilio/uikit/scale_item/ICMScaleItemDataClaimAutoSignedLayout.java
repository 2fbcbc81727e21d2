/*
 * Shows one auto-assigned measurement as a list row: date, time, weight with unit, the owning
 * user's name and round avatar, a check mark and a bottom divider. init inflates the layout, gives
 * the check icon an oval background in the default tint and sets the weight title. setConfig fills
 * the row from an ICAFAutoSign. It looks up the user in a map keyed by uid, then lets the sign's
 * own nickname and avatar URL replace the map values when they are non-null. The row stores no
 * state between calls, so each setConfig fully sets the texts, the avatar and the two
 * visibilities.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.image.ImageLoader;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.theme2.ViewTintUtils;

import cn.galvilio.center.autosign.entity.ICAFAutoSign;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

import java.util.HashMap;

/**
 * Rows are reused through repeated setConfig calls, not through setData.
 */
public class ICMScaleItemDataClaimAutoSignedLayout extends RelativeLayout {

    public ICMCommonTextView dateTextView;
    public ICMCommonTextView timeTextView;
    public ICMCommonTextView weightTitleTextView;
    public ICMSvgImageView imgPortrait;
    public ICMSvgImageView imgCheck;

    public ICMCommonTextView weightUnitTextView;
    public ICMCommonTextView weightTextView;
    public ICMCommonTextView nameTextView;
    public View v_bottomLine;

    public ICMScaleItemDataClaimAutoSignedLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMScaleItemDataClaimAutoSignedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMScaleItemDataClaimAutoSignedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.icm_scale_item_data_claim_auto_signed_layout, this, true);

        dateTextView = view.findViewById(R.id.dateTextView);
        timeTextView = view.findViewById(R.id.timeTextView);
        weightTitleTextView = view.findViewById(R.id.weightTitleTextView);
        imgPortrait = view.findViewById(R.id.img_portrait);
        imgCheck = view.findViewById(R.id.img_check);
        weightUnitTextView = view.findViewById(R.id.weightUnitTextView);
        weightTextView = view.findViewById(R.id.weightTextView);
        nameTextView = view.findViewById(R.id.nameTextView);
        v_bottomLine = view.findViewById(R.id.bottomLine);
        // 统一选中背景
        imgCheck.setBackground(ViewTintUtils.createOvalDrawable(ViewTintUtils.defaultTintColor()));
        // The oval background is created once here. setConfig only toggles the check's visibility.
        colorUI();
        localizedUI();
    }

    /**
     * Does nothing. Row content comes only from setConfig.
     */
    public void setData(Object data) {

    }

    /**
     * 设置 UI 数据
     *
     * @param isShowLine 控制底部分隔线 View 的 visibility（true => 隐藏，false => 显示）。
     * @param isSelected 是否处于选中状态，为 true 时显示 imgCheck。
     * @param autoSign   自动签数据实体       包含测量时间、体重、用户信息等；若为 null 则直接返回（不更新 UI）。
     */
    public void setConfig(boolean isShowLine, boolean isSelected, int weightUnit, HashMap mDataOfUsers_Map, ICAFAutoSign autoSign) {
        // A null dateTextView means the views are not inflated. A null autoSign leaves the row
        // showing whatever it had before.
        if (dateTextView == null || autoSign == null) return;

        //  时间
        dateTextView.setText(TimeFormat.formatFullDate(autoSign.getMeasure_time()));
        // Date and time are both taken from the same measure_time, so the two texts always
        // describe one instant.
        timeTextView.setText(TimeFormat.formatHourMinute(autoSign.getMeasure_time()));

        // 使用 UnitFormatter：传入 ICAFWeight 和目标单位
        weightTextView.setText(UnitFormatter.formatWeightValue(autoSign.getIcafWeight(), weightUnit));
        // The label uses the weightUnit argument, the same one used to format the value, so number
        // and unit match.
        weightUnitTextView.setText(UnitFormatter.getWeightUnitLabel(weightUnit));

        // 获取用户信息（从 Map 中），优先使用 autoSign 中的独立字段
        String avatar = "";
        // Both start empty, so a missing map, an unknown uid and a null user all end with a blank
        // name and an empty avatar URL.
        String username = "";
        // Any value stored under the uid is cast to ICAFUser, so the map must hold only ICAFUser
        // values or this throws ClassCastException.
        if (mDataOfUsers_Map != null && mDataOfUsers_Map.containsKey(autoSign.getUid())) {
            ICAFUser user = (ICAFUser) mDataOfUsers_Map.get(autoSign.getUid());
            if (user != null) {
                avatar = user.getAvatar();
                username = user.getNickname();
            }
        }
        // 优先使用 autoSign 中的昵称
        if (autoSign.getNickName() != null) {
            // Only null is checked, so an empty nickname on the sign still replaces the map's
            // name.
            username = autoSign.getNickName();
        }
        String url = avatar;
        // 优先使用 autoSign 中的头像
        if (autoSign.getAvatarUrl() != null) {
            // The sign's avatar URL is used whenever it is non-null, even when empty.
            url = autoSign.getAvatarUrl();
        }
        nameTextView.setText(username);
        // Loads into the row's image view each time, so a reused row gets the new user's picture.
        ImageLoader.loadCircle(getContext(),url,imgPortrait);
        // 选中状态
        imgCheck.setVisibility(isSelected ? VISIBLE : INVISIBLE);
        // The flag is inverted: true hides the divider (GONE) and false shows it. The check above
        // uses INVISIBLE, so it keeps its space and the row does not shift when selection changes.
        v_bottomLine.setVisibility(isShowLine ? GONE : VISIBLE);
    }

    public void colorUI() {

    }

    public void localizedUI() {
        weightTitleTextView.setText(StringResourceUtils.getString(R.string.weight));
    }
}
