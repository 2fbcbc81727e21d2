/*
 * Builds the content of a BaseDialog as a two-page pager under a two-option header, with each page
 * a four-column picker view. Selecting a header option moves the pager to page 0 or 1, and
 * scrolling the pager updates which header option is marked, so the two stay in step. The getters
 * expose the header, both pickers and the pager for callers to fill and read; these fields are
 * assigned only in createContentView.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.theme2.ViewTintUtils;

import cn.galvilio.uikit.ICMNoScrollViewPager;
import cn.galvilio.uikit.dialog.ICMCommonPickerFourView;
import cn.galvilio.uikit.scale_item.ICMHeaderTwoSelectLayout;

import java.util.ArrayList;
import java.util.List;

public class PickerPagerDialog extends BaseDialog {

    public ICMHeaderTwoSelectLayout headerLayout;
    public ICMNoScrollViewPager viewPager;
    public ICMCommonPickerFourView firstPicker;
    public ICMCommonPickerFourView secondPicker;

    public PickerPagerDialog(Context context) {
        super(context, 2, null);
    }

    /**
     * initialValue is not used; the constructor passes null for it.
     */
    @Override
    public android.view.View createContentView(Object initialValue) {
        android.view.View root = android.view.View.inflate(getContext(), 2131493326, null);

        headerLayout = root.findViewById(2131298727);
        viewPager = root.findViewById(2131298881);

        firstPicker = new ICMCommonPickerFourView(getContext());
        secondPicker = new ICMCommonPickerFourView(getContext());

        headerLayout.setClickJustSendListener(true);
        headerLayout.setThemeColor(ViewTintUtils.getThemeColor());
        headerLayout.setOnChangeHeaderSelectListener(new ICMHeaderTwoSelectLayout.OnChangeHeaderSelectListener() {
            @Override
            public void onSelectChanged(boolean isSelectFirst) {
                viewPager.setCurrentItem(isSelectFirst ? 0 : 1);
            }
        });

        // Must come after firstPicker and secondPicker are created, since the adapter's page list
        // is built from them.
        setupPager();
        setExtraVisible(false);
        return root;
    }

    private void setupPager() {
        List<android.view.View> views = new ArrayList<>();
        views.add(firstPicker);
        views.add(secondPicker);

        // Each page is the picker view itself: instantiateItem returns the view as its key, and
        // isViewFromObject matches by identity.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull android.view.View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view instance that instantiateItem added, so the page can be
                // added back later.
                container.removeView(views.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost page in view, so during a drag away from
                // page 0 the header keeps the first option marked until page 1 is fully in place.
                headerLayout.updateSelection(position == 0);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With only two pages, a limit of 2 keeps both pickers in the pager once created, so
        // destroyItem is not called for them during paging.
        viewPager.setOffscreenPageLimit(2);
    }

    public ICMHeaderTwoSelectLayout getHeaderLayout() {
        return headerLayout;
    }

    public ICMCommonPickerFourView getFirstPicker() {
        return firstPicker;
    }

    public ICMCommonPickerFourView getSecondPicker() {
        return secondPicker;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }
}
