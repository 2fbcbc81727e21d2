/*
 * Banner adapter that binds each BannerInfo to a page holding a rounded background image and a
 * content text. The background drawable is hue-filtered toward the theme color, which is read once
 * when the adapter is created.
 */
package cn.galvilio.uikit.adapter;

import android.graphics.drawable.Drawable;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.uikit.ICMRoundImageView;
import cn.galvilio.uikit.R;

import com.galvilio.bannerview.BaseBannerAdapter;
import com.galvilio.bannerview.BaseViewHolder;

import app.theme2.ViewTintUtils;

public class ICMBottomDeviceCodeShareDialogAdapter extends BaseBannerAdapter<BannerInfo> {

    /**
     * Set once in the constructor, so a theme color change after creation does not reach pages
     * this adapter binds.
     */
    public int themeColor;

    public ICMBottomDeviceCodeShareDialogAdapter() {
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.icm_item_bottom_device_code_share;
    }

    @Override
    public void bindData(BaseViewHolder holder, BannerInfo data, int position, int pageSize) {
        ICMRoundImageView ivBg = (ICMRoundImageView) holder.findViewById(R.id.iv_bg);
        ivBg.setImageResource(data.getBgResourceId());
        holder.setText(R.id.tv_content, data.getContent());
        // Runs after setImageResource so getDrawable returns the background just set; the filtered
        // result then replaces it on the same view.
        Drawable drawableColor = ViewTintUtils.applyHueFilter(themeColor, ivBg.getDrawable());
        ivBg.setImageDrawable(drawableColor);
    }

}
