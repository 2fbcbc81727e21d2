/*
 * Shows seven round day buttons in a row and keeps which days are on as a seven-character string
 * of '0' and '1', with index 0 being the first day labelled S. initAttributes reads the attributes
 * and creates the buttons. layoutButtons sizes and spaces them from the view's width, and
 * refreshButtons repaints each button from the string and rebinds its click listener. Taps go
 * through onDayClicked, and both setSelectDays overloads replace the string and then repaint.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class ICMWeekdaysPickerView extends LinearLayout {
    /**
     * Character i is '1' when day i is selected; the methods that index into it assume at least
     * seven characters, and the default has all seven on.
     */
    public StringBuilder selection = new StringBuilder("1111111");
    public List<ICMTextButton> buttons;
    /**
     * Count used by canUncheck; at the default 0, any selected day can be turned off, including
     * the last one.
     */
    public int limit = 0;
    public boolean enabled = true;

    public int buttonSize = 0;
    public int spacing;
    public int offBgColor;
    public int onBgColor;
    public int textSize;
    public int offTextColor;
    public int onTextColor;

    /**
     * Starts from the layout_width attribute, which comes back negative for match_parent or
     * wrap_content and 0 without attributes, so onMeasure and the posted update replace it with
     * the real measured width.
     */
    public int measuredWidth;
    public boolean needsLayout = true;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
    }

    public interface OnSelectListener {

    }


    public ICMWeekdaysPickerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ICMWeekdaysPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ICMWeekdaysPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    /**
     * Splits the width into seven equal cells and fits a square button in each. With width 700 and
     * spacing 16: step 100, sp 8, gap 16, size 84 when buttonSize is 0, and the first left margin
     * (700 - 588 - 96) / 2 = 8 centres the row.
     */
    public final void layoutButtons() {
        int step = measuredWidth / 7;
        int sp = spacing / 2;
        int gap = spacing;
        // When spacing is below 2 pixels, the half-gap falls back to a twelfth of the cell.
        if (sp == 0) {
            sp = (int) (step * 0.083333336f);
            gap = sp * 2;
        }

        int size = buttonSize;
        // A missing button size, or one that would not leave the gap inside its cell, becomes the
        // cell minus the gap.
        if (size <= 0 || size >= step - gap) {
            size = step - gap;
        }

        for (int x = 0; x < buttons.size(); x++) {
            ICMTextButton sub = buttons.get(x);
            measureChild(sub, 0, 0);
            sub.setWidth(size);
            sub.setHeight(size);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) sub.getLayoutParams();

            // Only the first button carries the centring margin; the others get sp on each side,
            // so neighbours end up gap apart.
            if (x != 0) layoutParams.leftMargin = sp;
            else
                layoutParams.leftMargin = (measuredWidth - size * 7 - gap * 6) / 2;

            layoutParams.rightMargin = sp;

            sub.setLayoutParams(layoutParams);
            sub.m();
            sub.setTextSize(ConversionUtils.pxToSp(textSize));
            FontUtils.applyFont(sub, "fonts/GravityBold.otf");
        }

        setPadding(0, ConversionUtils.dpToPx(12.0F), 0, ConversionUtils.dpToPx(12.0F));

        refreshButtons();
    }

    /**
     * 初始化自定义属性
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IcmWeekdaysPickerView);
            this.measuredWidth = array.getLayoutDimension(0, 0);

            this.buttonSize = array.getDimensionPixelSize(4, 0);
            this.spacing = array.getDimensionPixelSize(5, ConversionUtils.dpToPx(8.0F));
            this.textSize = array.getDimensionPixelSize(8, ConversionUtils.dpToPx(20.0F));

            this.offBgColor = array.getColor(2, ColorUtils.getColor(2131099964));
            this.onBgColor = array.getColor(3, ColorUtils.getColor(2131099965));
            this.offTextColor = array.getColor(6, ColorUtils.getColor(2131099966));
            this.onTextColor = array.getColor(7, ColorUtils.getColor(2131099967));

            array.recycle();

        } else {
            // Without attributes, buttonSize and spacing stay 0, so layoutButtons derives both
            // from the cell width.
            this.textSize = ConversionUtils.dpToPx(20.0F);
            this.offBgColor = ColorUtils.getColor(2131099964);
            this.onBgColor = ColorUtils.getColor(2131099965);
            this.offTextColor = ColorUtils.getColor(2131099966);
            this.onTextColor = ColorUtils.getColor(2131099967);
        }

        buttons = new ArrayList<>();
        for (int x = 0; x < 7; x++) {
            ICMTextButton btn = new ICMTextButton(getContext());
            // Every button starts with the off background; refreshButtons applies the real state
            // colors later.
            btn.setBgColor(ColorUtils.getColor(2131099964));
            btn.setText(dayLabel(x));
            btn.setButtonShape(1);
            btn.setGravity(Gravity.CENTER);
            buttons.add(btn);
            addView(btn);
        }

        // Posting defers reading the measured width until after layout, then lays the buttons out
        // again with it.
        post(() -> updateWidthAndLayout());
    }

    public final void updateWidthAndLayout() {
        measuredWidth = this.getMeasuredWidth();
        layoutButtons();
    }

    public String getSelectDays() {
        return selection.toString();
    }

    private void setChecked(int id) {
        if (this.selection.charAt(id) == '0')
            this.selection.setCharAt(id, '1');
        else this.selection.setCharAt(id, '0');
    }

    /**
     * Returns true when the day is on and no more than limit days are on, and onDayClicked then
     * leaves the day unchanged. With limit 1 and selection 0100000, tapping index 1 counts one
     * day, so it stays on.
     */
    public final boolean canUncheck(int id) {
        if (this.selection.charAt(id) == '0') return false;

        int limits = 0;
        for (int cnt = 0; cnt < this.selection.length(); cnt++) {
            if (this.selection.charAt(cnt) == '1') limits++;
        }
        return limits <= this.limit;
    }


    public final String dayLabel(int id) {
        switch (id) {
            case 0:
                return "S";
            case 1:
                return "M";
            case 2:
                return "T";
            case 3:
                return "W";
            case 4:
                return "T";
            case 5:
                return "F";
            case 6:
                return "S";
            default:
                return "";
        }
    }


    public void setEnable(boolean ena) {
        this.enabled = ena;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * days needs at least seven characters, since refreshButtons reads indexes 0 to 6.
     */
    public void setSelectDays(String days) {
        this.selection = new StringBuilder(days);
        refreshButtons();
    }

    /**
     * 根据int型调整选中的星期
     */
    public void setSelectDays(int selectDays) {
        // Bit 0 ends at index 1 and bit 6 at index 0. For 1: the binary 1 pads to 0000001 and
        // reverses to 1000000, and moving its last character to the front gives 0100000. Values
        // needing more than seven bits, including any negative value, are ignored.
        String interger = Integer.toBinaryString(selectDays);
        StringBuilder stringBuilder = new StringBuilder(interger);
        int allSize = 7;
        int size = stringBuilder.length();
        if (size < allSize) {
            for (int i = 0; i < allSize - size; i++) {
                stringBuilder.insert(0, "0");
            }
        } else if (size > allSize) {
            return;
        }

        StringBuilder reverseString = new StringBuilder(stringBuilder).reverse();
        reverseString.insert(0, reverseString.charAt(reverseString.length() - 1));
        reverseString.delete(reverseString.length() - 1, reverseString.length());

        this.selection = reverseString;
        refreshButtons();
    }

    public final void onDayClicked(int id, View v) {
        // While disabled, taps change nothing and skip repainting.
        if (!this.enabled) return;
        if (canUncheck(id))
            refreshButtons();
        else {
            setChecked(id);
            refreshButtons();
        }
    }

    public final void refreshButtons() {
        for (int i = 0; i < this.buttons.size(); i++) {
            int finalI = i;
            ICMTextButton btn = this.buttons.get(i);
            btn.setButtonShape(1);
            if (this.selection.charAt(i) == '0') {
                btn.setBgColor(offBgColor);
                btn.setButtonTextColor(offTextColor);
                btn.setTextColorPress(ColorUtils.getColor(2131099966));
            } else {
                btn.setBgColor(onBgColor);
                btn.setButtonTextColor(onTextColor);
                btn.setTextColorPress(ColorUtils.getColor(2131099967));
            }
            // finalI is copied each iteration because the lambda needs an effectively final index;
            // the listener is replaced on every refresh.
            btn.setOnClickListener((view) -> onDayClicked(finalI, view));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measuredWidth <= 0) {
            measuredWidth = this.getMeasuredWidth();
        }

        if (needsLayout) {
            layoutButtons();
            needsLayout = false;
        }

        // Repaints on every measure pass, while layout happens only on the first.
        refreshButtons();
    }
}
