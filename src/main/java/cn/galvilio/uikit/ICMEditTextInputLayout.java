/*
 * Wraps an inflated layout holding a title, a single-line edit field, a character counter, a
 * suffix and an error line, configured from XML attributes and from chainable setters that mostly
 * return this. After a text listener is set, afterTextChanged updates the counter, forwards the
 * text and runs whichever of the password, email and digit checks are enabled. Each check writes
 * the shared valid flag and recolors the error line. updateErrorOnFocus later reads that flag to
 * decide whether the error line stays visible once focus leaves. The child views are looked up in
 * initView during construction, and every setter assumes they exist.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.OnTextChangeListener;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.StringValidator;
import cn.galvilio.ui.utils.SystemUtils;

public class ICMEditTextInputLayout extends FrameLayout implements TextWatcher {
    /**
     * Assigned in initView from the inflated layout; errorView is looked up only after
     * setShowMaxCount has run, which does not touch it.
     */
    public ICMCommonTextView errorView;
    public ICMEditText editText;
    public ICMCommonTextView titleView;
    public ICMCommonTextView counterView;
    public ICMCommonTextView suffixView;

    /**
     * Gates the visibility changes made while typing and on focus; setErrorText still shows or
     * hides the error line directly whatever this flag is.
     */
    public boolean errorEnabled;
    public OnTextChangeListener textListener;
    /**
     * Zero means setShowMaxCount sets up no length filter and no counter; read from styleable
     * position 7 and replaced by each setShowMaxCount call.
     */
    public int maxCount;
    public boolean validatePassword;
    public boolean validateEmail;
    public boolean validateDigits;
    /**
     * Passed to editText.setInputStyle; it stays 0 and is still applied when no attributes are
     * given, while an attribute set lacking the entry yields -1 and skips the call.
     */
    public int type = 0;

    /**
     * Result of the most recent check; with several checks enabled, the last one run in
     * afterTextChanged decides it, in the order password, email, digits.
     */
    public boolean valid = true;

    public ICMEditTextInputLayout(@NonNull Context context) {
        this(context, null);
    }

    public ICMEditTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMEditTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so initView runs once per instance before any setter
     * can be called.
     */
    public ICMEditTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    public ICMEditTextInputLayout setValidateDigits(boolean validateDigits) {
        this.validateDigits = validateDigits;
        return this;
    }

    public ICMEditTextInputLayout setValidatePassword(boolean validatePassword) {
        this.validatePassword = validatePassword;
        return this;
    }

    public ICMEditTextInputLayout setTitle(String title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ICMEditTextInputLayout setTitleSize(float size) {
        titleView.setTextSize(size);
        return this;
    }

    /**
     * index is an end padding in dp that keeps typed text clear of the suffix, e.g. 40 gives the
     * field dpToPx(40) of end padding.
     */
    public ICMEditTextInputLayout setSuffix(String hint, int index) {
        editText.setPaddingRelative(0, 0, ConversionUtils.dpToPx(index), 0);
        suffixView.setVisibility(VISIBLE);
        suffixView.setText(hint);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counter shows current length over maxCount, e.g. 5 characters with maxCount 20 gives
        // 5/20.
        counterView.setText(editText.getText().length() + "/" + maxCount);
        // Everything below runs only when a listener has been given, and this watcher is only
        // registered by setTextListener, so without one there is no validation or error toggling.
        if (textListener != null) {
            textListener.onTextChange(s.toString());

            if (errorEnabled) {
                // While typing, the error line is shown for any non-empty content and hidden when
                // the field is emptied, whatever valid holds; only its color marks an error.
                errorView.setVisibility(TextUtils.isEmpty(getEditTextContent()) ? View.GONE : View.VISIBLE);
            }
            if (validatePassword) {
                checkPassword();
            }
            if (validateEmail) {
                checkEmail();
            }
            if (validateDigits) {
                checkDigits();
            }
        }
    }

    public ICMEditTextInputLayout clearContent() {
        editText.updateClearIcon();
        return this;
    }

    /**
     * Drops the field background both when enabling and when disabling; removeBackground does the
     * same without touching the enabled state.
     */
    public ICMEditTextInputLayout setEditEnabled(boolean isEnabled) {
        editText.setEnabled(isEnabled);
        editText.setBackground(null);
        return this;
    }

    public ICMEditTextInputLayout setPasswordHidden(boolean hidden) {
        if (hidden) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        return this;
    }

    public final void initView(AttributeSet attrs) {
        View view;

        if (attrs != null) {
            // Positions 0 and 7 of the ICMEditTextInputLayout styleable are read as input style
            // and maximum count.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ICMEditTextInputLayout);
            type = typedArray.getInteger(0, -1);
            maxCount = typedArray.getInt(7, 0);
            typedArray.recycle();
        }
        // Inflated without a parent, so the root's XML layout params are dropped and addView below
        // supplies defaults.
        view = View.inflate(getContext(), R.layout.cn_layout_edittext_input, null);
        titleView = view.findViewById(R.id.tvTitle);
        editText = view.findViewById(R.id.etInput);
        counterView = view.findViewById(R.id.tvCount);
        suffixView = view.findViewById(R.id.tvSuffix);

        if (type != -1) {
            editText.setInputStyle(type);
        }

        // Must come after counterView is found, since a non-zero count writes to it.
        setShowMaxCount(maxCount);

        // Forces a single line after setInputStyle has run; setLines can change the line count
        // later.
        editText.setSingleLine();
        errorView = view.findViewById(R.id.tvError);

        addView(view);
        // Replaces any earlier focus listener on the field; a caller setting its own through
        // getEditText() would drop updateErrorOnFocus.
        editText.setOnFocusChangeListener((v, hasFocus) -> updateErrorOnFocus(v, hasFocus));
    }


    /**
     * Empty content is colored gray even when the validator fails, so a cleared field never shows
     * the error color; checkDigits and checkPassword follow the same rule with their own
     * validators.
     */
    public void checkEmail() {
        valid = StringValidator.isEmail(getEditTextContent());
        if (valid || TextUtils.isEmpty(getEditTextContent())) {
            errorView.setTextColor(ColorUtils.getColor(R.color.cn_gray));
        } else {
            errorView.setTextColor(ColorUtils.getColor(R.color.cn_red_error));
        }
    }

    public void checkDigits() {
        valid = StringValidator.isDigitsOnly(getEditTextContent());
        if (valid || TextUtils.isEmpty(getEditTextContent())) {
            errorView.setTextColor(ColorUtils.getColor(R.color.cn_gray));
        } else {
            errorView.setTextColor(ColorUtils.getColor(R.color.cn_red_error));
        }
    }

    public ICMEditText getEditText() {
        return editText;
    }

    public String getEditTextContent() {
        // Reads the buffer on each call; every check calls it twice, once for the validator and
        // once for the empty test.
        return editText.getEditableText().toString();
    }

    public ICMEditTextInputLayout getFocus() {
        // Only asks SystemUtils to show the soft keyboard for the field, then returns this for
        // chaining.
        SystemUtils.showSoftInput(editText);
        return this;
    }

    public void checkPassword() {
        valid = StringValidator.isValidPasswordLength(getEditTextContent());
        if (valid || TextUtils.isEmpty(getEditTextContent())) {
            errorView.setTextColor(ColorUtils.getColor(R.color.cn_gray));
        } else {
            errorView.setTextColor(ColorUtils.getColor(R.color.cn_red_error));
        }
    }

    // While focused the hint line follows the content; after focus leaves it stays only for invalid input
    public final void updateErrorOnFocus(View v, boolean hasFocus) {
        if (errorEnabled) {
            if (hasFocus) {
                errorView.setVisibility(TextUtils.isEmpty(getEditTextContent()) ? View.GONE : View.VISIBLE);
            } else {
                boolean empty = TextUtils.isEmpty(getEditTextContent());
                errorView.setVisibility(!empty && !valid ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Each call registers this layout as a watcher again, so calling it twice makes
     * afterTextChanged run twice per edit; only the latest listener is kept.
     */
    public void setTextListener(OnTextChangeListener onTextChanged) {
        this.textListener = onTextChanged;
        editText.addTextChangedListener(this);
    }

    public void refreshLayout() {
        invalidate();
    }

    public ICMEditTextInputLayout setErrorText(String errorText) {
        errorView.setText(errorText);
        // Empty or null text uses INVISIBLE, which keeps the line's space, while the typing and
        // focus paths use GONE.
        if (TextUtils.isEmpty(errorText)) {
            errorView.setVisibility(INVISIBLE);
        } else {
            errorView.setVisibility(VISIBLE);
        }
        return this;
    }

    public ICMEditTextInputLayout setErrorColor(int errorColor) {
        errorView.setTextColor(errorColor);
        return this;
    }

    public ICMEditTextInputLayout setErrorEnabled(boolean enabled) {
        errorEnabled = enabled;
        return this;
    }

    public ICMEditTextInputLayout setHint(String hint) {
        editText.setHint(hint);
        return this;
    }

    public ICMEditTextInputLayout setHintColor(int color) {
        editText.setHintTextColor(color);
        return this;
    }



    public ICMEditTextInputLayout setText(String content) {
        editText.setVisibility(VISIBLE);
        editText.setText(content);
        return this;
    }

    public ICMEditTextInputLayout removeBackground() {
        editText.setBackground(null);
        return this;
    }

    public ICMEditTextInputLayout setTextColor(int color) {
        editText.setTextColor(color);
        return this;
    }

    /**
     * A count of 0 changes nothing, so it cannot remove a limit set earlier; otherwise the field's
     * filters become one LengthFilter and 35 dp of end padding leaves room for the counter.
     */
    public void setShowMaxCount(int count) {
        maxCount = count;
        if (maxCount != 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
            editText.setPaddingRelative(0, 0, ConversionUtils.dpToPx(35.0F), 0);
            counterView.setText(editText.getText().length() + "/" + maxCount);
            counterView.setVisibility(VISIBLE);
        }
    }

    public ICMEditTextInputLayout setFontStyle(int fontStyle) {
        Typeface typeFace;
        // Unknown values fall through default into case 0 and get the normal font; a null typeface
        // from FontUtils leaves the current one in place.
        switch (fontStyle) {
            default:
            case 0:
                typeFace = FontUtils.getTypeface("fonts/GravityNormal.otf");
                break;
            case 1:
                typeFace = FontUtils.getTypeface("fonts/GravityBold.otf");
                break;
            case 2:
                typeFace = FontUtils.getTypeface("fonts/DinNumber.ttf");
                break;
        }
        if (typeFace != null) {
            editText.setTypeface(typeFace);
        }
        return this;
    }

    public ICMEditTextInputLayout setLines(int lines) {
        editText.setLines(lines);
        return this;
    }

    public ICMEditTextInputLayout setEditTextSize(float size) {
        editText.setTextSize(size);
        return this;
    }

    public ICMEditTextInputLayout setThemeColor(int color) {
        editText.setThemeColor2(color);
        return this;
    }

    public ICMEditTextInputLayout setErrorTextSize(float size) {
        errorView.setTextSize(size);
        return this;
    }

    public ICMEditTextInputLayout setPlaceholder(String hint) {
        editText.setHint(hint);
        return this;
    }

    public ICMEditTextInputLayout setValidateEmail(boolean validateEmail) {
        this.validateEmail = validateEmail;
        return this;
    }


    /**
     * Passes the flag on unchanged, so true hides the text exactly as setPasswordHidden(true)
     * does.
     */
    public ICMEditTextInputLayout setPasswordVisible(boolean hidden) {
        return setPasswordHidden(hidden);
    }

    /**
     * This setter and the four after it enable email validation, the next three password
     * validation and setCheckRuleK digit validation; none of them registers the text watcher.
     */
    public ICMEditTextInputLayout setCheckRule(boolean validateEmail) {
        return setValidateEmail(validateEmail);
    }

    public ICMEditTextInputLayout setCheckRuleJ(boolean validateEmail) {
        return setValidateEmail(validateEmail);
    }

    public ICMEditTextInputLayout setCheckRuleEnabled(boolean validateEmail) {
        return setValidateEmail(validateEmail);
    }

    public ICMEditTextInputLayout setEmailCheckEnabled(boolean validateEmail) {
        return setValidateEmail(validateEmail);
    }

    public ICMEditTextInputLayout setEmailRuleEnabled(boolean validateEmail) {
        return setValidateEmail(validateEmail);
    }

    public ICMEditTextInputLayout setCheckRuleI(boolean validatePassword) {
        return setValidatePassword(validatePassword);
    }

    public ICMEditTextInputLayout setPasswordCheckEnabled(boolean validatePassword) {
        return setValidatePassword(validatePassword);
    }

    public ICMEditTextInputLayout setPasswordRuleEnabled(boolean validatePassword) {
        return setValidatePassword(validatePassword);
    }

    public ICMEditTextInputLayout setCheckRuleK(boolean validateDigits) {
        return setValidateDigits(validateDigits);
    }

    /**
     * setEditText and setLabel forward to setText and setTitle, and both listener methods below go
     * through setTextListener with its re-registration behavior.
     */
    public ICMEditTextInputLayout setEditText(String content) {
        return setText(content);
    }

    public ICMEditTextInputLayout setLabel(String title) {
        return setTitle(title);
    }

    public void setOnTextChangedListener(OnTextChangeListener listener) {
        setTextListener(listener);
    }

    public void addTextWatcher(OnTextChangeListener listener) {
        setTextListener(listener);
    }
}
