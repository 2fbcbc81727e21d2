/*
 * Banner adapter that binds each BannerInfo into one page layout with a title, a content text, and
 * a top and a bottom image. The same layout is used for every view type, and nothing is tinted or
 * kept between binds.
 */
package cn.galvilio.uikit.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

import com.galvilio.bannerview.BaseBannerAdapter;
import com.galvilio.bannerview.BaseViewHolder;

public class ICMDialogEle8BannerAdapter extends BaseBannerAdapter<BannerInfo> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.icm_item_dialog_ele8_bottom_banner;
    }

    @Override
    public void bindData(BaseViewHolder holder, BannerInfo data, int position, int pageSize) {
        ICMCommonTextView tvTitle = (ICMCommonTextView) holder.findViewById(R.id.tv_banner_title);
        ICMCommonTextView tvContent = (ICMCommonTextView) holder.findViewById(R.id.tv_banner_content);
        AppCompatImageView ivTop = (AppCompatImageView) holder.findViewById(R.id.iv_top);
        AppCompatImageView ivBottom = (AppCompatImageView) holder.findViewById(R.id.iv_bottom);

        // Items made with the background-only constructor reach here with null texts and image ids
        // of 0.
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        ivTop.setImageResource(data.getIvTopResourceId());
        ivBottom.setImageResource(data.getIvBottomResourceId());
    }

}
