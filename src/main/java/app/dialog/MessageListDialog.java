/*
 * Shows a cancelable, full-width panel at the top of the screen that lists messages in a
 * RecyclerView. setMessages copies the given items into the dialog's own list and calls
 * refreshList. On first use, refreshList creates the adapter over that list, hands it this dialog
 * and attaches a drag helper; on later calls it pushes the list to the existing adapter. Each
 * refresh scrolls back to the first item.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.theme2.ViewTintUtils;

import cn.galvilio.ui.device.measure.ICAFMessageDialogDragCallback;
import cn.galvilio.uikit.dialog.ICAFMessageAdapter;

import com.airbnb.lottie.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListDialog extends Dialog {
    public RecyclerView recyclerView;
    public AppCompatImageView closeButton;
    public ICAFMessageAdapter adapter;

    /**
     * The adapter receives this same instance, so updates clear and refill it rather than
     * replacing it.
     */
    public List messages = new ArrayList<>();

    public MessageListDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493319);

        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(android.view.Gravity.TOP);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    public final void initViews() {
        recyclerView = findViewById(2131297653);
        closeButton = findViewById(2131297064);
        closeButton.setBackground(ViewTintUtils.createColorBackground(Color.WHITE));

        closeButton.setOnClickListener(this::onCloseClick);
    }

    public final void onCloseClick(android.view.View v) {
        dismiss();
    }

    /**
     * Until this first runs, the RecyclerView has no adapter and shows nothing.
     */
    public final void refreshList() {
        if (adapter == null) {
            adapter = new ICAFMessageAdapter(getContext(), messages);
            adapter.setDialog(this);
            ICAFMessageDialogDragCallback messageDialogDragCallback = new ICAFMessageDialogDragCallback(adapter);
            ItemTouchHelper messageDialogDragHelper = new ItemTouchHelper(messageDialogDragCallback);
            // The helper is attached only in the branch that builds the adapter, so repeated
            // refreshes do not stack touch helpers.
            messageDialogDragHelper.attachToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(messages);
        }
        recyclerView.scrollToPosition(0);
    }

    public void setMessages(List data) {
        messages.clear();
        // A null argument leaves the list empty, which clears the messages shown.
        if (data != null) {
            messages.addAll(data);
        }
        refreshList();
    }
}
