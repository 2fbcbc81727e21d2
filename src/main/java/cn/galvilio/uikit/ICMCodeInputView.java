/*
 * Digit-code entry row of codeLength cells. The cells are built once, on the first onLayout,
 * because their size depends on the measured width and height. Each cell stacks a bordered
 * ICMTextButton, a numeric EditText and a transparent overlay View, which are wired to click,
 * long-click, focus, key and text listeners that receive this view and the cell index. setCode
 * stores a code of exact length and fills existing cells; if the cells do not exist yet, onLayout
 * fills them from the stored code. getCode reads the cells back in order.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.core.data.ResourceStrings;
import app.core.page.util.FontUtil;
import app.core.page.util.ResUtil;
import app.core.widget.CodeClickListener;
import app.core.widget.CodeFocusChangeListener;
import app.core.widget.CodeKeyListener;
import app.core.widget.CodeLongClickListener;
import app.core.widget.CodeTextWatcher;

import cn.galvilio.fitdayspro.R;

import java.util.ArrayList;
import java.util.List;

public class ICMCodeInputView extends RelativeLayout {
    public static final int ZERO_VALUE = 0;
    /**
     * Index-aligned with editTexts: entry i is the background of cell i, in creation order.
     */
    public final List<ICMTextButton> cellButtons;
    public int cellRadius;
    public int cellWidth;
    public int codeLength;
    public float cellSpacing;
    public int cellBgColor;
    public int borderWidth;
    public int firstBorderWidth;
    public int borderColor;
    public int firstBorderColor;
    public float textSize;
    public float viewWidth;
    public int viewHeight;
    public final Context context;
    /**
     * Last code accepted by setCode; onLayout copies it into cells created later.
     */
    public String code;
    /**
     * One field per cell, in left-to-right order; empty until the first onLayout builds the cells.
     */
    public final List<EditText> editTexts;
    public OnInputCodeListener inputCodeListener;
    /**
     * True until the cells are built, so later layout passes never add them again.
     */
    public boolean needsLayout;

    public interface OnInputCodeListener {
        void onInputChanged(int position, String code);
    }

    /**
     * With null attributes nothing is read, so every field keeps its Java default, including
     * codeLength 0, and no cells get built.
     */
    public final void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.IcmCodeInputView);
            this.textSize = obtainStyledAttributes.getDimension(8, (float) getResources().getDimensionPixelSize(R.dimen.icm_common_item_margin_6_value));
            // Defaults to 4 cells.
            this.codeLength = obtainStyledAttributes.getInteger(6, 4);
            this.cellSpacing = obtainStyledAttributes.getDimension(7, (float) ResourceStrings.dpToPx(24.0f));
            this.cellBgColor = obtainStyledAttributes.getColor(5, ResUtil.getColor(R.color.white_FFFFFF));
            // Dimension attributes are truncated to whole pixels.
            this.borderWidth = (int) obtainStyledAttributes.getDimension(3, (float) getResources().getDimensionPixelSize(R.dimen.dp_zero_point_seven));
            this.firstBorderWidth = (int) obtainStyledAttributes.getDimension(4, (float) getResources().getDimensionPixelSize(R.dimen.dp_two));
            this.cellRadius = (int) obtainStyledAttributes.getDimension(2, (float) getResources().getDimensionPixelSize(R.dimen.dp_eight));
            this.borderColor = obtainStyledAttributes.getColor(1, ResUtil.getColor(R.color.black_26262626));
            this.firstBorderColor = obtainStyledAttributes.getColor(0, ResUtil.getColor(R.color.color_theme));
            // TypedArray must be recycled after reading.
            obtainStyledAttributes.recycle();
        }
    }

    public String getCode() {
        // Before the first layout there are no cells, so the code is "".
        if (this.editTexts.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Empty cells add nothing: cells "1", "2", "" and "4" give "124", which is shorter than
        // codeLength.
        for (int i = 0; i < this.codeLength; i++) {
            sb.append(this.editTexts.get(i).getText().toString());
        }
        return sb.toString();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = (float) getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
        if (this.needsLayout) {
            // An unmeasured width falls back to (52dp + spacing) per cell; at density 1 with
            // spacing 24 and 4 cells, that is 76 × 4 = 304.
            if (this.viewWidth == 0.0f) {
                this.viewWidth = (((float) ResourceStrings.dpToPx(52.0f)) + this.cellSpacing) * ((float) this.codeLength);
            }
            if (this.viewHeight == 0) {
                this.viewHeight = ResourceStrings.dpToPx(52.0f);
            }
            // Per-cell share minus spacing: 304 / 4 − 24 = 52; a measured 400 gives 100 − 24 = 76.
            this.cellWidth = (int) ((this.viewWidth / ((float) this.codeLength)) - this.cellSpacing);
            int width = this.cellWidth;
            int height = this.viewHeight;
            // Cells are never wider than tall: 76 against a height of 52 becomes 52.
            if (width > height) {
                this.cellWidth = height;
            }
            // Cleared before children are added, because addView during layout requests another
            // pass, and that pass must not build the cells again.
            this.needsLayout = false;
            // Each cell is a bordered button, an input field on top of it and a transparent view catching clicks.
            for (int index = 0; index < this.codeLength; index++) {
                int size = this.cellWidth;
                // Left offset is index × (spacing + cellWidth); with 52 and 24, cell 2 starts at
                // 152.
                final int cellLeft = (int) ((((float) index) * this.cellSpacing) + ((float) (size * index)));
                ICMTextButton button = new ICMTextButton(this.context);
                button.setButtonShape(2);
                button.setBgColor(this.cellBgColor);
                // Only the first cell gets the first-cell border width and color; the others use
                // the normal border.
                if (index == 0) {
                    button.setBorderWidth(this.firstBorderWidth);
                    button.setBorderColor(this.firstBorderColor);
                } else {
                    button.setBorderWidth(this.borderWidth);
                    button.setBorderColor(this.borderColor);
                }
                button.setRadians(this.cellRadius);
                addView(button);
                this.cellButtons.add(button);
                // The cast holds because addView without params gives the child
                // RelativeLayout.LayoutParams, so this must follow addView.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                layoutParams.width = this.cellWidth;
                layoutParams.height = this.viewHeight;
                layoutParams.leftMargin = cellLeft;
                button.setLayoutParams(layoutParams);
                EditText editText = new EditText(this.context);
                editText.setBackground(null);
                // Input type 2 is InputType.TYPE_CLASS_NUMBER and gravity 17 is Gravity.CENTER.
                editText.setInputType(2);
                editText.setPadding(0, 0, 0, 0);
                editText.setGravity(17);
                // Converts the pixel size to sp with the system scaled density and rounds: 36 px
                // at 2.0 gives 18.5, which truncates to 18.
                editText.setTextSize((int) ((this.textSize / Resources.getSystem().getDisplayMetrics().scaledDensity) + 0.5f));
                editText.setTextColor(ResUtil.getColor(R.color.black));
                // charAt(index) needs code to have at least codeLength characters, which setCode
                // guarantees by accepting only strings of exactly that length.
                if (!TextUtils.isEmpty(this.code)) {
                    editText.setText(this.code.charAt(index) + "");
                }
                // setTextCursorDrawable exists only from API 29; older devices keep the default
                // cursor.
                if (Build.VERSION.SDK_INT >= 29) {
                    editText.setTextCursorDrawable(this.context.getDrawable(R.drawable.view_code_input_cursor_drawable));
                }
                FontUtil.setFont(editText, "fonts/GravityBold.otf");
                this.editTexts.add(editText);
                addView(editText);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                layoutParams2.width = this.cellWidth;
                layoutParams2.height = this.viewHeight;
                layoutParams2.leftMargin = cellLeft;
                editText.setLayoutParams(layoutParams2);
                // Added after the field, so it is drawn above it and receives touches on the cell
                // first.
                View view = new View(this.context);
                addView(view);
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams3.width = this.cellWidth;
                layoutParams3.height = this.viewHeight;
                layoutParams3.leftMargin = cellLeft;
                view.setLayoutParams(layoutParams3);
                view.setOnClickListener(new CodeClickListener(editText));
                view.setOnLongClickListener(new CodeLongClickListener(this));
                // One watcher instance is shared by the focus listener and the text listener of
                // the same cell.
                final CodeTextWatcher textWatcher = new CodeTextWatcher(this, editText, index);
                editText.setOnFocusChangeListener(new CodeFocusChangeListener(this, editText, textWatcher, index));
                editText.addTextChangedListener(textWatcher);
                editText.setOnKeyListener(new CodeKeyListener(this, index, editText));
            }
            setGravity(17);
        }
    }

    public void setCode(String str) {
        // Strings that fail ResourceStrings.isValid or have a different length are ignored without
        // any effect.
        if (ResourceStrings.isValid(str) && str.length() == this.codeLength) {
            this.code = str;
            // If the cells do not exist yet, only the stored code is kept, and onLayout applies it
            // later.
            if (!this.editTexts.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < this.codeLength; i++) {
                    sb.delete(0, sb.length());
                    sb.append(str.charAt(i));
                    this.editTexts.get(i).setText(sb);
                }
                // After filling, focus returns to the first cell.
                this.editTexts.get(0).requestFocus();
            }
        }
    }

    public void setOnInputCodeListener(OnInputCodeListener onInputCodeListener) {
        this.inputCodeListener = onInputCodeListener;
    }

    /**
     * Passes null attributes, so all styling fields keep their Java defaults.
     */
    public ICMCodeInputView(Context context) {
        super(context);
        this.editTexts = new ArrayList();
        this.cellButtons = new ArrayList();
        this.needsLayout = true;
        this.context = context;
        readAttributes(null);
    }

    public ICMCodeInputView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.editTexts = new ArrayList();
        this.cellButtons = new ArrayList();
        this.needsLayout = true;
        this.context = context;
        readAttributes(attributeSet);
    }

    public ICMCodeInputView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.editTexts = new ArrayList();
        this.cellButtons = new ArrayList();
        this.needsLayout = true;
        this.context = context;
        readAttributes(attributeSet);
    }
}
