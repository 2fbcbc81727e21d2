/*
 * Abstract base holder whose only constructor passes null to RecyclerHolder.
 */
package cn.galvilio.ui.adapter;

import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

/**
 * @class ICMBaseViewHolder
 * @brief 最基础的ViewHolder
 */
public abstract class ICMBaseViewHolder extends RecyclerHolder {
    protected ICMBaseViewHolder() {
        super(null);
    }
}
