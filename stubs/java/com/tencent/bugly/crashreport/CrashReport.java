// Stand-in for Tencent Bugly's CrashReport: accepts the calls and records nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * Empty here, whereas Bugly's call sets up crash capture and reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setAppChannel(Context context, String channel) {
    }

    public static void setUserId(String userId) {
    }

    public static void setBuglyDbName(String dbName) {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            return this;
        }
    }
}
