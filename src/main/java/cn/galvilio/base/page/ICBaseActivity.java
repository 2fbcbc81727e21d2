/*
 * Abstract activity base that adds a counted loading overlay, fragment switching by tag, response
 * checks and settings shortcuts on top of ICAFCommonActivity. Each showLoading overload posts to
 * the UI thread and raises loadingCount. hideLoading lowers the count and dismisses the ToastUtils
 * overlay only when it reaches zero. A dismiss listener resets the count through
 * checkLoadingTimeout if the overlay closes some other way. Lifecycle callbacks keep the isOnStop,
 * mDestroyed and mDrawFinish flags, which decide whether the overlay is touched, whether it is
 * dismissed at once or after a delay, and whether switchFrag does anything. While the overlay
 * shows, touches are dropped and key code 4 is consumed.
 */
package cn.galvilio.base.page;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.StatusBarUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.SystemUtils;
import cn.galvilio.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ICBaseActivity extends ICAFCommonActivity {
  public static final int LOADING_TYPE_BLACK = 2;
  public static final int LOADING_TYPE_GREY = 4;
  public static final int LOADING_TYPE_WHITE = 1;
  public static final int LOADING_TYPE_WHITE2 = 3;
  /**
   * Tags of each fragment that switchFrag has added, used to hide them all before an existing one
   * is shown; tags are only ever added, never removed.
   */
  private final ArrayList<String> mFragList = new ArrayList<>();
  public final String TAG = getClass().getSimpleName();
  private boolean isOnPause = false;
  private boolean isOnStop = false;
  /**
   * Count of showLoading calls not yet matched by hideLoading; it can drop below zero while
   * stopped, and showLoading clamps it back to zero before counting.
   */
  private int loadingCount;
  private ICAFModuleThemeParams moduleThemeParams = ICAFModuleThemeParams.createModuleScale();
  /**
   * Set in onPause once the activity is finishing; after that switchFrag does nothing and
   * hideLoading dismisses without delay.
   */
  private boolean mDestroyed = false;
  /**
   * Becomes true on the first window focus change; until then showLoading defers the overlay until
   * after layout.
   */
  private boolean mDrawFinish = false;

  protected List<ResultListener> resultListeners;

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // While the loading overlay shows, every touch is dropped by returning false without
    // dispatching it.
    if(ToastUtils.isLoadingShowing()) {
      return false;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public ICBaseActivity getActivity() {
    return this;
  }

  public ICAFModuleThemeParams getModuleThemeParams() {
    // Recreated on demand, since setModuleThemeParams accepts null.
    if(this.moduleThemeParams == null) {
      this.moduleThemeParams = ICAFModuleThemeParams.createModuleScale();
    }
    return this.moduleThemeParams;
  }

  public void hideLoading() {
    // The count is lowered even while stopped, so a later show and hide still balance; only the
    // overlay calls are skipped after onStop. Example: two showLoading calls give 2, the first
    // hideLoading leaves 1 and keeps the overlay, and the second reaches 0 and dismisses it.
    loadingCount--;
    if(isOnStop) {
      return;
    }
    // Clearing the dismiss listener first keeps this planned dismissal from reaching
    // checkLoadingTimeout and onLoadingTimeout.
    ToastUtils.clearOnDismissListener();
    if(loadingCount <= 0) {
      loadingCount = 0;
      // A finishing activity dismisses the overlay at once instead of with a delay.
      if(!mDestroyed) {
        ToastUtils.dismissLoadingDelayed();
      } else {
        ToastUtils.dismissLoading();
      }
    }
  }

  public void hideLoading(boolean isCancelAll) {
    if(isCancelAll) {
      // Drops every outstanding show request at once, however many are counted.
      loadingCount = 0;
      if(isOnStop) {
        return;
      }
      ToastUtils.clearOnDismissListener();
      if(!mDestroyed) {
        ToastUtils.dismissLoadingDelayed();
      } else {
        ToastUtils.dismissLoading();
      }
    } else {
      if(isOnStop) {
        loadingCount--;
        return;
      }
      hideLoading();
    }
  }

  public boolean isDrawFinish() {
    return mDrawFinish;
  }

  public boolean isNetResponse(Object data) {
    if(!(data instanceof ICAFResponse)) {
      return false;
    } else {
      ICAFResponse response = (ICAFResponse) data;
      return response.getData() instanceof ICAFCenterNetworkResponse;
    }
  }

  public boolean isOnPause() {
    return this.isOnPause;
  }

  public final void onBackClick(View view) {
    finish();
  }

  public final void checkLoadingTimeout() {
    // Reached from the dismiss listener set in showLoading. A positive count means the overlay
    // closed while requests were still outstanding, so the count is reset and the onLoadingTimeout
    // hook runs.
    if(this.loadingCount > 0) {
      this.loadingCount = 0;
      onLoadingTimeout();
    }
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtil.logDebug(this.TAG, "onActivityResult: " + requestCode);
    // Forwards every result to each fragment attached to the support fragment manager, whatever
    // the request code.
    for (Fragment frag : getSupportFragmentManager().getFragments()) {
      frag.onActivityResult(requestCode, resultCode, data);
    }
  }

  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  public void onContentChanged() {
    super.onContentChanged();
    FontUtils.setFontByTag(findViewById(android.R.id.content));
    // When this view exists and has no listener of its own, clicking it finishes the activity
    // through onBackClick. ICMInitBaseActivity later replaces this listener with its own onClick.
    View backBtn = findViewById(2131297038);
    if(backBtn != null && !backBtn.hasOnClickListeners()) {
      backBtn.setOnClickListener(view -> {
        this.onBackClick(view);
      });
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.applyStatusBar(this);
    this.setThemeParams();
    this.mDestroyed = false;
    this.mDrawFinish = false;
    // Clears any dismiss listener and any overlay still held by ToastUtils, so the activity starts
    // with no overlay while loadingCount starts at zero.
    ToastUtils.clearOnDismissListener();
    ToastUtils.dismissLoading();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While the overlay shows, key code 4 is always consumed; it removes one loading level only
    // when the overlay is cancelable.
    if(keyCode == 4 && ToastUtils.isLoadingShowing()) {
      if(ToastUtils.isCancelable()) {
        this.hideLoading();
      }
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  public void onLoadingTimeout() {
  }

  public void onPause() {
    super.onPause();
    this.isOnPause = true;
    // Only a finishing pause marks the activity destroyed and releases one loading level, so the
    // overlay is dismissed at once, without delay, if the count reaches zero.
    if(this.isFinishing()) {
      this.mDestroyed = true;
      this.hideLoading();
    }
  }

  public void onReqCache(Object data, int cmd) {
  }

  public void onResume() {
    super.onResume();
    this.isOnPause = false;
    this.isOnStop = false;
  }

  public void onStop() {
    super.onStop();
    this.isOnStop = true;
  }

  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Set on any focus change, gained or lost, and reset only in onCreate.
    this.mDrawFinish = true;
  }

  public void openAppSetting() {
    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + this.getPackageName()));
    localIntent.addCategory("android.intent.category.DEFAULT");
    localIntent.addFlags(268435456);
    this.startActivity(localIntent);
  }

  public void openGpsSetting() {
    try {
      Intent intent = new Intent();
      intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
      // Falls back to the general settings screen when no activity resolves the location settings
      // action; any failure to start is ignored.
      if (this.getPackageManager().resolveActivity(intent, 65536) == null) {
        intent.setAction("android.settings.SETTINGS");
      }

      intent.setFlags(268435456);
      this.startActivity(intent);
    } catch (Exception ingnore) {
    }

  }

  public void registerResult(ResultListener listener) {
    if (this.resultListeners == null) {
      // Adds the listener without starting any request, so it shifts the request codes that
      // startActivityForResult hands out later.
      this.resultListeners = new ArrayList();
    }

    this.resultListeners.add(listener);
  }

  public boolean responseSuccess(Object data) {
    if (!(data instanceof ICAFResponse)) {
      return false;
    } else {
      ICAFResponse response = (ICAFResponse) data;
      // Only a failed ICAFResponse that carries an ICAFCenterNetworkResponse counts as failure.
      // Any other ICAFResponse counts as success, and anything that is not an ICAFResponse returns
      // false. Example: a failed response with message "timeout" shows that text and returns
      // false.
      if (response.getData() instanceof ICAFCenterNetworkResponse && !response.isSuccess()) {
        if (!TextUtils.isEmpty(response.getMsg())) {
          // For this host-lookup message the raw text is never shown; a string resource toast
          // appears only when SystemUtils reports no network.
          if (response.getMsg().equals("Unable to resolve host")) {
            if (!SystemUtils.isNetworkAvailable(this)) {
              ToastUtils.showShortToast(StringResourceUtils.getString(2131821571));
            }

            return false;
          }

          ToastUtils.showShortToast(response.getMsg());
        }

        return false;
      } else {
        return true;
      }
    }
  }

  public void setModuleThemeParams(ICAFModuleThemeParams params) {
    this.moduleThemeParams = params;
  }

  public void setThemeParams() {
  }

  /** Dark status bar icons when light is true. */
  public void setStatusBarLightMode(boolean light) {
    StatusBarUtils.setStatusBarLightMode(this, light);
  }

  public void showLoading() {
    this.runOnUiThread(new Runnable() {
      public void run() {
        // The short overloads share these defaults: not cancelable, type 3 (LOADING_TYPE_WHITE2)
        // and a timeout of 30000.
        ICBaseActivity.this.showLoading(false, 3, 30000);
      }
    });
  }

  public void showLoading(boolean needCancel) {
    this.runOnUiThread(new Runnable() {
      public void run() {
        ICBaseActivity.this.showLoading(needCancel, 3, 30000);
      }
    });
  }

  public void showLoading(int type) {
    this.runOnUiThread(new Runnable() {
      public void run() {
        ICBaseActivity.this.showLoading(false, type, 30000);
      }
    });
  }

  public void showLoading(int type, boolean needCancel) {
    this.runOnUiThread(new Runnable() {
      public void run() {
        ICBaseActivity.this.showLoading(needCancel, type, 30000);
      }
    });
  }

  public void showLoading(final long defaultTimeout) {
    this.runOnUiThread(new Runnable() {
      public void run() {
        ICBaseActivity.this.showLoading(false, 3, defaultTimeout);
      }
    });
  }

  public void showLoading(boolean cancelable, int type, long defaultTimeout) {
    // Clamps a count left negative by hide calls made while stopped, so this show always counts as
    // at least one.
    if (this.loadingCount < 0) {
      this.loadingCount = 0;
    }

    ++this.loadingCount;
    // The request is still counted while stopped, but no overlay is shown.
    if (!this.isOnStop) {
      if (this.mDrawFinish) {
        ToastUtils.showLoading(getActivity(), this.moduleThemeParams.getThemeColor(), cancelable, type, defaultTimeout);
      } else {
        ToastUtils.showLoadingAfterLayout(getActivity(), this.moduleThemeParams.getThemeColor(), cancelable, type, defaultTimeout);
      }

      // If the overlay closes before hideLoading clears this listener, checkLoadingTimeout resets
      // the count.
      ToastUtils.setOnDismissListener(() -> {
        this.checkLoadingTimeout();
      });
    }
  }

  public void startActivityForResult(Intent intent, ResultListener listener) {
    if (this.resultListeners == null) {
      this.resultListeners = new ArrayList();
    }

    this.resultListeners.add(listener);
    // The request code is the listener's index in resultListeners: the first listener ever added
    // gets 0 and the next gets 1, counting listeners added by registerResult too.
    this.startActivityForResult(intent, this.resultListeners.size() - 1);
  }

  public void startActivityForResult(Intent intent, Bundle options, ResultListener listener) {
    if (this.resultListeners == null) {
      this.resultListeners = new ArrayList();
    }

    this.resultListeners.add(listener);
    this.startActivityForResult(intent, this.resultListeners.size() - 1, options);
  }

  public void switchFrag(int id, Fragment fragment) {
    // Without a tag, the fragment's hashCode string serves as the tag, so the same instance maps
    // back to the same tag.
    this.switchFrag(id, fragment, "" + fragment.hashCode());
  }

  public void switchFrag(int id, Fragment fragment, String tag) {
    this.switchFrag(id, fragment, tag, false);
  }

  public void switchFrag(int id, Fragment fragment, boolean addToBackStack) {
    this.switchFrag(id, fragment, "" + fragment.hashCode(), addToBackStack);
  }

  public void switchFrag(int id, Fragment fragment, String tag, boolean addToBackStack) {
    if (!this.mDestroyed) {
      FragmentManager fmgr = this.getSupportFragmentManager();
      FragmentTransaction ftrans = fmgr.beginTransaction();
      // A new tag adds the fragment without hiding the others; a known tag hides every tracked
      // fragment and then shows this one.
      Fragment frag = fmgr.findFragmentByTag(tag);
      if (frag == null) {
        this.mFragList.add(tag);
        if (addToBackStack) {
          ftrans.addToBackStack(fragment.getTag());
        }

        ftrans.add(id, fragment, tag);
      } else {
        for(int i = 0; i < this.mFragList.size(); ++i) {
          Fragment cfrag = fmgr.findFragmentByTag(this.mFragList.get(i));
          if (cfrag != null) {
            ftrans.hide(cfrag);
          }
        }

        ftrans.show(frag);
      }

      // A back-stack transaction must commit asynchronously, since FragmentTransaction refuses
      // commitNow once addToBackStack was called; otherwise the change is applied at once. Both
      // forms allow state loss.
      if (addToBackStack) {
        ftrans.commitAllowingStateLoss();
      } else {
        ftrans.commitNowAllowingStateLoss();
      }

    }
  }
  public interface ResultListener {
  }
}
