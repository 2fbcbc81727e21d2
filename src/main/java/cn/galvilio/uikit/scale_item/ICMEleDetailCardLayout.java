/*
 * Builds a detail card by inflating layout_ele_detail_card into this view. init binds five text
 * views and an icon view, reads the first styled integer attribute and caches the default tint
 * color through refreshColor. It then calls the onInitialized hook. After construction, setContent
 * fills all five texts and a rounded icon in one call. refreshColor can be called again at any
 * time to re-read the default tint color.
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

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import app.theme2.ViewTintUtils;

public class ICMEleDetailCardLayout extends RelativeLayout {

    public ConstraintLayout constraintRoot;
    /**
     * textThree and textFour are bound to text_three and text_four, but textFive is bound to
     * text_tertiary. The order of setContent's arguments therefore follows the field names, not
     * the layout ids.
     */
    public ICMCommonTextView textOne, textTwo, textThree, textFour, textFive;

    public AppCompatImageView iconImage;
    public int defaultColor;


    public ICMEleDetailCardLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ICMEleDetailCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ICMEleDetailCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void onInitialized() {
    }

    public void init(Context context, AttributeSet attrs) {
        // With attachToRoot true the returned view is this card, so the ids below are looked up
        // among its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ele_detail_card, this, true);
        constraintRoot = view.findViewById(R.id.root_cards);
        textOne = view.findViewById(R.id.text_primary);
        textTwo = view.findViewById(R.id.text_secondary);
        textThree = view.findViewById(R.id.text_three);
        textFour = view.findViewById(R.id.text_four);
        textFive = view.findViewById(R.id.text_tertiary);

        iconImage = view.findViewById(R.id.image_house);

        // A null attrs from the one-argument constructor gives no value at index 0, so the switch
        // is skipped.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ICMEleDetailCardLayout);

        if (ta.hasValue(0)) {
            int color = ta.getInt(0, 0);
            switch (color) {
                case 0:
                    setLeftOrRightShow(false);
                    break;
                case 1:
                    setLeftOrRightShow(true);
                    break;
                case 2:
                    setLeftOrRightShow(true);
                    break;
                case 3:
                    setLeftOrRightShow(false);
                    break;
                case 4:
                    setLeftOrRightShow(true);
                    break;
                default:
                    break;
            }
        }

        refreshColor();
        onInitialized();
    }

    /**
     * Stores the current ViewTintUtils.defaultTintColor in the public defaultColor field; init
     * calls this once, and callers can call it again later to refresh the value.
     */
    public void refreshColor() {
        defaultColor = ViewTintUtils.defaultTintColor();
    }

    private void setLeftOrRightShow(boolean isLeft) {

    }

    public void setData(Object model) {

    }

    /**
     * Arguments map in order to textOne through textFive. The icon comes from createCornerDrawable
     * with iconResId and a 6dp radius converted to pixels.
     */
    public void setContent(String one, String two, String three, String four, String five, int iconResId) {
        textOne.setText(one);
        textTwo.setText(two);
        textThree.setText(three);
        textFour.setText(four);
        textFive.setText(five);
        iconImage.setImageDrawable(ViewTintUtils.createCornerDrawable(iconResId, CommonUtils.dpToPx(6f)));
    }
}
