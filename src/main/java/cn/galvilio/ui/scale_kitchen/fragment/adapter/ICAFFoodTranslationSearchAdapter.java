/*
 * Lists food translations by name only, using the same layout value for every view type, which is
 * also the food row layout of ICAFFoodSearchAdapter.
 */
package cn.galvilio.ui.scale_kitchen.fragment.adapter;

import cn.galvilio.center.scale_kitchen.entity.ICAFFoodTranslation;
import cn.galvilio.ui.adapter.recycler.RecyclerAdatper;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;

public class ICAFFoodTranslationSearchAdapter extends RecyclerAdatper<ICAFFoodTranslation> {
    @Override
    public int getLayoutId(int i) {
        return 2131493129;
    }

    @Override
    public void onBindData(RecyclerHolder recyclerHolder, ICAFFoodTranslation foodTranslation, int position) {
        recyclerHolder.setText(2131298175, foodTranslation.getName());
    }

    /**
     * Protected, so only subclasses or classes in this package can create it. It passes null to
     * the superclass's one-argument constructor instead of a context and list.
     */
    protected ICAFFoodTranslationSearchAdapter() {
        super(null);
    }
}
