/*
 * Shows the items of an ICAFFoodClaimGroup in a RecyclerView that is inflated into this frame.
 * setData copies the group's items into the owned list, then updateAdapter either creates the
 * child adapter over that list or asks the existing adapter to refresh from it. Every constructor
 * runs init, so recyclerView is set before any setData call.
 */
package cn.galvilio.uikit.scale_kitchen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.scale_kitchen.claim.ICAFFoodClaim;
import cn.galvilio.ui.scale_kitchen.claim.ICAFFoodClaimGroup;
import cn.galvilio.ui.scale_kitchen.claim.ICAFScaleKitchenFoodDataClaimChildAdapter;

import java.util.ArrayList;
import java.util.List;

import app.recycler.HolderBinder;

public class ICMFoodClaimGroupLayout extends FrameLayout {
    public RecyclerView recyclerView;
    /**
     * This one list instance is kept for the life of the view, and the adapter is built over it,
     * so setData clears and refills it rather than replacing it.
     */
    public List<ICAFFoodClaim> list = new ArrayList<>();
    public ICAFScaleKitchenFoodDataClaimChildAdapter adapter;

    public ICMFoodClaimGroupLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMFoodClaimGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMFoodClaimGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Because attachToRoot is true, the returned view is this layout itself, and rv_data is
        // found among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.icm_arf_food_claim_group_layout,this,true);
        recyclerView = view.findViewById(R.id.rv_data);
        initViews();
        initListeners();
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void updateAdapter(){
        // The adapter is built only on the first update; later calls reuse it with refreshData.
        if (adapter == null) {
            adapter = new ICAFScaleKitchenFoodDataClaimChildAdapter(getContext(), list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refreshData(list);
        }
        // A new binder is set on each update call, after the adapter already exists.
        adapter.setHolderBinder(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder holder, int i) {
                ICAFFoodClaim model = list.get(i);
            }
        });
    }

    public void setData(Object data) {
        if(data instanceof ICAFFoodClaimGroup){
            ICAFFoodClaimGroup group = (ICAFFoodClaimGroup) data;
            // If the group's list is null, the previous items stay and the adapter still
            // refreshes.
            if (group.getList() != null){
                list.clear();
                list.addAll(group.getList());
            }
            updateAdapter();
        }
    }
}
