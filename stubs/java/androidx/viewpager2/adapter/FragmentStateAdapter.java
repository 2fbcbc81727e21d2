// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: one fragment per ViewPager2 page, added to the FragmentManager and shown in the page; only the current page's fragment is resumed.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.HashMap;
import java.util.Map;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentManager fragmentManager;
    private final Map<Integer, Fragment> fragments = new HashMap<>();
    private final Map<Fragment, FrameLayout> containers = new HashMap<>();
    private ViewPager2 pager;

    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        // The lifecycle argument is ignored in this stub, whereas the library class keeps and
        // observes it to manage its fragments.
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (pager == null && parent.getParent() instanceof ViewPager2) {
            pager = (ViewPager2) parent.getParent();
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    updateMaxLifecycle();
                }
            });
        }
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
        }
        containers.put(fragment, holder.getContainer());
        if (!fragment.isAdded() && !fragmentManager.getFragments().contains(fragment)) {
            final Fragment f = fragment;
            // the view exists once the fragment has started; it then goes into its page
            f.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_START) placeView(f);
            });
            fragmentManager.beginTransaction()
                    .add(f, "f" + position)
                    .setMaxLifecycle(f, isCurrent(position) ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED)
                    .commitNow();
        }
        placeView(fragment);
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        // the page's fragment stays added; its view comes back when the page is bound again
        containers.values().remove(holder.getContainer());
        // The library removes a recycled page's fragment after saving its state, but this stub
        // never removes one, so every fragment it creates stays in fragments and in the
        // FragmentManager for as long as the adapter lives.
        holder.getContainer().removeAllViews();
    }

    private boolean isCurrent(int position) {
        return pager == null ? position == 0 : pager.getCurrentItem() == position;
    }

    private void placeView(Fragment f) {
        FrameLayout container = containers.get(f);
        View view = f.getView();
        if (container == null || view == null || view.getParent() == container) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateMaxLifecycle() {
        for (Map.Entry<Integer, Fragment> e : fragments.entrySet()) {
            Fragment f = e.getValue();
            if (!fragmentManager.getFragments().contains(f)) continue;
            fragmentManager.beginTransaction()
                    .setMaxLifecycle(f, isCurrent(e.getKey()) ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED)
                    .commitNow();
        }
    }
}
