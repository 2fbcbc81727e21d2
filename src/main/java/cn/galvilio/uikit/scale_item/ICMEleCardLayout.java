/*
 * Builds an element card by inflating layout_ele_card into this view. All three constructors call
 * init, which binds the child views and reads one styled integer attribute. That attribute picks a
 * card image and which side of the card is shown. init then tints the two badges with the theme
 * color and calls the onInitialized hook. After construction, callers fill the three texts and the
 * icon with setContent. The side and margins are set once in init; applyTheme can be called again
 * later to re-read the theme color and re-tint the badges.
 */
package cn.galvilio.uikit.scale_item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMEleCardLayout extends RelativeLayout {

    /**
     * These public child views are bound in init by id from the inflated layout, so a subclass or
     * caller can use them only after the constructor has run; an id absent from the layout leaves
     * its field null.
     */
    public ConstraintLayout constraintRoot;
    public RelativeLayout leftLayout, rightLayout;
    public AppCompatImageView leftImage, rightImage;
    public AppCompatImageView leftBadge, rightBadge;
    public ICMCommonTextView primaryText, secondaryText, tertiaryText;
    public AppCompatImageView iconImage;
    public View leftArrow, rightArrow;

    public ICMEleCardLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMEleCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMEleCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Empty hook and the last step of init, after views are bound, the side is chosen and the
     * badges are tinted.
     */
    public void onInitialized() {
    }

    public void init(Context context, AttributeSet attrs) {
        // With attachToRoot true the inflater returns this view itself, so the lookups below
        // search the card's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ele_card, this, true);
        constraintRoot = view.findViewById(R.id.root_cards);
        leftLayout = view.findViewById(R.id.layout_left);
        rightLayout = view.findViewById(R.id.layout_right);

        leftImage = view.findViewById(R.id.img_left);
        rightImage = view.findViewById(R.id.img_right);
        leftBadge = view.findViewById(R.id.img_badge_left);
        rightBadge = view.findViewById(R.id.img_badge_right);

        primaryText = view.findViewById(R.id.text_primary);
        secondaryText = view.findViewById(R.id.text_secondary);
        tertiaryText = view.findViewById(R.id.text_tertiary);

        iconImage = view.findViewById(R.id.image_house);
        leftArrow = view.findViewById(R.id.iv_left);
        rightArrow = view.findViewById(R.id.iv_right);

        // With a null attrs, as from the one-argument constructor, the array holds no values and
        // the switch below is skipped.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ICMEleCardLayout);

        // Index 0 is the first attribute of the ICMEleCardLayout styleable. Values 0 and 3 set the
        // right image and show the right side; values 1, 2 and 4 set the left image and show the
        // left side; any other value leaves both sides as inflated.
        if (ta.hasValue(0)) {
            int color = ta.getInt(0, 0);
            switch (color) {
                case 0:
                    rightImage.setImageResource(R.drawable.ele_card_red);
                    setLeftOrRightShow(false);
                    break;
                case 1:
                    leftImage.setImageResource(R.drawable.ele_card_green);
                    setLeftOrRightShow(true);
                    break;
                case 2:
                    leftImage.setImageResource(R.drawable.ele_card_yesterday);
                    setLeftOrRightShow(true);
                    break;
                case 3:
                    rightImage.setImageResource(R.drawable.ele_card_yesterday_right);
                    setLeftOrRightShow(false);
                    break;
                case 4:
                    leftImage.setImageResource(R.drawable.ele_card_yellow);
                    setLeftOrRightShow(true);
                    break;
                default:
                    break;
            }
        }

        // Badges are themed after the side is chosen, and onInitialized runs last so an override
        // sees the finished card.
        applyTheme();
        onInitialized();
    }

    /**
     * Shows exactly one side: true makes the left layout and left arrow visible and the right ones
     * GONE, false does the reverse. The card root's margins follow the choice: left gives start
     * 21dp and end 13dp, right gives start 13dp and end 21dp. The cast requires constraintRoot's
     * layout params to be RelativeLayout.LayoutParams, or it throws.
     */
    private void setLeftOrRightShow(boolean isLeft) {

        leftLayout.setVisibility(isLeft ? View.VISIBLE : View.GONE);
        rightLayout.setVisibility(isLeft ? View.GONE : View.VISIBLE);

        leftArrow.setVisibility(isLeft ? View.VISIBLE : View.GONE);
        rightArrow.setVisibility(isLeft ? View.GONE : View.VISIBLE);

        int startMargin = CommonUtils.dpToPx(isLeft ? 21f : 13f);
        int endMargin = CommonUtils.dpToPx(isLeft ? 13f : 21f);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) constraintRoot.getLayoutParams();
        p.setMarginStart(startMargin);
        p.setMarginEnd(endMargin);
        // Reassigning the params makes the view request a new layout, so the changed margins take
        // effect.
        constraintRoot.setLayoutParams(p);
    }

    public void setData(Object model) {

    }

    /**
     * Sets all three texts in one call. The icon drawable is built by
     * ViewTintUtils.createCornerDrawable from iconResId with a 6dp radius, which
     * CommonUtils.dpToPx converts to pixels.
     */
    public void setContent(String primary, String secondary, String tertiary, int iconResId) {
        primaryText.setText(primary);
        secondaryText.setText(secondary);
        tertiaryText.setText(tertiary);
        iconImage.setImageDrawable(ViewTintUtils.createCornerDrawable(iconResId, CommonUtils.dpToPx(6f)));
    }

    /**
     * Field initializers run after super() returns and before init is called, so applyTheme in
     * init already finds this set; applyTheme then overwrites it with a fresh read.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /**
     * Re-reads the theme color on every call, so calling it again after the central theme changes
     * re-tints both badges. The thumb_checked image is set first and the color filter is applied
     * over it.
     */
    public void applyTheme() {
        this.themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();
        leftBadge.setImageResource(R.drawable.thumb_checked);
        rightBadge.setImageResource(R.drawable.thumb_checked);
        ViewTintUtils.setImageColorFilters(themeColor, leftBadge, rightBadge);
    }
}
