/*
 * Hosts a WebView page opened by URL. openWeb packs title, URL and a close flag into an intent,
 * and a static WebFactory built by with() can hand a JS interface and title bar style to the next
 * instance. onCreate runs initView, which takes and clears that factory and starts an endless
 * progress-bar animation, then initData. initData builds the final URL, sets up WebView settings
 * and clients, and loads it. The chrome client grows the progress bar and sets the title. The view
 * client stops or restarts the animation, sends tel:/mailto links to the system, and downloads go
 * to ACTION_VIEW. onDestroy takes the WebView apart before super runs.
 */
package cn.galvilio.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Locale;

import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.ui.utils.BuildVariantUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.DensityUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import theme.ThemeUtils;

@Route(path = "/ic_common/page/web_view")
public class ICAFWebActivity extends ICBaseActivity {
    private final static String LOG_TAG = "ICAFWebActivity";
    private WebView mWebView;
    @SuppressLint("StaticFieldLeak")
    private static WebFactory mCurrentWebFactory;
    private WebFactory mWebViewFactory;
    public static final int TITLEBAR_COMM_STYLE = 0;
    public static final int TITLEBAR_TEXT_STYLE = 1;
    public static final int REQUEST_CODE = 100;
    public static final String KEY_SHOW_CLOSE = "key_show_close";
    private ICMTitleBar icmTitleBar;
    private FrameLayout flProgress;
    private View viewProgress;

    public static void openWeb(Context context, String url) {
        openWeb(context,url,null);
    }

    public static void openWeb(Context context, String url, String title) {
        openWeb(context,url,title,false);
    }

    /**
     * An empty or null URL returns without starting anything. From an Activity the page starts
     * with REQUEST_CODE, so onActivityResult below can chain RESULT_OK back through nested web
     * pages.
     */
    public static void openWeb(Context context, String url, String title, boolean showClose) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ICAFWebActivity.class);
        intent.putExtra("PAGE_TRANSPORT_WEB_TITLE", title);
        intent.putExtra("PAGE_TRANSPORT_WEB_URL", url);
        intent.putExtra(KEY_SHOW_CLOSE, showClose);
        // Clears any factory left by an earlier with(), so a page opened here never gets another
        // caller's JS interface or title style.
        mCurrentWebFactory = null;
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.galvilio.component.R.layout.activity_ic_x_web);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mWebView = findViewById(R.id.web_view);
        // The static factory is copied before being nulled below; later code reads only this
        // instance field.
        mWebViewFactory = mCurrentWebFactory;

        boolean showClose = getIntent().getBooleanExtra(KEY_SHOW_CLOSE, false);
        icmTitleBar = findViewById(R.id.title_bar);
        icmTitleBar.setOnTitleBarClickListener(new ICMTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // Back in web history when possible, otherwise the activity closes.
                if (!getWebViewInstance(ICAFWebActivity.this).canGoBack()) {
                    finish();
                } else {
                    getWebViewInstance(ICAFWebActivity.this).goBack();
                }
            }
        });
        mCurrentWebFactory = null;
        if (null != mWebViewFactory) {
           // Style 0 hides the close button. Style 1 hides the whole title row and shows close
           // instead. Any other value leaves both as the layout defines them.
           if (WebFactory.getTitleBarStyle(mWebViewFactory) == ICAFWebActivity.TITLEBAR_COMM_STYLE) {
               findViewById(R.id.tv_close).setVisibility(View.GONE);
           }else if (WebFactory.getTitleBarStyle(mWebViewFactory) == ICAFWebActivity.TITLEBAR_TEXT_STYLE) {
               // 移除标题栏
               findViewById(R.id.rl_title_root).setVisibility(View.GONE);
               // 显示关闭
               findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
           }
           // getCallback always returns null, and the result is discarded.
           WebFactory.getCallback(mWebViewFactory);
        }
        flProgress = (FrameLayout) findViewById(R.id.fl_progress);
        viewProgress = (View) findViewById(R.id.view_progress);
        flProgress.setBackgroundColor(getModuleThemeParams().getThemeColor());
        viewProgress.setBackgroundResource(ThemeUtils.pickIconRes(getModuleThemeParams().getDeviceType(),
                getModuleThemeParams().getDeviceTypeSub()));
        final float translationX = DensityUtils.dpToPx(120.0F);
        final float translationRight = CommonUtils.getScreenWidth();
        // Slides the progress view from 120dp left of the screen to the right edge in 1000 ms and
        // restarts forever. onPageStarted restarts this same animation and onPageFinished cancels
        // it.
        Animation mAnimation = new TranslateAnimation(-translationX,translationRight,
                0, 0);
        mAnimation .setDuration(1000);
        mAnimation .setRepeatCount(-1); //无限循环，不停的拉伸。
        mAnimation .setRepeatMode(Animation.RESTART);//动画重复模式，这里为重新开始
        viewProgress.startAnimation(mAnimation );
    }

    public static FrameLayout getProgressLayout(ICAFWebActivity activity) {
        return activity.flProgress;
    }

    public static ICMTitleBar getTitleBarView(ICAFWebActivity activity) {
        return activity.icmTitleBar;
    }

    public static WebView getWebViewInstance(ICAFWebActivity activity) {
        return activity.mWebView;
    }

    public static View getProgressViewInstance(ICAFWebActivity activity) {
        return activity.viewProgress;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initData() {
        String title = getIntent().getStringExtra("PAGE_TRANSPORT_WEB_TITLE");
        String url = getIntent().getStringExtra("PAGE_TRANSPORT_WEB_URL");
        String allUrl = getIntent().getStringExtra("PAGE_TRANSPORT_WEB_ALL_URL");
        LogHelper.logDebug(LOG_TAG, LOG_TAG, "initData url：" + url);
        // With neither URL there is nothing to load, so the activity closes; onCreate still runs
        // initListener afterwards.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(allUrl)) {
            finish();
            return;
        }
        String language = ICAFCommonlyCenter.getInstance().getLanguage();
        if (!TextUtils.isEmpty(url)) {
            // Only FAQ "other" pages drop a non-Chinese app language to English; for them the
            // center's language becomes "en".
            if (url.contains("/app/faq/other")) {
                if (!ICAFCommonlyCenter.getInstance().isChinese()) {
                    language = Locale.ENGLISH.getLanguage();
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        // A full URL is loaded unchanged. Otherwise language and source are appended: an overseas
        // build opening ".../app/privacy" with "en" gives ".../app/privacy?language=en&source=10",
        // and every other URL ends in "source=0".
        if (!TextUtils.isEmpty(allUrl)) {
            stringBuilder.append(allUrl);
        } else {
            stringBuilder.append(url).append("?")
                    .append("language").append("=").append(language)
                    .append("&").append("source").append("=");
            if (url != null && url.contains("/app/privacy") && BuildVariantUtils.isOverseasBuild()) {
                stringBuilder.append("10");
            }else{
                stringBuilder.append("0");
            }
        }
        LogHelper.logDebug(LOG_TAG, LOG_TAG, "initData total url：" + stringBuilder.toString());
        if (!TextUtils.isEmpty(title)) {
            icmTitleBar.setLeftText(title);
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);// 播放视频
        webSettings.setPluginState(WebSettings.PluginState.ON);// flash有关配置
        // With LOAD_NO_CACHE every load fetches from the network instead of reusing cached
        // responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // 允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A JS interface is added only when a factory arrived and has one; it is exposed under the
        // factory's name.
        if (null != mWebViewFactory) {
            if (WebFactory.getJsInterface(mWebViewFactory) != null) {
                mWebView.addJavascriptInterface(WebFactory.getJsInterface(mWebViewFactory), WebFactory.getInterfaceName(mWebViewFactory));
            }
        }

        webSettings.setDatabaseEnabled(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(true);
        //是否允许访问Content Provider的资源
        webSettings.setAllowContentAccess(true);
        // 是否允许访问file
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setBuiltInZoomControls(true);//支持手势缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setJavaScriptEnabled(true);//启用JS脚本，如果网页需要JS则必须有这句代码
        webSettings.setDomStorageEnabled(true);
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocusFromTouch();
        mWebView.requestFocus();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Bar width is the progress share of the screen width: 50 on a 1080 px screen
                // gives 540 px. setLayoutParams is called again so the new width takes effect.
                getProgressLayout(ICAFWebActivity.this).getLayoutParams().width = (int) (newProgress/ 100.f * CommonUtils.getScreenWidth());
                getProgressLayout(ICAFWebActivity.this).setLayoutParams(getProgressLayout(ICAFWebActivity.this).getLayoutParams());
                super.onProgressChanged(view, newProgress);
            }

            /**
             * 获取web传回的title
             * @param view
             * @param receivedTitle
             */
            @Override
            public void onReceivedTitle(WebView view, String receivedTitle) {
                // Any non-null title from the intent, even an empty one, overrides the page's own
                // title.
                if (title == null) {
                    getTitleBarView(ICAFWebActivity.this).setLeftText(receivedTitle);
                }else {
                    getTitleBarView(ICAFWebActivity.this).setLeftText(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            /**
             * 页面加载完成会回调
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // getAnimation returns the animation started in initView, so onPageStarted can
                // restart that same object after it is cancelled here.
                getProgressViewInstance(ICAFWebActivity.this).getAnimation().cancel();
                getProgressViewInstance(ICAFWebActivity.this).setVisibility(View.GONE);
                getProgressLayout(ICAFWebActivity.this).setVisibility(View.GONE);
                LogUtil.logWarn(LOG_TAG, "onPageFinished url：" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                getProgressLayout(ICAFWebActivity.this).setVisibility(View.VISIBLE);
                getProgressViewInstance(ICAFWebActivity.this).setVisibility(View.VISIBLE);
                getProgressViewInstance(ICAFWebActivity.this).startAnimation(
                        getProgressViewInstance(ICAFWebActivity.this).getAnimation());
                LogUtil.logWarn(LOG_TAG, "onPageStarted url：" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These prefixes go to the system ACTION_VIEW handler and return true, so the
                // WebView does not try to load them; "mailto" has no colon, so any URL starting
                // with those letters matches.
                if (url.startsWith("tel:") || url.startsWith("mailto")) {//在url中添加tel协议，可以打开系统拨号（必须要有）
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    ICAFWebActivity.this.startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // An https page will not load http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        mWebView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Downloads are handed to whatever app handles ACTION_VIEW for the URL, not saved by
            // the WebView.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            startActivity(intent);
        });

        // Loaded last, so settings, clients and listeners are in place before the first page
        // events fire.
        mWebView.loadUrl(stringBuilder.toString());
    }

    /**
     * 在页面中执行js脚本
     * */
    public void injectJS(WebView webView, String script) {
        // The result is discarded through the null callback; WebView requires this call on the UI
        // thread.
        webView.evaluateJavascript(script, null);
    }

    private void initListener() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child opened with REQUEST_CODE that ends with RESULT_OK passes its data up and closes
        // this page too, so a chain of pages closes together.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void onDestroy() {
        // Order matters: the client is removed so no callbacks reach a closing activity, content
        // and history are cleared, and the view is detached from its parent before destroy.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks back through web history first; only with no history left does the
        // default handling close the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void doGoBack() {
        // Same as the back key, but null-checked, so it also works after onDestroy has released
        // the WebView.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void doFinishPage() {
        finish();
    }

    /**
     * Has no methods, and getCallback only ever returns null for it.
     */
    public interface WebFactoryCallback {
    }

    /**
     * Settings passed from with() to the next page: JS interface object and name, Context, and
     * title bar style (default 0, the common style).
     */
    public static class WebFactory {
        public String jsInterfaceName;
        public Object jsInterface;
        public Context context;
        // 0:通用类型    1：协议类型 默认0
        public int titleBarStyle;

        public static int getTitleBarStyle(WebFactory factory) {
            return factory.titleBarStyle;
        }

        public boolean enabled = true;


        public static Object getJsInterface(WebFactory factory) {
            return factory.jsInterface;
        }

        public static WebFactoryCallback getCallback(WebFactory factory) {
            return null;
        }

        public static String getInterfaceName(WebFactory factory) {
            return factory.jsInterfaceName;
        }

        public static void attachContext(WebFactory factory, Context context) {
            factory.setContext(context);
        }

        public final void setContext(Context context) {
            this.context = context;
        }
    }

    /**
     * The new factory replaces any earlier one and returns to the caller to fill in; the next
     * initView reads it, but openWeb nulls it first.
     */
    public static WebFactory with(Context context) {
        mCurrentWebFactory = new WebFactory();
        WebFactory.attachContext(mCurrentWebFactory, context);
        return mCurrentWebFactory;
    }
}
