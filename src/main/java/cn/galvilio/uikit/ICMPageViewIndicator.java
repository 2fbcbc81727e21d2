/*
 * Shows a page indicator as ICMTextButton children inside a FrameLayout: a rounded background bar
 * plus one dot per page, each dot placed by its left margin and centered vertically. Sizes and
 * colors come from XML attributes, and a preset style can replace them. The dots are built on the
 * first measure and again whenever a ViewPager or ViewPager2 is attached. After that, the pager's
 * scroll callback resizes, moves and fades the current and next dots in step with the scroll
 * offset, and onPageSelected updates selectedIndex. A tap near a dot makes a CountDownTimer step
 * the attached pager toward that page.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ICMPageViewIndicator extends FrameLayout {
    /**
     * Stays true until the first onMeasure, so the dots are built only once from measuring; later
     * rebuilds come from attaching a pager.
     */
    public boolean needsLayout = true;
    public ICMTextButton background;
    /**
     * Holds one ICMTextButton per page, indexed by page number, and is replaced on every rebuild;
     * touch and scroll handling index into it, so a rebuild must run first.
     */
    public List buttons;
    public ViewPager viewPager;
    public ViewPager2 viewPager2;

    public int pageCount;
    public int selectedIndex;
    public int buttonRadius;
    public int unselectedWidth;
    public int unselectedHeight;
    public int unselectedDotSize;
    public int selectedWidth;
    public int selectedHeight;
    public int selectedDotSize;
    public int spacing;
    public int startPadding;
    public int endPadding;
    public int indicatorHeight;
    /**
     * Scratch value holding the resting x of the dot that is growing during a scroll.
     */
    public float nextButtonLeft;

    // width of the background bar
    public int totalWidth;

    /**
     * The pager page captured at tap time; timer ticks compare the target against it to choose the
     * step direction.
     */
    public int currentPage;
    public float unselectedAlpha;
    public int indicatorColor;
    public int buttonColor;
    /**
     * Set in rebuildButtons so that, with a fixed spacing, the row of dots is centered in the
     * measured width.
     */
    public int startOffset;
    /**
     * A value of -1 (the attribute default) makes rebuildButtons use half the indicator height,
     * giving a pill-shaped bar.
     */
    public int radius;
    public int style;

    public final Rect hitRect = new Rect();

    public ICMPageViewIndicator(@NonNull Context context) {
        super(context);
        initAttributes(null);
    }

    public ICMPageViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ICMPageViewIndicator(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overwrites sizes, colors and alpha with preset values for style 0 or 1; any other style
     * changes nothing. Style 0 keeps a positive indicatorHeight from XML and otherwise uses 35dp,
     * while style 1 keeps the XML paddings, bar color and height.
     */
    public final void applyStyle() {
        switch (style) {
            case 0:
                buttonRadius = ConversionUtils.dpToPx(10.0F);
                unselectedDotSize = ConversionUtils.dpToPx(8.0F);
                selectedDotSize = ConversionUtils.dpToPx(10.0F);
                buttonColor = ColorUtils.getColor(2131100672);
                unselectedAlpha = 0.35f;
                startPadding = ConversionUtils.dpToPx(26.0F);
                endPadding = ConversionUtils.dpToPx(26.0F);
                spacing = ConversionUtils.dpToPx(16.0F);
                indicatorColor = ColorUtils.getColor(2131099843);
                radius = ConversionUtils.dpToPx(100.0F);
                if (indicatorHeight <= 0) {
                    indicatorHeight = ConversionUtils.dpToPx(35.0F);
                }
                break;
            case 1:
                buttonRadius = ConversionUtils.dpToPx(8.0F);
                unselectedDotSize = ConversionUtils.dpToPx(8.0F);
                selectedDotSize = ConversionUtils.dpToPx(8.0F);
                buttonColor = ColorUtils.getColor(2131100144);
                unselectedAlpha = 0.4f;
                spacing = ConversionUtils.dpToPx(16.0F);
                break;
        }
    }

    /**
     * Runs in this order: read the attributes, apply a preset style over them, then let nonzero
     * dot sizes replace the separate width and height so those dots are square. With a dot size of
     * 0, the width and height attributes stand.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IcmPageViewIndicator);
            pageCount = a.getInteger(5, 0);
            buttonRadius = a.getDimensionPixelSize(9, 0);
            unselectedDotSize = a.getDimensionPixelSize(10, 0);
            selectedDotSize = a.getDimensionPixelSize(14, 0);
            unselectedWidth = a.getDimensionPixelSize(12, 0);
            unselectedHeight = a.getDimensionPixelSize(6, 0);
            selectedWidth = a.getDimensionPixelSize(15, 0);
            selectedHeight = a.getDimensionPixelSize(13, 0);
            buttonColor = a.getColor(4, ColorUtils.getColor(2131099843));
            unselectedAlpha = a.getFloat(2, 0.35f);
            spacing = a.getDimensionPixelSize(11, 0);
            startPadding = a.getDimensionPixelSize(7, ConversionUtils.dpToPx(10.0F));
            endPadding = a.getDimensionPixelSize(8, ConversionUtils.dpToPx(10.0F));
            indicatorColor = a.getColor(1, ColorUtils.getColor(2131100669));
            radius = a.getDimensionPixelSize(3, -1);
            style = a.getInteger(16, -1);
            // getLayoutDimension can return the negative MATCH_PARENT or WRAP_CONTENT constants;
            // any value at or below zero makes rebuildButtons fall back to the measured height.
            indicatorHeight = a.getLayoutDimension(0, 0);
            a.recycle();
            if (style >= 0) {
                applyStyle();
            }
            if (unselectedDotSize != 0) {
                unselectedWidth = unselectedDotSize;
                unselectedHeight = unselectedDotSize;
            }
            if (selectedDotSize != 0) {
                selectedWidth = selectedDotSize;
                selectedHeight = selectedDotSize;
            }
        }
    }

    /**
     * The build runs after super.onMeasure so that getMeasuredWidth and getMeasuredHeight are
     * valid for startOffset and the fallback height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsLayout) {
            needsLayout = false;
            rebuildButtons();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each dot's hit area is widened on both sides by half of one page's share of the
            // inner bar width: a 300px bar with 26px paddings and 4 pages gives 248/4/2 = 31px.
            int ext = (int) ((totalWidth - startPadding - endPadding) / pageCount / 2f);
            for (int i = 0, iMax = buttons.size(); i < iMax; i++) {
                ICMTextButton button = (ICMTextButton) buttons.get(i);
                // The rect spans the full view height, so only the x position decides the hit.
                hitRect.set(
                        button.getLeft() - ext,
                        0,
                        button.getRight() + ext,
                        getMeasuredHeight());

                if (hitRect.contains((int) event.getX(), (int) event.getY())) {

                    if (viewPager != null) {
                        currentPage = viewPager.getCurrentItem();
                        int finalI = i;
                        // Runs for 100 ms per page of distance with a 100 ms tick, and each tick
                        // moves one page toward the target: a jump from page 1 to page 4 runs 300
                        // ms. onFinish sets the target page directly, so the pager ends on the
                        // tapped page however many ticks fire.
                        new CountDownTimer(Math.abs(i - (currentPage)) * 100, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Direction uses currentPage as captured at tap time, not the
                                // pager's page after earlier ticks.
                                viewPager.setCurrentItem((finalI > currentPage) ? viewPager.getCurrentItem() + 1 : viewPager.getCurrentItem() - 1);
                            }

                            @Override
                            public void onFinish() {
                                viewPager.setCurrentItem(finalI);
                            }
                        }.start();
                    }

                    if (viewPager2 != null) {
                        currentPage = viewPager2.getCurrentItem();
                        int finalI = i;
                        new CountDownTimer(Math.abs(i - (currentPage)) * 100, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                viewPager2.setCurrentItem((finalI > currentPage) ? viewPager2.getCurrentItem() + 1 : viewPager2.getCurrentItem() - 1);
                            }

                            @Override
                            public void onFinish() {
                                viewPager2.setCurrentItem(finalI);
                            }
                        }.start();
                    }
                    // Returns after the first matching dot, so one tap moves the pager to one
                    // target.
                    return super.onTouchEvent(event);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Gives the resting left x of an unselected dot, used as the starting point for the dot that
     * grows during a scroll. With spacing 0, dots are spread across the inner width: a 400px width
     * with 20px paddings, 10px dots and 6 pages gives a pitch of 350/5 = 70, so index 2 sits at
     * 160. With a fixed spacing, half the width difference is added so that an unselected dot's
     * center lines up with a selected dot's center.
     */
    public final int indicatorXOf(int i) {
        float x;
        if (spacing == 0) {
            int distanceX = getMeasuredWidth() - (startPadding + endPadding) - unselectedWidth;
            float spacing = (float) distanceX / (pageCount - 1);
            x = startPadding + spacing * i;
        } else {
            x = startPadding + startOffset + (spacing + unselectedWidth) * i + (selectedWidth - unselectedWidth) / 2f;
        }
        return (int) x;
    }

    /**
     * 指示按钮在X轴上的起始位置
     */
    public final int computeButtonX(int i) {
        // Like indicatorXOf, but it chooses the formula by role: index 0 starts right at the
        // padding, the selected dot starts on the pitch, and the other dots are shifted by half
        // the width difference. Example with spacing 16, sizes 8 and 10, padding 26 and offset 0:
        // a selected dot at index 2 starts at 74 (center 79), and an unselected one starts at 75
        // (center 79).
        float x;
        if (spacing == 0) {
            if (i == 0) {
                x = startPadding;
            } else if (i == selectedIndex) {
                // In evenly spread mode the selected dot spreads by its own width, so the last
                // dot, when selected, ends exactly at the end padding.
                float distanceX = (float) (getMeasuredWidth() - (startPadding + endPadding) - selectedWidth) / (pageCount - 1);
                x = startPadding + i * distanceX;
            } else {
                float distanceX = (float) (getMeasuredWidth() - (startPadding + endPadding) - unselectedWidth) / (pageCount - 1);
                x = startPadding + i * distanceX;
            }
        } else {
            if (i == 0) {
                x = startPadding + startOffset;
            } else if (i == selectedIndex) {
                x = startPadding + startOffset + (spacing + unselectedWidth) * i;
            } else {
                x = startPadding + startOffset + (spacing + unselectedWidth) * i + (selectedWidth - unselectedWidth) / 2f;
            }
        }
        return (int) x;
    }

    /**
     * Removes all children and recreates the bar and dots from the current fields, which resets
     * any size or alpha changes left by a scroll. The background is added first, so it draws
     * beneath the dots.
     */
    public final void rebuildButtons() {
        this.removeAllViews();

        // For example, 4 pages with paddings of 26, dots of 8 and 10, and spacing 16 give 26 + 26
        // + 3 * 24 + 10 = 134px.
        totalWidth = startPadding + endPadding + (pageCount - 1) * (unselectedWidth + spacing) + selectedWidth;
        if (indicatorHeight <= 0) {
            indicatorHeight = getMeasuredHeight();
        }
        background = new ICMTextButton(getContext());
        background.setButtonShape(2);
        background.setWidth(totalWidth);
        background.setHeight(indicatorHeight);
        background.setBgColor(indicatorColor);
        if (radius < 0) {
            radius = indicatorHeight / 2;
        }
        background.setRadians(radius);
        addView(background);

        buttons = new ArrayList();

        //计算起始offset
        startOffset = (getMeasuredWidth() - (startPadding + endPadding) - (selectedWidth + (unselectedWidth + spacing) * (pageCount - 1))) / 2;
        // startOffset splits the leftover width evenly on both sides: a measured width of 300 with
        // the values above gives (300 - 52 - 82) / 2 = 83.
        for (int i = 0; i < pageCount; i++) {
            ICMTextButton button = new ICMTextButton(getContext());
            // The button is added before its layout params are read, because addView fills in
            // default FrameLayout.LayoutParams that the cast below relies on.
            this.addView(button);
            button.setButtonShape(2);
            FrameLayout.LayoutParams params = (LayoutParams) button.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL;
            button.setBgColor(buttonColor);
            button.setRadians(buttonRadius);
            // Only the dot at selectedIndex gets full opacity and the selected size; all others
            // use unselectedAlpha and the unselected size.
            if (i == selectedIndex) {
                button.setAlpha(1.0f);
                params.width = selectedWidth;
                params.height = selectedHeight;
            } else {
                button.setAlpha(unselectedAlpha);
                params.width = unselectedWidth;
                params.height = unselectedHeight;
            }
            params.leftMargin = computeButtonX(i);
            button.setLayoutParams(params);
            buttons.add(button);
        }
    }

    /**
     * Does nothing when the pager or its adapter is null. Otherwise it takes pageCount from the
     * adapter, rebuilds the dots and adds a listener; each call adds another listener.
     */
    public void setViewPage(ViewPager viewPager) {

        if (viewPager == null || viewPager.getAdapter() == null) return;
        this.viewPager = viewPager;
        pageCount = viewPager.getAdapter().getCount();
        rebuildButtons();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {

                // i1 is the page being left and i2 the next page, both clamped to the last index
                // so that position + 1 never runs past the dot list.
                int i1 = Math.min(pageCount - 1, position);
                int i2 = Math.min(pageCount - 1, position + 1);

                // An offset of 0 means the pager is at rest, so no dot is changed.
                if (positionOffset > 0) {
                    nextButtonLeft = indicatorXOf(i2);

                    FrameLayout.LayoutParams currentParam = (LayoutParams) ((ICMTextButton) buttons.get(i1)).getLayoutParams();
                    // Sizes and alpha are interpolated linearly: with sizes 10 and 8 at offset
                    // 0.5, the shrinking dot and the growing dot are both 9px.
                    currentParam.width = (int) (selectedWidth - (selectedWidth - unselectedWidth) * positionOffset);
                    currentParam.height = (int) (selectedHeight - (selectedHeight - unselectedHeight) * positionOffset);
                    ((ICMTextButton) buttons.get(i1)).setLayoutParams(currentParam);
                    ((ICMTextButton) buttons.get(i1)).setAlpha(1f - (1f - unselectedAlpha) * positionOffset);

                    FrameLayout.LayoutParams nextParam = (LayoutParams) ((ICMTextButton) buttons.get(i2)).getLayoutParams();
                    nextParam.width = (int) (unselectedWidth + (selectedWidth - unselectedWidth) * positionOffset);
                    nextParam.height = (int) (unselectedHeight + (selectedHeight - unselectedHeight) * positionOffset);
                    // The growing dot starts at indicatorXOf(i2) and moves left by half the width
                    // it has gained, so it widens to both sides rather than only to the right.
                    nextParam.leftMargin = (int) (nextButtonLeft - (selectedWidth - unselectedWidth) * positionOffset / 2f);
                    ((ICMTextButton) buttons.get(i2)).setLayoutParams(nextParam);
                    ((ICMTextButton) buttons.get(i2)).setAlpha(unselectedAlpha + positionOffset * (1f - unselectedAlpha));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Only the field is updated here; the dots pick up the new selection on the next
                // rebuild or computeButtonX call.
                selectedIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Mirrors setViewPage for ViewPager2, using getItemCount and a registered callback, with the
     * same null checks and interpolation.
     */
    public void setViewPage2(ViewPager2 viewPager2) {

        if (viewPager2 == null || viewPager2.getAdapter() == null) return;
        this.viewPager2 = viewPager2;
        pageCount = viewPager2.getAdapter().getItemCount();
        rebuildButtons();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(
                    int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Clamped the same way as the ViewPager listener, so the last page has no next dot
                // beyond the list.
                int i1 = Math.min(pageCount - 1, position);
                int i2 = Math.min(pageCount - 1, position + 1);

                if (positionOffset > 0) {
                    nextButtonLeft = indicatorXOf(i2);

                    FrameLayout.LayoutParams currentParam = (LayoutParams) ((ICMTextButton) buttons.get(i1)).getLayoutParams();
                    currentParam.width = (int) (selectedWidth - (selectedWidth - unselectedWidth) * positionOffset);
                    currentParam.height = (int) (selectedHeight - (selectedHeight - unselectedHeight) * positionOffset);
                    ((ICMTextButton) buttons.get(i1)).setLayoutParams(currentParam);
                    ((ICMTextButton) buttons.get(i1)).setAlpha(1f - (1f - unselectedAlpha) * positionOffset);

                    FrameLayout.LayoutParams nextParam = (LayoutParams) ((ICMTextButton) buttons.get(i2)).getLayoutParams();
                    nextParam.width = (int) (unselectedWidth + (selectedWidth - unselectedWidth) * positionOffset);
                    nextParam.height = (int) (unselectedHeight + (selectedHeight - unselectedHeight) * positionOffset);
                    nextParam.leftMargin = (int) (nextButtonLeft - (selectedWidth - unselectedWidth) * positionOffset / 2f);
                    ((ICMTextButton) buttons.get(i2)).setLayoutParams(nextParam);
                    ((ICMTextButton) buttons.get(i2)).setAlpha(unselectedAlpha + positionOffset * (1f - unselectedAlpha));
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedIndex = position;
            }
        });
    }
}
