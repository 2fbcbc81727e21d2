/*
 * Drives the scale-binding guide step where the user renames the bound scale. initData finds the
 * bind record from the device ID in the arguments, and initView sizes the banner and wires the two
 * buttons. The later lifecycle hooks apply the theme colours and texts. The set-name button opens
 * a DeviceNameEditDialog that is created once for that record, and the dialog's success callback
 * re-reads the record. The next button only posts an ICAFPageScaleBindGuideNextResponse on the
 * EventBus.
 */
package cn.galvilio.uikit.dialog.device.device_bind_guide;

import cn.galvilio.fitdayspro.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.page.response.ICAFPageScaleBindGuideNextResponse;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.dialog.device.device_name.DeviceNameEditDialog;

/**
 * 秤绑定引导 设置名称
 */
public class ICAFScaleBindSetNameFragment extends ICAFBaseFragment {
    public ICMCommonTextView titleView;
    public RelativeLayout bannerContainer;
    public ICMCommonTextView descriptionView;
    public ICMTextButton setNameButton;
    public ICMTextButton nextButton;

    public DeviceNameEditDialog nameDialog;

    /**
     * Stays null when the arguments carry no device ID or the lookup finds nothing, and then the
     * set-name button does nothing.
     */
    public ICAFBindInfo bindInfo;

    @Override
    public int getLayoutId() {
        return 2131493355;
    }

    @Override
    public void initData() {
        // An absent argument falls back to the empty string, which skips the lookup below.
        String deviceId = getArguments().getString("PAGE_TRANSPORT_VALUE_STRING", "");
        if (!TextUtils.isEmpty(deviceId)) {
            bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(deviceId);
        }
    }

    @Override
    public void initView(View view) {
        titleView = view.findViewById(R.id.bind_scale_set_name_title);
        bannerContainer = view.findViewById(R.id.bind_scale_set_name_banner);
        descriptionView = view.findViewById(R.id.bind_scale_set_name_description);
        setNameButton = view.findViewById(R.id.bind_scale_set_name_btn);
        nextButton = view.findViewById(R.id.bind_scale_set_name_next_btn);

        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) bannerContainer.getLayoutParams();
        int margin = CommonUtils.dpToPx(45);
        // Keeps the banner at a 327:134 ratio across the screen width minus 45 dp; e.g. a 1080 px
        // screen where dpToPx(45) gives 135 yields 945 * 134 / 327 = 387.2, truncated to 387 px.
        int bannerHeight = (int) ((CommonUtils.getScreenWidth() - margin) * 134f / 327f);
        layoutParams.height = bannerHeight;
        bannerContainer.setLayoutParams(layoutParams);


        // Posted with the class name as the event key, so subscribers registered under that name
        // receive it.
        nextButton.setOnClickListener(v -> EventBus.getInstance().post(
                ICAFPageScaleBindGuideNextResponse.class.getName(),
                new ICAFPageScaleBindGuideNextResponse()));

        setNameButton.setOnClickListener(this::onSetNameClick);

        addBannerViews();

    }

    private void onSetNameClick(View v) {
        showNameDialog();
    }

    private void showNameDialog() {
        if (bindInfo == null) {
            return;
        }
        // Created once and reused; the success callback is attached only at creation.
        if (nameDialog == null) {
            nameDialog = new DeviceNameEditDialog(requireContext());
            nameDialog.setSuccessCallback(nameSetListener);
        }

        // Passed again on every show so the dialog edits the current record, including one swapped
        // in by nameSetListener.
        nameDialog.setBindInfo(bindInfo);
        nameDialog.show();
    }

    /**
     * After a successful rename, replaces the record with a fresh lookup by device ID; if that
     * lookup returns null, later set-name taps are ignored.
     */
    public DeviceNameEditDialog.SuccessCallback nameSetListener = new DeviceNameEditDialog.SuccessCallback() {
        @Override
        public void onSuccess() {
            if (bindInfo != null) {
                bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(bindInfo.getDevice_id());
            }
        }
    };

    @Override
    public void onViewReady() {
        super.onViewReady();
        nextButton.setThemeColor(getThemeParams().getThemeColor());
        setNameButton.setBgColor(getThemeParams().getThemeColor());
        setNameButton.setBgColorPress(getThemeParams().getThemeColor());
    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        titleView.setText(StringResourceUtils.getString(2131821814));
        descriptionView.setText(StringResourceUtils.getString(2131821813));
        setNameButton.setText(StringResourceUtils.getString(2131821814));
        nextButton.setText(StringResourceUtils.getString(2131820766));
    }


    /**
     * Clears first so repeated calls don't stack images. Later children draw above earlier ones,
     * so the cover view is on top, and only the right image is tinted with the theme colour.
     */
    public void addBannerViews() {
        bannerContainer.removeAllViews();

        ImageView bgLeft = ImageUtils.createImageView(requireContext(), 0, 2131558498);
        bannerContainer.addView(bgLeft);

        ImageView bgRight = ImageUtils.createImageView(requireContext(), getThemeParams().getThemeColor(), 2131558499);
        bannerContainer.addView(bgRight);

        ImageView medalView = ImageUtils.createCoverView(requireContext());
        bannerContainer.addView(medalView);
    }
}
