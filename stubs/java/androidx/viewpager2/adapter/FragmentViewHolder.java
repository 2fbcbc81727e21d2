// Stand-in for androidx.viewpager2.adapter.FragmentViewHolder: the page container a FragmentStateAdapter puts a fragment's view in.
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    FragmentViewHolder(FrameLayout container) {
        super(container);
    }

    FrameLayout getContainer() {
        return (FrameLayout) itemView;
    }
}
