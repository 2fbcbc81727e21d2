/*
 * Holds one shared measurement session. startUserMeasure or startDeviceMeasure clears the previous
 * session, records the user or device and a weight callback, opens the test-measuring page and
 * pauses sync. Incoming weights pass through onWeightReceived to that callback and set
 * weightReceived. handleDisconnect closes the four measuring pages and calls reset, which clears
 * the session and resumes sync. scaleDevice and measureMode are not touched by reset, so they keep
 * their last values from one session to the next.
 */
package cn.galvilio.ui.utils.device_bind;

import android.app.Activity;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICAFBluetoothSDKManagerActivity;
import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.device.measure.ICAFScaleEleMeasuringActivity;
import cn.galvilio.ui.device.measure.ICAFScaleEleMeasuringActivity2;
import cn.galvilio.ui.device.measure.ICAFScaleFatBodyOrWeightMeasuringActivity;
import cn.galvilio.ui.device.measure.ICAFScaleTestMeasureActivity;
import cn.galvilio.ui.utils.StringResourceUtils;

public class MeasureSessionManager {

    public static MeasureSessionManager instance;

    /**
     * Set true by both start methods and set false only by reset.
     */
    public boolean measuring = false;
    public ICAFDevice scaleDevice = null;
    public ICAFDevice bindDevice;
    public ICAFUser user;
    public WeightCallback weightCallback;
    public boolean weightReceived = false;
    // 123: 用户测量, 321: 设备测试测量
    public int measureMode = 123;

    public DisconnectCallback disconnectCallback;

    /**
     * Activity that shows the loading dialog; it is kept from the last showLoadingDialog call
     * until reset.
     */
    public ICBaseActivity activity;


    /**
     * Creates the shared instance lazily and locks only on first creation, checking again inside
     * the lock so two threads cannot each create one.
     */
    public static MeasureSessionManager getInstance() {
        if (instance == null) {
            synchronized (MeasureSessionManager.class) {
                if (instance == null) {
                    instance = new MeasureSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears per-session state and resumes the sync that the start methods paused; scaleDevice and
     * measureMode are left as they were.
     */
    public final void reset() {
        weightReceived = false;
        measuring = false;
        this.user = null;
        this.bindDevice = null;
        this.weightCallback = null;
        this.disconnectCallback = null;
        this.activity = null;
        ICAFBluetoothSDKManagerActivity.setSyncPaused(false);
    }

    public void showLoadingDialog() {
        // If the foreground activity is not an ICBaseActivity, the activity stored earlier is used
        // instead.
        Activity cur = AppManager.getInstance().currentActivity();
        if (cur instanceof ICBaseActivity) {
            activity = (ICBaseActivity) cur;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading();
        }
    }

    public void hideLoadingDialog() {
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
        }
    }

    public void handleDisconnect(boolean isWeightReceived) {
        // The disconnect callback fires only when no weight arrived, and it must run before reset,
        // which sets it to null.
        if (!isWeightReceived && disconnectCallback != null) {
            disconnectCallback.onDisconnected();
        }
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleFatBodyOrWeightMeasuringActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleEleMeasuringActivity.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleEleMeasuringActivity2.class);
        AppManager.getInstance().finishActivitiesOfClass(ICAFScaleTestMeasureActivity.class);
        reset();
    }

    // 以设备开始测试测量
    public void startDeviceMeasure(ICAFDevice device, WeightCallback callback) {
        // reset runs first so that the callback, user and device of an earlier session cannot
        // carry into this one.
        reset();
        measureMode = 321;
        measuring = true;
        this.bindDevice = device;
        this.weightCallback = callback;

        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_scale_test_measuring")
                .navigation();
        // Sync stays paused until reset runs, either directly or through handleDisconnect.
        ICAFBluetoothSDKManagerActivity.setSyncPaused(true);
    }

    // 以用户开始测量
    public void startUserMeasure(ICAFUser user, WeightCallback callback) {
        reset();
        measureMode = 123;
        measuring = true;
        this.user = user;
        this.weightCallback = callback;

        ICAFRouter.getInstance()
                .buildPostcard("/ic_common/page/device_scale_test_measuring")
                .navigation();
        ICAFBluetoothSDKManagerActivity.setSyncPaused(true);
    }

    public ICAFDevice getScaleDevice() {
        return scaleDevice;
    }

    public ICAFDevice getBindDevice() {
        return bindDevice;
    }

    public ICAFUser getUser() {
        return user;
    }

    public int getMeasureMode() {
        return measureMode;
    }

    public String getMeasureHint() {
        // Mode 123 and any unrecognised mode give the same hint; only mode 321 gives the other
        // string.
        return measureMode == 123 ?
                StringResourceUtils.getString(2131822186) :
                (measureMode == 321 ?
                        StringResourceUtils.getString(2131822180) :
                        StringResourceUtils.getString(2131822186));
    }

    public boolean isWeightReceived() {
        return weightReceived;
    }

    public boolean isMeasuring() {
        return measuring;
    }

    public void onWeightReceived(ICAFWeight weight) {
        // The flag is set before the callback runs, so both the callback and a later
        // handleDisconnect see the weight as received.
        weightReceived = true;
        if (weightCallback != null) {
            weightCallback.onWeight(weight);
        }
    }

    public void setScaleDevice(ICAFDevice device) {
        this.scaleDevice = device;
    }

    public void setDisconnectCallback(DisconnectCallback callback) {
        this.disconnectCallback = callback;
    }

    public interface WeightCallback {
        void onWeight(ICAFWeight weight);
    }

    public interface DisconnectCallback {
        void onDisconnected();
    }
}
