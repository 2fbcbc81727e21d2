/*
 * Abstract activity template on top of ICBaseActivity with a fixed onCreate sequence, title and
 * button binding, translation refresh and keyboard hiding. onCreate first restores shared center
 * state from a saved bundle. It then sets the layout, registers on EventBus for the translation
 * response and runs the init hooks in order, ending with onInitData, the theme background and
 * updateThemeColor. When the translation response event arrives, onInitData runs again on the main
 * thread so updateLanguage can refresh text. If editTextsEnabled is set before the window
 * attaches, an ACTION_UP outside every collected EditText hides the soft keyboard.
 */
package cn.galvilio.base.page;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import keyboard.KeyboardUtils;

import app.device.CommonNameResolver;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;

import center.CenterHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.common.db.request.ICAFDBCommonQueryTranslationRequest;
import cn.galvilio.center.common.db.response.ICAFDBCommonQueryTranslationResponse;
import cn.galvilio.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ICMInitBaseActivity extends ICBaseActivity implements View.OnClickListener, EventListener {
  public TextView titleView;
  public TextView leftTextView;
  public TextView rightTextView;
  public ImageView backButton;
  public ImageView rightButton;

  public String pageName = this.getClass().getSimpleName();
  public String requestKey;
  /**
   * Moves translation events onto the main thread before onDataReady runs.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Raw list of views filled by refreshEditTexts; isTouchOutside casts each element to EditText.
   */
  public List editTexts = new ArrayList<>();
  public boolean hideKeyboardOnTouch = false;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters with the same requestKey that onCreate registered.
    unregisterTranslationListener();
  }

  public void onSaveInstanceState(Bundle outState) {
    LogHelper.logVerbose(getLogTag(), TAG, "onSaveInstanceState()");
    if (outState != null) {
      // onCreate checks these two keys to detect a restore; the theme params saved here come from
      // the shared ICAFCommonlyCenter, not from this activity.
      outState.putBoolean("PAGE_TRANSPORT_RECOVER_FLAG", true);
      outState.putSerializable("PAGE_TRANSPORT_RECOVER_THEME_PARAMS", ICAFCommonlyCenter.getInstance().getModuleThemeParams());
    }
    super.onSaveInstanceState(outState);
  }

  public void onCreate(Bundle savedInstanceState) {
    // Recovery runs before super.onCreate, so the shared theme params and center requests are in
    // place before ICBaseActivity.onCreate and the init hooks below. Center data is requested
    // again only when ICAFCommonlyCenter.isLoginAndEmpty() is true, while onRecover runs on every
    // restore.
    if (savedInstanceState != null && savedInstanceState.containsKey("PAGE_TRANSPORT_RECOVER_FLAG") && savedInstanceState.getBoolean("PAGE_TRANSPORT_RECOVER_FLAG")) {
      LogHelper.logVerbose(getLogTag(), TAG, "onCreate() Data Recovery");
      if (ICAFCommonlyCenter.isLoginAndEmpty()) {
        LogHelper.logVerbose(getLogTag(), TAG, "onCreate() Data Recovery CommonlyCenter");
        if (savedInstanceState.containsKey("PAGE_TRANSPORT_RECOVER_THEME_PARAMS")) {
          ICAFModuleThemeParams themeParams = (ICAFModuleThemeParams) savedInstanceState.getSerializable("PAGE_TRANSPORT_RECOVER_THEME_PARAMS");
          ICAFCommonlyCenter.getInstance().setModuleThemeParams(themeParams);
        }
        CenterHelper.getInstance().requestAll();
        this.requestTranslation();
      }
      this.onRecover();
    }
    super.onCreate(savedInstanceState);
    int layoutResID = this.getLayoutId(savedInstanceState);
    // A layout id of 0 skips setContentView, so this call does not trigger onContentChanged, and
    // the title and button fields stay unset.
    if (layoutResID != 0) {
      this.setContentView(layoutResID);
    }

    this.registerTranslationListener();
    // The hook order is fixed: initView, initTitle, the three initData stages, initListener, then
    // onInitData, so later hooks can rely on views set up in initView.
    this.initView(savedInstanceState);
    this.initTitle();
    this.initData(savedInstanceState);
    this.initData2(savedInstanceState);
    this.initData3(savedInstanceState);
    this.initListener(savedInstanceState);
    this.onInitData();
    applyThemeBackground();
    this.updateThemeColor();
  }

  public void initTitle() {
  }

  public void initData2(Bundle savedInstanceState) {
  }

  public void initData3(Bundle savedInstanceState) {
  }

  public void initListener(Bundle savedInstanceState) {
    this.initListener();
  }

  public void updateLanguage() {
  }

  public void updateThemeColor() {
  }

  public void setTranslationEnabled(boolean enabled) {
    this.setEditTextsEnabled(enabled);
  }

  public String registerTranslationListener2() {
    return this.getLogTag();
  }

  public void onContentChanged() {
    super.onContentChanged();
    // ICBaseActivity's onContentChanged has already set a finishing listener on view 2131297038.
    // initBackButton replaces it with this activity, whose onClick calls onBackPressed instead.
    this.titleView = (TextView) this.findViewById(2131298581);
    this.initBackButton();
    this.initRightButton();
  }

  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    this.refreshEditTexts();
  }

  public void onRecover() {
  }

  public void applyThemeBackground() {
    this.getWindow().setBackgroundDrawable(new ColorDrawable(ICAFCommonlyCenter.getInstance().getThemeBgColor()));
  }

  public void initBackButton() {
    this.backButton = this.findViewById(2131297038);
    if (this.backButton != null) {
      this.backButton.setOnClickListener(this);
      // leftTextView is hidden only if a subclass assigned it before the content was set; nothing
      // in this class assigns it.
      if (this.leftTextView != null) {
        this.leftTextView.setVisibility(8);
      }
    }

  }

  public void initRightButton() {
    this.rightButton = this.findViewById(2131297173);
    if (this.rightButton != null) {
      this.rightButton.setOnClickListener(this);
      if (this.rightTextView != null) {
        this.rightTextView.setVisibility(8);
      }
    }

  }

  public void initListener() {
  }

  public int getLayoutId(Bundle savedInstanceState) {
    return this.getLayoutResId(savedInstanceState);
  }

  public int getLayoutResId(Bundle savedInstanceState) {
    return 0;
  }

  public String getLogTag() {
    return "--";
  }

  public void onClick(View v) {
    if (v.getId() == 2131297038) {
      this.onBackPressed();
    }

  }

  public Context getContext() {
    return this;
  }

  public final void refreshEditTexts() {
    // Does nothing unless setEditTextsEnabled(true) or setTranslationEnabled(true) ran first;
    // since this runs from onAttachedToWindow, enabling it later needs another call.
    if (!editTextsEnabled) return;
    editTexts.clear();
    editTexts.addAll(CommonUtils.findEditTexts(this));
    // A list size is never negative, so the flag becomes true whenever the refresh gets this far,
    // even if no EditText was found.
    hideKeyboardOnTouch = editTexts.size() >= 0; // 一直开启
  }

  // 是否点击的非 EditText 区域
  public final boolean isTouchOutside(MotionEvent ev) {
    // An empty list returns true, so with no EditText every ACTION_UP hides the keyboard; a touch
    // inside any single EditText returns false.
    if (editTexts == null) return false;
    for (Object o : editTexts) {
      EditText editText = (EditText) o;
      if (!KeyboardUtils.isOutsideView(editText, ev)) return false;
    }
    return true;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (!hideKeyboardOnTouch) {
      return super.dispatchTouchEvent(ev);
    }
    // Only the release of a touch is checked, and the event still goes on to ICBaseActivity, which
    // drops it while the overlay shows.
    if (ev.getAction() == MotionEvent.ACTION_UP) {
      if (isTouchOutside(ev)) {
        KeyboardUtils.hideKeyboard(this);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  public void initView(Bundle savedInstanceState) {
    this.onInitView(savedInstanceState);
  }

  public void onInitView(Bundle savedInstanceState) {
  }

  public void initData(Bundle savedInstanceState) {
  }

  public void registerTranslationListener() {
    // The key is derived from the translation response class name and kept in requestKey, so
    // unregistering and onEvent2 use the same value.
    this.requestKey = CommonNameResolver.getInstance().toResponseName(ICAFDBCommonQueryTranslationResponse.class.getName());
    EventBus.getInstance().register(this.requestKey, this);
    this.registerEvents();
  }

  public void unregisterTranslationListener() {
    EventBus.getInstance().unregister(this.requestKey, this);
    this.unregisterEvents();
  }

  public void registerEvents() {
  }

  public void unregisterEvents() {
  }

  public void onEvent2(String key, EventMessage eventMessage) {
    // A translation response re-runs onInitData on the main thread; every event, that one
    // included, is then passed straight to the three event hooks without posting.
    if (!TextUtils.isEmpty(this.requestKey) && this.requestKey.equals(key)) {
      this.mainHandler.post(() -> {
        this.onDataReady();
      });
    }
    this.onEvent(key, eventMessage);
    this.onReceiveNotification(key, eventMessage);
    this.onEventReceived(key, eventMessage);
  }

  public void onEvent(String key, EventMessage eventMessage) {
  }

  public void onReceiveNotification(String key, EventMessage eventMessage) {
  }

  public void onEventReceived(String key, EventMessage eventMessage) {
  }

  /**
   * Runs once at the end of the onCreate hook chain and again for each translation response.
   */
  public void onInitData() {
    this.updateLanguage();
  }

  private void onDataReady() {
    this.onInitData();
  }

  public void requestTranslation() {
    String language = ICAFCommonlyCenter.getInstance().getLanguage();
    if (!TextUtils.isEmpty(language)) {
      // Nothing is posted when no language is set; the key puts a prefix in front of the request
      // class name.
      EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBCommonQueryTranslationRequest.class.getName(), new ICAFDBCommonQueryTranslationRequest(language));
    }

  }

  public void setEditTextsEnabled(boolean editTextsEnabled) {
    this.editTextsEnabled = editTextsEnabled;
  }

  public boolean editTextsEnabled = false;
}
