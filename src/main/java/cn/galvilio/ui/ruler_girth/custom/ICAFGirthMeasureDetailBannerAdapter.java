/*
 * Binds banner pages for a girth measurement detail view from IntPair values that hold drawable
 * resource ids. getFirst becomes the background of the content layout and getSecond the image, and
 * every page is inflated from the same layout whatever its view type.
 */
package cn.galvilio.ui.ruler_girth.custom;

import cn.galvilio.fitdayspro.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvilio.bannerview.BaseBannerAdapter;
import com.galvilio.bannerview.BaseViewHolder;

import chart.data.IntPair;

public class ICAFGirthMeasureDetailBannerAdapter extends BaseBannerAdapter<IntPair> {
    public boolean isMale;

    public ICAFGirthMeasureDetailBannerAdapter(boolean isMale) {
        this.isMale = isMale;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_girth_measure_detail_layout_banner1;
    }

    @Override
    public void bindItem(BaseViewHolder holder, IntPair data, int position, int itemViewType) {

        AppCompatImageView ivImage = holder.findView(R.id.iv_image1);
        ConstraintLayout llContent = holder.findView(R.id.ll_content);

        ivImage.setImageResource(data.getSecond());
        llContent.setBackgroundResource(data.getFirst());

    }
}
