/*
 * Shows an ECG card with title, subtitle, explanation text, a waveform view and a list of body
 * index items that collapses to a few rows and expands from a toggle row. bindItems copies the
 * items into allItems, numbers them, reads the display mode from DidConfigManager and groups them
 * into TreeItem rows of two or three for grid modes. refreshList then slices filteredItems into
 * visibleItems and hands them to one adapter created on first use. The expanded flag is static, so
 * every instance shares it and each construction resets it to false.
 */
package cn.galvilio.uikit.scale_item;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.theme2.ViewTintUtils;
import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.ListItem;
import cn.galvilio.base.TreeItem;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.ui.utils.DidConfigManager;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMECGMeasureView;
import cn.galvilio.uikit.ShadowPadding6DpLayout;
import cn.galvilio.uikit.scale_item.scale_item_data.ICAFScaleBodyIndexDetail2BottomDialog;
import cn.galvilio.uikit.scale_item.scale_item_data.ICAFScaleDataAdapter;
import cn.galvilio.uikit.tab_layout_move.ICMMoveTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ICMScaleItemEcgLayout extends RelativeLayout {

	public ICMCommonTextView tvTitle;
	public RecyclerView recyclerView;
	public ICMECGMeasureView ecgMeasureView;

	public RelativeLayout expandLayout;
	public AppCompatImageView arrowIcon;
	public ICMCommonTextView tvSubtitle;
	public ICMCommonTextView tvExplanation;
	public View divider;

	public RelativeLayout reportLinkLayout; // ECG 报告链接布局

	public ShadowPadding6DpLayout shadowLayout;

	// 初始显示项数
	public int lessShowCount = 3;

	public ICAFScaleDataAdapter adapter;
	public final List<ListItem> allItems = new ArrayList<>();      // 全量数据
	public final List<ListItem> visibleItems = new ArrayList<>();  // 当前展示数据
	/**
	 * In grid modes each entry is a TreeItem wrapping two or three allItems entries, so sizes and
	 * indices differ from allItems.
	 */
	public final List<ListItem> filteredItems = new ArrayList<>();   // 按显示模式分组后的数据
	/**
	 * Static: a toggle on one card changes what every instance shows on its next refreshList.
	 */
	public static boolean expanded = false;
	public boolean hasMore = true;
	public boolean showAllItems = false;
	public boolean isShare = false; // 是否分享

	/**
	 * Read once at construction; applyTheme reads it again.
	 */
	public ICAFModuleThemeParams themeParams = ICAFCommonlyCenter.getInstance().getModuleThemeParams();

	// 2=两列网格 3=三列网格 其它=列表
	public int displayMode = 0;

	public ICMScaleItemEcgLayout(Context context) {
		super(context);
		initView(context, null);
	}

	public ICMScaleItemEcgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ICMScaleItemEcgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	public void applyTheme() {
		themeParams = ICAFCommonlyCenter.getInstance().getModuleThemeParams();
		ViewTintUtils.setImageColorFilters(themeParams.getThemeColor(), arrowIcon);
		// The explanation background is tinted only when the theme background is not plain white;
		// otherwise the layout's own background stays.
		if(themeParams.getThemeBgColor() != Color.WHITE) {
			ViewTintUtils.setBackgroundTints(themeParams.getThemeBgColor(), tvExplanation);
		}
	}

	public void initView(Context context, AttributeSet attrs) {

		// Makes a newly built card start collapsed, at the cost of collapsing any other instance
		// on its next refresh.
		ICMScaleItemEcgLayout.expanded = false;

		// With attachToRoot true the returned view is this layout itself, so view.findViewById and
		// this.findViewById search the same tree.
		View view = LayoutInflater.from(context).inflate(2131493512, this, true);
		tvTitle = view.findViewById(R.id.tvTitle);
		recyclerView = view.findViewById(R.id.recyclerView);
		ecgMeasureView = this.findViewById(R.id.ecgMeasureView);
		expandLayout = view.findViewById(R.id.expandLayout);
		arrowIcon = view.findViewById(R.id.arrowIcon);
		tvExplanation = view.findViewById(R.id.tvExplanation);
		divider = view.findViewById(R.id.divider);
		shadowLayout = view.findViewById(R.id.shadowLayout);
		tvSubtitle = view.findViewById(R.id.tv_subtitle);
		reportLinkLayout = view.findViewById(R.id.reportLinkLayout);

		expandLayout.setOnClickListener(this::toggleExpanded);

		// Must follow the lookups, since it tints arrowIcon and tvExplanation.
		applyTheme();
		bindTexts();
	}

	public final void toggleExpanded(View v) {
		expanded = !expanded;
		refreshList();
	}

	public void setData(Object data) {

	}

	public void setItems(List<? extends ListItem> items) {

		// Always limited to lessShowCount rows until the user expands.
		bindItems(items, false);

	}
	/**
	 * 绑定数据
	 * @param items
	 * @param showAllItems true 为不限制初始显示数量 全部展示
	 */
	public void bindItems(List<? extends ListItem> items, boolean showAllItems) {
		// Null items or a missing RecyclerView leave all previous state untouched.
		if (items == null || recyclerView == null) return;
		this.showAllItems = showAllItems;
		// 获取显示模式 2=两列网格 3=三列网格 其它=列表
		displayMode = DidConfigManager.getInstance().getScaleAnimationIndex2();
		allItems.clear();
		allItems.addAll(items);
		// Each item's position is overwritten with its index in allItems.
		setListItemPosition(allItems);

		// 根据显示模式确定初始显示数量
		lessShowCount = getLessShowCount();
		// 按显示模式分组
		updateFilteredItems();

		// Must run after updateFilteredItems and getLessShowCount, because it reads filteredItems
		// and lessShowCount.
		refreshList();

		// 网格模式下去掉 RecyclerView 的左右边距
		boolean isGridMode = displayMode == 2 || displayMode == 3;
		// Despite the name, this is 16 dp; list mode gets 16 dp on each side, grid modes get none.
		int dp32 = ColorUtils.dpToPx(getContext(), 16);
		// The cast requires the RecyclerView's parent in the inflated layout to be a
		// LinearLayoutCompat, otherwise it throws ClassCastException.
		LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) recyclerView.getLayoutParams();

		params.setMarginStart(isGridMode ? 0 : dp32);
		params.setMarginEnd(isGridMode ? 0 : dp32);

		recyclerView.setLayoutParams(params);
	}

	/**
	 * 根据显示模式获取初始显示数量：网格模式(2、3)显示2个，列表模式显示3个
	 *
	 * @return 初始显示数量
	 */
	private int getLessShowCount() {
		// Grid counts are rows of grouped items, so 2 rows show up to 4 items in two columns or 6
		// in three; list mode shows 3 single items.
		switch (displayMode) {
			case 2: // 两列网格
				return 2;
			case 3: // 三列网格
				return 2;
			default: // 列表
				return 3;
		}
	}

	/**
	 * 根据布局类型，对数据集进行分组
	 * - 列表模式：保持原顺序
	 * - 网格模式：根据列数进行分组
	 */
	public final void updateFilteredItems() {

		// Cleared first so repeated binds do not accumulate rows.
		filteredItems.clear();
		switch (displayMode) {
			case 2: // 两列网格，按2个一组
				List<ListItem> gridData = groupByPair(allItems);
				filteredItems.addAll(gridData);
				break;
			case 3: // 三列网格，按3个一组
				List<ListItem> gridData2 = groupByThree(allItems);
				filteredItems.addAll(gridData2);
				break;
			default: // 列表模式，保持原样
				filteredItems.addAll(allItems);
				break;
		}
	}

	/**
	 * 将 ListItem 列表按两个一组包装为 TreeItem
	 */
	public static List<ListItem> groupByPair(List<ListItem> input) {
		// Example: 5 items give pairCount 2, rows [0,1] and [2,3], then a remainder row holding
		// item 4 with no next, 3 rows in all. Null or empty input returns an empty list.
		List<ListItem> result = new ArrayList<>();
		if (input != null) {
			int pairCount = input.size() / 2;
			for (int i = 0; i < pairCount; i++) {
				TreeItem treeItem = new TreeItem();
				treeItem.setParent(input.get(i * 2));
				treeItem.setNext(input.get(i * 2 + 1));
				result.add(treeItem);
			}
			// 处理不足一组的剩余项
			if (input.size() % 2 > 0) {
				TreeItem treeItem = new TreeItem();
				if (pairCount * 2 < input.size()) {
					treeItem.setParent(input.get(pairCount * 2));
				}
				result.add(treeItem);
			}
			// Only the last row hides its separator line.
			if (result.size() > 0) {
				TreeItem treeItem = (TreeItem) result.get(result.size() - 1);
				treeItem.setShowLine(false);
			}
		}
		return result;
	}

	/**
	 * 将 ListItem 列表按三个一组包装为 TreeItem
	 */
	public static List<ListItem> groupByThree(List<ListItem> input) {
		// Example: 7 items give rows [0,1,2] and [3,4,5], then a remainder row with parent 6 and
		// no next since index 7 is not below 7; with 8 items the remainder row holds 6 and 7. A
		// remainder row never has a child.
		List<ListItem> result = new ArrayList<>();
		if (input != null) {
			int groupCount = input.size() / 3;
			for (int i = 0; i < groupCount; i++) {
				TreeItem treeItem = new TreeItem();
				treeItem.setParent(input.get(i * 3));
				treeItem.setNext(input.get(i * 3 + 1));
				treeItem.setChild(input.get(i * 3 + 2));
				result.add(treeItem);
			}
			// 处理不足一组的剩余项
			if (input.size() % 3 > 0) {
				TreeItem treeItem = new TreeItem();
				int index = groupCount * 3;
				if (index < input.size()) {
					treeItem.setParent(input.get(index));
				}
				if (++index < input.size()) {
					treeItem.setNext(input.get(index));
				}
				result.add(treeItem);
			}
			if (result.size() > 0) {
				TreeItem treeItem = (TreeItem) result.get(result.size() - 1);
				treeItem.setShowLine(false);
			}
		}
		return result;
	}

	/**
	 * 绘制列表项
	 */
	public final void refreshList() {

		// Example with lessShowCount 3: 5 filtered rows give hasMore true and show 3 collapsed or
		// 5 expanded; 3 rows give hasMore false and show all 3 whatever expanded is. showAllItems
		// ignores expanded and hides the toggle row.
		visibleItems.clear();
		int showCount;
		if (showAllItems) {
			hasMore = false;
			showCount = filteredItems.size();
		} else {
			hasMore = filteredItems.size() > lessShowCount;
			showCount = filteredItems.size();
			if (hasMore) {
				showCount = expanded ? filteredItems.size() : lessShowCount;
			}
		}

		for (int i = 0; i < showCount; i++) {
			visibleItems.add(filteredItems.get(i));
		}
		expandLayout.setVisibility(hasMore ? VISIBLE : GONE);

		// The divider is only switched while the explanation is visible; otherwise it keeps
		// whatever visibility it had.
		if (tvExplanation.getVisibility() == VISIBLE) {
			divider.setVisibility(hasMore ? GONE : VISIBLE);
		}

		arrowIcon.setImageResource(expanded ? 2131231253 : 2131231252);

		// The adapter is created once and bound to visibleItems; later calls only push the new
		// layout type and items.
		if (adapter == null) {
			adapter = new ICAFScaleDataAdapter(getContext(), visibleItems);
			adapter.setLayoutType(displayMode);
			adapter.setOnBodyIndexClickListener((index) -> {
				// While sharing, item taps do nothing.
				if (isSharing(ICMScaleItemEcgLayout.this)) {
					return;
				}
				// The index is looked up in allItems, not visibleItems, and the casts require
				// every allItems entry to be an ICAFBodyIndexInfo.
				ICAFBodyIndexInfo data = (ICAFBodyIndexInfo)getAllItems(ICMScaleItemEcgLayout.this).get(index);
				if (data != null && data.isExpandable()) {
					List<ICAFBodyIndexInfo> list = new ArrayList<>();
					for (ListItem item : getAllItems(ICMScaleItemEcgLayout.this)) {
						list.add((ICAFBodyIndexInfo) item);
					}
					ICMScaleItemEcgLayout.openDetailDialog(ICMScaleItemEcgLayout.this, data.getnIndexType(), list);
				}
			});
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setLayoutType(displayMode);
			adapter.setItems(visibleItems);
		}

		// The adapter's divider is shown exactly when the toggle row is shown.
		adapter.setShowDivider(hasMore);
	}

	public void bindTexts() {

		tvTitle.setText(StringResourceUtils.getString(2131822110));
		tvSubtitle.setText(StringResourceUtils.getString(2131822124));

		tvExplanation.setText(StringResourceUtils.getString(2131822115));
	}

	/**
	 * These static helpers give the click lambda access to the instance's share flag, full item
	 * list and dialog.
	 */
	public static boolean isSharing(ICMScaleItemEcgLayout layout) {
		return layout.isShare;
	}

	public static List<ListItem> getAllItems(ICMScaleItemEcgLayout layout) {
		return layout.allItems;
	}

	public static void openDetailDialog(ICMScaleItemEcgLayout layout, int selected, List<ICAFBodyIndexInfo> list) {
		layout.showDetailDialog(selected, list);
	}
	public ICAFScaleBodyIndexDetail2BottomDialog detailDialog;
	public final void showDetailDialog(int selected, List<ICAFBodyIndexInfo> list) {
		if (detailDialog == null) {
			// Requires the view's context to be a FragmentActivity. The dialog is built once and
			// its tab indicator centered only at that time.
			detailDialog = new ICAFScaleBodyIndexDetail2BottomDialog((FragmentActivity) getContext(), true);
			ICMMoveTabLayout moveTabLayout = detailDialog.findViewById(R.id.moveTabLayout2);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moveTabLayout.slidingIndicatorLayout.getLayoutParams();
			params.gravity = Gravity.CENTER;
			moveTabLayout.slidingIndicatorLayout.setLayoutParams(params);
		}
		// Each call reuses the same dialog with the new selection and list.
		detailDialog.showDetail(selected, list);
	}

	private static void setListItemPosition(List<ListItem> dataList) {
		// Null or empty lists are skipped; otherwise positions run 0 to size minus 1.
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				ListItem item = dataList.get(i);
				item.setPosition(i);
			}
		}
	}

	/**
	 * 设置 ECG 数据，每个值除以 100 后显示
	 * @param ecgWave 波形数据
	 */
	public void setEcgData(List<Integer> ecgWave) {
		// Example: 1234 becomes 12.34f. A null list or a null element throws NullPointerException.
		ecgMeasureView.setData(ecgWave.stream().map(v -> (float) (v / 100.0)).collect(Collectors.toList()));
	}

	/**
	 * 设置 ECG 报告链接点击事件
	 */
	public void setEcgReportLinkOnClickListener(OnClickListener onClickListener) {
		reportLinkLayout.setOnClickListener(onClickListener);
	}

	/**
	 * 是否分享
	 * @param share
	 */
	public void setShare(boolean share) {
		this.isShare = share;
		// Turning sharing off only clears the flag; the shadow is not restored here.
		if (share) {
			shadowLayout.clearShadow();
		}
	}

	/**
	 * 设置说明布局是否可见，true 显示 false 不显示
	 * @param visible
	 */
	public void setTvExplanationVis(boolean visible) {
		// Call this before bindItems, since refreshList only adjusts the divider while the
		// explanation is visible.
		tvExplanation.setVisibility(visible ? VISIBLE : GONE);
	}
}
