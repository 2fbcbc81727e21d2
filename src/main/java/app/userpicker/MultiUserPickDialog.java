/*
 * A modal dialog that lets the user tick several users and then confirm or cancel. setUsers builds
 * a MultiSelectUserAdapter and stores the excluded uid list. It must run before any row click,
 * because onItemClick reads both without null checks. A click skips people types 2 and 6 and
 * excluded users, then asks RemoteScaleUserManager whether another user may be added, and only
 * then toggles the row and tells the listener. Confirm hands over the ticked users minus the
 * excluded ones, while cancel restores the adapter's pending state.
 */
package app.userpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.device.remote_scale.RemoteScaleUserManager;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;

import com.airbnb.lottie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选用户选择对话框。
 */
public class MultiUserPickDialog extends Dialog
{

    /**
     * The caller's hooks for row toggles, the final selection and cancellation.
     */
    public interface MultiUserPickListener
    {

        /**
         * Receives the ticked users with every excluded uid removed, just before the dialog
         * dismisses.
         */
        void onConfirm(List<ICAFUser> users);
        /**
         * Called after a row has been toggled, with its list position.
         */
        void onItemSelected(int position);
        /**
         * Called after the adapter has restored its pending state from the saved selection.
         */
        void onCancel();

    }

    public MultiUserPickListener listener;
    public MultiSelectUserAdapter adapter;
    /**
     * Holds the last colour passed to setConfirmTextColor.
     */
    public int textColor;
    public final TextView titleView;
    public final ListView listView;
    public final TextView confirmButton;
    public final TextView cancelButton;
    public final TextView emptyView;

    /**
     * This is the same list handed to the adapter. It blocks clicks on excluded rows and filters
     * them out of the confirmed result.
     */
    public List excludedUids;

    public MultiUserPickDialog(Context context, int themeColor)
    {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493327);

        // The window spans the full width, wraps its content height and is centred; the
        // transparent background lets the layout's own background show.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setWindowAnimations(2131887149);

        titleView = findViewById(2131298569);
        listView = findViewById(2131297480);
        confirmButton = findViewById(2131298120);
        cancelButton = findViewById(2131298065);
        emptyView = findViewById(2131298601);
        emptyView.setText(StringResourceUtils.getString(2131820949));

        // Both buttons and row clicks go to the methods below through method references.
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        listView.setOnItemClickListener(this::onItemClick);

        // The back key and taps outside the dialog do not close it, so it closes through the
        // buttons or a caller's dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void onConfirmClick(View view)
    {
        // Without both a listener and an adapter, a confirm click does nothing and the dialog
        // stays open.
        if (listener != null && adapter != null) {
            // This call also saves the pending ticks as the adapter's selected state.
            List<ICAFUser> selectedUsers = adapter.getSelectedUsers();
            List<ICAFUser> filteredUsers = new ArrayList<>();

            for (ICAFUser user : selectedUsers) {
                // Excluded users start ticked in the adapter, so they appear in the selection and
                // are removed here. For example, ticked [A (excluded), B] gives onConfirm [B].
                if (!excludedUids.contains(user.getUid())) {
                    filteredUsers.add(user);
                }
            }

            listener.onConfirm(filteredUsers);
            dismiss();
        }
    }

    public final void onCancelClick(View view)
    {
        if (adapter != null) {
            // Pending ticks are restored even without a listener, but the dialog dismisses only
            // when a listener is set.
            adapter.commitSelection();
        }
        if (listener != null) {
            listener.onCancel();
            dismiss();
        }
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The ListView position is used directly as the adapter index. Calling getSelectedUsers
        // below also saves the pending ticks as the selected state.
        ICAFUser user = (ICAFUser) adapter.getItem(position);
        // 过滤特殊用户
        if (user.getPeople_type() == 2 || user.getPeople_type() == 6) return;
        // 检查是否禁用
        if (excludedUids.contains(user.getUid())) return;
        // 检查是否还能添加用户
        List<ICAFUser> allUsers = adapter.getSelectedUsers();
        // The cap check runs on the current selection before the toggle, only when ticking a row.
        // Unticking a row is always allowed.
        if (!allUsers.contains(user) && !RemoteScaleUserManager.getInstance().canAddUsers(excludedUids, allUsers)) {
            // Shows a short message from a string resource and leaves the row as it was.
            ToastUtil.showShortToast(StringResourceUtils.getString(2131820954));
            return;
        }

        // Toggles the row before the listener runs, so onItemSelected sees the new state.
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
        // Above six rows, the height is fixed at 342dp (6 × 57) and the list scrolls; otherwise it
        // is size × 57dp. For example, 4 users gives 228dp, 10 users gives 342dp and 0 gives 0.
        // The cast needs the list's parent to be a RelativeLayout.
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

        // Setting the params again makes the list lay out with the new height.
        listView.setLayoutParams(layoutParams);
    }

    /**
     * The text setters return this so calls can be chained.
     */
    public MultiUserPickDialog setCancelText(String cancelText)
    {
        cancelButton.setText(cancelText);
        return this;
    }

    /**
     * 设置用户列表
     * @param excludedUids 禁选用户uid
     */
    public MultiUserPickDialog setUsers(List<ICAFUser> users, List excludedUids)
    {
        // Each call builds a new adapter, so any earlier ticks are dropped. users must be non-null
        // because its size is read below.
        adapter = new MultiSelectUserAdapter(getContext(), users, excludedUids);
        this.excludedUids = excludedUids;
        listView.setAdapter(adapter);
        updateListHeight(users.size());

        // An empty list hides the ListView and shows the empty view with the text set in the
        // constructor.
        if (users.size() > 0) {
            // 有数据时显示列表，隐藏空视图
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            // 没有数据时隐藏列表，显示空视图
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MultiUserPickDialog setConfirmText(String confirmText)
    {
        confirmButton.setText(confirmText);
        return this;
    }

    public MultiUserPickDialog setListener(MultiUserPickListener listener)
    {
        this.listener = listener;
        return this;
    }

    /**
     * 设置确认按钮文字颜色
     */
    public void setConfirmTextColor(@ColorInt int color)
    {
        // This returns void, unlike the other setters, so it ends a chain.
        this.textColor = color;
        confirmButton.setTextColor(color);
    }

    public MultiUserPickDialog setTitleText(String titleText)
    {
        titleView.setText(titleText);
        // Setting a title also makes the title view visible.
        showTitle();
        return this;
    }

    public MultiUserPickDialog showTitle()
    {
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

}
