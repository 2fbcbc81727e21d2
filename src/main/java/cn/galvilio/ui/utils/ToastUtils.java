/*
 * Shows one shared full-window loading popup and styled bottom toasts through static methods,
 * keeping all state in static fields so every caller sees and controls the same popup. showLoading
 * and showLoadingAfterLayout create the popup once, swap in a content view chosen by mode, keep a
 * reference to its message text view, and start a countdown that cycles that text through four
 * strings every 500 ms until the timeout dismisses it. The dismiss methods cancel that countdown
 * before closing the popup, so no later tick or finish runs against it. showToast posts its work
 * to the main looper and builds a fresh custom toast on each call.
 */
package cn.galvilio.ui.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvilio.ICAFApplication;

import com.facebook.login.R;

/**
 * Toast统一管理类
 */
public abstract class ToastUtils {

    /**
     * Last toast built by showToast; it is replaced on every call and never cancelled here.
     */
    public static Toast toast;

    /**
     * Countdown ticks since the loading popup was last shown; tick n selects string n % 4, so the
     * text wraps through four messages.
     */
    public static int tickCount = 0;

    /**
     * Flag from the last loading call; it is only stored here and read back through isCancelable.
     */
    public static boolean cancelable = false;

    /**
     * Bound to the looper of the thread that first loads this class; dismissLoading clears all its
     * pending posts, including a queued dismissLoadingDelayed.
     */
    public static final Handler handler = new Handler();

    /**
     * Single popup shared by every loading call; created on the first show and reused afterwards,
     * with only its content view replaced.
     */
    public static PopupWindow popupWindow;

    /**
     * Drives the message animation and the timeout; null when no loading is running, and
     * showLoadingAfterLayout reads it to decide whether the popup should still appear.
     */
    public static CountDownTimer timer;

    /**
     * Message view inside the current popup content; null until a mode from 1 to 4 has been shown.
     */
    public static TextView messageView;

    public static int getTickCount() {
        return tickCount;
    }

    public static void setTickCount(int tickCount) {
        ToastUtils.tickCount = tickCount;
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static Toast getToast() {
        return toast;
    }

    public static void setToast(Toast toast) {
        ToastUtils.toast = toast;
    }

    public static TextView getMessageView() {
        return messageView;
    }


    /**
     * Closes the popup at once: cancels the countdown so onFinish cannot dismiss again or tick the
     * text, and drops any queued delayed dismissal so it cannot close a popup shown later.
     */
    public static void dismissLoading() {
        if (popupWindow != null) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            handler.removeCallbacksAndMessages(null);
            popupWindow.dismiss();
        }
    }

    /**
     * Queues the same teardown on handler with zero delay, so it runs after whatever is already in
     * that looper's queue instead of inline; dismissLoading removes it if called first.
     */
    public static void dismissLoadingDelayed() {
        if (popupWindow != null) {
            handler.postDelayed(() -> {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                popupWindow.dismiss();
            }, 0);
        }
    }

    /**
     * False both before the popup is first created and after it has been dismissed.
     */
    public static boolean isLoadingShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public static boolean isCancelable() {
        return cancelable;
    }

    /**
     * Does nothing before the popup exists.
     */
    public static void clearOnDismissListener() {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(null);
        }
    }

    /**
     * Applies only to an existing popup; before the first loading call the listener is dropped.
     */
    public static void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * Shows the loading popup centred over the activity's decor view at once. mode picks a layout
     * and box size, and any other mode keeps the popup's current content and messageView. timeout
     * is the total countdown in milliseconds, after which the popup closes itself.
     */
    public static void showLoading(Activity activity, int progressColor, boolean cancelable, int mode, long timeout) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // First call only: builds a window-sized popup that every later call reuses; the mode
        // branches below replace its content view.
        if (popupWindow == null) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493399, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(view);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setClippingEnabled(false);
        }
        if (mode == 1) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493399, null);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            // The root gets LinearLayout params: an 80 dp square here, 108 by 40 dp for modes 2
            // and 3, and 128 by 45 dp for mode 4.
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(80.0F), ConversionUtils.dpToPx(80.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
            ImageView spinnerView = (ImageView) view.findViewById(R.id.iv_spinner);
        } else if (mode == 2) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493400, null);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(108.0F), ConversionUtils.dpToPx(40.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
        } else if (mode == 3) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493403, null);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            // Mode 3 only: tints the indeterminate progress bar with progressColor, an ARGB colour
            // int.
            ColorStateList colorStateList = ColorStateList.valueOf(progressColor);
            progressBar.setIndeterminateTintList(colorStateList);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(108.0F), ConversionUtils.dpToPx(40.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
        } else if (mode == 4) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493401, null);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(128.0F), ConversionUtils.dpToPx(45.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
        }

        ToastUtils.cancelable = cancelable;

        FontUtils.applyFont(messageView, "fonts/GravityBold.otf");
        try {
            // If showing throws, the catch logs it and the rest of this block is skipped, so no
            // new countdown starts and any earlier one keeps running.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            tickCount = 0;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Ticks every 500 ms until timeout runs out; with a 3000 ms timeout, ticks 1 to 4 show
            // the four strings in order and tick 5 starts again at the first.
            timer = new CountDownTimer(timeout, 500L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (messageView != null) {
                        tickCount = tickCount + 1;
                        // tickCount starts at 0 and is raised before this check, so the first tick
                        // lands on remainder 1.
                        if (tickCount % 4 == 1) {
                            messageView.setText(activity.getResources().getString(2131821467));
                        } else if (tickCount % 4 == 2) {
                            messageView.setText(activity.getResources().getString(2131821468));
                        } else if (tickCount % 4 == 3) {
                            messageView.setText(activity.getResources().getString(2131821469));
                        } else if (tickCount % 4 == 0) {
                            messageView.setText(activity.getResources().getString(2131821470));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // timer stays set here; dismissLoading or the next show cancels and clears it.
                    popupWindow.dismiss();
                }
            }.start();
        } catch (Exception e) {
            LogUtil.logError("ICToastUtil", Log.getStackTraceString(e));
        }

    }

    /**
     * Same content setup as showLoading, but the show is deferred to the decor view's next global
     * layout, which requestLayout forces. The countdown starts right away, so the timeout counts
     * from this call, not from when the popup appears.
     */
    public static void showLoadingAfterLayout(Activity activity, int progressColor, boolean cancelable, int mode, long timeout) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (popupWindow == null) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493399, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setContentView(view);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.setClippingEnabled(false);
        }
        if (mode == 1) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493399, null);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(80.0F), ConversionUtils.dpToPx(80.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
            ImageView spinnerView = (ImageView) view.findViewById(R.id.iv_spinner);
        } else if (mode == 2) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493400, null);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(108.0F), ConversionUtils.dpToPx(40.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
        } else if (mode == 3) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493403, null);
            ProgressBar progressBar = view.findViewById(R.id.progress_bar);
            ColorStateList colorStateList = ColorStateList.valueOf(progressColor);
            progressBar.setIndeterminateTintList(colorStateList);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(108.0F), ConversionUtils.dpToPx(40.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
        } else if (mode == 4) {
            View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493401, null);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ConversionUtils.dpToPx(128.0F), ConversionUtils.dpToPx(45.0F)));
            popupWindow.setContentView(view);
            messageView = view.findViewById(R.id.message);
        }

        FontUtils.applyFont(messageView, "fonts/GravityBold.otf");
        ToastUtils.cancelable = cancelable;

        // Show the popup once the activity's decor view has been laid out
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes do not show the popup again; each call
                // shows it at most once.
                activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The countdown exists by the time layout runs; if it has finished or been
                // dismissed and cleared, timer is null and the popup stays hidden.
                if (timer != null) {
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        });
        // Forces a layout pass so the listener fires even when the decor view is already laid out.
        activity.getWindow().getDecorView().requestLayout();

        // Done synchronously, before the layout callback can run on the UI thread, so the timer
        // check in that callback sees this countdown.
        tickCount = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(timeout, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (messageView == null) {
                    return;
                }
                tickCount = tickCount + 1;
                if (tickCount % 4 == 1) {
                    messageView.setText(activity.getResources().getString(2131821467));
                } else if (tickCount % 4 == 2) {
                    messageView.setText(activity.getResources().getString(2131821468));
                } else if (tickCount % 4 == 3) {
                    messageView.setText(activity.getResources().getString(2131821469));
                } else if (tickCount % 4 == 0) {
                    messageView.setText(activity.getResources().getString(2131821470));
                }
            }

            @Override
            public void onFinish() {
                // Cleared before dismissing so a layout callback from this call that has not yet
                // run no longer shows the popup after the timeout.
                timer = null;
                popupWindow.dismiss();
            }
        }.start();
    }

    /**
     * 显示长时间的Toast
     */
    public static void showLongToast(CharSequence charSequence) {
        showToast(charSequence, Toast.LENGTH_LONG);
    }

    /**
     * 显示短时间的Toast
     */
    public static void showShortToast(CharSequence charSequence) {
        showToast(charSequence, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     */
    public static void showToast(final CharSequence message, final int length) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Posting to the main looper lets any thread call this while the toast is built and shown
        // on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A new Toast each time; the previous one in the toast field is overwritten
                // without being cancelled.
                setToast(new Toast(ICAFApplication.getAppContext()));
                View view = LayoutInflater.from(ICAFApplication.getAppContext()).inflate(2131493418, null);
                // Anchored to the bottom of the screen and lifted 45 dp.
                getToast().setGravity(Gravity.BOTTOM, 0, ConversionUtils.dpToPx(45.0F));
                getToast().setView(view);
                getToast().setDuration(length);
                LinearLayout rootView = (LinearLayout) getToast().getView().findViewById(R.id.rl);
                rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Applies the font to every text view under the root before the message text is
                // set.
                FontUtils.applyFontToViewGroup(rootView, "fonts/GravityBold.otf");
                TextView messageView = (TextView) rootView.findViewById(R.id.message);
                messageView.setText(message);
                ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
                messageView.setLayoutParams(layoutParams);

                // Both measure specs are 0, which is UNSPECIFIED mode, so the root measures at its
                // natural wrap-content size before the toast is shown.
                rootView.measure(0,0);

                getToast().show();
            }
        });
    }
}
