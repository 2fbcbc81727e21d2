/*
 * Builds a white vertical dialog entirely in code: an optional title, a list showing a private
 * copy of the caller's strings, an optional confirm button and an optional gray cancel button,
 * each hidden until it gets non-empty text. A single listener field receives every event: item
 * taps with their position, the two confirm callbacks, the two cancel callbacks and dismissal. The
 * four listener setters all write that same field, so whichever is called last wins.
 */
package v4;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing text items under a title, with one closing button. A tap on an item goes to the
 * listener with the item's position.
 */
public class ListDialog extends Dialog {
    private final TextView titleView;
    private final ListView listView;
    private final TextView buttonView;
    private final TextView cancelView;
    /**
     * Backing list of the adapter; setItems changes it in place instead of replacing it, so the
     * adapter keeps reading the same list object.
     */
    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    /**
     * May be null; every callback path checks it before calling, and it is read at event time, so
     * a listener set after construction still receives events.
     */
    private ListDialogClickListener listener;

    public ListDialog(Context context) {
        super(context);
        // 16 dp converted to pixels, e.g. on a density of 2.0 pad is 32 px and the title's bottom
        // padding is 16 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        // The title, button and cancel views all start GONE, so a part that never gets text takes
        // no space.
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setPadding(pad, pad, pad, pad);
        buttonView.setTextColor(Color.BLACK);
        buttonView.setVisibility(View.GONE);
        // Closes the dialog before calling onConfirmClick and then onConfirm; both default to
        // doing nothing, so an implementer may override either one.
        buttonView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirmClick();
                listener.onConfirm();
            }
        });
        root.addView(buttonView);
        cancelView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(pad, pad, pad, pad);
        cancelView.setTextColor(Color.GRAY);
        cancelView.setVisibility(View.GONE);
        // Goes through cancel() and the cancel listener below, so this button never reaches
        // onConfirmClick or onConfirm.
        cancelView.setOnClickListener(v -> cancel());
        root.addView(cancelView);
        setContentView(root);
        if (getWindow() != null) {
            // Makes the window background transparent, so only the root layout's white shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Runs for the cancel button and for any other cancel of the dialog, calling onCancelClick
        // before onCancel.
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancelClick();
                listener.onCancel();
            }
        });
        // Dialog dismissal follows both the confirm path and a cancel, so onDismiss is called
        // after either one.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty treats null like "", so either value hides the title again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setButtonText(String text) {
        buttonView.setText(text);
        buttonView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    public void setConfirmText(String text) {
        setButtonText(text);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * A null list just clears the items and leaves the dialog with an empty list;
     * notifyDataSetChanged redraws the rows.
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(ListDialogClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(ListDialogClickListener listener) {
        this.listener = listener;
    }

    public void setClickListener(ListDialogClickListener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(ListDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only onItemClick is abstract; the other callbacks do nothing unless they are overridden.
     */
    public interface ListDialogClickListener {
        void onItemClick(View view, int position);

        default void onCancelClick() {
        }

        default void onConfirmClick() {
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }
    }
}
