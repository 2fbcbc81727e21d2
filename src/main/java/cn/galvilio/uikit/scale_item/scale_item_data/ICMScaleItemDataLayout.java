/*
 * Shows a card of body-index readings in a RecyclerView that can be collapsed to a few rows and
 * expanded by tapping a panel. bindItems copies the readings into allItems and numbers them by
 * index. It then fills displayItems according to the configured style, either as single items or
 * packed into TreeItems of two or three, and updateAdapter copies the rows that should show into
 * visibleItems for the adapter. Clicking an expandable reading opens a bottom dialog with all
 * readings unless share mode is on. The expanded flag is static, so every instance reads and
 * writes the same value.
 */
package cn.galvilio.uikit.scale_item.scale_item_data;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ListItem;
import cn.galvilio.base.TreeItem;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ShadowPadding6DpLayout;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

public class ICMScaleItemDataLayout extends RelativeLayout {
    public RecyclerView recyclerView;
    public RelativeLayout expandPanel;
    public AppCompatImageView expandIcon;
    public ICMCommonTextView titleText;
    public ICMCommonTextView explanationText;
    public View explanationDivider;
    public ICMSvgImageView editIcon;
    public ShadowPadding6DpLayout shadowPanel;
    public ICAFScaleDataAdapter adapter;

    public ICAFScaleBodyIndexDetail2BottomDialog detailDialog;

    /**
     * The number of rows shown while collapsed; getLessShowCount replaces it on every bindItems.
     */
    public int lessShowCount = 3;

    /**
     * This is static, so it is shared by all instances, and creating any new instance resets it to
     * false for all of them.
     */
    public static boolean expanded;

    /**
     * Holds the items as passed in, each with a position equal to its index here; click positions
     * index into this list.
     */
    public final List<ListItem> allItems = new ArrayList<>();

    /**
     * The slice of displayItems handed to the adapter; the same list object is cleared and
     * refilled on each update.
     */
    public final List<ListItem> visibleItems = new ArrayList<>();

    /**
     * Holds the rows after grouping: plain items in style 1 or the default style, TreeItems in
     * styles 2 and 3.
     */
    public final List<ListItem> displayItems = new ArrayList<>();

    public boolean hasMore = true;

    public boolean showAll = false;

    public boolean shared = false;

    public ICAFModuleThemeParams themeParams = ICAFCommonlyCenter.getInstance().getModuleThemeParams();

    /**
     * Read from DidConfigManager on each bindItems: 3 groups items by three, 2 groups them by two,
     * and any other value shows items singly.
     */
    public int layoutStyle = 0;

    private int getLessShowCount() {
        // This counts rows, not readings, so style 3 shows 2 rows while collapsed, which is up to
        // six readings.
        if (layoutStyle == 2 || layoutStyle == 3) {
            return 2;
        }
        return 3;
    }

    /**
     * Rebuilds displayItems from allItems, so layoutStyle must already be set.
     */
    public final void refreshItems() {
        displayItems.clear();
        switch (layoutStyle) {
            case 3:
                displayItems.addAll(groupByThree(allItems));
                break;
            case 2:
                displayItems.addAll(groupByTwo(allItems));
                break;
            case 1:
            default:
                displayItems.addAll(allItems);
                break;
        }
    }

    // Packs the items into rows of three; a last partial row holds the remainder.
    public static List<ListItem> groupByThree(List<ListItem> items) {
        List<ListItem> list = new ArrayList<>();
        if (items != null) {
            // Each full triple becomes one TreeItem, holding parent, next and child in that order.
            for (int i = 0; i < items.size() / 3; i++) {
                TreeItem treeItem = new TreeItem();
                treeItem.setParent(items.get(0 + i * 3));
                treeItem.setNext(items.get(1 + i * 3));
                treeItem.setChild(items.get(2 + i * 3));
                list.add(treeItem);
            }
            // With 8 items, rows (0,1,2) and (3,4,5) come first, then this remainder row with
            // parent 6, next 7 and no child; with 7 items the last row holds only item 6.
            if ((items.size() - (items.size() / 3) * 3) > 0) {
                TreeItem treeItem = new TreeItem();
                int i = (items.size() / 3) * 3;
                if (i < items.size()) {
                    treeItem.setParent(items.get(i));
                }
                i++;
                if (i < items.size()) {
                    treeItem.setNext(items.get(i));
                }
                list.add(treeItem);
            }
        }
        // The last row, whether full or partial, loses its line; an empty or null input returns an
        // empty list and skips this step.
        if (list.size() > 0) {
            ((TreeItem)list.get(list.size() - 1)).setShowLine(false);
        }
        return list;
    }

    // Packs the items into rows of two; a last partial row holds the remainder.
    public static List<ListItem>  groupByTwo(List<ListItem> items) {
        List<ListItem> list = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size() / 2; i++) {
                TreeItem treeItem = new TreeItem();
                treeItem.setParent(items.get(0 + i * 2));
                treeItem.setNext(items.get(1 + i * 2));
                list.add(treeItem);
            }
            // With 5 items, rows (0,1) and (2,3) come first, then a last row with parent 4 and no
            // next.
            if ((items.size() - (items.size() / 2) * 2) > 0) {
                TreeItem treeItem = new TreeItem();
                int i = (items.size() / 2) * 2;
                if (i < items.size()) {
                    treeItem.setParent(items.get(i));
                }
                list.add(treeItem);
            }
        }
        if (list.size() > 0) {
            ((TreeItem)list.get(list.size() - 1)).setShowLine(false);
        }
        return list;
    }

    /**
     * Writes each item's index as its position, which the click callback later passes to
     * allItems.get.
     */
    private static void setListItemPosition(List<ListItem> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setPosition(i);
            }
        }
    }


    /**
     * Re-reads the theme parameters instead of keeping the field's first value; the background
     * tint is skipped when the theme background colour equals -1.
     */
    public void applyTheme() {
        themeParams = ICAFCommonlyCenter.getInstance().getModuleThemeParams();
        ViewTintUtils.setImageColorFilters(themeParams.getThemeColor(), expandIcon);
        if (themeParams.getThemeBgColor() != -1) {
            ViewTintUtils.setBackgroundTints(themeParams.getThemeBgColor(), explanationText);
        }
    }

    public ICMScaleItemDataLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMScaleItemDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMScaleItemDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        // Resets the static flag that every other instance shares.
        expanded = false;
        View view = LayoutInflater.from(context).inflate(R.layout.icm_scale_item_data_layout, this, true);
        titleText = view.findViewById(R.id.scale_item_data_title);
        recyclerView = view.findViewById(R.id.scale_item_data_recycler);
        expandPanel = view.findViewById(R.id.scale_item_data_expand_panel);
        expandIcon = view.findViewById(R.id.scale_item_data_expand_icon);
        explanationText = view.findViewById(R.id.scale_item_data_txt);
        explanationDivider = view.findViewById(R.id.scale_item_data_divider);
        editIcon = view.findViewById(R.id.scale_item_data_edit);
        shadowPanel = view.findViewById(R.id.scale_item_data_shadow_panel);
        // Hidden at start; setIvDataEditOnClickListener sets a listener but does not change this
        // visibility.
        editIcon.setVisibility(GONE);

        expandPanel.setOnClickListener(this::onExpandClick);

        applyTheme();
        bindTitles();
    }

    public final void onExpandClick(View view) {
        // Flips the shared static flag but redraws only this instance.
        expanded = !expanded;
        updateAdapter();
    }

    public void setItems(List<? extends ListItem> items) {
        bindItems(items, false);
    }

    /**
     * Null items or a missing RecyclerView leave the previous state untouched. The order matters:
     * layoutStyle is read first because getLessShowCount and refreshItems both depend on it, and
     * positions are set before grouping so each TreeItem slot keeps its source index.
     */
    public void bindItems(List<? extends ListItem> items, boolean showAll) {
        if (items == null || recyclerView == null) {
            return;
        }
        this.showAll = showAll;
        this.layoutStyle = DidConfigManager.getInstance().getScaleDetailStyleIndex2();
        allItems.clear();
        allItems.addAll(items);
        setListItemPosition(allItems);
        lessShowCount = getLessShowCount();
        refreshItems();
        updateAdapter();

        boolean twoColumns = layoutStyle == 2 || layoutStyle == 3;

        int dp = ColorUtils.dpToPx(getContext(),16f);
        // The cast assumes the RecyclerView sits in a LinearLayoutCompat. Styles 2 and 3 get no
        // side margins, and every other style gets 16dp on each side.
        LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) recyclerView.getLayoutParams();
        lp.setMarginStart(twoColumns ? 0 : dp);
        lp.setMarginEnd(twoColumns ? 0 : dp);
        recyclerView.setLayoutParams(lp);
    }

    public final void updateAdapter() {
        visibleItems.clear();
        int count;
        if (showAll) {
            hasMore = false;
            count = displayItems.size();
        } else {
            // In style 1 with 5 items and lessShowCount 3, the collapsed view shows 3 and the
            // expanded view shows 5. In style 2, 5 items make 3 rows, so the collapsed view shows
            // 2 rows.
            hasMore = displayItems.size() > lessShowCount;
            count = hasMore ? (expanded ? displayItems.size() : lessShowCount) : displayItems.size();
        }
        for (int i = 0; i < count; i++)
            visibleItems.add(displayItems.get(i));
        expandPanel.setVisibility(hasMore ? VISIBLE : GONE);

        // The divider is adjusted only while the explanation text is visible, and it is hidden
        // whenever the expand panel shows.
        if (explanationText.getVisibility() == VISIBLE) {
            explanationDivider.setVisibility(hasMore ? GONE : VISIBLE);
        }

        expandIcon.setImageResource(expanded ? R.drawable.detail_icon_up : R.drawable.detail_icon_down);

        // The adapter is built once around visibleItems; later calls reuse it and only update the
        // style and the items.
        if (adapter == null) {
            adapter = new ICAFScaleDataAdapter(getContext(), visibleItems);
            adapter.setLayoutType(layoutStyle);
            adapter.setOnBodyIndexClickListener(new ICAFScaleDataAdapter.OnBodyIndexClickListener() {
                @Override
                public void onBodyIndexClick(int position) {
                    // In share mode, clicks are ignored.
                    if (shared) {
                        return;
                    }
                    // Because setListItemPosition set the positions, this indexes allItems even in
                    // grouped styles; every item must be an ICAFBodyIndexInfo for these casts to
                    // succeed.
                    ICAFBodyIndexInfo info = (ICAFBodyIndexInfo) allItems.get(position);
                    if (info != null && info.isExpandable()) {
                        List<ICAFBodyIndexInfo> bodyIndexInfos = new ArrayList<>();
                        for (ListItem it : allItems) {
                            bodyIndexInfos.add((ICAFBodyIndexInfo) it);
                        }
                        openDetail(info.getnIndexType(), bodyIndexInfos);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setLayoutType(layoutStyle);
            adapter.setItems(visibleItems);
        }
        adapter.setShowDivider(hasMore);
    }

    public void bindTitles() {
        titleText.setText(ResUtils.getString(R.string.kality_3_data));
        explanationText.setText(ResUtils.getString(R.string.SYE_Index_elimination_notice));
    }


    public final void openDetail(int typeId, List<ICAFBodyIndexInfo> items) {
        // The dialog is created on first use and then reused; the context must be a
        // FragmentActivity or the cast fails.
        if (detailDialog == null) {
            detailDialog = new ICAFScaleBodyIndexDetail2BottomDialog((FragmentActivity) getContext());
        }
        detailDialog.showDetail(typeId, items);
    }

    /**
     * Does nothing; readings come in through setItems or bindItems.
     */
    public void setData(Object obj) {
    }

    public void setIvDataEditOnClickListener(View.OnClickListener listener) {
        if (editIcon == null) {
            return;
        }
        editIcon.setOnClickListener(listener);
    }

    public void setShare(boolean share) {
        shared = share;
        // Only turning share on changes the shadow; turning it off leaves the shadow cleared.
        if (share) {
            shadowPanel.clearShadow();
        }
    }

    public void setTvExplanationVis(boolean visible) {
        // updateAdapter reads this visibility, so the divider follows it from the next update
        // onward.
        explanationText.setVisibility(visible ? VISIBLE : GONE);
    }
}
