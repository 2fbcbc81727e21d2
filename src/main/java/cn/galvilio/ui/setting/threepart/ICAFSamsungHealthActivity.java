/*
 * Lets the user link or unlink Samsung Health. The link state is persisted under
 * PrefKeys.samsungHealthFlag and mirrored in the connected field. initView reads the flag and
 * paints the button. A click either clears the state locally or asks the SamsungHealthManager
 * singleton to connect. The manager reports back through the SamsungHealthCallback methods, which
 * rewrite the flag and repaint the button, and onDestroy disconnects the manager again.
 */
package cn.galvilio.ui.setting.threepart;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;

import app.device.ApiConfig;
import app.dialog.ConfirmDialog2;
import app.fitbit.SamsungHealthCallback;
import app.fitbit.SamsungHealthManager;
import app.support.PrefKeys;
import app.support.PrefsCache;

public class ICAFSamsungHealthActivity extends ICMInitBaseActivity implements SamsungHealthCallback {
	public ICMTitleBar titleBar;
	public ICMCommonTextView faqTextView;
	public ICMTextButton connectButton;

	public boolean connected;

	public SamsungHealthManager healthManager;



	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.ic_common_page_samsung_activity;
	}

	@Override
	public void onInitData() {
		super.onInitData();
		// Relies on initView having run first, since titleBar is only assigned there.
		titleBar.setLeftText("Samsung Health");
	}

	@Override
	public void initData3(Bundle extras) {
		// Registers this activity as the manager's callback, so later connect results arrive in
		// onPermissionResult, onConnectionStatus and onError.
		healthManager = SamsungHealthManager
				.getInstance(this)
				.setCallback(this);

		initFaqText();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		faqTextView = (ICMCommonTextView) findViewById(R.id.tips_samsung_health_faq);
		titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
		connectButton = (ICMTextButton) findViewById(R.id.conn_btn);


		// Restores the persisted link state so the button matches what earlier sessions left.
		connected = PrefsCache.getInstance().getBoolean(PrefKeys.samsungHealthFlag);
		updateButton(connected);

		connectButton.setOnClickListener(this::onButtonClick);

	}

	/**
	 * Builds the help text as the resource string plus " FAQ", where only the appended part is
	 * tappable. For a 10-character string, faq has 14 characters and both spans cover indices 10
	 * to 13, the space and "FAQ". Tapping opens the shared web view route with the FAQ title and
	 * URL.
	 */
	public final void initFaqText() {
		// samsung_health_faq
		String string = ResUtils.getString(R.string.samsung_health_faq);
		String faq = string + " " + "FAQ";

		// Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan, and
		// the FAQ link would do nothing.
		faqTextView.setMovementMethod(LinkMovementMethod.getInstance());

		SpannableString classText = new SpannableString(faq);
		classText.setSpan(new ClickableSpan() {
			@Override
			public void onClick(@NonNull View view) {
				ICAFRouter.getInstance().buildPostcard("/ic_common/page/web_view")
						.withString("PAGE_TRANSPORT_WEB_TITLE", ResUtils.getString(R.string.ic_faq))
						.withString("PAGE_TRANSPORT_WEB_URL", ApiConfig.getSamsungHealthFaqUrl())
						.navigation();
			}
		}, string.length(), faq.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Over the same range, this span paints the text in top_bar_color with no underline.
		classText.setSpan(new UnderlineSpan() {
			@Override
			public void updateDrawState(TextPaint textPaint) {
				//覆盖父类方法 去掉文字下划线
				textPaint.setColor(ColorUtils.getColor(R.color.top_bar_color));
				textPaint.setUnderlineText(false);
			}
		}, string.length(), faq.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		faqTextView.setText(classText);
	}

	/**
	 * Disconnecting is purely local: the field and the flag go false and the manager is not
	 * called. Connecting only starts the request, and the button stays as it is until a callback
	 * reports the outcome.
	 */
	private void onButtonClick(View v) {
		if (connected) {
			connected = false;
			PrefsCache.getInstance().putBoolean(PrefKeys.samsungHealthFlag, false);
			updateButton(false);
			ToastUtil.showShortToast(ResUtils.getString(R.string.common_disconnected));
		} else {
			healthManager.connect(this);
		}
	}

	/**
	 * A true state paints the button gray and a false state paints it top_bar_color. In both cases
	 * getConnectLabel receives the negated state.
	 */
	private void updateButton(boolean state) {
		if (state == true) {
			connectButton.setBgColor(ColorUtils.getColor(R.color.common_gray_2));
			connectButton.setText(CommonUtils.getConnectLabel(false));
		} else {
			connectButton.setBgColor(ColorUtils.getColor(R.color.top_bar_color));
			connectButton.setText(CommonUtils.getConnectLabel(true));
		}
	}

	/**
	 * The result is persisted either way, so a denial also overwrites an earlier true flag.
	 */
	@Override
	public void onPermissionResult(boolean result) {
		Logger.logError(TAG, "onPermissionChange " + result);

		PrefsCache.getInstance().putBoolean(PrefKeys.samsungHealthFlag, result);
		connected = result;

		if (!result) {
			updateButton(false);
			showPermissionDenied();
		} else {
			updateButton(true);
			ToastUtil.showShortToast(ResUtils.getString(R.string.samsung_health_connect_success));
		}
	}

	public final void showPermissionDenied() {
		// Skips the dialog when the activity is already finishing, since its window is going away.
		if (isFinishing()) {
			return;
		}

		ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
		dialog.setNegativeText(ResUtils.getString(R.string. common_cancel));
		dialog.setNegativeText(ResUtils.getString(R.string. common_confirm));
		dialog.setTitleText(ResUtils.getString(R.string.samsung_health_permission_denied))
				.show();
	}

	@Override
	public void onConnectionStatus(int status,
							HealthConnectionErrorResult error) {
		// status 2 reports a connection error
		if (status == 2) {
			// Every other status value is ignored here.
			showConnectionError(error);
		}
	}

	/**
	 * Resets the button and flag, then picks the dialog text. With a resolution, error codes 2, 4,
	 * 6 and 9 map to messages 1 to 4, and any other code maps to message 5. Without a resolution,
	 * message 6 is used. For example, code 4 with a resolution shows error_2, while code 4 without
	 * one shows error_6.
	 */
	public final void showConnectionError(HealthConnectionErrorResult error) {
		if (isFinishing()) {
			return;
		}

		updateButton(false);
		PrefsCache.getInstance().putBoolean(PrefKeys.samsungHealthFlag, false);

		String msg;
		if (error.hasResolution()) {
			switch (error.getErrorCode()) {
				case 2:
					msg = ResUtils.getString(R.string.samsung_health_sdk_error_1);
					break;
				case 4:
					msg = ResUtils.getString(R.string.samsung_health_sdk_error_2);
					break;
				case 6:
					msg = ResUtils.getString(R.string.samsung_health_sdk_error_3);
					break;
				case 9:
					msg = ResUtils.getString(R.string.samsung_health_sdk_error_4);
					break;
				default:
					msg = ResUtils.getString(R.string.samsung_health_sdk_error_5);
					break;
			}
		} else {
			msg = ResUtils.getString(R.string.samsung_health_sdk_error_6);
		}

		ConfirmDialog2 dialog = new ConfirmDialog2(getContext());
		dialog.setNegativeText(ResUtils.getString(R.string. common_cancel));
		dialog.setNegativeText(ResUtils.getString(R.string. common_confirm));
		dialog.setTitleText(msg).show();
	}

	@Override
	public void onError(Exception error) {
		// Only a toast is shown, and the flag and button are left unchanged.
		ToastUtil.showShortToast(ResUtils.getString(R.string.samsung_health_sdk_error_6));
	}

	@Override
	public void onDestroy() {
		// The manager is disconnected before the base teardown runs.
		SamsungHealthManager.getInstance(this).disconnect(this);
		super.onDestroy();
	}
}
