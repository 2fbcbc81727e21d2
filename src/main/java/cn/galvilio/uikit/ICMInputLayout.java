/*
 * Input field widget: it inflates a background, an input view, a label, an icon and an arrow, then
 * reads style, hint and initial text from attributes. applyStyle then wires focus and click
 * handlers for the chosen style. Styles 0, 2, 3, 4 and 5 use the icon to clear the text, style 6
 * turns it into a rotating dropdown arrow, and style 7 makes it a password show/hide toggle. Focus
 * handlers switch the background border between focus and normal colour and width. setErrorMode
 * overrides the border until cleared. Most of the remaining public methods delegate to the inner
 * input view.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;

public class ICMInputLayout extends RelativeLayout {

    public interface OnActionListener {
        
    }

    public void setOnActionListener(OnActionListener onActionListener){

    }

    public ICMTextButton background;
    public ICMHintInputView inputView;
    public TextView labelView;
    public ICMSvgImageView iconView;
    public ImageView arrowView;
    /**
     * Tracks the style 6 arrow state; onToggleArrowClick flips it and rotates the icon to match.
     */
    public boolean rotated;
    /**
     * Chooses the branch in applyStyle; only 0 and 2 to 7 are matched, so any other value (such as
     * 1) leaves the views as inflated with no focus or click handlers.
     */
    public int style;
    public String hintText;
    public String initialText;

    public ICMInputLayout(Context context) {
        // The one-argument constructor passes null attrs down to the three-argument one with
        // defStyle 0.
        this(context, null);
    }
    public ICMInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ICMInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }

    public final void initLayout(Context context, AttributeSet attrs) {
        // Without attrs (the one-argument constructor passes null) the layout is still inflated;
        // style, hint and initial text keep their defaults.
        LayoutInflater inflater= LayoutInflater.from(context);
        View rootView = inflater.inflate(2131493372, this, true);

        if (attrs != null) {
            // Index 2 is the style (default 0), index 1 the hint and index 0 the initial text; the
            // array is recycled once these are copied into fields.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IcmInputLayout);
            style = ta.getInteger(2, 0);
            hintText = ta.getString(1);
            initialText = ta.getString(0);
            ta.recycle();
        }

        background = rootView.findViewById(R.id.button_background);
        inputView = rootView.findViewById(R.id.input_view);
        labelView = rootView.findViewById(R.id.general_label);
        iconView = rootView.findViewById(R.id.toggle_icon);
        arrowView = rootView.findViewById(R.id.arrow_icon);

        // 设置字体
        FontUtils.applyFontStyle(inputView, 2131887162);

        // An absent or empty hint attribute keeps whatever hint the inflated layout already has.
        if (!TextUtils.isEmpty(hintText)) inputView.setHint(hintText);

        // The icon starts visible only when there is initial text; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if (!TextUtils.isEmpty(initialText)) {
            inputView.setText(initialText);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(INVISIBLE);
        }

        // This watcher reads the style field on every change, so a later setStyle changes its
        // behaviour without registering it again.
        inputView.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In styles 6 and 7 the icon is the dropdown arrow or password eye, so it must
                // stay visible even when the field is empty.
                if (style == 6 || style == 7) {
                    iconView.setVisibility(VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    iconView.setVisibility(INVISIBLE);
                } else {
                    iconView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.setEnabled(true);
        // measure(0, 0) measures the input view with UNSPECIFIED specs, since a spec of 0 is
        // UNSPECIFIED with size 0.
        inputView.measure(0, 0);

        // applyStyle runs last because it needs both the child views and the style read from
        // attrs.
        applyStyle();
    }

    /**
     * Each call replaces the input's focus listener and the icon's click listener, but visibility
     * set by an earlier style is not undone; switching from style 4 to 0 leaves the arrow GONE.
     */
    public final void applyStyle() {
        switch (style) {
            case 2:
                labelView.setVisibility(VISIBLE);
                inputView.setOnFocusChangeListener(this::onFocusChangedWithIcon);
                iconView.setOnClickListener(this::onClearIconClick);
                labelView.setOnClickListener(this::onLabelClick);
                break;
            case 3:
                labelView.setVisibility(GONE);
                inputView.setOnFocusChangeListener(this::onFocusChangedLabel);
                iconView.setOnClickListener(this::onDropdownClearClick);
                labelView.setOnClickListener(this::onDropdownLabelClick);
                break;
            case 4:
                arrowView.setVisibility(GONE);
                labelView.setVisibility(GONE);
                inputView.setOnFocusChangeListener(this::onFocusChangedWithClear);
                iconView.setOnClickListener(this::onClearInputClick);
                break;
            case 5:
                labelView.setVisibility(GONE);
                arrowView.setVisibility(GONE);
                // Style 5 clears the wrapper's hint and puts hintText straight on the inner
                // EditText, so a null hintText leaves the EditText with no hint.
                inputView.setHint("");
                inputView.getEditText().setHint(this.hintText);
                inputView.setOnFocusChangeListener(this::onFocusChangedHideIcon);
                iconView.setOnClickListener(this::onClearClick);
                break;
            case 6:
                arrowView.setVisibility(GONE);
                // Style 6 swaps the icon for a down-arrow SVG and keeps it visible; clicks rotate
                // it instead of clearing text.
                iconView.setSVG("svg/icm_down_arrow_icon.svg");
                iconView.setVisibility(VISIBLE);
                labelView.setVisibility(GONE);
                inputView.setOnFocusChangeListener(this::onFocusChangedDropdown);
                inputView.addTextWatcher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                iconView.setOnClickListener(this::onToggleArrowClick);
                break;
            case 0:
                labelView.setVisibility(GONE);
                inputView.setOnFocusChangeListener(this::onFocusChangedDefault);
                iconView.setOnClickListener(this::onDefaultIconClick);
                break;
            case 7:
                labelView.setVisibility(GONE);
                // Style 7 pairs the visible-password input type with PasswordTransformationMethod,
                // so characters stay masked until onPasswordToggleClick swaps the transformation.
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iconView.setSVG("svg/icm_pwd_hide_icon.svg");
                iconView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                inputView.setOnFocusChangeListener(this::onFocusChangedPassword);
                iconView.setOnClickListener(this::onPasswordToggleClick);
                break;
        }
    }

    /**
     * The focus border uses the same dimension resource as the error border, so focus and error
     * differ only by colour.
     */
    public final void applyFocusBorder() {
        background.setBorderColor(ColorUtils.getColor(2131099919));
        background.setBorderWidth(getResources().getDimensionPixelSize(2131165377));
    }

    public final void applyNormalBorder() {
        background.setBorderColor(ColorUtils.getColor(2131099918));
        background.setBorderWidth(getResources().getDimensionPixelSize(2131165376));
    }

    /**
     * When clearing an error, the border goes back to the focus or normal look depending on
     * whether the input holds focus at that moment.
     */
    public void setErrorMode(boolean isError) {
        if (isError) {
            background.setBorderColor(ColorUtils.getColor(2131100646));
            background.setBorderWidth(getResources().getDimensionPixelSize(2131165377));
        } else {
            if (inputView.hasFocus()) {
                applyFocusBorder();
            } else {
               applyNormalBorder();
            }
        }
    }

    //hint
    public void setHint(String string) {
        // Null or empty strings are ignored, so this method cannot clear an existing hint.
        if (!TextUtils.isEmpty(string)) {
            inputView.setHint(string);
        }
    }

    //定义onKeyListener
    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener){
        inputView.setOnKeyListener(onKeyListener);
    }

    //文本
    public void setText(CharSequence string) {
        inputView.setText(string);
    }

    public Editable getText() {
        return inputView.getText();
    }

    public int getSelectionStart() {
        return inputView.getSelectionStart();
    }

    //style
    public void setStyle(int style) {
        // Re-running applyStyle re-binds the handlers for the new style; see applyStyle for what
        // it does not reset.
        this.style = style;
        applyStyle();
    }

    //inputType
    public void setInputType(int type){
        inputView.setInputType(type);
    }

    //setSelection
    public void setSelection(int length){
        inputView.setSelection(length);
    }

    //getTransformationMethod
    public TransformationMethod getTransformationMethod(){
        return inputView.getTransformationMethod();
    }

    //setTransformationMethod
    public void setTransformationMethod(TransformationMethod method){
        inputView.setTransformationMethod(method);
    }

    public int getInputType(){
        return inputView.getInputType();
    }

    public ICMTextButton getBackgroundView() {
        return background;
    }

    public EditText getEditView() {
        return inputView.getEditText();
    }

    // Click and Focus listeners
    public final void onClearIconClick(View v) {
        inputView.setText("");
    }

    public final void onLabelClick(View v) {
    }

    /**
     * Style 2: gaining focus shows the clear icon only if there is text, and losing focus always
     * hides it; the text watcher handles changes while focused.
     */
    public final void onFocusChangedWithIcon(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusBorder();
            if (!TextUtils.isEmpty(inputView.getText())) {
                iconView.setVisibility(VISIBLE);
            }
        } else {
            applyNormalBorder();
            iconView.setVisibility(INVISIBLE);
        }
    }

    // Dropdown with label handlers
    public final void onDropdownClearClick(View v) {
        inputView.setText("");
    }

    public final void onDropdownLabelClick(View v) {
    }

    /**
     * Style 3 also shows the label only while the input is focused.
     */
    public final void onFocusChangedLabel(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusBorder();
            labelView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(inputView.getText())) {
                iconView.setVisibility(VISIBLE);
            }
        } else {
            applyNormalBorder();
            labelView.setVisibility(GONE);
            iconView.setVisibility(INVISIBLE);
        }
    }

    // Clear input handlers
    public final void onClearInputClick(View v) {
        inputView.setText("");
    }

    public final void onFocusChangedWithClear(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusBorder();
            if (!TextUtils.isEmpty(inputView.getText())) {
                iconView.setVisibility(VISIBLE);
            }
        } else {
            applyNormalBorder();
            iconView.setVisibility(INVISIBLE);
        }
    }

    // Hidden clear icon handlers
    public final void onClearClick(View v) {
        inputView.setText("");
    }

    /**
     * Styles 5 and 0 do not show the icon on focus gain; it appears through the text watcher once
     * text changes to non-empty.
     */
    public final void onFocusChangedHideIcon(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusBorder();
        } else {
            applyNormalBorder();
            iconView.setVisibility(INVISIBLE);
        }
    }

    // Default style handlers
    public final void onDefaultIconClick(View v) {
        inputView.setText("");
    }

    public final void onFocusChangedDefault(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusBorder();
        } else {
            applyNormalBorder();
            iconView.setVisibility(INVISIBLE);
        }
    }

    // Dropdown toggle arrow handlers
    public final void onToggleArrowClick(View v) {
        // Each click flips the state, so an odd number of clicks leaves the arrow turned 180
        // degrees and an even number leaves it at 0.
        rotated = !rotated;
        if (rotated) {
            iconView.setRotation(180);
        } else {
            iconView.setRotation(0);
        }
    }

    public final void onFocusChangedDropdown(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusBorder();
        } else {
            applyNormalBorder();
        }
    }

    // Password toggle handlers
    public final void onPasswordToggleClick(View v) {
        // The cursor position is saved first and restored after the swap, so toggling masking
        // keeps the caret in place.
        int i = inputView.getSelectionStart();
        // This is an identity check against the shared instance; any other transformation,
        // including null or HideReturns, takes the else branch and masks the text.
        if (inputView.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            iconView.setSVG("svg/icm_pwd_show_icon.svg");
            inputView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iconView.setSVG("svg/icm_pwd_hide_icon.svg");
            inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        inputView.setSelection(i);
    }

    public final void onFocusChangedPassword(View v, boolean hasFocus) {
        if (hasFocus) {
            applyFocusBorder();
        } else {
            applyNormalBorder();
        }
        // The icon is shown when text is present but never hidden here, so the eye stays once text
        // exists.
        if (!TextUtils.isEmpty(inputView.getText())) {
            iconView.setVisibility(VISIBLE);
        }
    }
}
