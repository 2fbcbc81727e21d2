/*
 * Shows a paged "what's new" screen in which each URL from the "update_new" extra's content is
 * loaded into its own WebView and swiped through a ViewPager. onCreate runs initView, which binds
 * the views, reads the extra and fills urls, then initData, which builds one WebView per URL and
 * attaches the adapter and a PageIndicator, then initListener. The urls and webViews lists are the
 * shared state, and they are kept in the same order, so a pager position is also an index into
 * urls. The bottom bar shows page dots on every page except the last, where the dots hide and the
 * ok button slides in. Leaving the page plays a slide-down exit animation.
 */
package cn.galvilio.uikit.appnotification.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.galvilio.base.page.ICBaseActivity;
import cn.galvilio.model.NotificationDialogData;
import cn.galvilio.uikit.R;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.uikit.appnotification.widget.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ICMUpdateNewsActivty extends ICBaseActivity {
    public abstract static class NoopTarget{};
    public static final String TAG = ICMUpdateNewsActivty.class.getSimpleName();
    public ImageView closeIcon;
    public LinearLayout bottomLayout;
    public LinearLayout indicatorLayout;
    public TextView skipButton;
    public ViewPager viewPager;
    public TextView okButton;
    public TextView titleView;
    /**
     * Filled only in initView, so initData must run after it or no pages are built.
     */
    public ArrayList<String> urls = new ArrayList<>();
    public Intent intent;
    /**
     * Index i holds the WebView for urls.get(i), and the adapter hands out these same instances
     * instead of creating new views.
     */
    public List<WebView> webViews = new ArrayList<>();
    public String actionUrl;

    private void initData() {
        for (int i = 0; i < urls.size(); i++) {
            WebView wb = new WebView(this);
            wb.loadUrl((String)urls.get(i));
            wb.setVerticalScrollBarEnabled(false);
            WebSettings settings=wb.getSettings();
            // Every page gets JavaScript and DOM storage turned on.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webViews.add(wb);
        }
        LogUtil.logWarn(TAG, "list: " + urls.size());
        viewPager.setAdapter(new WebPagerAdapter());
        // Added with addOnPageChangeListener, so the indicator keeps receiving callbacks alongside
        // the single listener that initListener sets with setOnPageChangeListener.
        viewPager.addOnPageChangeListener(new PageIndicator(getContext(), indicatorLayout, urls.size()));
    }
    // No action is attached to the buttons; this always returns null.
    public static NoopTarget noop() {
        return null;
    }

    private void initListener() {
        skipButton.setOnClickListener((v)->{
            noop();
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With three URLs, only position 2 hides the dots and shows the ok button, and
                // positions 0 and 1 bring the dots back.
                if (position == urls.size() - 1) {
                    updateBottomBar(true);
                } else {
                    updateBottomBar(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        okButton.setOnClickListener((view)->{
            noop();
        });
    }

    private void initView() {
        closeIcon = (ImageView)findViewById(R.id.close_news_icon);
        titleView = findViewById(R.id.update_info_title);
        skipButton = (TextView)findViewById(R.id.btn_skip);
        bottomLayout = (LinearLayout)findViewById(R.id.updatenews_bottombar_layout);
        indicatorLayout = (LinearLayout)findViewById(R.id.layout_pageindicator);
        viewPager = (ViewPager)findViewById(R.id.updatenews_pager);
        okButton = (TextView)findViewById(R.id.btn_ok);
        closeIcon.setVisibility(View.GONE);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setText(this.getResources().getString(R.string.update_info_text_skip));
        intent = getIntent();
        NotificationDialogData.Data data = (NotificationDialogData.Data)intent.getSerializableExtra("update_new");
        // After finish() here onCreate keeps going, so initData runs on an empty urls list: no
        // WebViews are created, the adapter has count 0 and the indicator draws no dots.
        if (data == null||data.getContent()==null||data.getContent().getUrl()==null) {
            finish();
        } else {
            NotificationDialogData.Data.Content content=data.getContent();
            String titleStr = content.getTitle();
            String okStr=content.getOk();
            String cancelStr = content.getCancel();
            actionUrl=content.getAction();
            List<String> pages=content.getUrl();
            // The URL strings are copied into urls, so later changes to that list do not touch the
            // content object.
            this.urls.addAll(pages);
            if(!TextUtils.isEmpty(titleStr))
            {
                titleView.setText(titleStr);
                titleView.setVisibility(View.VISIBLE);
            }
            else
            {
                titleView.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(okStr)) {
                okButton.setText(okStr);
            }
            if (!TextUtils.isEmpty(cancelStr)) {
                skipButton.setText(cancelStr);
            }
            // With a single page no page change is ever selected, so the last-page bottom bar has
            // to be set up directly here.
            if (urls.size() == 1) { // 一屏
                updateBottomBar(true);
            }
        }

    }

    private void finishPage() {
        this.finish();
        // Passing 0 as the enter animation leaves the screen underneath with no entry motion,
        // while this page slides down on its way out.
        this.overridePendingTransition(0, R.anim.activity_close_down_bottomin_2);
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_news);
        LogUtil.logWarn(TAG, "onCreate()");
        initView();
        initData();
        initListener();
    }

    public void onStart() {
        // Runs on every start, not only the first, so the entry animation is requested each time
        // the screen becomes visible.
        this.overridePendingTransition(R.anim.activity_share, R.anim.activity_up);

        super.onStart();
    }

    public void updateBottomBar(boolean last) {
        if (last) {
            indicatorLayout.setVisibility(View.GONE);
            // The Y offset goes from 1 to 0 of the button's own height, so a 48px-tall button
            // starts 48px below its place and slides up over 400 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation
                    .RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(400);

            // The slide-in begins 500 ms after the last page is reached, letting the page swipe
            // settle first.
            okButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    okButton.setVisibility(View.VISIBLE);
                    okButton.startAnimation(animation);
                }
            }, 500L);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
           okButton.setVisibility(View.GONE);
        }

    }


    public class WebPagerAdapter extends PagerAdapter {
        public int getCount() {
            return webViews.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            // The keys returned by instantiateItem are the WebViews themselves, so a view matches
            // only its own key.
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = (View)webViews.get(position);
            container.addView(view);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // The WebView is removed from the container but stays in webViews, so it is reused
            // with its loaded page when it scrolls back into range.
            container.removeView((View)webViews.get(position));
        }
    }
}
