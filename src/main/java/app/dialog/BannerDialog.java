/*
 * Shows a full-width sheet anchored at the bottom, holding a banner carousel built from the list
 * handed to the constructor and themed with the app theme color. initViews binds the views, sets
 * the title text, tints the title background and the image button, then wires the pager to its
 * adapter and indicator. One click handler only dismisses the dialog; the other dismisses it and
 * routes to the common web-view page with a tutorials URL.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.ApiConfig;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.adapter.ICMDialogEle8BannerAdapter;

import com.airbnb.lottie.R;
import com.galvilio.bannerview.BannerViewPager;
import com.galvilio.bannerview.indicator.indicator.IndicatorView;

import java.util.List;

public class BannerDialog extends Dialog {

    public BannerViewPager bannerPager;
    public IndicatorView indicator;
    public ICMDialogEle8BannerAdapter bannerAdapter;
    public ICMCommonTextView titleText;
    public AppCompatImageView closeButton;

    /**
     * Kept as passed in and handed to the pager's setData in initViews.
     */
    public List banners;

    public BannerDialog(Context context, List banners) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        this.banners = banners;
        setContentView(2131493320);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);

        initViews();

        titleText.setOnClickListener(this::onCloseClick);
        closeButton.setOnClickListener(this::onOpenWebClick);
    }

    public final void initViews() {
        bannerPager = findViewById(2131296438);
        closeButton = findViewById(2131297264);
        indicator = findViewById(2131296436);
        titleText = findViewById(2131298520);

        setTitleText();

        int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        // The title gets a rounded fill in the theme color with an 8 dp corner radius, converted
        // to pixels.
        titleText.setBackground(ViewTintUtils.createRoundedBackground(themeColor, CommonUtils.dpToPx(8.0F)));
        ViewTintUtils.tintImageView(themeColor, closeButton);

        // When called from the constructor the adapter is still null, so the first branch runs; a
        // later call to initViews reuses the adapter and only replaces the data.
        if (bannerAdapter == null) {
            bannerAdapter = new ICMDialogEle8BannerAdapter();
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setIndicatorView(indicator);
            // The indicator uses a resource color for unselected dots and the theme color for the
            // selected one, with autoplay on and a gap of 8.
            bannerPager.setIndicatorColors(ColorUtils.getColor(2131100060), themeColor)
                    .setAutoPlay(true)
                    .setIndicatorGap(8)
                    .setData(banners);
        } else {
            bannerPager.setData(banners);
        }
    }

    public final void onCloseClick(android.view.View v) {
        dismiss();
    }

    public final void onOpenWebClick(android.view.View v) {
        // The sheet is closed before the web page opens; getContext still returns the dialog's
        // context afterwards, so navigation uses it.
        dismiss();
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
                .withString("PAGE_TRANSPORT_WEB_TITLE", StringResourceUtils.getString(2131821249))
                .withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getTutorialsUrl())
                .navigation(getContext());
    }

    public final void setTitleText() {
        titleText.setText(StringResourceUtils.getString(2131820730));
    }
}
