/*
 * Date group header for the claim list, showing the date, a check icon and one child row view. The
 * icon reflects whether every item in the group is in the checked list. Tapping the header adds
 * the whole group to that list or takes it out, then posts CheckedItemsChangedEvent. Subscribed
 * views, this one included, then redraw their check state. The group item, mode holder and checked
 * list come in through setters and are first read in onAttachedToWindow, so they must be set
 * before the view is attached.
 */
package cn.galvilio.ui.ruler_height.claim;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.widget.ICWidget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CheckedItemsChangedEvent;
import event.ModeChangedEvent;

import java.util.List;

public class ICAFHeightClaimGroupItemWidget extends ICWidget {


    public ImageView checkImage;

    public LinearLayout clickArea;
    public TextView dateText;
    public LinearLayout itemContainer;


    public boolean bfrTvGone;


    /**
     * Mode holder, kept as a reference and not as a value, so each refresh reads whatever mode the
     * holder holds at that moment.
     */
    public MutableObject<ICAFCommonHistoryRecordMode> mode;

    public ICAFHeightClaimGroupItem item;
    public ICAFHeightClaimItemWidget recordItemWidget;


    public ICAFHeightClaimGroupItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs setGroupItem to have run first, because it reads item.date directly.
     */
    private void updateDate() {
        dateText.setText(item.date);
    }

    /**
     * In NORMAL, COMPARE and USER_SELECT_COMPARE the icon is hidden, since group selection only
     * applies to CLAIM, DELETE and EXPORT. For example, with group items [A, B] and checked [A]
     * the icon is unchecked, and with checked [A, B, C] it is checked.
     */
    private void updateCheckIcon() {
        switch (mode.getValue()) {
            case NORMAL:
            case COMPARE:
            case USER_SELECT_COMPARE:
                //hide
                checkImage.setImageResource(R.drawable.ttshitu_2);
                checkImage.setVisibility(View.GONE);
                break;
            case CLAIM:
            case DELETE:
            case EXPORT:
                // containsAll on an empty list returns true, so without the two isEmpty guards an
                // empty group, or any group while nothing is checked, would show as checked.
                if (!checkedItems.isEmpty() && !item.items.isEmpty()
                        && checkedItems.containsAll(item.items)) {
                    // checked
                    checkImage.setImageResource(R.drawable.xx_select_z);

                } else {
                    // not checked
                    checkImage.setImageResource(R.drawable.ttshitu_2);
                }
                checkImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initViews() {
        // The child row is created first but can only be added after inflate, because the
        // container it goes into is looked up from the inflated layout.
        recordItemWidget = new ICAFHeightClaimItemWidget(getContext(), null);
        inflate(getContext(), R.layout.view_group_weight_history_record, this);
        itemContainer = findViewById(R.id.weight_history_record_group_item_container);
        itemContainer.addView(recordItemWidget, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        checkImage = findViewById(R.id.weight_history_record_group_item_check_image);
        dateText = findViewById(R.id.weight_history_record_group_item_date_text);
        clickArea = findViewById(R.id.weight_history_record_group_item_click_area);
        clickArea.setOnClickListener(this::onItemClick);
    }

    /**
     * Clicks do nothing outside the three multi-select modes. Otherwise the whole group is
     * toggled: if all its items are already checked they are all removed, else only the missing
     * ones are added, so no item is added twice. For example, checked [A] with group [A, B]
     * becomes [A, B], and a second click leaves it empty.
     */
    public void onItemClick(View view) {
        switch (mode.getValue()) {
            case NORMAL:
            case COMPARE:
            case USER_SELECT_COMPARE:
                break;
            case CLAIM:
            case DELETE:
            case EXPORT:
                if (checkedItems.containsAll(item.items)) {
                    // remove from checked items
                    checkedItems.removeAll(item.items);
                } else {
                    // add to checked items
                    for (ICAFHeightClaimItem weightHistoryRecordItem : item.items) {
                        if (!checkedItems.contains(weightHistoryRecordItem)) {
                            checkedItems.add(weightHistoryRecordItem);
                        }
                    }
                }
                // The list is changed in place, so anything holding the same list reference sees
                // the new contents, and this event tells subscribers to redraw.
                EventBus.getDefault().post(new CheckedItemsChangedEvent());
                break;
        }
    }

    public ICAFHeightClaimItemWidget getRecordItemWidget() {
        return recordItemWidget;
    }


    /**
     * Not created here: set through setCheckedItems and changed in place by onItemClick.
     */
    public List<ICAFHeightClaimItem> checkedItems;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isInEditMode is true in the layout preview, where item, mode and the checked list are
        // not set, so binding is skipped there.
        if (!isInEditMode()) {
            updateDate();
            updateCheckIcon();
        }
    }

    /**
     * Only the check icon depends on the checked list, so the date is not rebound here.
     */
    @Subscribe
    public void onWeightHistoryRecordCheckedItemsChanged(CheckedItemsChangedEvent event) {
        updateCheckIcon();
    }

    @Subscribe
    public void onWeightHistoryRecordModeChanged(ModeChangedEvent event) {
        updateCheckIcon();
    }

    public void setBfrTvGone(boolean bfrTvGone) {
        this.bfrTvGone = bfrTvGone;
    }

    public void setCheckedItems(List<ICAFHeightClaimItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setGroupItem(ICAFHeightClaimGroupItem item) {
        this.item = item;
    }

    public void setMode(MutableObject<ICAFCommonHistoryRecordMode> mode) {
        this.mode = mode;
    }


}
