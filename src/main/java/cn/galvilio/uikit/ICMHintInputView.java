/*
 * Builds a bordered text input with a floating label from an inflated layout of a label, a
 * background ICMTextButton that draws fill and border, and an edit field. initView reads styling
 * from XML, sizes the field and, when a border width is set, shows the button and insets label and
 * field by the start and end margins. Focus changes on the edit field swap the button between
 * normal and focus styles, float the label when the field is empty, and then notify the listener
 * given to setOnFocusChangeListener. onMeasure supplies the offsets animateLabelUp uses.
 */
package cn.galvilio.uikit;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.FontUtils;

public class ICMHintInputView extends FrameLayout {
    public TextView label;
    public ICMTextButton button;
    public AppCompatEditText editText;
    /**
     * Scale and offsets of the floated label; the offsets are set in onMeasure and stay zero until
     * the first measure.
     */
    public float labelScale = 0.7f;
    public float labelOffsetY;
    public float labelOffsetX;
    public int bgColor, focusBgColor, borderColor, radius, borderWidth, focusBorderColor, focusBorderWidth, marginStart, marginEnd;

    /**
     * Receives focus changes of the inner edit field, not of this frame; stored by the overridden
     * setOnFocusChangeListener.
     */
    public OnFocusChangeListener focusListener;

    public ICMHintInputView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ICMHintInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMHintInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Over 300 ms the label shrinks, moves up and toward the start, and fades from gray to dark;
     * ArgbEvaluator blends the channels, since ofInt alone would interpolate the packed color as
     * one integer.
     */
    public void animateLabelUp() {
        ViewCompat.animate(label).scaleX(labelScale).scaleY(labelScale)
                .translationX(-labelOffsetX).translationY(-labelOffsetY)
                .setDuration(300).start();

        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(label,
                "textColor", 0xFF6A737D, 0xFF22262B);
        animator.setDuration(300);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.start();
    }

    /**
     * Reverses animateLabelUp, back to full size, zero offset and the gray color.
     */
    public void animateLabelDown() {
        ViewCompat.animate(label).scaleX(1).scaleY(1)
                .translationX(0).translationY(0)
                .setDuration(300).start();

        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(label,
                "textColor", 0xFF22262B, 0xFF6A737D);
        animator.setDuration(300);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.start();
    }

    public final void setupFocusListener() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    button.setBgColor(focusBgColor);
                    button.setBorderColor(focusBorderColor);
                    button.setBorderWidth(focusBorderWidth);
                } else {
                    button.setBgColor(bgColor);
                    button.setBorderColor(borderColor);
                    button.setBorderWidth(borderWidth);
                }

                // The label only moves for an empty field; with text it must stay floated whether
                // or not the field has focus.
                if (TextUtils.isEmpty(editText.getText())) {
                    if (hasFocus) {
                        animateLabelUp();
                    } else {
                        animateLabelDown();
                    }
                }

                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Inflated with this as the parent, so the layout's children attach directly to this
        // frame.
        View view = View.inflate(context, R.layout.cn_layout_hint_input_view, this);
        label = view.findViewById(R.id.label);
        button = view.findViewById(R.id.button);
        editText = view.findViewById(R.id.edit_text);

        // Positions in the IcmHintInputView styleable; each read has a default, e.g. white fills,
        // a 2 dp focus border and a 4 dp radius.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IcmHintInputView);
        bgColor = ta.getColor(8, Color.WHITE);
        focusBgColor = ta.getColor(9, Color.WHITE);
        borderColor = ta.getColor(10, Color.WHITE);
        focusBorderColor = ta.getColor(11, 0xFF00D0B9);
        borderWidth = ta.getDimensionPixelOffset(12, 0);
        focusBorderWidth = ta.getDimensionPixelOffset(13, ConversionUtils.dpToPx(2.0F));
        radius = ta.getDimensionPixelOffset(14, ConversionUtils.dpToPx(4.0F));
        labelScale = ta.getFloat(18, labelScale);
        marginStart = ta.getDimensionPixelOffset(16, ConversionUtils.dpToPx(12.0F));
        marginEnd = ta.getDimensionPixelOffset(17, ConversionUtils.dpToPx(12.0F));

        // Label text comes from position 3, or from position 15 when 3 is empty.
        String text = ta.getString(3);
        if (TextUtils.isEmpty(text)) {
            text = ta.getString(15);
        }

        int maxLines = ta.getInteger(4, -1);
        int maxLength = ta.getInteger(5, -1);
        // Input type defaults to 1, the plain text class.
        int inputType = ta.getInteger(6, 1);
        int ellipsize = ta.getInt(2, -1);
        int textColor = ta.getColor(1, 0xFF22262B);
        // Read in pixels and applied with COMPLEX_UNIT_PX below so it is not scaled twice; the
        // default is 17 sp converted to pixels.
        float textSize = ta.getDimensionPixelOffset(0, ConversionUtils.spToPx(17.0F));
        Drawable drawable = ta.getDrawable(7);
        ta.recycle();

        label.setText(text);
        editText.setTextColor(textColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // setTextCursorDrawable exists only from API 29, so older devices keep the theme cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (drawable != null) {
                editText.setTextCursorDrawable(drawable);
            }
        }

        // The background button only draws a border when a border width is set
        if (borderWidth != 0) {
            button.setVisibility(VISIBLE);
            button.setBgColor(bgColor);
            button.setBorderColor(borderColor);
            button.setBorderWidth(borderWidth);
            // A positive radius switches the button to shape 2 with that corner radius.
            if (radius > 0) {
                button.setButtonShape(2);
                button.setRadians(radius);
            }

            LayoutParams labelParams = (LayoutParams) label.getLayoutParams();
            labelParams.setMargins(marginStart, 0, marginEnd, 0);
            label.setLayoutParams(labelParams);

            LayoutParams etParams = (LayoutParams) editText.getLayoutParams();
            etParams.setMargins(marginStart, etParams.topMargin, marginEnd, etParams.bottomMargin);
            editText.setLayoutParams(etParams);
        }

        // The background button must take neither focus nor clicks, so touches and focus reach the
        // edit field.
        button.setFocusable(false);
        button.setFocusableInTouchMode(false);
        button.setClickable(false);

        if (maxLines > 0) {
            editText.setMaxLines(maxLines);
        }

        switch (ellipsize) {
            case 1:
                editText.setEllipsize(TextUtils.TruncateAt.START);
                break;
            case 2:
                editText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            case 3:
                editText.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case 4:
                editText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                break;
            default:
                break;
        }

        // Replaces any filters on the field with a single length limit.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            });
        }

        editText.setInputType(inputType);
        FontUtils.applyFont(label, "fonts/GravityBold.otf");
        setupFocusListener();
        // Posted so the button applies its style after the setters above have run and the view is
        // attached.
        post(new Runnable() {
            @Override
            public void run() {
                button.applyStyle();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Offsets that keep the scaled label aligned to the top start corner
        labelOffsetX = label.getMeasuredWidth() * (1 - labelScale) / 2;
        // E.g. a label 100 px wide at scale 0.7 gives labelOffsetX 100 * 0.3 / 2 = 15, and a
        // height of 30 px gives labelOffsetY 20.
        labelOffsetY = label.getMeasuredHeight() * 2 / 3F;
    }

    public void setHint(String hint) {
        label.setText(hint);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusListener = l;
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // Forwards to the inner field, which is the view that receives key events.
        editText.setOnKeyListener(listener);
    }

    public void setSelection(int position) {
        editText.setSelection(position);
    }

    public void setText(CharSequence text) {
        // measure(0, 0) measures with unspecified specs so onMeasure sets the offsets before
        // animateLabelUp uses them, even before layout; empty text leaves the label where it is.
        if (!TextUtils.isEmpty(text)) {
            measure(0, 0);
            animateLabelUp();
        }
        editText.setText(text);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setTransformationMethod(TransformationMethod transformationMethod) {
        editText.setTransformationMethod(transformationMethod);
    }

    public TransformationMethod getTransformationMethod() {
        return editText.getTransformationMethod();
    }

    public EditText getEditText(){
        return editText;
    }

    public int getInputType() {
        return editText.getInputType();
    }

    public int getSelectionStart() {
        return editText.getSelectionStart();
    }

}
