/*
 * One row of the claim list. It shows a record's time and height, a check icon styled by the
 * current mode and the shared checked list, and a detail arrow. A click either opens the record's
 * detail page (NORMAL) or edits the checked list by mode-specific rules and posts
 * CheckedItemsChangedEvent so subscribed views refresh. setItem, setMode and setCheckedItems must
 * be called before the view is attached, because onAttachedToWindow reads all three.
 */
package cn.galvilio.ui.ruler_height.claim;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.view.ICAFTagAndResultView;
import cn.galvilio.ui.history.widget.ICWidget;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ShadowPartPadding6DpLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CheckedItemsChangedEvent;
import event.ModeChangedEvent;

import java.util.List;

import app.theme2.ViewTintUtils;

public class ICAFHeightClaimItemWidget extends ICWidget {


    /**
     * Restyled by setViewType, which decides which shadow part the row draws.
     */
    public ShadowPartPadding6DpLayout shadowLayout;
    //widgets
    public ImageView checkImage;

    public ImageView arrowImage;
    public TextView timeText;

    public ICAFTagAndResultView heightView;
    public ICAFTagAndResultView extraView;
    public ConstraintLayout clickLayout;

    public View divider;

    public MutableObject<ICAFCommonHistoryRecordMode> mode;

    public ICAFHeightClaimItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ICAFHeightClaimItem item;

    public void setItem(ICAFHeightClaimItem item) {
        this.item = item;
    }

    /**
     * The item strings are shown as they are, with no formatting here. The tag label comes from a
     * string resource.
     */
    private void bindText() {
        timeText.setText(item.time);
        heightView.resultText.setText(item.height);
        heightView.unitText.setText(item.heightUnit);
        heightView.tagText.setText(StringResourceUtils.getString(2131821795));
    }

    /**
     * NORMAL resets the icon's image level, and the multi-select and single-select modes tick the
     * icon when this item is in the list. In COMPARE, while fewer than two items are chosen every
     * row, including a chosen one, shows the same fixed drawable; only at two do rows show checked
     * or unchecked. For example, with checked [A] row A shows the fixed drawable, and with [A, B]
     * row A shows checked and row C unchecked.
     */
    private void updateCheckState() {
        switch (mode.getValue()) {
            case NORMAL:
                checkImage.setImageLevel(0);
                break;
            case DELETE:
            case EXPORT:
            case USER_SELECT_COMPARE:
            case CLAIM:
                ViewTintUtils.setCheckedIcon(checkedItems.contains(item), checkImage);
                break;
            case COMPARE:
                if (checkedItems.size() < 2) {
                    checkImage.setImageResource(R.drawable.ttshitu_2_z);
                } else {
                    ViewTintUtils.setCheckedIcon(checkedItems.contains(item), checkImage);
                }
                break;
        }

        // The check icon is hidden only in NORMAL mode and visible in every other mode.
        checkImage.setVisibility(mode.getValue() == ICAFCommonHistoryRecordMode.NORMAL ? View.GONE : View.VISIBLE);


        // The arrow needs both NORMAL mode and bfrTvGone false, so passing true hides it in every
        // mode.
        arrowImage.setVisibility(mode.getValue() == ICAFCommonHistoryRecordMode.NORMAL && !bfrTvGone ? View.VISIBLE : View.GONE);


    }

    @Override
    public void initViews() {
        // Inflate must come first, because every findViewById below looks inside the inflated
        // layout.
        inflate(getContext(), R.layout.view_weight_history_record_item, this);
        shadowLayout = findViewById(R.id.weight_history_record_item_shadow_layout);
        checkImage = findViewById(R.id.weight_history_record_item_check_image);
        arrowImage = findViewById(R.id.weight_history_record_item_arrow_image);
        timeText = findViewById(R.id.weight_history_record_item_time_text);
        heightView = findViewById(R.id.weight_history_record_item_weight_view);
        extraView = findViewById(R.id.weight_history_record_item_extra_view);
        clickLayout = findViewById(R.id.weight_history_record_item_click_layout);

        divider = findViewById(R.id.weight_history_record_item_divider);
        clickLayout.setOnClickListener(this::onItemClick);
    }


    public void onItemClick(View view) {
        switch (mode.getValue()) {
            case NORMAL:
                // Opens the detail page, passing the original entity as a serializable extra; the
                // checked list is left untouched.
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_scale_weight_data_detail")
                        .withSerializable("PAGE_TRANSPORT_ICAF_WEIGHT", item.origin).navigation();
                break;
            case CLAIM:
            case DELETE:
            case EXPORT:
                // remove returns false when the item is absent, so this one call toggles
                // membership. ICAFHeightClaimItem does not override equals, so membership is by
                // instance.
                if (!checkedItems.remove(item)) {
                    checkedItems.add(item);
                }
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
            case USER_SELECT_COMPARE:
                if (checkedItems.contains(item)) {
                    checkedItems.remove(item);
                } else {
                    // Single selection: picking a new item replaces the whole list, and clicking
                    // the chosen item empties it. For example, [A] becomes [B] after a click on B,
                    // and [] after a second click on B.
                    checkedItems.clear();
                    checkedItems.add(item);
                }
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
            case COMPARE:
                // Removing a present item always succeeds; adding is refused once two are held.
                // For example, [A, B] stays [A, B] when C is clicked, though the event is still
                // posted.
                if (!checkedItems.remove(item)) {
                    // at most two items can be compared
                    if (checkedItems.size() < 2) {
                        checkedItems.add(item);
                    }
                }
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
        }
    }

    /**
     * When true, the detail arrow is never shown.
     */
    public boolean bfrTvGone;

    public List<ICAFHeightClaimItem> checkedItems;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped in the layout preview, where the item and mode are not set.
        if (!isInEditMode()) {
            bindText();
            updateCheckState();
        }
    }

    @Subscribe
    public void onWeightHistoryRecordCheckedItemsChanged(CheckedItemsChangedEvent event) {
        updateCheckState();
    }

    /**
     * A mode change can switch icon style and arrow visibility, so the whole check state is
     * recomputed.
     */
    @Subscribe
    public void onWeightHistoryRecordModeChanged(ModeChangedEvent event) {
        updateCheckState();
    }

    public void setBfrTvGone(boolean bfrTvGone) {
        this.bfrTvGone = bfrTvGone;
    }

    public void setCheckedItems(List<ICAFHeightClaimItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setMode(MutableObject<ICAFCommonHistoryRecordMode> mode) {
        this.mode = mode;
    }

    /**
     * View types 0 to 3 pick the shadow style of the same number. The divider shows only for 1 and
     * 2, and any other value changes nothing. Uses views found in initViews, so it must run after
     * them.
     */
    public void setViewType(int viewType) {
        switch (viewType) {
            case 0:
                shadowLayout.setShadowPartStyle(0);
                divider.setVisibility(View.GONE);
                break;
            case 1:
                shadowLayout.setShadowPartStyle(1);
                divider.setVisibility(View.VISIBLE);
                break;
            case 2:
                shadowLayout.setShadowPartStyle(2);
                divider.setVisibility(View.VISIBLE);
                break;
            case 3:
                shadowLayout.setShadowPartStyle(3);
                divider.setVisibility(View.GONE);
                break;
        }
    }

}
