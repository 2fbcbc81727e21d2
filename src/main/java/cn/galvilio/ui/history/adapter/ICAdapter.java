package cn.galvilio.ui.history.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.ICAFApplication;

import eb.c_2;
import eb.l_2;

public abstract class ICAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public RecyclerView recyclerView;
    public static ICAFApplication application = (ICAFApplication) ICAFApplication.getAppContext();

    @Override
    public void onAttachedToRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        // Matched by q(this) on detach; recyclerView is set only while attached and is null
        // afterwards.
        c_2.c().o(this);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@androidx.annotation.NonNull RecyclerView recyclerView) {
        c_2.c().q(this);
        this.recyclerView = null;
    }

    @l_2
    public void onEvent(Object event) {

    }
}
