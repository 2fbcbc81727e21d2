/*
 * Shows a bottom sheet with one swipeable page per expandable body index, each page a detail
 * fragment built from that index's info, plus a tab strip of index names and an OK button that
 * closes the sheet. Callers use showDetail, which stores the selected index type, shows the
 * dialog, keeps only expandable entries, builds the pages and moves to the page whose type
 * matches. Sizing happens in stages: once the dialog container is measured, its height becomes
 * screenHeight; layoutSheet then sets the peek height and waits for the tab and header heights;
 * from then on applySlideOffset resizes the detail container as the sheet is dragged.
 */
package cn.galvilio.uikit.scale_item.scale_item_data;

import cn.galvilio.fitdayspro.R;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.device.measure.ICAFScaleDataDetailItemFragment;
import cn.galvilio.ui.home.ICMHomeViewPagerAdapter;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.dialog.dialog_bottom_viewpager.ICMVP2BottomSheetBehavior;
import cn.galvilio.uikit.dialog.dialog_bottom_viewpager.ICMVP2BottomSheetDialog;
import cn.galvilio.uikit.tab_layout_move.ICMMoveTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.theme2.ViewTintUtils;

import pager.PageHelper;

public class ICAFScaleBodyIndexDetail2BottomDialog extends ICMVP2BottomSheetDialog {

    public View sheetView;
    public LinearLayoutCompat contentLayout;
    public RelativeLayout detailContainer;
    public RelativeLayout headerLayout;
    public View shadowView;
    public ICMMoveTabLayout tabLayout;
    public ViewPager2 viewPager;
    public ICMTextButton confirmButton;

    /**
     * Measured heights in pixels; applySlideOffset does nothing until both tabHeight and
     * titleHeight are nonzero.
     */
    public int screenHeight;
    public int peekHeight;
    public int titleHeight = 0;
    public int tabHeight;
    /**
     * The index type to open at. When jumpToSelected is true the pager moves there immediately,
     * otherwise it moves after a short delay.
     */
    public int selectedIndexType;
    public boolean jumpToSelected;

    /**
     * Parallel to expandableInfos: fragment i shows expandableInfos.get(i).
     */
    public List mFragments = new ArrayList<>();
    public List<ICAFBodyIndexInfo> expandableInfos = new ArrayList<>();
    public ICMHomeViewPagerAdapter pagerAdapter;
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    public FragmentActivity activity;

    public ICAFScaleBodyIndexDetail2BottomDialog(FragmentActivity activity) {
        super(activity, 2131887135);
        this.activity = activity;
        initViews();
    }

    public ICAFScaleBodyIndexDetail2BottomDialog(FragmentActivity context, boolean jumpToSelected) {
        super(context, 2131887135);
        this.activity = context;
        this.jumpToSelected = jumpToSelected;
        initViews();
    }


    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_layout_2, null, false);
        setContentView(rootView);

        sheetView = rootView.findViewById(R.id.bottom_sheet);
        contentLayout = rootView.findViewById(R.id.content_layout);
        detailContainer = rootView.findViewById(R.id.detail_container);
        headerLayout = rootView.findViewById(R.id.pickerTitle);
        shadowView = rootView.findViewById(R.id.shadow_view);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.viewPager2);
        confirmButton = rootView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        sheetView.setBackground(ViewTintUtils.createSideRoundedDrawable(Color.WHITE, true, ColorUtils.dpToPx(getContext(), 12)));
        int shadowColor = ViewTintUtils.withAlpha(0.1f, Color.BLACK);
        shadowView.setBackground(ViewTintUtils.createRoundRectDrawable(shadowColor, ColorUtils.dpToPx(getContext(), 3)));

        tabLayout.getIndicatorAttrs().setIndicatorDrawable(ViewTintUtils.createRoundRectDrawable(themeColor, ColorUtils.dpToPx(getContext(), 2)));
        tabLayout.getTabViewAttrs().setSelectedTextColor(themeColor);

        applyThemeColor();
        setButtonText();

        // Height is 0 until the first layout pass, so the listener waits for a positive height and
        // then removes itself, which makes layoutSheet run only once.
        getContainer().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getContainer().getHeight() > 0) {
                    getContainer().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    screenHeight = getContainer().getHeight();
                    layoutSheet();
                }
            }
        });
    }

    private void setupPages() {
        mFragments.clear();
        List<String> titles = new ArrayList<>();
        // Each info is handed to its fragment as a serializable argument, and its name becomes the
        // tab title at the same position.
        for (ICAFBodyIndexInfo info : expandableInfos) {
            ICAFScaleDataDetailItemFragment fragment = new ICAFScaleDataDetailItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("PAGE_TRANSPORT_ICAF_BODY_INDEX", info);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            titles.add(info.getStrIndexName());
        }

        // The adapter is bound to the activity's fragment manager and lifecycle.
        pagerAdapter = new ICMHomeViewPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), mFragments);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager, titles);

        // Without jumping, the selection is posted to the main thread 100ms later and applied
        // without animation.
        if(jumpToSelected) {
            viewPager.setCurrentItem(findSelectedIndex());
        }else {
            new Handler(Looper.getMainLooper()).postDelayed(this::selectCurrentPage, 100);
        }


    }

    private int findSelectedIndex() {
        // Returns the first page whose index type matches, or page 0 when none does, for example
        // when the selected index was filtered out as not expandable.
        for (int i = 0; i < expandableInfos.size(); i++) {
            if (selectedIndexType == expandableInfos.get(i).getnIndexType()) {
                return i;
            }
        }
        return 0;
    }

    public final void selectCurrentPage() {
        int index = findSelectedIndex();
        viewPager.setCurrentItem(index, false);
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void applyThemeColor() {
        confirmButton.setBgColor(themeColor);
    }

    private void setButtonText() {
        confirmButton.setText(StringResourceUtils.getString(R.string.ok));
    }

    private void filterExpandable(List<ICAFBodyIndexInfo> list) {
        // Rebuilt from scratch, so repeated showDetail calls do not accumulate pages.
        expandableInfos.clear();
        for (ICAFBodyIndexInfo item : list) {
            if (item.isExpandable()) {
                expandableInfos.add(item);
            }
        }
    }

    public final void layoutSheet() {
        PageHelper.INSTANCE.configure(viewPager);


        // The sheet first rests at three quarters of the measured container height, e.g. 1500px
        // for a 2000px container.
        peekHeight = screenHeight * 3 / 4;
        getBehavior().setPeekHeight(peekHeight);
        // Each of the two listeners below measures one fixed part above the pager. Whichever
        // finishes second makes the applySlideOffset(0) call that gets past the zero-height check.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentLayout.getHeight() > 0) {
                    contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    tabHeight = contentLayout.getHeight();
                    applySlideOffset(0f);
                }
            }
        });
        headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (headerLayout.getHeight() > 0) {
                    headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    titleHeight = headerLayout.getHeight();
                    applySlideOffset(0f);
                }
            }
        });
        getBehavior().addBottomSheetCallback(new ICMVP2BottomSheetBehavior.SheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // 5: hidden
                if (newState == 5) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                applySlideOffset(slideOffset);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public final void applySlideOffset(float slideOffset) {
        if (tabHeight == 0 || titleHeight == 0) return;
        int sheetHeight;
        // Maps the slide offset to a visible sheet height: 0 gives the peek height, positive
        // values grow linearly toward screenHeight, and negative values shrink linearly toward 0.
        // With a peek of 1500 and a screen of 2000, offset 0.5 gives 1750 and offset -0.5 gives
        // 750.
        if (slideOffset == 0) {
            sheetHeight = peekHeight;
        } else if (slideOffset > 0) {
            sheetHeight = (int) (peekHeight + (screenHeight - peekHeight) * slideOffset);
        } else {
            sheetHeight = slideOffset < 0
                    ? (int) (peekHeight * (slideOffset + 1))
                    : 0;
        }

        // The detail container takes whatever height remains after the content layout and the
        // header, e.g. 1750 - 200 - 100 = 1450.
        int pagerHeight = sheetHeight - tabHeight - titleHeight;
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) detailContainer.getLayoutParams();
        params.height = pagerHeight;
        detailContainer.setLayoutParams(params);
    }

    public void showDetail(int indexType, List<ICAFBodyIndexInfo> list) {
        // The type is stored even when the list is null or empty, but in that case the sheet is
        // not shown and no pages are built.
        this.selectedIndexType = indexType;
        if (list == null || list.size() == 0) {
            return;
        }
        // Pages are built from the filtered copy, so entries that are not expandable never get a
        // page or a tab.
        show();
        filterExpandable(list);
        setupPages();
    }

}
