/*
 * Backs a multi-choice user list with two per-position boolean maps: selectedStates holds the
 * saved selection and pendingStates holds the ticks drawn on screen. Rows whose uid is in the
 * excluded list start ticked in both maps. toggleItem flips a row in both maps. getSelectedUsers
 * copies pending into selected and returns the ticked users, while commitSelection copies selected
 * back into pending and redraws. bindUserView reads pendingStates for each check mark, dims
 * excluded or special-level users, and marks the signed-in user's row.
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

/**
 * 多选用户适配器。
 */
public class MultiSelectUserAdapter extends HolderBindingAdapter
{

    /**
     * Keyed by row position, not by uid, so it only matches the items list passed to the
     * constructor; the same applies to pendingStates.
     */
    public final SparseBooleanArray selectedStates;
    public final SparseBooleanArray pendingStates; // 暂存选择状态
    public final ICAFUser currentUser;
    public final int choiceMode; // 1 多选 2 单选，这里是多选

    /**
     * The constructor checks this for null, but bindUserView calls contains on it directly, so a
     * list is needed whenever rows are bound.
     */
    public List excludedUids;
    /**
     * Picks the tag text size in bindUserView: 12 when true, 10 otherwise.
     */
    public boolean chineseAll;
    /**
     * Read once at construction and used as the colour filter on ticked check icons.
     */
    public int themeColor;
    public ICAFModuleThemeParams themeParams;

    /**
     * Theme values and the current user come from the ICAFCommonlyCenter singleton. For example,
     * users [A, B, C] with only B's uid excluded gives position 1 true and positions 0 and 2 false
     * in both maps.
     */
    public MultiSelectUserAdapter(Context context, List<ICAFUser> users, List excludedUids)
    {
        super(context, users);
        this.choiceMode = 1;
        chineseAll = ICAFCommonlyCenter.getInstance().isChineseAll();
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        this.excludedUids = excludedUids;

        themeParams = ICAFCommonlyCenter.getInstance().getModuleThemeParams();
        currentUser = ICAFCommonlyCenter.getInstance().getUserMain();
        selectedStates = new SparseBooleanArray();
        pendingStates = new SparseBooleanArray();

        // 初始化选择状态，禁选用户默认选中
        if (users != null) {
            // A null users list leaves both maps empty, and SparseBooleanArray.get then reports
            // false for every position.
            for (int i = 0; i < users.size(); i++) {
                if (this.excludedUids != null && excludedUids.contains(users.get(i).getUid())) {
                    selectedStates.put(i, true);
                    pendingStates.put(i, true);
                } else {
                    selectedStates.put(i, false);
                    pendingStates.put(i, false);
                }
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
        ICAFUser user = (ICAFUser) itemData;
        bindUserView(holder, user, position);
    }

    public void bindUserView(AdapterViewHolder holder, ICAFUser user, int position)
    {
        final AppCompatImageView headView = (AppCompatImageView) holder.findView(2131297020);
        final AppCompatImageView checkView = (AppCompatImageView) holder.findView(2131297018);
        // The check icon resource depends on the device type and subtype from the theme params.
        checkView.setImageResource(ViewTintUtils.getCheckIconRes(themeParams.getDeviceType(), themeParams.getDeviceTypeSub()));

        final AppCompatImageView itv_me = (AppCompatImageView) holder.findView(2131298653);
        itv_me.setBackgroundDrawable(ViewTintUtils.createOvalDrawable(themeParams.getThemeColor()));
        itv_me.setVisibility(user.getUid() == currentUser.getUid() ? View.VISIBLE : View.INVISIBLE);

        // 设置复选框状态
        checkView.setSelected(pendingStates.get(position));

        holder.setViewText(2131297021, user.getNickname());
        final ICMCommonTextView techView = (ICMCommonTextView) holder.findView(2131297023);
        int peoopleType = user.getPeople_type();
        // MetricRegistry decides from the people type whether the user is special-level; the tag
        // and its hint text are shown only in that case.
        boolean specialLevel = MetricRegistry.isSpecialLevel(peoopleType);
        techView.setTextSize(chineseAll ? 12 : 10);
        techView.setVisibility(specialLevel ? View.VISIBLE : View.GONE);
        if (specialLevel) {
            techView.setText(MetricRegistry.getInstance().getHint(peoopleType));
        }

        // The row is shown at full opacity only when the user is neither excluded nor
        // special-level; otherwise it is drawn at half opacity.
        if (!excludedUids.contains(user.getUid()) && !specialLevel) {
            holder.setViewAlpha(2131297764, 1);
        } else {
            holder.setViewAlpha(2131297764, 0.5f);
        }

        // 设置选中状态的颜色
        checkView.setColorFilter(checkView.isSelected() ? themeColor : 0);
        if (user.getUid() == currentUser.getUid()) {
            headView.setImageResource(2131558435);
        }

        // TextUtils.isEmpty treats a null avatar as empty, so the fixed drawable is used;
        // otherwise the avatar is loaded into the head view, cropped to a circle.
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
        // selection saves the on-screen ticks. For example, pending {0: true, 1: false, 2: true}
        // returns the users at 0 and 2 and leaves selected the same.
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
        // Any position is flipped here. Callers decide whether a row may change. An absent key
        // reads as false, so its first toggle sets it true.
        selectedStates.put(position, !selectedStates.get(position));
        pendingStates.put(position, !pendingStates.get(position));
        notifyDataSetChanged();
    }

}
