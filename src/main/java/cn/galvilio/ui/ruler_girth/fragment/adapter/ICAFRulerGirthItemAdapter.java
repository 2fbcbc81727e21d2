/*
 * Gives every item the same layout resource and binds nothing into it; the protected constructor
 * hands the superclass a null list.
 */
package cn.galvilio.ui.ruler_girth.fragment.adapter;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

public class ICAFRulerGirthItemAdapter extends RecyclerAdatper<ICAFRvCommonInfo> {

    @Override
    public int getItemLayoutId(int viewType) {
        return 2131493158;
    }

    @Override
    public void bindItem(RecyclerHolder viewHolder, ICAFRvCommonInfo model,
                      int position) {

    }

    protected ICAFRulerGirthItemAdapter() {
        super(null);
    }
}
