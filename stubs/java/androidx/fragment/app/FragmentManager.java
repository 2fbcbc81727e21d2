// Stand-in for androidx.fragment.app.FragmentManager: keeps an activity's fragments and moves them to its lifecycle state.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * Searches only fragments currently added; the library also finds fragments that were removed
     * but are still active, such as ones kept by the back stack.
     */
    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) return added.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(added);
    }

    public boolean executePendingTransactions() {
        boolean any = false;
        while (!pending.isEmpty()) {
            FragmentTransaction t = pending.remove(0);
            execute(t, false);
            any = true;
        }
        return any;
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        if (backStack.isEmpty()) return false;
        execute(backStack.remove(backStack.size() - 1), true);
        return true;
    }

    void enqueue(FragmentTransaction t) {
        pending.add(t);
        if (pending.size() == 1) handler.post(this::executePendingTransactions);
    }

    void execute(FragmentTransaction t, boolean reverse) {
        // a fragment may commit (e.g. its ViewPager2 adds pages) while it is being moved; that runs at once
        t.apply(reverse);
        if (!reverse && t.addToBackStack) backStack.add(t);
    }

    void addFragment(Fragment f) {
        if (added.contains(f)) throw new IllegalStateException("Fragment already added: " + f);
        added.add(f);
        f.added = true;
        f.manager = this;
        moveToState(f);
    }

    void removeFragment(Fragment f) {
        added.remove(f);
        f.added = false;
        moveToState(f);
        f.manager = null;
    }

    /** Called by the activity as it moves through its lifecycle. */
    void dispatchState(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) moveToState(f);
    }

    void moveToState(Fragment f) {
        int target = f.added ? Math.min(state, f.maxState) : Fragment.INITIALIZING;
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.performAttach(host);
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    f.performCreateView(f.containerId != 0 ? (ViewGroup) findContainer(f.containerId) : null);
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
                default:
                    break;
            }
            f.state++;
        }
        while (f.state > target) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.CREATED:
                    f.performDestroy();
                    f.performDetach();
                    break;
                default:
                    break;
            }
            f.state--;
        }
    }

    private View findContainer(int id) {
        View v = host.findViewById(id);
        if (!(v instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment");
        }
        return v;
    }
}
