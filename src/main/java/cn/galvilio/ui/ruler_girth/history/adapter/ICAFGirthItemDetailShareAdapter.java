/*
 * Binds the shareable detail list of one measurement: a type 2 banner with the active user and the
 * measurement time, a type 602 section title, and record rows of types 801 to 804 that share one
 * layout. The record type only chooses the white background shape, so rows stacked in order form
 * one card with shaped ends. Each record row reuses a single ICMGirthItemDataDetailLayout inside
 * its container and fills it from the item.
 */
package cn.galvilio.ui.ruler_girth.history.adapter;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import app.image.ImageLoader;
import app.report2.TimeFormat;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ruler_girth.ICMGirthItemDataDetailLayout;

import java.util.List;

public class ICAFGirthItemDetailShareAdapter extends RecyclerAdatper<ICAFBodyIndexInfo> {

    public ICAFGirthItemDetailShareAdapter(Context mContext, List<ICAFBodyIndexInfo> mList) {
        super(mContext, mList);
    }

    /**
     * Returns the container's first child if there is one and otherwise creates and adds a new
     * layout; an existing child is assumed to be an ICMGirthItemDataDetailLayout.
     */
    private ICMGirthItemDataDetailLayout getDetailLayout(RelativeLayout relativeLayout){
        ICMGirthItemDataDetailLayout layout;
        if(relativeLayout.getChildCount() <= 0){
            layout = new ICMGirthItemDataDetailLayout(getContext());
            relativeLayout.addView(layout);
        }else{
            layout = (ICMGirthItemDataDetailLayout) relativeLayout.getChildAt(0);
        }
        return layout;
    }

    @Override
    public int getLayoutId(int viewType) {
        // All four record types map to one layout; unknown types get 0.
        switch (viewType){
            case 2:
                return R.layout.recycler_item_ropemonitor_history_compare_img;

            case 602:
                return R.layout.recycler_item_ropemonitor_history_compare_title;

            case 801:
            case 802:
            case 803:
            case 804:
                return R.layout.recycler_item_ropemonitor_history_share_record;

            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is read from each item, so the caller decides where the banner, the title
        // and each record shape appear.
        return getList().get(position).getViewType();
    }

    @Override
    public void convert(RecyclerHolder holder, ICAFBodyIndexInfo item, int position) {
        // Unlike the compare share banner, this banner fills its second name line with the
        // measurement time of its item.
        if (holder.getItemViewType() == 2) {
            ICAFUser userActive = ICAFCommonlyCenter.getInstance().getUserActive();
            holder.setBackgroundColor(R.id.layout_img, ColorUtils.getColor(R.color.text_main_color));
            holder.setText(R.id.title,
                    StringResourceUtils.getString(R.string.Measurement_Results));
            holder.setText(R.id.detail_name_1, TimeFormat.formatDateTime(item.getMeasured_time()));
            // With no active user the name and avatar are not set and only the title and time are
            // shown.
            if(userActive != null) {
                ICMSvgImageView imageViewUserIcon = holder.getView(R.id.imageViewUserIcon);
                holder.setText(R.id.detail_name, userActive.getNickname());
                ImageLoader.loadShapesWithDefault(getContext(), userActive.getAvatar(), imageViewUserIcon, ImageShapes.CIRCLE);
            }
        } else if (holder.getItemViewType() == 602) {
            holder.setBackgroundColor(R.id.body_detail_title_layout, ColorUtils.getColor(R.color.text_main_color));
            holder.setText(R.id.body_detail_title,
                    StringResourceUtils.getString(R.string.Measurement_Results_Details));
        } else {
            RelativeLayout relativeLayout = holder.getView(R.id.layout_historys_item_box);
            // 801 gets the true side-rounded shape, 803 the false side-rounded shape, 804 the
            // false half-rounded shape with radius 8, and every other type, in practice 802, the
            // half-rounded shape with radius 0, which draws no rounded corners. Setting the
            // background on every bind keeps recycled rows from showing another type's shape.
            if(holder.getItemViewType() == 801) {
                relativeLayout.setBackground(ViewTintUtils.createSideRoundedDrawable(Color.WHITE, true, 8));
            }else if(holder.getItemViewType() == 803) {
                relativeLayout.setBackground(ViewTintUtils.createSideRoundedDrawable(Color.WHITE, false, 8));
            }else if(holder.getItemViewType() == 804){
                relativeLayout.setBackground(ViewTintUtils.createHalfRoundedDrawable(Color.WHITE, false, 8));
            }else{
                relativeLayout.setBackground(ViewTintUtils.createHalfRoundedDrawable(Color.WHITE, false, 0));
            }
            // Here 801 rows are also filled with data, whereas the on-screen detail adapter puts
            // only a header layout in them.
            ICMGirthItemDataDetailLayout layout = getDetailLayout(relativeLayout);
            layout.setData(item);
            // The divider is hidden only at index size − 2. Example: with 7 rows the row at
            // position 5 has no line and all others keep it.
            layout.setViewLineVisi(position == this.getList().size() - 2 ? false : true);
        }
    }
}
