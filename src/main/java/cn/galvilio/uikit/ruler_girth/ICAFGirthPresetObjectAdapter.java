/*
 * Binds a list of girth part ids into grid cells. Each cell shows the part's name, looked up in a
 * map built once in the constructor, and a male figure icon that depends on useRulerColumns. It
 * also sets the cell's background and enabled state: when useRulerColumns is set, ids in the
 * shared hidden-id list get the default background and are disabled, and otherwise every cell is
 * stroked and enabled. Margins alternate by position so two neighbouring grid cells get an 8 dp
 * gap between them.
 */
package cn.galvilio.uikit.ruler_girth;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

import java.util.HashMap;
import java.util.List;

import app.bodyindex.BodyIndexHelper;

public class ICAFGirthPresetObjectAdapter extends RecyclerAdatper<Integer> {


    public boolean useRulerColumns;
    /**
     * Maps a part id to a string resource id; convertItem casts each looked-up value to Integer.
     */
    public HashMap labels;

    public ICAFGirthPresetObjectAdapter(Context context, List<Integer> list, boolean useRulerColumns) {
        super(context, list);
        labels = BodyIndexHelper.buildNameResMap();
        this.useRulerColumns = useRulerColumns;
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.ui_recycler_ruler_girth_preset_object_item;
    }

    @Override
    public void convertItem(RecyclerHolder holder, Integer o, int position) {

        // Even positions are treated as the left column: position 0 gets an 8 dp right margin and
        // position 1 an 8 dp left margin.
        setItemMargins(position % 2 == 0, holder.itemView);


        holder.setText(R.id.preset_object_item_name, StringResourceUtils.getString((Integer) labels.get(o)));
        if (useRulerColumns) {
            holder.setImageResource(R.id.preset_object_item_image, R.drawable.ic_gender_male_ruler);
        } else {
            holder.setImageResource(R.id.preset_object_item_image, R.drawable.ic_gender_male);
        }

        // parts in the hidden list are shown disabled when ruler columns are used
        boolean show = true;
        if (useRulerColumns) {
            List<Integer> rulerGirthHiddenIds = ICAFCommonlyCenter.getInstance().getRulerGirthHiddenIds();
            if (rulerGirthHiddenIds.contains(o)) {
                show = false;
            }
        }
        holder.itemView.setBackground(show ? BodyIndexHelper.createStrokedBackground() : BodyIndexHelper.createDefaultBackground());
        holder.setEnabled(R.id.preset_object_item_name, show);
        holder.setEnabled(R.id.preset_object_item_image, show);

    }

    public final void setItemMargins(boolean isLeft, View view) {
        int margin = CommonUtils.dpToPx(8.0F);
        // The cast assumes the item view sits in a RecyclerView driven by a GridLayoutManager; any
        // other layout params would throw ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        if (isLeft) {
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = 0;
        }

        view.setLayoutParams(layoutParams);
    }
}
