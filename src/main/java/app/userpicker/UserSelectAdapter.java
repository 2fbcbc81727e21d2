/*
 * Backs the user pick list with two per-position boolean maps: selectedStates holds the saved
 * selection and pendingStates holds the ticks drawn on screen. All rows start unticked. toggleItem
 * either flips one row or keeps a single row ticked, depending on choiceMode. getSelectedUsers
 * copies pending into selected and returns the ticked users, commitSelection copies them back and
 * redraws, and selectUsers presets ticks by uid through toggleItem. bindUserView treats the last
 * position specially: it hides that row's check box, gives it a fixed head image and skips the
 * avatar steps.
 */
package app.userpicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;
import app.metrics.MetricRegistry;
import app.theme2.ViewTintUtils;
import app.ui.adapter.AdapterViewHolder;
import app.ui.adapter.HolderBindingAdapter;

public class UserSelectAdapter extends HolderBindingAdapter
{

    public final SparseBooleanArray selectedStates;
    public final SparseBooleanArray pendingStates; // 暂存选择状态
    public final ICAFUser currentUser;
	/**
	 * Its theme colour tints both the check icon and the badge on the current user's row.
	 */
	public ICAFModuleThemeParams themeParams;
    public final int choiceMode; // 1 多选 2 单选
	/**
	 * Set by the field initializer, which runs before the constructor body; it picks 12 or 10 for
	 * the tag text size.
	 */
	public final boolean chineseAll = ICAFCommonlyCenter.getInstance().isChineseAll();

	/**
	 * For example, three users leave positions 0 to 2 false in both maps; a null list leaves both
	 * maps empty, and those positions read as false.
	 */
	public UserSelectAdapter(Context context, List<ICAFUser> users, int choiceMode)
    {
        super(context, users);
        this.choiceMode = choiceMode;

		themeParams = ICAFCommonlyCenter.getInstance().getModuleThemeParams();
        currentUser = ICAFCommonlyCenter.getInstance().getUserMain();
        selectedStates = new SparseBooleanArray();
        pendingStates = new SparseBooleanArray();

        // 初始化选择状态
        if (users != null) {
            for (int i = 0; i < users.size(); i++) {
                selectedStates.put(i, false);
                pendingStates.put(i, false);
            }
        }
    }

    @Override
    public int getLayoutResId()
    {
        return 2131493241;
    }

    @Override
    public void bindHolder(AdapterViewHolder holder, Object itemData, int position)
    {
        bindUserView(holder, (ICAFUser) itemData, position);
    }

    public void bindUserView(AdapterViewHolder holder, ICAFUser user, int position)
    {
        final AppCompatImageView headView = (AppCompatImageView) holder.findView(2131297020);
        final AppCompatImageView checkView = (AppCompatImageView) holder.findView(2131297018);
		// The check icon is tinted with the theme colour instead of being chosen by device type.
		ViewTintUtils.tintSelectorImage(checkView, themeParams.getThemeColor());

        final AppCompatImageView itv_me = (AppCompatImageView) holder.findView(2131298653);
		itv_me.setBackgroundDrawable(ViewTintUtils.createOvalDrawable(themeParams.getThemeColor()));
        itv_me.setVisibility(user.getUid() == currentUser.getUid() ? View.VISIBLE : View.INVISIBLE);
        // 最后一项不显示选择框
        holder.setViewVisible(2131297018, !(position == getCount() -1));
        // 设置复选框状态
        checkView.setSelected(pendingStates.get(position));

        holder.setViewText(2131297021, user.getNickname());
        final ICMCommonTextView techView = (ICMCommonTextView) holder.findView(2131297023);
        int peoopleType = user.getPeople_type();
        // MetricRegistry decides from the people type whether the tag with its hint text is shown.
        boolean specialLevel = MetricRegistry.isSpecialLevel(peoopleType);
        techView.setTextSize(chineseAll ? 12 : 10);
        techView.setVisibility(specialLevel ? View.VISIBLE : View.GONE);
        if (specialLevel) {
            techView.setText(MetricRegistry.getInstance().getHint(peoopleType));
        }

        // Only special-level users are dimmed, since this adapter has no excluded list.
        if (specialLevel) {
            holder.setViewAlpha(2131297764, 0.5f);
        } else {
            holder.setViewAlpha(2131297764, 1);
        }

        // With getCount() 5, position 4 gets the fixed drawable and returns here, so neither the
        // current-user image nor the avatar is applied to that row.
        if (position == getCount() -1) {
            headView.setImageResource(2131231699);
            return;
        }

        if (user.getUid() == currentUser.getUid()) {
            headView.setImageResource(2131558435);
        }

        // A null or empty avatar gets the fixed drawable; otherwise the avatar loads into the head
        // view, cropped to a circle.
        if (TextUtils.isEmpty(user.getAvatar())) {
            headView.setImageResource(2131231397);
        } else {
		ImageLoader.loadPlaceholderImage(getContext(), user.getAvatar(), headView, ImageShapes.CIRCLE);
        }
    }

    /**
     * 获取选择的用户
     */
    public List<ICAFUser> getSelectedUsers()
    {
        // This also copies pendingStates into selectedStates for every row, so reading the
        // selection saves the on-screen ticks.
        List<ICAFUser> selectUsers = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            selectedStates.put(i, pendingStates.get(i));
            if (selectedStates.get(i)) {
                selectUsers.add((ICAFUser) getItems().get(i));
            }
        }
        return selectUsers;
    }

    /**
     * 将暂存状态恢复为已选状态。
     */
    public void commitSelection()
    {
        // This is the reverse copy; notifyDataSetChanged redraws the check marks from
        // pendingStates.
        for (int i = 0; i < getItems().size(); i++) {
            pendingStates.put(i, selectedStates.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 切换选项的选中状态。
     *
     * @param position 位置
     */
    public void toggleItem(int position)
    {
        // In mode 1, the row flips in both maps. In mode 2, every row is cleared and the clicked
        // one is set. For example, with row 1 ticked, toggling 3 leaves only row 3 ticked. Any
        // other mode changes nothing and only redraws.
        if (choiceMode == 1) {
            //多选
            selectedStates.put(position, !selectedStates.get(position));
            pendingStates.put(position, !pendingStates.get(position));
        } else if (choiceMode == 2) {
            //单选
            for (int i = 0; i < getItems().size(); i++) {
                selectedStates.put(i, false);
                pendingStates.put(i, false);
            }
            selectedStates.put(position, true);
            pendingStates.put(position, true);
        }

        notifyDataSetChanged();
    }

    /**
     * 外部更新默认选中状态
     */
    public void selectUsers(List<ICAFUser> users)
    {

        // A null or empty list returns without changing any state or redrawing.
        if (users == null || users.isEmpty()) return;

        // Each uid match calls toggleItem, which redraws each time. In mode 1, a row already
        // ticked, or a uid listed twice, ends up unticked. In mode 2, the last match in item order
        // wins. For example, item uids [10, 20, 30] with users [30, 10] leave only row 2 ticked.
        for (int i = 0; i < getItems().size(); i++) {
            for (int j = 0; j < users.size(); j++) {
                if (((ICAFUser)getItems().get(i)).getUid() == users.get(j).getUid()) {

                    toggleItem(i);
                }
            }
        }
    }

}
