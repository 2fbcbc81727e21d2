package cn.galvilio.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.permission.RequestGoogleFitActivity;

/**
 * Google Fit link. No Google Fit service is on this build: asking for access grants it at once
 * (the consent answer comes back to the asking page as RESULT_OK), and weights written while
 * linked are kept here.
 */
public class GoogleFitManager {
    private static final GoogleFitManager INSTANCE = new GoogleFitManager();
    private final List<ICAFWeight> written = new ArrayList<>();
    private boolean granted;

    public static GoogleFitManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermissions(Context context) {
        return granted;
    }

    public void requestPermissions(int requestCode, Activity activity) {
        granted = true;
        if (activity instanceof RequestGoogleFitActivity) {
            RequestGoogleFitActivity page = (RequestGoogleFitActivity) activity;
            new Handler(Looper.getMainLooper()).post(() -> page.onActivityResult(requestCode, Activity.RESULT_OK, null));
        }
    }

    /** Writes the weight to Google Fit when linked. */
    public synchronized void syncWeight(Context context, ICAFWeight weight) {
        if (granted && weight != null) {
            written.add(weight);
        }
    }

    public synchronized List<ICAFWeight> getWrittenWeights() {
        return Collections.unmodifiableList(new ArrayList<>(written));
    }
}
