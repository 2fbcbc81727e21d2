/*
 * Asks the user for Google Fit access through GoogleFitManager, reports the result to a
 * ResultCallback and then closes. A caller gets a GoogleFitRequest from createRequest, which parks
 * it in the static pendingRequest, and calls start with a callback, which launches this activity.
 * onCreate takes and clears the slot. If access is already granted it succeeds at once; otherwise
 * it starts the request, whose result comes back in onActivityResult.
 */
package cn.galvilio.ui.utils.permission;

import cn.galvilio.fitdayspro.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.ui.utils.GoogleFitManager;
import cn.galvilio.ui.utils.LogUtil;

public class RequestGoogleFitActivity extends ICBaseActivity {
    public static GoogleFitRequest pendingRequest;
    public GoogleFitRequest request;
    /**
     * Tags the Fit permission request so onActivityResult can tell its result apart from others.
     */
    public final int requestCode = 1001;

    public static GoogleFitRequest createRequest(Activity activity) {
        pendingRequest = new GoogleFitRequest();
        pendingRequest.setActivity(activity);
        return pendingRequest;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_request_google_fit);

        request = pendingRequest;
        pendingRequest = null;

        // Without a request or a callback there is nothing to report to, so the activity closes
        // without asking.
        if (request == null || request.callback == null) {
            finish();
        } else {
            if (GoogleFitManager.getInstance().hasPermissions(this)) {
                //已授权google
                request.callback.onSuccess();
                LogUtil.logDebug("googlefit", "test1");
                finish();
            } else {
                //未授权google
                GoogleFitManager.getInstance().requestPermissions(requestCode,this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            LogUtil.logDebug("googlefit", "test2");
            // Any code other than RESULT_OK, including a cancel, counts as failure.
            if (resultCode == Activity.RESULT_OK) {
                LogUtil.logDebug("googlefit", "test3");
                if (request != null && request.callback != null) {
                    request.callback.onSuccess();
                }
            }else{
                LogUtil.logDebug("googlefit", "test4");
                if (request != null && request.callback != null) {
                    request.callback.onFailure();
                }
            }
        }

        // The activity finishes after every result, even one with a different request code.
        finish();
    }

    public static class GoogleFitRequest {
        public ResultCallback callback;
        public Activity activity;

        public static ResultCallback getCallback(GoogleFitRequest request) {
            return request.callback;
        }

        public void start(ResultCallback callback) {
            this.callback = callback;
            Intent intent = new Intent(activity, RequestGoogleFitActivity.class);
            activity.startActivity(intent);
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }
    }

    public interface ResultCallback {
        void onSuccess();

        void onFailure();
    }
}
