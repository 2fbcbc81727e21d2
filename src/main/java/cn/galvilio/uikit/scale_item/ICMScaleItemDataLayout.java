/*
 * Shows a titled card of scale data items in a RecyclerView. The list is collapsed to three rows
 * behind a "more" row unless it is expanded or told to show everything. setItems copies the
 * incoming list into allItems and calls refreshItems, which fills shownItems, updates the more
 * row, divider and arrow, and creates the adapter on first use or refreshes it afterwards. The
 * static showAllEnabled flag is shared by every instance and is reset to false whenever one is
 * constructed.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import b.a.b.ResourceStrings;
import b.a.b.ScaleDataItem;
import b.a.j.l1.AdapterItemListener;
import b.a.j.l1.MoreClickListener;

import cn.galvilio.ui.device.measure.ICAFScaleDataAdapter;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;

import java.util.ArrayList;
import java.util.List;

public class ICMScaleItemDataLayout extends RelativeLayout {
    public ICMCommonTextView tvTitle, tvExplanation;
    public RecyclerView recyclerView;
    public RelativeLayout layoutMore;
    public AppCompatImageView ivArrow;
    public View viewDivider;
    public ICMSvgImageView ivDataEdit;

    public ICAFScaleDataAdapter adapter;
    public final List<ScaleDataItem> allItems = new ArrayList<>();
    public final List<ScaleDataItem> shownItems = new ArrayList<>();
    /**
     * hasMore is recomputed by every refreshItems call. fullList comes from setItems and, when
     * true, bypasses the three-row limit.
     */
    public boolean hasMore = true;
    public boolean fullList = false;
    public static boolean showAllEnabled;

    public ICMScaleItemDataLayout(Context context) {
        super(context);
        initView(context);
    }

    public ICMScaleItemDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ICMScaleItemDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Because the flag is static, constructing any new instance collapses the expanded state
        // for all existing ones on their next refresh.
        showAllEnabled = false;
        View view = LayoutInflater.from(context).inflate(R.layout.icm_measure_scale_data_layout, this, true);
        tvTitle = view.findViewById(R.id.tvTitle);
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutMore = view.findViewById(R.id.layoutMore);
        ivArrow = view.findViewById(R.id.ivArrow);
        tvExplanation = view.findViewById(R.id.tvExplanation);
        viewDivider = view.findViewById(R.id.viewDivider);
        ivDataEdit = view.findViewById(R.id.ivDataEdit);
        ivDataEdit.setVisibility(View.GONE);
        layoutMore.setOnClickListener(new MoreClickListener(this));

        tvTitle.setText(ResourceStrings.getString(R.string.data_details));
        tvExplanation.setText(ResourceStrings.getString(R.string.ICMIndexComposition));
    }

    public void setData(Object obj) {}

    public void setItems(List<ScaleDataItem> data, boolean showAllItems) {
        // A null list, or a layout without a RecyclerView, is ignored and leaves the previous
        // items and fullList in place.
        if (data == null || recyclerView == null) return;
        this.fullList = showAllItems;
        allItems.clear();
        allItems.addAll(data);
        refreshItems();
    }

    // Shows at most three items unless the list is expanded or the full list is requested
    public final void refreshItems() {
        shownItems.clear();
        int countToShow;
        if (fullList) {
            hasMore = false;
            countToShow = allItems.size();
        } else {
            // Example: five items with showAllEnabled false give hasMore true and three rows. With
            // the flag true, all five show, and the more row stays visible with the up arrow.
            // Three or fewer items all show, with no more row.
            hasMore = allItems.size() > 3;
            countToShow = hasMore ? (showAllEnabled ? allItems.size() : 3) : allItems.size();
        }
        for (int i = 0; i < countToShow; i++) {
            shownItems.add(allItems.get(i));
        }
        layoutMore.setVisibility(hasMore ? VISIBLE : GONE);
        // The divider is only updated while the explanation is visible, so setTvExplanationVis
        // should be called before setItems for the divider to match. The divider is hidden
        // whenever the more row is shown.
        if (tvExplanation.getVisibility() == VISIBLE) {
            viewDivider.setVisibility(hasMore ? GONE : VISIBLE);
        }
        ivArrow.setImageResource(showAllEnabled ? R.drawable.icon_up_arrow : R.drawable.icon_show_arrow);
        // The adapter is built once around the shownItems list itself. Later calls clear and
        // refill that same list and pass it to refreshData.
        if (adapter == null) {
            adapter = new ICAFScaleDataAdapter(getContext(), shownItems);
            adapter.adapterItemListener = new AdapterItemListener(this);
            recyclerView.setAdapter(adapter);
            return;
        }
        adapter.refreshData(shownItems);
    }

    public void setIvDataEditOnClickListener(OnClickListener listener) {
        if (ivDataEdit == null) return;
        ivDataEdit.setOnClickListener(listener);
    }

    public void setTvExplanationVis(boolean visi) {
        // Hiding the explanation stops refreshItems from updating the divider.
        tvExplanation.setVisibility(visi ? VISIBLE : GONE);
    }
}
