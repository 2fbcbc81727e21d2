/*
 * A modal dialog around UserSelectAdapter whose choice mode is fixed at construction: mode 1 lets
 * several rows be ticked and mode 2 keeps one. setUsers must run before any row click, because
 * onItemClick reads the adapter without a null check. Clicks on people types 2 and 6 are ignored;
 * other rows toggle and then notify the listener. Confirm passes the adapter's selection
 * unchanged, and cancel restores the adapter's pending ticks. selectItem and selectUsers let the
 * caller preset ticks without any listener callback.
 */
package app.userpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.CommonUtils;

import com.airbnb.lottie.R;

import java.util.List;

/**
 * 单选用户选择对话框。
 */
public class SingleUserPickDialog extends Dialog
{

    public interface SingleUserPickListener
    {

        void onItemSelected(int position);
        void onConfirm(List<ICAFUser> users);
        void onCancel();

    }

    /**
     * Passed to each adapter that setUsers builds. In toggleItem, 1 flips a row and 2 clears the
     * others first; any other value only redraws.
     */
    public final int selectMode;
    public SingleUserPickListener listener;
    public UserSelectAdapter adapter;
    public final TextView titleView;
    public final ListView listView;
    public final TextView confirmButton;
    public final TextView cancelButton;
    public final FrameLayout contentFrame;

    /**
     * The window is set up the same way as in the multi-pick dialog: full width, content height,
     * centred and with a transparent background.
     */
    public SingleUserPickDialog(Context context, int choiceMode)
    {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493327);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setWindowAnimations(2131887149);
        // 设置选择模式
        this.selectMode = choiceMode;

        titleView = findViewById(2131298569);
        listView = findViewById(2131297480);
        confirmButton = findViewById(2131298120);
        cancelButton = findViewById(2131298065);
        contentFrame = findViewById(2131296833);

        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        listView.setOnItemClickListener(this::onItemClick);

        // The back key and outside taps do not close the dialog; only the buttons or a caller's
        // dismiss do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void onConfirmClick(View view)
    {
        // Nothing happens unless both a listener and an adapter are set. getSelectedUsers also
        // saves the pending ticks.
        if (listener != null && adapter != null) {
            listener.onConfirm(adapter.getSelectedUsers());
            dismiss();
        }
    }

    public final void onCancelClick(View view)
    {
        // Pending ticks are restored even without a listener, but the dialog dismisses only when a
        // listener is set.
        if (adapter != null) {
            adapter.commitSelection();
        }
        if (listener != null) {
            listener.onCancel();
            dismiss();
        }
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // There is no excluded-uid or count check here; only people types 2 and 6 are blocked.
        ICAFUser user = (ICAFUser) adapter.getItem(position);
        // 特殊用户不能点击
        if (user.getPeople_type() == 2 || user.getPeople_type() == 6) return;
        // In mode 2, clicking the row that is already ticked leaves it ticked, because toggleItem
        // sets the clicked row to true.
        adapter.toggleItem(position);
        if (listener != null && adapter != null) {
            listener.onItemSelected(position);
        }
    }

    /**
     * 动态更新List高度
     * @param size 数据数量
     */
    public void updateListHeight(int size)
    {
        // The height is capped at 342dp (six 57dp rows) above six items; otherwise it is size ×
        // 57dp, so 3 users gives 171dp.
        int maxItems = 6;
        // 使用 RelativeLayout.LayoutParams 而不是 LinearLayout.LayoutParams
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();

        // 根据项目数量计算合适的高度
        if (size > maxItems) {
            // 如果超过6个项目，使用固定高度显示6个项目
            layoutParams.height = CommonUtils.dpToPx(342); // 6个项目的总高度
        } else {
            // 否则根据项目数量计算高度，每项57dp
            layoutParams.height = CommonUtils.dpToPx(size * 57);
        }

        listView.setLayoutParams(layoutParams);
    }

    public SingleUserPickDialog setCancelText(String cancelText)
    {
        cancelButton.setText(cancelText);
        return this;
    }

    public SingleUserPickDialog setUsers(List<ICAFUser> users)
    {
        // Each call builds a new adapter, so earlier ticks are dropped. Unlike the multi-pick
        // dialog, no empty view is toggled. users must be non-null.
        adapter = new UserSelectAdapter(getContext(), users, selectMode);
        listView.setAdapter(adapter);
        updateListHeight(users.size());
        return this;
    }

    public SingleUserPickDialog setConfirmText(String confirmText)
    {
        confirmButton.setText(confirmText);
        return this;
    }

    public SingleUserPickDialog setConfirmTextColor(@ColorInt int color)
    {
        confirmButton.setTextColor(color);
        return this;
    }

    public SingleUserPickDialog setListener(SingleUserPickListener listener)
    {
        this.listener = listener;
        return this;
    }

    /**
     * 仅仅用作更新选中状态
     */
    public SingleUserPickDialog selectItem(int position)
    {
        // This goes through toggleItem, so in mode 1 it unticks a row that is already ticked.
        // Before setUsers it does nothing.
        if (adapter != null) {
            adapter.toggleItem(position);
        }
        return this;
    }

    /**
     * 仅仅用作设置默认选中的用户
     */
    public SingleUserPickDialog selectUsers(List<ICAFUser> users)
    {
        // Matches are found by uid. The result depends on the choice mode as described in the
        // adapter's selectUsers.
        if (adapter != null) {
            adapter.selectUsers(users);
        }
        return this;
    }

    public SingleUserPickDialog setTitleText(String titleText)
    {
        // Setting a title also makes the title view visible.
        titleView.setText(titleText);
        showTitle();
        return this;
    }

    public SingleUserPickDialog showTitle()
    {
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

}
