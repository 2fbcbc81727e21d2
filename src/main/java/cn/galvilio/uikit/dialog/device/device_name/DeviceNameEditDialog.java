/*
 * Bottom-anchored dialog for renaming a bound device, where the user types a name or taps a
 * suggested example chip. Confirm posts a modify request on the event bus with the device id from
 * the bind info. The dialog listens for the response only between show and dismiss. A success
 * closes it and then fires the success callback; a failure shows the response message as a toast.
 */
package cn.galvilio.uikit.dialog.device.device_name;

import cn.galvilio.fitdayspro.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.request.ICAFNetworkDeviceModifyRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICAAutoWrapLineLayout;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditTextInputLayout;
import cn.galvilio.uikit.ICMTextButton;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

import input.TextListener;

import app.device.DeviceManager;

public class DeviceNameEditDialog extends Dialog implements EventListener {
    public SuccessCallback successCallback;
    public ICAFBindInfo bindInfo;

    public ICMCommonTextView titleView;
    public ICMEditTextInputLayout inputLayout;
    public ICAAutoWrapLineLayout exampleLayout;
    public ICMTextButton confirmButton;
    public ICMTextButton cancelButton;

    public FragmentActivity activity;
    /**
     * Event name for the modify response, built from the request class name; show registers it,
     * dismiss unregisters it and onEvent2 matches against it.
     */
    public String requestKey;

    public DeviceNameEditDialog(Context context) {
        super(context);
        // The dialog must be created with a FragmentActivity, otherwise this cast throws a
        // ClassCastException; the activity is later the context for the example chips.
        activity = (FragmentActivity) context;
        setContentView(R.layout.icaf_dialog_edit_device_name);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().setWindowAnimations(R.style.BottomDialogAnimationStyle);

        requestKey = DeviceManager.getInstance().toResponseName(ICAFNetworkDeviceModifyRequest.class.getName());

        titleView = this.findViewById(R.id.tv_title);
        inputLayout = this.findViewById(R.id.device_name_input_layout);

        exampleLayout = this.findViewById(R.id.example_layout);

        confirmButton = this.findViewById(R.id.confirm_button);
        cancelButton = this.findViewById(R.id.cancel_button);

        confirmButton.setOnClickListener((v) -> {
            onConfirmClick(v);
        });

        cancelButton.setOnClickListener((v) -> {
            onCancelClick(v);
        });

        // Runs after the views are looked up because setupInput builds chips and applyTheme
        // colours views; field initializers such as deviceNameExamples have already run before
        // this body.
        setupInput();

        applyTheme();

        setupTexts();
    }

    /**
     * Default colour, replaced by the centre's theme colour in the constructor and again on each
     * show.
     */
    public int themeColor = ViewTintUtils.defaultTintColor();

    private void setupInput() {
        inputLayout.setTitle(StringResourceUtils.getString(R.string.deviceName));
        inputLayout.setShowMaxCount(20);
        inputLayout.setPlaceholder(StringResourceUtils.getString(R.string.unnamed));

        inputLayout.getEditText().setInputStyle(1);

        inputLayout.setTextListener(new TextListener() {
            @Override
            public void onTextChanged(String input) {
                // Confirm is only allowed for a name of 1 to 20 characters
                boolean enable = input != null && input.length() > 0 && input.length() <= 20;
                DeviceNameEditDialog.this.confirmButton.setEnabled(enable);
            }
        });

        loadDeviceNameExamples();
    }

    private void setupTexts() {
        titleView.setText(StringResourceUtils.getString(R.string.deviceName));
        confirmButton.setText(StringResourceUtils.getString(R.string.confirm));
        cancelButton.setText(StringResourceUtils.getString(R.string.cancel));
    }

    private void onConfirmClick(View v) {
        submitName();
    }

    @Override
    public void dismiss() {
        EventBus.getInstance().unregister(requestKey, this);
        super.dismiss();
    }

    public List<String> deviceNameExamples = new ArrayList<>();

    public final void loadDeviceNameExamples() {
        // Clears both the list and the chip views first, so a repeated call does not duplicate
        // chips; an empty example list leaves the row empty.
        deviceNameExamples.clear();
        deviceNameExamples.addAll(ICAFCommonlyCenter.getInstance().getListDeviceNameExample());

        exampleLayout.removeAllViews();

        for (String item : deviceNameExamples) {
            ICAFDeviceNameExampleTextView textView = new ICAFDeviceNameExampleTextView(activity);

            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setData(item);
            textView.setOnSelectTextListener(new ICAFDeviceNameExampleTextView.SelectListener() {
                @Override
                public void onTextSelected(String item) {
                    DeviceNameEditDialog.this.inputLayout.setText(item);
                }
            });

            exampleLayout.addView(textView);

        }
    }

    public final void applyTheme() {
        themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        inputLayout.setThemeColor(themeColor);
        confirmButton.setBgColor(themeColor);
        confirmButton.setBgColorPress(themeColor);
        cancelButton.setThemeColor(themeColor);
    }

    public final void onCancelClick(View v) {
        dismiss();
    }

    public final void submitName() {
        // Without bind info there is no device id, so confirm does nothing and the dialog stays
        // open.
        if (bindInfo == null) {
            return;
        }

        // Surrounding spaces are dropped before sending, so " Watch " is submitted as "Watch".
        String name = inputLayout.getEditTextContent().trim();
        ICAFNetworkDeviceModifyRequest request = new ICAFNetworkDeviceModifyRequest();
        request.setDevice_id(bindInfo.getDevice_id());
        request.setName(name);
        // The result arrives later through onEvent2 under requestKey, so nothing is dismissed
        // here.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    public void setBindInfo(ICAFBindInfo info) {
        if (info == null) {
            return;
        }

        this.bindInfo = info;
        // A null info is ignored and any earlier bind info is kept; otherwise the input is
        // pre-filled with the device's current remark.
        this.inputLayout.setText(bindInfo.getRemark());
    }

    public void setSuccessCallback(SuccessCallback callback) {
        this.successCallback = callback;
    }

    @Override
    public void show() {
        applyTheme();
        // Subscribes only while visible, to match the unregister in dismiss; the theme is re-read
        // in case it changed since construction.
        EventBus.getInstance().register(requestKey, this);
        super.show();
    }

    @Override
    public void onEvent2(String name, EventMessage message) {
        // Events under other names are ignored; for the matching one the payload is cast to
        // ICAFResponse.
        if (this.requestKey.equals(name)) {
            ICAFResponse response = (ICAFResponse) message.data;
            if (response.isSuccess()) {
                // Dismiss runs first and also unregisters, so the callback runs after the dialog
                // is closed; a null callback is skipped.
                this.dismiss();
                if (this.successCallback != null) {
                    this.successCallback.onSuccess();
                }
            } else {
                ToastUtil.showShortToast(response.getMsg());
            }
        }
    }

    public interface SuccessCallback {
        void onSuccess();
    }

}
