/*
 * Rebuilds its check boxes on each showTrendItems call from the rows ICAFScaleTrendManager
 * returns. On Save, each checked box maps back to a type id by its index in the support list. That
 * pairing relies on the manager giving one row per supported id, in support order.
 */
package trend;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.scale_function.ICAFScaleTrendManager;

/**
 * Lets the user pick which trend items the scale shows: one check box per item the scale
 * supports, checked when it is shown now. Save hands the checked items, in support order, to
 * the callback.
 */
public class ScaleTrendDialog extends Dialog {
    private final LinearLayout itemsLayout;
    private final List<CheckBox> boxes = new ArrayList<>();
    /**
     * Box i stands for support.get(i). Starts empty, so Save before any showTrendItems call
     * returns an empty list.
     */
    private List<Integer> support = new ArrayList<>();
    private ScaleTrendCallback callback;

    public ScaleTrendDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(StringResourceUtils.getString(R.string.device_row_trend));
        root.addView(title);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemsLayout);
        Button save = new Button(context);
        save.setText(StringResourceUtils.getString(R.string.device_trend_save));
        save.setOnClickListener(v -> onSave());
        root.addView(save);
        setContentView(root);
    }

    public void showTrendItems(List<Integer> current, List<Integer> support, ScaleTrendCallback callback) {
        // Copied, so later changes to the caller's list cannot shift the index pairing; null
        // becomes empty.
        this.support = support == null ? new ArrayList<>() : new ArrayList<>(support);
        this.callback = callback;
        // Clears the previous call's boxes so that a reused dialog does not append a second set.
        itemsLayout.removeAllViews();
        boxes.clear();
        for (ICAFRvCommonInfo info : ICAFScaleTrendManager.getInstance().getAdapterListTrend(current, this.support)) {
            CheckBox box = new CheckBox(getContext());
            box.setText(info.getName());
            box.setChecked(info.isSelected());
            itemsLayout.addView(box);
            boxes.add(box);
        }
        show();
    }

    private void onSave() {
        List<Integer> selected = new ArrayList<>();
        // Stops at the shorter of the two lists, so extra boxes or extra ids are ignored. Example:
        // support [5, 8, 9] with boxes 0 and 2 checked gives [5, 9].
        for (int i = 0; i < boxes.size() && i < support.size(); i++) {
            if (boxes.get(i).isChecked()) {
                selected.add(support.get(i));
            }
        }
        dismiss();
        // With no callback the choice is simply discarded after the dialog closes.
        if (callback != null) {
            callback.onItemsSelected(selected);
        }
    }

    public interface ScaleTrendCallback {
        void onItemsSelected(List list);
    }
}
