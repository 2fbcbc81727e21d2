/*
 * Shows a pop-up with delete, compare and export options that switch the shared record mode.
 * setMode and setCheckedItems must be called before any option is clicked, because onOptionClick
 * reads both. A click that changes the mode empties the shared selection and posts EventBus events
 * announcing the cleared selection and the new mode. Every click then posts a dismiss event
 * carrying this widget.
 */
package cn.galvilio.ui.ruler_height.claim;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import event.CheckedItemsChangedEvent;
import event.ModeChangedEvent;
import event.PopupDismissEvent;
import org.greenrobot.eventbus.EventBus;

import cn.galvilio.ui.history.model.ICAFCommonHistoryRecordMode;
import cn.galvilio.ui.history.utils.MutableObject;
import cn.galvilio.ui.history.widget.ICWidget;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.List;

public class ICAHeightClaimPopupWindow extends ICWidget {
    public ImageView arrowImage;
    public LinearLayout deleteLayout;
    public LinearLayout compareLayout;
    public LinearLayout exportLayout;
    public ICMCommonTextView firstText, secondText, thirdText;

    public List<ICAFHeightClaimItem> checkedItems;

    public MutableObject<ICAFCommonHistoryRecordMode> mode;

    public ICAHeightClaimPopupWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Inflates the pop-up layout into this widget, then wires all three option rows to the
        // same click handler and sets their labels from string resources.
        inflate(getContext(), R.layout.ruler_height_claim_pop_window, this);

        arrowImage = findViewById(R.id.landing_pop_arrow);
        deleteLayout = findViewById(R.id.landing_pop_delete_layout);
        compareLayout = findViewById(R.id.landing_pop_compare_layout);
        exportLayout = findViewById(R.id.landing_pop_export_layout);
        firstText = findViewById(R.id.landing_pop_first_text);
        secondText = findViewById(R.id.landing_pop_second_text);
        thirdText = findViewById(R.id.landing_pop_third_text);

        deleteLayout.setOnClickListener(this::onOptionClick);
        compareLayout.setOnClickListener(this::onOptionClick);
        exportLayout.setOnClickListener(this::onOptionClick);

        firstText.setText(StringResourceUtils.getString(R.string.mg_delete));
        secondText.setText(StringResourceUtils.getString(R.string.mg_compare));
        thirdText.setText(StringResourceUtils.getString(R.string.mg_export));
    }

    /**
     * Maps the clicked row's id to a mode; an unmatched id leaves nextMode null.
     */
    public void onOptionClick(View view) {
        ICAFCommonHistoryRecordMode nextMode = null;

        if (view.getId() == R.id.landing_pop_delete_layout) {
            nextMode = ICAFCommonHistoryRecordMode.DELETE;
        } else if (view.getId() == R.id.landing_pop_compare_layout) {
            nextMode = ICAFCommonHistoryRecordMode.COMPARE;
        } else if (view.getId() == R.id.landing_pop_export_layout) {
            nextMode = ICAFCommonHistoryRecordMode.EXPORT;
        }

        // Choosing the mode that is already active keeps the current selection. Otherwise the
        // selection is emptied and announced before the new mode is set and announced.
        if (mode.getValue() != nextMode) {
            checkedItems.clear();
            EventBus.getDefault().post(new CheckedItemsChangedEvent());
            mode.setValue(nextMode);
            EventBus.getDefault().post(new ModeChangedEvent());
        }

        // Runs on every click, whether or not the mode changed.
        postModeChanged();
    }

    private void postModeChanged() {
        PopupDismissEvent event = new PopupDismissEvent();
        // The dismiss event carries this widget as its contentView.
        event.contentView = this;
        EventBus.getDefault().post(event);
    }

    /**
     * Returns the arrow's horizontal centre as its left margin plus half its layout width, for
     * example 40 + 24 / 2 = 52. If the width is WRAP_CONTENT (-2) or MATCH_PARENT (-1), integer
     * division turns the half into -1 or 0.
     */
    public int getOffsetX() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
        return layoutParams.leftMargin + layoutParams.width / 2;
    }

    public void setCheckedItems(List<ICAFHeightClaimItem> checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setMode(MutableObject<ICAFCommonHistoryRecordMode> modeMutableObject) {
        this.mode = modeMutableObject;
    }
}
