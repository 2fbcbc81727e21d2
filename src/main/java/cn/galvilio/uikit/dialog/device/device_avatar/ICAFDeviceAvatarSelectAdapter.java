/*
 * Shows a grid or list of selectable avatar images with one highlighted entry. The caller sets
 * tintColor and selectedIndex; bindData compares each row's position with selectedIndex. The
 * selected row gets a tinted check mark and a tinted oval behind it. Every other row hides the
 * check and clears the mask background.
 */
package cn.galvilio.uikit.dialog.device.device_avatar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.theme2.ViewTintUtils;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.R;

import java.util.List;

public class ICAFDeviceAvatarSelectAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    /**
     * Adapter position of the highlighted avatar; it defaults to 0, so the first item starts out
     * selected.
     */
    public int selectedIndex = 0;
    /**
     * Stays 0 until setTintColor is called, and both the check mark and the selection oval use it.
     */
    public int tintColor;

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public ICAFDeviceAvatarSelectAdapter(Context context, List<ICAFRvCommonInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ic_af_device_avatar_select_item;
    }

    /**
     * Reports each item's own view type, but getLayoutId ignores viewType, so every type inflates
     * the same item layout.
     */
    @Override
    public int getItemViewType(int position) {
        ICAFRvCommonInfo commonInfo = getDataList().get(position);
        return commonInfo.getViewType();
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index; rows show the new selection when they are next bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    @Override
    public void bindData(RecyclerHolder holder, ICAFRvCommonInfo item, int position) {
        AppCompatImageView userAvatar = (AppCompatImageView) holder.itemView.findViewById(R.id.iv_image);
        AppCompatImageView userCheck = holder.itemView.findViewById(R.id.iv_check);

        FrameLayout mask = (FrameLayout) holder.itemView.findViewById(R.id.mask);
        boolean selected = selectedIndex == position;


        userAvatar.setImageResource(item.getImageResID());

        userCheck.setColorFilter(tintColor);
        userCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);


        // The else branch clears the oval because recycled holders would otherwise keep a previous
        // selection's background.
        if (selected) {
            mask.setBackground(ViewTintUtils.createOvalDrawable(tintColor));
        }else {
            mask.setBackground(null);
        }

    }
}
