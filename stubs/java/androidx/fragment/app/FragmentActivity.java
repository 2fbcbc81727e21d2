// Stand-in for androidx.fragment.app.FragmentActivity: a ComponentActivity that hosts fragments through its FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    /**
     * Fragments follow the activity through lifecycle callbacks it registers on itself; the
     * library's FragmentActivity drives them from its own onCreate, onStart, onPostResume and
     * similar overrides instead.
     */
    public FragmentActivity() {
        // the platform calls these from inside Activity.onCreate/onStart/..., where the fragments follow
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { fragmentManager.dispatchState(Fragment.CREATED); }
            @Override public void onActivityStarted(Activity a) {
                fragmentManager.executePendingTransactions();
                fragmentManager.dispatchState(Fragment.VIEW_CREATED);
                fragmentManager.dispatchState(Fragment.STARTED);
            }
            @Override public void onActivityPostResumed(Activity a) {
                fragmentManager.executePendingTransactions();
                fragmentManager.dispatchState(Fragment.RESUMED);
            }
            @Override public void onActivityPaused(Activity a) { fragmentManager.dispatchState(Fragment.STARTED); }
            @Override public void onActivityStopped(Activity a) { fragmentManager.dispatchState(Fragment.VIEW_CREATED); }
            @Override public void onActivityDestroyed(Activity a) { fragmentManager.dispatchState(Fragment.INITIALIZING); }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public void onBackPressed() {
        if (!fragmentManager.popBackStackImmediate()) super.onBackPressed();
    }
}
