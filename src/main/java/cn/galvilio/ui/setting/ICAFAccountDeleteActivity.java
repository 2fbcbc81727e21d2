/*
 * Lets a signed-in user delete their account after typing their password again. Tapping the delete
 * button opens an input dialog. Its confirm button stays disabled until the text has an accepted
 * length. Confirming builds a deletion request from hashed forms of the password and posts it on
 * the shared EventBus. The result comes back on the same bus under requestTag, which
 * registerTranslationListener subscribes and onDestroy unsubscribes. onEvent2 then either clears
 * the stored account, closes every activity and opens the login entrance, or shows a failure
 * toast.
 */
package cn.galvilio.ui.setting;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import app.device.ApiNameResolver;
import app.dialog.InputDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.request.ICAFNetworkAccountDeleteRequest;
import cn.galvilio.ui.utils.CipherUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import listener.OnTextChangedListener;

@Route(path = "/ic_common/page/account_delete")
public class ICAFAccountDeleteActivity extends ICMInitBaseActivity implements EventListener {
    /**
     * EventBus key for deletion responses. It is set in registerTranslationListener and read again
     * by onEvent2 and onDestroy, so all three use the same value.
     */
    public String requestTag;
    public ICMTitleBar titleBar;
    public ICMTextButton deleteButton;
    public ICMCommonTextView warningText;
    public ICMCommonTextView hintText;
    /**
     * Replaced by a new dialog on each button tap. The anonymous listeners read this field rather
     * than a local, so they act on the most recently created dialog.
     */
    public InputDialog inputDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_delete;
    }
    @Override
    public void onInitData() {
        super.onInitData();
        titleBar.setLeftText(StringResourceUtils.getString(R.string.delConfirm));
        warningText.setText(StringResourceUtils.getString(R.string.deleteText));
        hintText.setText(StringResourceUtils.getString(R.string.deleteHint));
        deleteButton.setText(StringResourceUtils.getString(R.string.delConfirm));
    }

    @Override
    public void initData3(Bundle savedInstanceState) {}

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        deleteButton = findViewById(R.id.btn_delete);
        warningText = findViewById(R.id.warning);
        hintText = findViewById(R.id.hint);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPasswordDialog();
            }
        });
    }

    @Override
    public void registerTranslationListener() {
        // Derived from the request class name, so the key follows ICAFNetworkAccountDeleteRequest
        // rather than being a literal.
        requestTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountDeleteRequest.class.getName());
        EventBus.getInstance().register(requestTag, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag used for registration, so the bus drops this activity as a
        // listener for deletion responses.
        EventBus.getInstance().unregister(requestTag, this);
    }
    @Override
    public void onEvent2(String key, EventMessage msg) {
        // Events that carry an error, or whose key is not requestTag, are ignored. A failed call
        // with an error therefore shows no toast.
        if (msg.error==null){
            if (requestTag.equals(key)){
                ICAFResponse response = (ICAFResponse)msg.data;
                // Only the code "0" counts as success. Any other code, for example "1", shows the
                // deleteFailed toast and leaves the user on this page.
                if (response.getCode().equals("0")){
                    ICAFCommonlyCenter.getInstance().clearAccount();
                    // The account is cleared before all activities are finished and the login
                    // entrance is opened, so that page starts with no stored account.
                    AppManager.getInstance().finishAllActivities();
                    ICAFRouter.getInstance().navigateTo("/ic_common/page/login_register_entrance");
                } else {
                    ToastUtil.showShortToast(StringResourceUtils.getString(R.string.deleteFailed));
                }
            }
        }
    }


    /**
     * Builds and shows a fresh password dialog on each call, wiring length checks on the text and
     * the request that is sent on confirm.
     */
    public final void showPasswordDialog(){
        inputDialog = new InputDialog(this.getContext());
        inputDialog.setTitleText(StringResourceUtils.getString(R.string.delConfirm));
        inputDialog.getInputLayout().setTitle(StringResourceUtils.getString(R.string.enterPsw));
        inputDialog.getInputLayout().setHint(StringResourceUtils.getString(R.string.InputHint));

        inputDialog.setCancelText(StringResourceUtils.getString(R.string.cancel));
        inputDialog.setConfirmText(StringResourceUtils.getString(R.string.confirm));
        inputDialog.getInputLayout().getEditText().setInputStyle(3);
        // Confirm starts disabled and greyed with ic_g037 because the input begins empty.
        inputDialog.setConfirmEnabled(false);
        inputDialog.setConfirmTextColor(ColorUtils.getColor(R.color.ic_g037));

        // The confirm button is only enabled for passwords of 6 to 15 characters
        inputDialog.getInputLayout().setOnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // For example, 5 characters keeps confirm grey and disabled, 6 or 15 enables it in
                // ic_b201, and 16 disables it again.
                if (text.length() >= 6 && text.length() < 16){
                    inputDialog.setConfirmEnabled(true);
                    inputDialog.setConfirmTextColor(ColorUtils.getColor(R.color.ic_b201));
                } else {
                    inputDialog.setConfirmEnabled(false);
                    inputDialog.setConfirmTextColor(ColorUtils.getColor(R.color.ic_g037));
                }
            }
        });
        // Clears the field for each new dialog, so an earlier entry never carries over.
        inputDialog.setInitialInput("");

        inputDialog.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                inputDialog.dismiss();
            }

            @Override
            public void onConfirm(String inputContent) {
                // The password is read from the input layout, not from the inputContent argument.
                String content = inputDialog.getInputLayout().getEditTextContent();
                // Both values apply md5 twice to the password plus a fixed suffix. access_sign
                // hashes the URL-encoded form of that string, and password hashes the raw form.
                // The type is always 1.
                ICAFNetworkAccountDeleteRequest request = new ICAFNetworkAccountDeleteRequest()
                        .setType(1)
                        .setAccess_sign(FileUtils.md5(FileUtils.md5(CipherUtils.urlEncode(content+ "fitdayspro"))))
                        .setPassword(FileUtils.md5(FileUtils.md5(content + "fitdayspro")));
                // Posted under a fixed prefix plus the request class name, not under requestTag;
                // the reply is expected on requestTag. The dialog is not dismissed here, so it
                // stays open while the request runs.
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(),request);
            }
        });
        inputDialog.show();
    }
}
