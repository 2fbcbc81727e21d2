/*
 * Shared entry point for taking or picking photos, one lazily created instance holding the host
 * activity, config, result callback and dialog. with(activity) must run first, since it sets the
 * activity and FileManager that showDialog, takePhoto, selectPhoto, getString and setParams rely
 * on. takePhoto and selectPhoto store the callback and start a picker activity; notifyResult later
 * passes the paths to that callback, dismisses the dialog, finishes the registered screens and
 * clears state through reset. Only the instance and firstLaunch keep their values across a
 * finished pick.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.activity.ComponentActivity;

import callback.ListCallback;

import com.galvilio.picture_selector.activity.WLPhotoSelectActivity;
import com.galvilio.picture_selector.activity.WLTakePhotoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.PickerConfig;
import utils.CacheUtils;
import util.FileManager;

public class PictureSelector {

    public static final String TAG = "b";
    public PickerConfig config;
    public ListCallback callback;
    public FileManager fileManager;
    public static PictureSelector instance;
    public ComponentActivity activity;
    /**
     * Once false it stays false, since reset leaves it alone, so init starts cache clearing only
     * once per instance.
     */
    public boolean firstLaunch = true;
    /**
     * Screens registered through addActivity; notifyResult finishes them and reset empties the
     * list.
     */
    public final List<Activity> activities = new ArrayList<>();
    public SelectPictureDialog dialog;

    /**
     * Creates the instance if needed, then re-initialises it on every call, replacing the
     * FileManager and dismissing any open dialog.
     */
    public static PictureSelector with(ComponentActivity activity) {
        if (instance == null) {
            synchronized (PictureSelector.class) {
                if (instance == null) {
                    instance = new PictureSelector();
                }
            }
        }

        instance.init(activity);
        return instance;
    }

    /**
     * Unlike with, this does not call init, so activity and fileManager may still be null.
     */
    public static PictureSelector getInstance() {
        if (instance == null) {
            synchronized (PictureSelector.class) {
                if (instance == null) {
                    instance = new PictureSelector();
                }
            }
        }

        return instance;
    }


    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public final void reset() {
        config = null;
        callback = null;
        fileManager = null;
        activity = null;
        activities.clear();
    }

    /**
     * Creates a default config on demand, so the builder setters below work before any config
     * exists and after reset clears it.
     */
    public PickerConfig getConfig() {
        if (config == null) {
            config = new PickerConfig();
        }
        return config;
    }

    public String getString(int strId) {
        if(fileManager != null){
            return fileManager.getString(strId);
        }
        return "";
    }

    // notify file select result
    public void notifyResult(List<String> paths) {
        if (callback != null) {
            callback.accept(paths);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // close the picker screens that are still open
        try {
            for (Activity openActivity : activities) {
                // Screens that are already destroyed are skipped, so finish is only called on live
                // ones.
                if (!openActivity.isDestroyed()) {
                    openActivity.finish();
                }
            }
        } catch (Exception e) {
        }
        // Reset comes last so the callback and the finishing loop run on intact state; the next
        // pick needs with() again.
        reset();
    }


    public final PictureSelector init(ComponentActivity activity) {
        this.activity = activity;
        fileManager = new FileManager(activity, null);
        if (firstLaunch) {
            // Cache clearing runs on a new thread so init returns without waiting for it.
            new Thread(() -> {
                CacheUtils.clearCache(activity);
                Log.v(TAG, "clear cache file");
            }).start();
            firstLaunch = false;
        }

        // A dialog left from an earlier call is dismissed so showDialog builds a new one on the
        // current activity.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        return this;
    }


    public void takePhoto(ListCallback callback) {
        this.callback = callback;
        // The callback is kept even when there is no activity to start from.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, WLTakePhotoActivity.class);
        activity.startActivity(intent);
    }

    public void selectPhoto(ListCallback callback) {
        this.callback = callback;
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, WLPhotoSelectActivity.class);
        activity.startActivity(intent);
    }

    public PictureSelector setCompress(boolean enable) {
        PickerConfig config = getConfig();
        config.setCompress(enable);
        return this;
    }

    public PictureSelector setMaxCount(int count) {
        PickerConfig config = getConfig();
        config.setMaxCount(count);
        return this;
    }

    public PictureSelector setThemeColor(int color) {
        getConfig().setThemeColor(color);
        return this;
    }

    public PictureSelector setCrop(boolean enable) {
        PickerConfig config = getConfig();
        config.setCrop(enable);
        return this;
    }

    public PictureSelector setParams(HashMap params) {
        // Needs with() first: fileManager is null until init runs and again after reset.
        fileManager.setParams(params);
        return this;
    }


    public void showDialog(SelectPictureDialog.DialogListener listener) {
        if (activity == null) {
            Log.i(TAG, "please init first");
            return;
        }
        // An existing dialog is reused and keeps its first listener; the listener passed here only
        // takes effect when a dialog is created.
        if (dialog == null) {
            dialog = new SelectPictureDialog(activity);
            dialog.setListener(listener);
        }

        dialog.show();
    }

}
