/*
 * Shows a full-width sheet at the bottom of the screen with a title, a checkable list, a checkbox
 * and confirm and cancel actions. setItems must run before the list is tapped, because item clicks
 * use the adapter without a check; the adapter gets the choice mode given to the constructor. Each
 * tap toggles a row and enables confirm only while at least one row is checked. Confirm passes the
 * checked items, their positions and the checkbox state to the Callback and dismisses. Cancel
 * commits the adapter's selection and, if a Callback is set, reports onCancel and dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.FontUtils;

import com.airbnb.lottie.R;

import java.util.List;

import ui.adapter.CheckableItemAdapter;

/**
 * 列表选择对话框
 * 提供确认和取消回调
 */
public class ListChoiceDialog extends Dialog {

    public CheckableItemAdapter adapter;

    public final TextView titleView;
    public final TextView confirmText;
    public final TextView cancelText;
    public final FrameLayout container;
    public final ListView listView;
    public final View divider;

    /**
     * The type value that shows the cancel action and its divider; any other type hides both.
     */
    public final int defaultMode = 2;
    /**
     * Handed to CheckableItemAdapter in setItems; the constructor overwrites it from choiceType
     * before any items exist.
     */
    public int choiceMode = 1;
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public Callback listener;

    public ListChoiceDialog(Context context, int choiceType, int type) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493282);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height, with
        // the window pinned to the bottom.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);
        choiceMode = choiceType;
        titleView = findViewById(R.id.title);
        listView = findViewById(R.id.listView);
        confirmText = findViewById(R.id.confirm);
        cancelText = findViewById(R.id.cancel);
        container = findViewById(R.id.container);
        // Kept local; the confirm lambda captures it, so its checked state is read at click time.
        CheckBox checkBox = findViewById(R.id.checkbox);

        // 0 is View.VISIBLE; 8 below is View.GONE.
        confirmText.setVisibility(0);

        divider = findViewById(R.id.divider);
        FontUtils.applyFont(titleView, "fonts/GravityBold.otf");
        FontUtils.applyFont(confirmText, "fonts/GravityBold.otf");
        FontUtils.applyFont(cancelText, "fonts/GravityBold.otf");
        FontUtils.applyFont(checkBox, "fonts/GravityNormal.otf");
        if (type == defaultMode) {
            cancelText.setVisibility(0);
            divider.setVisibility(0);
        } else {
            cancelText.setVisibility(8);
            divider.setVisibility(8);
        }

        confirmText.setOnClickListener((v) -> onConfirmClick(checkBox,v));

        cancelText.setOnClickListener((v) -> onCancelClick(v));

        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        confirmText.setTextColor(themeColor);
    }

    /**
     * When either the listener or the adapter is missing, nothing happens and the dialog stays
     * open.
     */
    public final void onConfirmClick(CheckBox checkBox, View v) {
        if (listener != null && adapter != null) {
            listener.onConfirm(adapter.getCheckedItems(), adapter.getCheckedPositions(), checkBox.isChecked());
            dismiss();
        }
    }

    public final void onCancelClick(View v) {
        // The commit runs even without a listener, but the dialog is dismissed only when a
        // listener is set.
        if (adapter != null) {
            adapter.commitSelection();
        }
        if (listener != null) {
            listener.onCancel();
            dismiss();
        }
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unchecking the last checked row leaves the positions empty and disables confirm;
        // checking any row enables it again.
        adapter.toggleItem(position);
        confirmText.setEnabled(!adapter.getCheckedPositions().isEmpty());
    }

    /**
     * Does nothing before setItems; afterwards it restores the given selection in the current
     * adapter.
     */
    public void updateItems(List items) {
        if (adapter != null) {
            adapter.restoreSelection(items);
        }
    }

    public void setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setListener(Callback callback) {
        this.listener = callback;
    }

    public void setConfirmText(String text) {
        confirmText.setText(text);
        confirmText.setVisibility(View.VISIBLE);
    }

    public void setItems(List items) {
        // Builds a new adapter on every call, so any checked state from earlier items is dropped.
        this.adapter = new CheckableItemAdapter(getContext(), items, choiceMode);
        listView.setAdapter(adapter);
    }

    public interface Callback {
        void onConfirm(List selectedItems, List positions, boolean checked);

        void onCancel();
    }
}
