/*
 * Shows a popup list of option items anchored by its caller, with show and dismiss animations from
 * AnimationManager. A click closes the popup and then reports the clicked item's id as the index
 * argument, with the row position as the last argument. The history activity treats that id as the
 * mode choice.
 */
package cn.galvilio.ui.skip.history;

import android.content.Context;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.R;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.measure.pop.ICAFScaleHomePopWindowAdapter;
import cn.galvilio.ui.utils.ICMRcyDecoration;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.popwindow.util.animation.AnimationManager;
import cn.galvilio.uikit.popwindow.util.animation.AnimationType;

import java.util.List;

import callback.OnItemClickListener;

public class ICAFSkipHistoryPopWindow extends BasePopupWindow {

    public final String tag = "ICAFRopHistoryPopWindow";
    public final RecyclerView recyclerView;
    public final ICAFScaleHomePopWindowAdapter adapter;
    public OnItemClickListener listener;

    public ICAFSkipHistoryPopWindow(Context context, List list) {
        super(context);
        setContentView(R.layout.pop_scale_home_select);
        adapter = new ICAFScaleHomePopWindowAdapter(context, list);
        recyclerView = findViewById(R.id.pop_list);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ICMRcyDecoration(context, list));
        adapter.setOnItemClickListener(this::onItemClicked);

    }


    /**
     * Dismisses before calling back, so a listener that opens a new popup finds this one already
     * closed.
     */
    private void onItemClicked(RecyclerHolder holder, int position) {
        dismiss();
        if (listener != null) {
            // The id passed here, not the position, is what the history activity checks for 1
            // (delete) or 2 (export).
            listener.onItemClick(holder.getItemView(), ((ICAFRvCommonInfo) adapter.getItem(position)).getId(), position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener2) {
        listener = listener2;
    }


    @Override
    public Animation onCreateShowAnimation(int i, int i2) {
        return AnimationManager.create().with(AnimationType.SHOW_STYLE).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation(int i, int i2) {
        return AnimationManager.create().with(AnimationType.DISMISS_STYLE).toDismiss();
    }
}
