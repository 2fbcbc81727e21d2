/*
 * Tracks whether the app has any started activity and broadcasts foreground and background
 * changes. After register hooks the callbacks into the Application, onActivityStarted and
 * onActivityStopped adjust a shared counter. Only the transitions from 0 to 1 and from 1 to 0 call
 * sendLifeChange, which wraps the flag in an ICAFInFrontBackgroundRequest and posts it on the
 * EventBus.
 */
package frontback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.galvilio.center.common.request.ICAFInFrontBackgroundRequest;
import cn.galvilio.ui.utils.LogUtil;

import app.event.EventBus;

public class FrontBackHelper {
    public static volatile FrontBackHelper instance = null;
    public final String TAG = "ICAFAppFrontBackHelper";
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Counts activities between onStart and onStop; only activities started after register are
        // counted.
        public int startedActivityCount = 0;

        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
            ++this.startedActivityCount;
            // When one activity opens another, the new one starts before the old one stops, so the
            // count goes 1, 2, 1 and no event fires; only entering or leaving the app crosses
            // between 0 and 1.
            if (this.startedActivityCount == 1) {
                FrontBackHelper.this.sendLifeChange(true);
            }

        }

        public void onActivityStopped(Activity activity) {
            --this.startedActivityCount;
            if (this.startedActivityCount == 0) {
                FrontBackHelper.this.sendLifeChange(false);
            }

        }
    };

    /**
     * Double-checked locking; the volatile field publishes the built instance to other threads.
     */
    public static FrontBackHelper getInstance() {
        if (instance == null) {
            synchronized (FrontBackHelper.class) {
                if (instance == null) {
                    instance = new FrontBackHelper();
                }
            }
        }

        return instance;
    }

    public final void sendLifeChange(boolean isOnForeground) {
        LogUtil.logError("ICAFAppFrontBackHelper", "onActivityLifeChange " + isOnForeground);
        ICAFInFrontBackgroundRequest request = new ICAFInFrontBackgroundRequest(isOnForeground);
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }
}
