/*
 * Shows the privacy policy page in an embedded web view under a title bar. initView looks up both
 * views, configures and loads the web view through initWebView, and then sets the title text.
 * initWebView turns on JavaScript and DOM storage and attaches the client objects held in the two
 * fields. It also hands downloads to an external view intent and finally loads the URL from
 * ApiConfig. The WebViewClient logs load errors, and the other callbacks keep the base behaviour.
 */
package cn.galvilio.ui.setting.threepart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.Logger;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMTitleBar;
import cn.galvilio.uikit.appnotification.ICMWebView;

import app.device.ApiConfig;
import app.event.EventListener;

public class ICAFHealthConnectPrivacyActivity extends ICMInitBaseActivity implements EventListener {

	public ICMTitleBar titleBar;
	public ICMWebView webView;

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.ic_common_page_hc_privacy_activity;
	}

	@Override
	public void onInitData() {
		super.onInitData();
	}

	@Override
	public void initData3(Bundle extras) {
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		titleBar = (ICMTitleBar) findViewById(R.id.title_bar);
		webView = (ICMWebView) findViewById(R.id.web_view);
		// initWebView dereferences webView, so it must run after the lookup above.
		initWebView();
		titleBar.setLeftText(ResUtils.getString(R.string.ic_privacy_policy));
	}

	// WebView查看协议
	private void initWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocusFromTouch();
		webView.requestFocus();
		webView.setVisibility(View.VISIBLE);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		// Downloads are not handled inside the page: each download URL goes to an ACTION_VIEW
		// intent aimed at one named browser activity. If that activity is absent, startActivity
		// throws, the exception is logged at debug level, and the download is dropped.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				try {
					intent.setClassName("com.android.browser",
							"com.android.browser.BrowserActivity");
					getContext().startActivity(intent);
				} catch (Exception exception) {
					Logger.logDebug(TAG, Log.getStackTraceString(exception));
				}
			}
		});


		// Loading comes last so that the clients and the download listener are already attached
		// when the first page's callbacks fire.
		webView.loadUrl(ApiConfig.getPrivacyUrl());
	}

	/**
	 * Field initializers run when the activity is constructed, so this client and webChromeClient
	 * are non-null by the time initView calls initWebView.
	 */
	public WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(
				WebView view,
				WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			// Logs both the readable description and the numeric error code for each failed
			// resource request.
			Logger.logError(TAG,"onReceivedError---- error = " + error.getDescription() + " error =" +  error.getErrorCode());
			switch (error.getErrorCode()){
				case ERROR_HOST_LOOKUP:

				default:
					break;

			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}

	};

	public WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	};
}
