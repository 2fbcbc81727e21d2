/*
 * Runs onLazyLoad once, on the first ON_RESUME after each view creation. The observer is added to
 * the fragment lifecycle in onAttach and removed in onDetach. hasLoaded is reset in onDestroyView,
 * so a recreated view loads again.
 */
package cn.galvilio.base.page;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 懒加载的fragment
 */
public abstract class ICAFLazyFragment extends ICAFInitBaseFragment{

    public boolean hasLoaded = false;

    /**
     * Held in a field so removeObserver gets the same instance that addObserver registered.
     */
    public LifecycleEventObserver lifecycleObserver = (source, event) -> onLifecycleChanged(source, event);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasLoaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getLifecycle().removeObserver(lifecycleObserver);
    }

    public final void onLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLoaded) {
                onLazyLoad();
                // Set after the call, so if onLazyLoad throws the flag stays false and the next
                // resume tries again.
                hasLoaded = true;
            }
        }
    }

    public abstract void onLazyLoad();
}
