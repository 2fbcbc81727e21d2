/*
 * Configures the one-key login auth page for the SDK helper passed in. configAuthPage clears
 * earlier custom views, derives a vertical offset from the screen height, registers an XML overlay
 * through refreshView, and then sets the AuthUIConfig, placing the number, login button and
 * privacy text at fixed distances below that offset. The overlay's onViewCreated runs when the SDK
 * inflates the layout and reads the same offset field for its phone-number margin, so
 * configAuthPage must run before the page is shown. Overlay buttons either route to other login
 * pages, gated on the privacy checkbox, or quit the auth page.
 */
package cn.galvilio.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvilio.ICAFApplication;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.ui.account.register.ICAFRegisterActivity;
import cn.galvilio.ui.utils.BuildVariantUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.ToastUtil;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import app.theme2.ViewTintUtils;

import app.device.ApiConfig;

/**
 * 自定义授权页面的布局，添加自定义控件及第三方登录入口
 */
public class CustomXmlConfig extends BaseUIConfig {

    /**
     * Both backgrounds are built from the same tint color and 12 dp corner radius; only bgLoginBtn
     * is handed to the builder.
     */
    private GradientDrawable bgLoginBtn, bgUnableLoginBtn;

    /**
     * Offset in dp shared by the builder positions and the overlay's top margin; it stays 0 until
     * configAuthPage computes it.
     */
    private int nPhoneNumberOffsetY = 0;

    /**
     * True shows the login variant: a different label text and a hidden register button.
     */
    private boolean isLoin = false;
    /**
     * Tint color captured at construction; used for the checked box, privacy link color, web nav
     * bar and overlay text colors.
     */
    private int color;
    public CustomXmlConfig(Activity context, PhoneNumberAuthHelper authHelper, boolean isLoin) {
        super(context, authHelper);
        this.isLoin = isLoin;
        color= ViewTintUtils.defaultTintColor();
    }
    /**
     * Returns the display height in pixels, read through the application context, or -1 when no
     * window service is available.
     */
    public static int getAppScreenHeight() {
        WindowManager  mWindowManager = (WindowManager)ICAFApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if(mWindowManager == null) return -1;
        Point point = new Point();
        mWindowManager.getDefaultDisplay().getSize(point);
        int screenHeight = point.y;
        return screenHeight;
    }
    /**
     * Loads the checked-box icon and tints it with the captured color before it goes to the
     * builder.
     */
    private Drawable getCheckDrawable(){
        Drawable drawable = mActivity.getDrawable(2131231647);
        drawable.setTint(color);
        return drawable;
    }
    @Override
    public void configAuthPage() {
        // Clears views added earlier through the view-config API before the page is configured
        // again.
        mAuthHelper.removeAuthRegisterViewConfig();

        // 设置其他授权页面元素
        nPhoneNumberOffsetY = ConversionUtils.pxToDp(getAppScreenHeight())/4-50;
        // Android 8.0 使用方向 3，其余使用 7
        int screen = 7;
        // Only API level 26 exactly gets 3; level 27 and every other level keep 7.
        if(Build.VERSION.SDK_INT== Build.VERSION_CODES.O){
            screen = 3;
        }
        // This local shadows the field inside this method; both come from defaultTintColor, so the
        // button backgrounds match the field's tint unless the default changes after construction.
        int color =ViewTintUtils.defaultTintColor();
        // Registers the XML overlay before the UI config is set; the overlay reads
        // nPhoneNumberOffsetY, already computed above.
        refreshView();
        bgLoginBtn = ViewTintUtils.createCornerDrawable(color,ConversionUtils.dpToPx(12));
        bgUnableLoginBtn=ViewTintUtils.createCornerDrawable( color,ConversionUtils.dpToPx(12));




        // Number field, login button and privacy text are stacked from one offset: if pxToDp gives
        // 810, the offset is 810/4-50 = 152 by integer division, placing the number at 152, the
        // button at 227 and the privacy text at 292. The second privacy link gets a name and URL
        // only for Chinese, and null for both otherwise. The privacy box starts unchecked and
        // visible, which is the state the overlay's checkbox queries test.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setStatusBarColor(0xffcccccc)
                .setSwitchAccHidden(true)
                .setLightColor(false)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(20)
                .setNumberColor(0xff000000)
                .setScreenOrientation(screen)
                .setNumFieldOffsetY(nPhoneNumberOffsetY)
                .setNumberSizeDp(28)
                .setNumberColor(Color.BLACK)
                .setLogBtnBackgroundDrawable(bgLoginBtn)
                .setLogBtnMarginLeftAndRight(40)
                .setLogBtnText(StringResourceUtils.getString(2131820614))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnOffsetY(nPhoneNumberOffsetY+75)
                .setLogBtnHeight(45)


                .setAppPrivacyOne(StringResourceUtils.getString(2131820576), ApiConfig.buildLanguageUrl(ApiConfig.getPrivacyUrl()))
                .setAppPrivacyTwo(ICAFCommonlyCenter.getInstance().isChinese()? StringResourceUtils.getString(2131820577):null, ICAFCommonlyCenter.getInstance().isChinese()?ApiConfig.buildLanguageUrl(ApiConfig.getAgreementUrl()):null)
                .setPrivacyEnd( StringResourceUtils.getString(2131820612)  )
                .setAppPrivacyColor(mActivity.getResources().getColor(2131099675), this.color)
                .setPrivacyOffsetY(nPhoneNumberOffsetY+140)
                //保持默认勾选状态 true打开页面默认勾选隐私条款 false默认不勾选
                .setPrivacyState(false)
                //复选框是否隐藏
                .setCheckboxHidden(false)
                //未选择的图标资源
                .setUncheckedImgDrawable(mActivity.getDrawable(2131231648))
                //选中的图标资源
                .setCheckedImgDrawable(getCheckDrawable())

                .setPrivacyMargin(40)
                .setPrivacyTextSizeDp(15)
                .setCheckBoxHeight(22)
                .setCheckBoxWidth(22)

                .setProtocolGravity(Gravity.START)
                .setProtocolLayoutGravity(Gravity.START)
                .setWebViewStatusBarColor(Color.WHITE)

                .setWebNavColor(this.color)
                .setWebNavReturnImgDrawable(mActivity.getResources().getDrawable(2131558418))
                .setWebNavTextColor(Color.WHITE)
                .setWebNavTextSizeDp(15)
                .create());

    }


    /**
     * Empty; calling it has no effect, as with hideLoading and updateBtnState below.
     */
    public void showLoading() {

    }

    public void hideLoading() {
    }

    public void updateBtnState(boolean status) {
    }

    /**
     * Replaces the XML overlay and wires its controls once the SDK creates its view.
     */
    public void refreshView(){
        LogUtil.logError("CustomXmlConfig","refreshView");

        // Removing first means each call leaves one overlay config registered instead of adding
        // another.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(2131493590, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        //这里就是处理，xml 视图的

                        View phoneNumberLayout = view.findViewById(2131297731);
                        ViewGroup.LayoutParams ll_phone_numberLayoutParams = phoneNumberLayout.getLayoutParams();
                        // The cast requires the phone-number view's layout params to be
                        // LinearLayout params; any other parent throws ClassCastException here.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_phone_numberLayoutParams;

                        // Sits 5 dp below the number field offset, converted to pixels: an offset
                        // of 152 gives a margin of dpToPx(157).
                        params.topMargin =ConversionUtils.dpToPx(nPhoneNumberOffsetY+5);
                        phoneNumberLayout.setLayoutParams(params);

                        // Unlike the login entries below, feedback opens without checking the
                        // privacy checkbox.
                        View feedbackButton = view.findViewById(2131298146);
                        feedbackButton.setOnClickListener(v -> {
                            ICAFRouter.getInstance().navigateTo("/ic_common/page/feedback_product_category_list");

                        });


                        View emailLoginButton= view.findViewById(2131297473);
                        emailLoginButton.setOnClickListener(v -> {
                            // Each third-party login entry first requires the SDK privacy
                            // checkbox; when it is unchecked a toast is shown and nothing
                            // navigates, otherwise the same login route opens with that entry's
                            // auto_login_platform value.
                            if(!mAuthHelper.queryCheckBoxIsChecked()){
                                ToastUtil.showShortToast(StringResourceUtils.getString(2131821618));
                                return;
                            }
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/login")
                                    .withInt("auto_login_platform",1000).navigation();

                        });
                        View weChatButton= view.findViewById(2131297474);
                        weChatButton.setOnClickListener(v -> {
                            if(!mAuthHelper.queryCheckBoxIsChecked()){
                                ToastUtil.showShortToast(StringResourceUtils.getString(2131821618));
                                return;
                            }
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/login")
                                    .withInt("auto_login_platform",1004)
                                    .navigation();

                        });

                        View firstOverseasButton= view.findViewById(2131297475);
                        firstOverseasButton.setOnClickListener(v -> {
                            if(!mAuthHelper.queryCheckBoxIsChecked()){
                                ToastUtil.showShortToast(StringResourceUtils.getString(2131821618));
                                return;
                            }
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/login")
                                    .withInt("auto_login_platform",1003)
                                    .navigation();

                        });
                        View secondOverseasButton= view.findViewById(2131297476);
                        secondOverseasButton.setOnClickListener(v -> {
                            if(!mAuthHelper.queryCheckBoxIsChecked()){
                                ToastUtil.showShortToast(StringResourceUtils.getString(2131821618));
                                return;
                            }
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/login")
                                    .withInt("auto_login_platform",1002)
                                    .navigation();

                        });
                        View thirdOverseasButton= view.findViewById(2131297477);
                        thirdOverseasButton.setOnClickListener(v -> {
                            if(!mAuthHelper.queryCheckBoxIsChecked()){
                                ToastUtil.showShortToast(StringResourceUtils.getString(2131821618));
                                return;
                            }
                            ICAFRouter.getInstance().buildPostcard("/ic_common/page/login")
                                    .withInt("auto_login_platform",1005)
                                    .navigation();

                        });

                        // 按版本隐藏对应的登录入口
                        if(BuildVariantUtils.isDomesticBuild()){
                            // Listeners are attached to all five entries above; visibility alone
                            // decides which set the user can reach in each build.
                            firstOverseasButton.setVisibility(View.GONE);
                            secondOverseasButton.setVisibility(View.GONE);
                            thirdOverseasButton.setVisibility(View.GONE);
                        }else {
                            emailLoginButton.setVisibility(View.GONE);
                            weChatButton.setVisibility(View.GONE);

                        }

                        TextView basLabel = (TextView) view.findViewById(2131298018);
                        TextView registerButton = (TextView) view.findViewById(2131298354);
                        registerButton.setText(StringResourceUtils.getString(2131820628));
                        // isLoin picks the label text and hides the register button on the login
                        // variant.
                        basLabel.setText( StringResourceUtils.getString(isLoin?2131820607:2131820578));
                        registerButton.setVisibility(isLoin?View.GONE:View.VISIBLE);
                        basLabel.setTextColor(color);
                        registerButton.setTextColor(color);

                        // Both close the auth page first and then start the in-app login or
                        // register activity, without checking the privacy checkbox.
                        basLabel .setOnClickListener(v -> {
                            mAuthHelper.quitLoginPage();
                            mActivity.startActivity(new Intent(mActivity, ICAFLoginActivity.class));
                        });


                        registerButton .setOnClickListener(v -> {
                            mAuthHelper.quitLoginPage();

                            mActivity.startActivity(new Intent(mActivity, ICAFRegisterActivity.class));
                        });



                        //一键登录back关闭按钮
                        View backBtn= findViewById(2131296494);
                        // The back button is looked up through the delegate's own findViewById,
                        // not through the inflated view used for the other controls.
                        backBtn.setOnClickListener(v -> {
                            mAuthHelper.quitLoginPage();
                        });

                    }
                }
                )
                .build());
    }

}
