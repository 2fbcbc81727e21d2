/*
 * Shows one page of the pager guide. It reads an ICAFRvCommonInfo from its arguments under
 * "PAGE_TRANSPORT_RV_COMMON" and draws its title plus a stack of tinted images topped by an
 * overlay. initData calls bindItem, which uses titleText and imageContainer, so it depends on
 * initView having found those views first.
 */
package cn.galvilio.uikit.dialog.device.device_bind_guide;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.R;

public class ICAFScaleBindEle8GuideItemFragment extends ICAFBaseFragment {

    public ICMCommonTextView titleText;

    public RelativeLayout imageContainer;

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_scale_bind_ele_8_guide_item_fragment;
    }

    @Override
    public void initData() {
        // Expects arguments set by the creating page. When the stored item is missing, binding
        // stops and the layout stays as inflated.
        Bundle bundle = getArguments();
        ICAFRvCommonInfo item = (ICAFRvCommonInfo) bundle.getSerializable("PAGE_TRANSPORT_RV_COMMON");

        if (item == null) return;

        bindItem(item);
    }

    @Override
    public void initView(View v) {
        imageContainer = v.findViewById(R.id.image_container);
        titleText = v.findViewById(R.id.title);
        // keep the image area at a 327:134 aspect ratio
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageContainer.getLayoutParams();
        // Uses the same formula as the other guide pages, so every page's image area has the same
        // height on a given screen.
        layoutParams.height = (int) ((CommonUtils.getScreenWidth() - CommonUtils.dpToPx(45)) * 134f / 327f);
        imageContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    /**
     * Image i is tinted with colour i, where Color.TRANSPARENT leaves a layer untinted. The
     * overlay is added last so it sits on top.
     */
    public final void bindItem(ICAFRvCommonInfo item) {
        // The title is set before the image check, so it appears even when the images are skipped.
        titleText.setText(StringResourceUtils.getString(item.getNameResId()));


        // images and their tint colors must pair up
        if (
                item.getArrayImageRes() == null ||
                        item.getArrayImageThemeColor() == null ||
                        item.getArrayImageRes().length != item.getArrayImageThemeColor().length
        ) {
            // On a mismatch, for example two images and one colour, the method returns before
            // removeAllViews, and the container keeps whatever children it already had.
            return;
        }

        // init images
        imageContainer.removeAllViews();

        for (int i = 0; i < item.getArrayImageRes().length; i++) {
            int res = item.getArrayImageRes()[i];
            int color = item.getArrayImageThemeColor()[i];
            imageContainer.addView(
                    ImageUtils.createTintedImageView(
                            requireContext(),
                            color,
                            res
                    )
            );
        }

        imageContainer.addView(ImageUtils.createOverlayView(requireContext()));
    }
}
