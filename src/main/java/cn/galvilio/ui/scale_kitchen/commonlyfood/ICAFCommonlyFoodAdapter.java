/*
 * Binds the commonly-used food list, where each row shows a localized name, a round photo, and
 * either a drag handle or a checkbox depending on edit mode. In edit mode a row tap toggles that
 * food's id in selectedIds and forwards the tap to the item click listener; outside edit mode taps
 * do nothing. ItemTouchHelper callbacks reorder rows through swapItems.
 */
package cn.galvilio.ui.scale_kitchen.commonlyfood;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ResColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.device.ApiConfig;
import app.image.ImageLoader;

public class ICAFCommonlyFoodAdapter extends RecyclerAdatper<ICAFFood> {
    public List<ICAFFood> foods;
    /**
     * Keyed by food_id and consulted only when the app language is not English.
     */
    public Map<String, ICAFFoodTranslation> translations;
    /**
     * Holds food_id strings, and membership decides each row's checkbox state.
     */
    public List selectedIds = new ArrayList<>();
    public boolean editMode = false;

    public ICAFCommonlyFoodAdapter(Context context, List<ICAFFood> data, Map<String, ICAFFoodTranslation> translations) {
        super(context, data);
        this.foods = data;
        this.translations = translations;
    }

    @Override
    public void bindData(RecyclerHolder holder, final ICAFFood model, final int position) {
        if (ICAFCommonlyCenter.getInstance().isEnglish()) {
            holder.setText(R.id.tw_title, model.getName());
        } else {
            // Falls back to the food's own name when no translation exists for its id.
            ICAFFoodTranslation translation = this.translations.get(model.getFood_id());
            if (translation != null) {
                holder.setText(R.id.tw_title, translation.getName());
            } else {
                holder.setText(R.id.tw_title, model.getName());
            }
        }
        // 设置图片
        AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.icon);
        String icon = model.getPhoto();
        // A null or empty photo path shows the placeholder image directly instead of loading from
        // the network.
        if (TextUtils.isEmpty(icon)) {
            holder.setImageResource(R.id.icon,2131231711);
        } else {
            ImageLoader.loadCrossFade(getContext(),
                    ApiConfig.resolveFoodImageUrl(icon),
                    imageView,
                    2131231711,
                    2131231711,
                    ImageShapes.CIRCLE,
                    ImageShapes.BORDER.setWidth(2).setColor(ResColorUtils.getColor(2131100001))
            );
        }

        holder.setVisible(R.id.cb_node,editMode);
        holder.setVisible(R.id.img_drag,!editMode);

        // A null selectedIds shows every checkbox unchecked instead of failing.
        holder.setChecked(R.id.cb_node,selectedIds != null && selectedIds.contains(model.getFood_id()));
        holder.itemView.setOnClickListener((v)->{
            onItemClick(model, position, holder, v);
        });
    }

    public final void onItemClick(ICAFFood model, int position, RecyclerHolder holder, View v) {
        if (this.editMode) {
            toggleSelection(model.getFood_id(), position);
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(holder.itemView,position);
            }
        }
    }

    /**
     * Switching modes in either direction drops the whole selection and rebinds every row, so the
     * checkboxes and handles swap visibility.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setTranslations(Map<String, ICAFFoodTranslation> translations) {
        this.translations = translations;
    }

    public void setSelectedIds(List selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public int getLayoutId(int viewType) {
        return 2131493124;
    }

    public List getSelectedIds() {
        return selectedIds;
    }

    /**
     * Swaps the two entries and animates a move; a drag across several rows calls this once per
     * step, so the item shifts one slot at a time.
     */
    public void swapItems(int fromPosition, int toPosition) {
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void toggleSelection(String id, int position) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            // 至少保留5个未选中的食物
            if (getItemCount() - selectedIds.size() <= 5) {
                ToastUtils.showShortToast(StringResourceUtils.getString(2131821949));
                return;
            }
            selectedIds.add(id);
        }
        // A position of -1 updates the selection without rebinding any row.
        if (position != -1) {
            notifyItemChanged(position);
        }
    }
}
