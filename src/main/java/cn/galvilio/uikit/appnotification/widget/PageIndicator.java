/*
 * Draws one dot per page into a given LinearLayout and, as a ViewPager page-change listener,
 * highlights the dot of the selected page. The constructor builds all dots with the first one
 * selected, and each page selection repaints every dot.
 */
package cn.galvilio.uikit.appnotification.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.galvilio.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator implements ViewPager.OnPageChangeListener {
    public int pageCount;
    public int unselectedDrawable;
    public List<View> dots;
    public int selectedDrawable;
    public PageIndicator(Context context, LinearLayout linearLayout,int totalPage) {
        this.pageCount=totalPage;
        dots = new ArrayList<View>();
        selectedDrawable = R.drawable.dot_done;
        unselectedDrawable = R.drawable.dot_none;

        for (int i = 0; i < pageCount; i++) {
            View view = new ImageView(context);

            // The -2 values are WRAP_CONTENT, but the width and height set below replace them with
            // fixed 25px dots spaced by 15px margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));

            params.leftMargin = 15;
            params.rightMargin = 15;
            params.height=25;
            params.width=25;


            if (i == 0)
                view.setBackgroundResource(selectedDrawable);
            else {
                view.setBackgroundResource(unselectedDrawable);
            }
            linearLayout.addView(view, params);
            dots.add(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < pageCount; i++) {
            // The modulo keeps the match in range: with 3 pages, position 4 highlights dot 1. With
            // 0 pages the loop never runs, so there is no division by zero.
            if(position%pageCount==i) {
                ((ImageView) dots.get(i)).setBackgroundResource(selectedDrawable);
            } else {
                ((ImageView) dots.get(i)).setBackgroundResource(unselectedDrawable);

            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
