/*
 * Shows the launch screen, optionally holds startup behind a privacy agreement, then sends the
 * startup requests and routes to login or to the main page after a short delay. When the locale is
 * Chinese and no agreement flag is stored, initData3 stops at the dialog. Only onAgree then
 * continues to initializeAndRoute, and declining exits the app. registerTranslationListener builds
 * the config and feedback response keys and stores them, and unregisterTranslationListener reuses
 * those exact strings. logoView is assigned in initView and read by loadSplashImage, so initView
 * has to have run first.
 */
package cn.galvilio.fitdayspro;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.CommonNameResolver;
import app.device.FeedbackRequests;
import app.dialog.AgreementDialog;
import app.event.EventBus;
import app.event.EventMessage;
import app.image.ImageLoader;
import app.support.PrefKeys;
import app.support.PrefsCache;
import cn.galvilio.ICAFApplication;
import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFNetworkGetBadgeRequest;
import cn.galvilio.center.common.request.ICAFNetworkGetConfigRequest;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackListRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DidConfigManager;

public class ICAFSplashActivity extends ICMInitBaseActivity  {

    /**
     * routeWithDelay posts its delayed navigation to this Handler.
     */
    public Handler handler = new Handler();
    public String configListenerKey;
    public String feedbackListenerKey;
    public AppCompatImageView logoView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ica_fitdays_activity_splash;
    }

    @Override
    public void registerTranslationListener() {
        // The keys are derived from the request class names through the resolvers and kept in
        // fields, so unregistering later uses identical strings.
        configListenerKey = CommonNameResolver.getInstance().toResponseName(ICAFNetworkGetConfigRequest.class.getName());
        feedbackListenerKey = FeedbackRequests.getInstance().toResponseName((ICAFNetworkFeedbackListRequest.class.getName()));

        EventBus.getInstance().register(configListenerKey, this);
        EventBus.getInstance().register(feedbackListenerKey, this);
    }

    @Override
    public void onEvent2(String key, EventMessage message) {
    }

    @Override
    public void unregisterTranslationListener() {
        EventBus.getInstance().unregister(configListenerKey, this);
        EventBus.getInstance().unregister(feedbackListenerKey, this);
    }

    public final void initializeAndRoute() {
        ICAFApplication.getInstance().initAnalyticsAndCrash();
        String token = ICAFCommonlyCenter.getInstance().getToken();
        ICAFAccount account = ICAFCommonlyCenter.getInstance().getAccount();
        // Login is needed when the token is empty or the account's muid is zero or negative. For
        // example, a stored token with muid 0 still routes to login.
        boolean needLogin = TextUtils.isEmpty(token) || (account.getMuid() <= 0);
        requestTranslation();
        
        // Each request is posted under the prefix plus its fully qualified class name. Routing is
        // scheduled right after these posts on a fixed timer, not on their responses.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetConfigRequest.class.getName(), new ICAFNetworkGetConfigRequest());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetBadgeRequest.class.getName(), new ICAFNetworkGetBadgeRequest());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFeedbackListRequest.class.getName(), new ICAFNetworkFeedbackListRequest());
        routeWithDelay(needLogin);
    }

    public final void routeWithDelay(boolean needLogin) {
        // The 1500 ms delay keeps the splash on screen. needLogin is fixed when the callback is
        // scheduled.
        handler.postDelayed(() -> {
            if (needLogin) {
                // Clears the stored account before opening the login entry, so a partial session
                // such as a token without a valid muid is not carried over.
                ICAFCommonlyCenter.getInstance().clearAccount();
                ICAFRouter.getInstance().navigateTo("/ic_common/page/login_register_entrance");
            } else {
                ICAFRouter.getInstance().navigateTo("/ic_common/page/main");
            }
        }, 1500);
    }
    @Override
    public void initData3(Bundle savedInstanceState) {
        loadSplashImage();
        // Only Chinese-locale users who have not yet agreed see the dialog. Everyone else goes
        // straight to initializeAndRoute.
        if (ICAFCommonlyCenter.getInstance().isChinese() && !PrefsCache.getInstance().getBoolean(PrefKeys.agreementChineseSign, false)) {
            showPrivacyDialog();
            return;
        }
        initializeAndRoute();
    }
    public final void loadSplashImage(){
        String splashUrl = DidConfigManager.getInstance().getSplashUrl();
        // An empty or null splash URL falls back to the bundled logo. Otherwise the remote image
        // is loaded into the same view.
        if (TextUtils.isEmpty(splashUrl)){
            logoView.setImageResource(R.drawable.ic_fitdays_common_logo);
        } else {
            ImageLoader.loadWithShapes(this, splashUrl, logoView);
        }
    }

    public final void showPrivacyDialog() {
        AgreementDialog dialog = new AgreementDialog(this);
        dialog.setTitleColor(ColorUtils.getColor(R.color.ic_splash_app_color));
        dialog.setRightBackground(R.drawable.ic_fitdays_common_gradient_bg);
        dialog.setLeftBackground(R.drawable.ic_fitdays_common_gradient_bg);
        dialog.setLinkColor(ColorUtils.getColor(R.color.ic_splash_app_color));
        dialog.setListener(new AgreementDialog.AgreementListenerAdapter() {
            @Override
            public void onAgree() {
                // The flag is stored before routing, so later launches skip the dialog.
                PrefsCache.getInstance().putBoolean(PrefKeys.agreementChineseSign, Boolean.TRUE);
                ICAFSplashActivity.this.initializeAndRoute();
            }
            @Override
            public void onDisagree() {
                AppManager.getInstance().appExit();
            }
        });
        dialog.show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        logoView = findViewById(R.id.iv_logo);
    }
}
