/*
 * Draws one weight record row and drives selection in the history list. bindData fills the time,
 * weight and body fat from the item; updateCheckIcon sets the check icon level from the shared
 * mode and checkedItems. onItemClick opens the detail page in NORMAL mode and otherwise edits
 * checkedItems according to the mode, then posts CheckedItemsChangedEvent so each attached widget
 * redraws. item, mode and checkedItems must be set before attach.
 */
package cn.galvilio.ui.history.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.R;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.model.ICAFWeightHistoryRecordItem;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.view.ICAFTagAndResultView;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.uikit.ShadowPartPadding6DpLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CheckedItemsChangedEvent;
import event.ModeChangedEvent;

import java.util.List;

import app.metrics.MetricRegistry;

import app.theme2.ViewTintUtils;

public class ICAFWeightHistoryRecordItemWidget2 extends ICWidget {
    // 记录信息
    public ICAFWeightHistoryRecordItem item;
    // 状态
    public MutableObject<ICAFCommonHistoryRecordMode> mode;
    // 选中项目控制
    public List<ICAFWeightHistoryRecordItem> checkedItems;
    public ShadowPartPadding6DpLayout shadowLayout;
    public ImageView checkIcon;
    public ImageView actionIcon;
    public TextView timeText;
    public ICAFTagAndResultView weightView;
    public ICAFTagAndResultView bodyFatView;
    public LinearLayoutCompat itemContainer;
    public View divider;
    // 是否隐藏体脂信息
    public boolean bfrTvGone;

    public ICAFWeightHistoryRecordItemWidget2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        inflate(getContext(), R.layout.widget_weight_history_record_item, this);

        shadowLayout = findViewById(R.id.widget_weight_history_record_item_smsl_shadow_layout);
        checkIcon = findViewById(R.id.widget_weight_history_record_item_iv_check);
        actionIcon = findViewById(R.id.widget_weight_history_record_item_iv_action);
        timeText = findViewById(R.id.widget_weight_history_record_item_tv_time);
        weightView = findViewById(R.id.widget_weight_history_record_item_trv_weight);
        bodyFatView = findViewById(R.id.widget_weight_history_record_item_trv_body_fat);
        itemContainer = findViewById(R.id.widget_weight_history_record_item_lcl_container);
        divider = findViewById(R.id.widget_weight_history_record_item_v_divider);

        itemContainer.setOnClickListener(this::onItemClick);

        // 设置配色
        int colorPrimary = ICAFCommonlyCenter.getInstance().getThemeColor();
        // Level 1 is the checked level used by updateCheckIcon.
        ViewTintUtils.tintLevelListItems(checkIcon, colorPrimary, 1);
    }

    /**
     * 将 item 的信息与视图结合
     */
    private void bindData() {
        timeText.setText(item.time);
        weightView.tagText.setText(StringResourceUtils.getString(R.string.common_weight));
        weightView.resultText.setText(item.weight);
        weightView.unitText.setText(item.weightUnit);

        bodyFatView.tagText.setText(StringResourceUtils.getString(R.string.ic_body_fat));
        // Body fat stays 0 unless the people type passes isBasicLevel, in which case the text is
        // parsed with 0 passed as the fallback.
        double bodyFatValue = 0;
        if (MetricRegistry.isBasicLevel(item.people_type))
            bodyFatValue = NumberParser.parseDouble(item.bodyFat, 0);

        // Only positive values are shown, to one decimal in the default locale with a "%" unit:
        // 23.46 shows as 23.5, while 0 or a negative value shows "- -" with no unit.
        if (bodyFatValue > 0.0)
            bodyFatView.resultText.setText(String.format("%.1f", bodyFatValue));
        else
            bodyFatView.resultText.setText("- -");

        bodyFatView.unitText.setText(bodyFatValue > 0.0 ? "%" : "");

            // bfrTvGone hides the whole body fat block and the action icon; updateCheckIcon, run
            // after bindData on attach, keeps the action icon hidden when it is set.
            bodyFatView.resultText.setVisibility(bfrTvGone?View.GONE:View.VISIBLE);
            bodyFatView.unitText.setVisibility(bfrTvGone?View.GONE:View.VISIBLE);
            bodyFatView.tagText.setVisibility(bfrTvGone?View.GONE:View.VISIBLE);
            actionIcon.setVisibility(bfrTvGone?View.GONE:View.VISIBLE);
    }

    /**
     * 更新选择图标的状态
     */
    private void updateCheckIcon() {
        // Level 0 is unchecked and level 1 is checked; level 2 is used only in COMPARE, for an
        // unchecked item when two items are already chosen.
        switch (mode.getValue()) {
            case NORMAL:
                // 正常模式不显示选中图标
                checkIcon.setImageLevel(0);
                break;
            case DELETE:
            case EXPORT:
            case CLAIM:
            case USER_SELECT_COMPARE:
                // 按是否选中显示选中图标
                checkIcon.setImageLevel((checkedItems.contains(item)) ? 1 : 0);
                break;
            // With A and B checked, A and B show level 1 and every other item shows level 2; with
            // only A checked, the other items show level 0.
            case COMPARE:
                // 对比模式下，最多只能选两项，需要较为特殊的选择/不可用图标
                checkIcon.setImageLevel((checkedItems.contains(item)) ? 1 :
                        (checkedItems.size() < 2) ?
                                0 : 2);
                break;
        }
        // The check icon shows in every mode except NORMAL; the action icon shows only in NORMAL,
        // and only when body fat is not hidden.
        checkIcon.setVisibility((mode.getValue() != ICAFCommonHistoryRecordMode.NORMAL) ? View.VISIBLE : View.GONE);
        actionIcon.setVisibility((mode.getValue() != ICAFCommonHistoryRecordMode.NORMAL) || bfrTvGone ? View.GONE : View.VISIBLE);
    }

    /**
     * Every mode except NORMAL edits the shared list and then posts CheckedItemsChangedEvent, so
     * all attached record and group widgets refresh.
     */
    public void onItemClick(View view) {
        switch (mode.getValue()) {
            // Passes the original ICAFWeight to the detail route under the
            // PAGE_TRANSPORT_ICAF_WEIGHT key; checkedItems is not touched.
            case NORMAL:
                // 正常 Mode 下跳转到详情页面
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_data_detail")
                        .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", item.origin)
                        .navigation();
                break;
            case DELETE:
            case EXPORT:
            case CLAIM:
                // 选择列表切换项目
                if (!checkedItems.remove(item)) {
                    checkedItems.add(item);
                }
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
            case USER_SELECT_COMPARE:
                // 选择列表切换项目
                if (checkedItems.contains(item)) {
                    checkedItems.remove(item);
                } else {
                    checkedItems.clear();
                    checkedItems.add(item);
                }
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
            case COMPARE:
                // 仅移除或者添加项目到集合
                if (!checkedItems.remove(item)) {
                    if (checkedItems.size() < 2) {
                        checkedItems.add(item);
                    }
                }
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            bindData();
            updateCheckIcon();
        }
    }

    /**
     * Delivered only while the view is attached; the base class registers on attach.
     */
    @Subscribe
    public void onWeightHistoryRecordCheckedItemsChanged(CheckedItemsChangedEvent event) {
        updateCheckIcon();
    }

    @Subscribe
    public void onWeightHistoryRecordModeChanged(ModeChangedEvent event) {
        updateCheckIcon();
    }

    public void setItem(final ICAFWeightHistoryRecordItem item) {
        this.item = item;
    }

    /**
     * Relies on initViews having found shadowLayout and divider. Values 0 to 3 choose a shadow
     * style and the divider's visibility; any other value changes nothing.
     */
    public void setViewType(int viewType) {
        switch (viewType) {
            case 0:
                // 只有这一项
                shadowLayout.setShadowPartStyle(0);
                divider.setVisibility(View.GONE);
                break;
            case 1:
                // 第一项
                shadowLayout.setShadowPartStyle(1);
                divider.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 中间项
                shadowLayout.setShadowPartStyle(2);
                divider.setVisibility(View.VISIBLE);
                break;
            case 3:
                // 最后一项
                shadowLayout.setShadowPartStyle(3);
                divider.setVisibility(View.GONE);
                break;
        }
    }

    public void setMode(final MutableObject<ICAFCommonHistoryRecordMode> mode) {
        this.mode = mode;
    }

    public void setCheckedItems(final List<ICAFWeightHistoryRecordItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setBfrTvGone(boolean bfrTvGone) {
        this.bfrTvGone = bfrTvGone;
    }
}
