// Stand-in for androidx.fragment.app.FragmentTransaction: a recorded set of add/remove/show/hide steps run on commit.
package androidx.fragment.app;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = 4097;
    public static final int TRANSIT_FRAGMENT_CLOSE = 8194;

    static final int OP_ADD = 1;
    static final int OP_REMOVE = 2;
    static final int OP_HIDE = 3;
    static final int OP_SHOW = 4;
    static final int OP_MAX_LIFECYCLE = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int maxState;

        Op(int cmd, Fragment fragment, int maxState) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.maxState = maxState;
        }
    }

    final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.containerId = containerViewId;
        return add(fragment, tag);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        if (tag != null) fragment.tag = tag;
        ops.add(new Op(OP_ADD, fragment, 0));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, 0));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment, 0));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment, 0));
        return this;
    }

    public FragmentTransaction setMaxLifecycle(Fragment fragment, Lifecycle.State state) {
        int max = state == Lifecycle.State.RESUMED ? Fragment.RESUMED
                : state == Lifecycle.State.STARTED ? Fragment.STARTED : Fragment.CREATED;
        ops.add(new Op(OP_MAX_LIFECYCLE, fragment, max));
        return this;
    }

    /**
     * The name is ignored; the library keeps it for popping by name.
     */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        return commitAllowingStateLoss();
    }

    public int commitAllowingStateLoss() {
        markCommitted();
        manager.enqueue(this);
        // Returns 0; the library returns the back stack index, or a negative number without
        // addToBackStack.
        return 0;
    }

    /**
     * Accepts back stack transactions, which the library's commitNow rejects with an
     * IllegalStateException.
     */
    public void commitNow() {
        commitNowAllowingStateLoss();
    }

    public void commitNowAllowingStateLoss() {
        markCommitted();
        manager.execute(this, false);
    }

    private void markCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }

    /** Runs the ops forward, or undoes them in reverse order when the transaction is popped. */
    void apply(boolean reverse) {
        for (int i = 0; i < ops.size(); i++) {
            Op op = ops.get(reverse ? ops.size() - 1 - i : i);
            Fragment f = op.fragment;
            int cmd = op.cmd;
            if (reverse) {
                if (cmd == OP_ADD) cmd = OP_REMOVE;
                else if (cmd == OP_REMOVE) cmd = OP_ADD;
                else if (cmd == OP_HIDE) cmd = OP_SHOW;
                else if (cmd == OP_SHOW) cmd = OP_HIDE;
            }
            switch (cmd) {
                case OP_ADD: manager.addFragment(f); break;
                case OP_REMOVE: manager.removeFragment(f); break;
                case OP_HIDE: setHidden(f, true); break;
                case OP_SHOW: setHidden(f, false); break;
                // On pop this reapplies the same limit; the library restores the previous maximum.
                case OP_MAX_LIFECYCLE: f.maxState = op.maxState; manager.moveToState(f); break;
                default: break;
            }
        }
    }

    private static void setHidden(Fragment f, boolean hidden) {
        f.hidden = hidden;
        if (f.view != null) f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
