/*
 * Base RecyclerView adapter that is registered on the greenrobot default event bus only while
 * attached to a RecyclerView, and keeps a reference to that view for the same period. A static
 * application reference is cast once, when the class loads.
 */
package cn.galvilio.ui.history.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.ICAFApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ICAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecyclerView recyclerView;
    public static ICAFApplication application = (ICAFApplication) ICAFApplication.getAppContext();

    @Override
    public void onAttachedToRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        // Matched by unregister(this) on detach; recyclerView is set only while attached and is null
        // afterwards.
        EventBus.getDefault().register(this);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        EventBus.getDefault().unregister(this);
        this.recyclerView = null;
    }

    @Subscribe
    public void onEvent(Object event) {

    }
}
