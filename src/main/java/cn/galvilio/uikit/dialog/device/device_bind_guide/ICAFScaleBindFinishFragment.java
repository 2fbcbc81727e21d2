/*
 * Builds the last scale-binding page. It looks up the bind record for the device id passed in the
 * arguments and shows a success message containing that record's remark over a themed background.
 * Done posts the guide event with finish set to true. Between onAfterInitView and onViewRecycled
 * the page listens for the device-modify response. On each successful response it re-reads the
 * bind record and refreshes the message.
 */
package cn.galvilio.uikit.dialog.device.device_bind_guide;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.device.DeviceManager;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.theme2.ViewTintUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICAFBaseFragment;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.request.ICAFNetworkDeviceModifyRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageScaleBindGuideNextResponse;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ImageUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.R;

public class ICAFScaleBindFinishFragment extends ICAFBaseFragment implements EventListener {

    public ICMTextButton doneButton;

    public ICMCommonTextView titleText;

    public RelativeLayout imageContainer;

    public ICMCommonTextView descriptionText;

    /**
     * Stays null when no device id was passed or the lookup finds nothing; onEvent2 replaces it
     * after successful modify responses.
     */
    public ICAFBindInfo bindInfo;

    /**
     * Set in onAfterInitView; onEvent2 filters on it, and onViewRecycled unregisters with it.
     */
    public String listenerKey;

    @Override
    public int getLayoutId() {
        return R.layout.ic_af_scale_bind_finish_fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // A missing key yields "", which skips the lookup and leaves bindInfo null.
        String deviceId = bundle.getString("PAGE_TRANSPORT_VALUE_STRING", "");
        if (!TextUtils.isEmpty(deviceId)) {
            bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(deviceId);
        }

        updateDescription();
    }

    public final void updateDescription() {
        // Returns without doing anything if there is no bind record or the description view has
        // not been found yet.
        if (bindInfo == null || descriptionText == null) return;

        // The bind record's remark is inserted into the success-tips format string.
        String tips = CommonUtils.getFormattedResString(R.string.text_scale_bind_succeed_tips, bindInfo.getRemark());
        descriptionText.setText(tips);
    }


    @Override
    public void initView(View v) {
        titleText = v.findViewById(R.id.title);
        imageContainer = v.findViewById(R.id.image_container);
        descriptionText = v.findViewById(R.id.description_text);
        doneButton = v.findViewById(R.id.done_button);

        // keep the image area at a 327:134 aspect ratio
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) imageContainer.getLayoutParams();
        layoutParams.height = (int) ((CommonUtils.getScreenWidth() - CommonUtils.dpToPx(45)) * 134f / 327f);
        imageContainer.setLayoutParams(layoutParams);

        doneButton.setOnClickListener(view -> {
            ICAFPageScaleBindGuideNextResponse response = new ICAFPageScaleBindGuideNextResponse();
            // The finish flag separates this event from the plain next-page events posted by the
            // earlier guide pages.
            response.setFinish(true);
            EventBus.getInstance().post(ICAFPageScaleBindGuideNextResponse.class.getName(), response);
        });


        // setupBackground reads the theme colour here, so it relies on onBeforeInitView having set
        // the theme params.
        setupBackground();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        doneButton.setBgColor(getThemeParams().getThemeColor());
        doneButton.setBgColorPress(getThemeParams().getThemeColor());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onBeforeInitView() {
        super.onBeforeInitView();
        setThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }

    @Override
    public void onInitListeners() {
        super.onInitListeners();
        titleText.setText(StringResourceUtils.getString(R.string.text_scale_bind_success));
        // The button reuses the success string as its label.
        doneButton.setText(StringResourceUtils.getString(R.string.text_scale_bind_success));
    }

    @Override
    public void onAfterInitView() {
        // The event key is DeviceManager's response name for the modify-request class, matching
        // what onEvent2 checks.
        listenerKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceModifyRequest.class.getName());
        EventBus.getInstance().register(listenerKey, this);
    }


    @Override
    public void onViewRecycled() {
        EventBus.getInstance().unregister(listenerKey, this);
    }

    public void setupBackground() {
        // Clears the container, then layers an untinted finish image and an overlay over a
        // theme-coloured rounded rectangle with an 8 dp radius.
        imageContainer.removeAllViews();
        // background
        imageContainer.setBackground(
                ViewTintUtils.createRoundRectDrawable(
                        getThemeParams().getThemeColor(),
                        CommonUtils.dpToPx(8)
                )
        );

        imageContainer.addView(
                ImageUtils.createTintedImageView(
                        requireContext(),
                        Color.TRANSPARENT,
                        R.drawable.bg_scale_finish
                )
        );

        imageContainer.addView(
                ImageUtils.createOverlayView(requireContext())
        );

    }

    @Override
    public void onEvent2(String action, EventMessage msg) {
        // Events under any other action are ignored.
        if (!listenerKey.equals(action)) return;

        // msg.data must be an ICAFResponse; responses that did not succeed leave the text
        // unchanged.
        ICAFResponse response = (ICAFResponse) msg.data;
        if (!response.isSuccess()) return;

        if (bindInfo == null) return;

        // Re-fetches by device id so that a changed remark shows up in the description.
        bindInfo = ICAFCommonlyCenter.getInstance().findBindByDeviceId(bindInfo.getDevice_id());
        updateDescription();
    }
}
