/*
 * Extends AppCompatEditText so that an integer inputStyle decides which compound icons are shown
 * and what taps on them do. The XML constructors call readAttributes, which runs initStyle,
 * applyBackground and theme tinting in that order; the single-argument constructor skips all of
 * that. initStyle sets the icons and creates the clear, password-toggle and counter listeners.
 * onTextChanged swaps the right icon as text appears or disappears, and keeps count in step for
 * the counter style. onTouchEvent hit-tests the icon areas on finger-up and sends the tap to the
 * matching listener.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.ConversionUtils;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;

import app.theme2.ViewTintUtils;

public class ICMEditText extends AppCompatEditText {

    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public Drawable clearDrawable;

    public Drawable passwordDrawable;

    public Drawable defaultClearDrawable;

    public int inputStyle;

    /**
     * These are compile-time constants because they are final ints with literal values, which lets
     * them serve as case labels in the switches below.
     */
    public final int styleDefault = 0;
    public final int styleClear = 1;
    public final int styleClearDark = 2;
    public final int stylePassword = 3;
    public final int stylePasswordDark = 4;
    public final int styleCounter = 5;
    public final int styleLeftIcon = 6;    // 左侧带 icon + 清除按钮（与 styleClear 保持一致样式）
    public final int styleClearAlt = 7;    // 右侧显示默认清除图标，输入时不切换图标

    /**
     * Current value of the counter style; setCount clamps it to 0 to maxCount, and onTextChanged
     * caps it at maxCount.
     */
    public int count = 0;
    public final int maxCount = 999;

    public OnClearClickListener clearListener;

    public OnIconClickListener scanIconListener;

    public OnIconClickListener leftIconListener;
    public OnIconClickListener rightIconListener;
    public OnPasswordToggleListener passwordToggleListener;

    /**
     * Holds only the most recently added watcher, so that setCount can detach it while it writes
     * text from code.
     */
    public TextWatcher textWatcher;

    public int textColorRes;

    public boolean showClearIcon;

    public int fontType;

    /**
     * Read once at construction; setThemeColor2 is the way to change it afterwards.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public ICMEditText(Context context) {
        super(context);
    }

    public ICMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ICMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
        textWatcher = watcher;
    }

    /**
     * Replaces all four compound drawables, so any left icon is removed as well.
     */
    public void updateClearIcon(){
        Drawable right = showClearIcon ? defaultClearDrawable : null;

        setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);

    }


    /**
     * The order matters. initStyle sets icons and text appearance first; then applyBackground
     * installs the focus-state background, replacing any background initStyle set, such as the one
     * for the dark styles. A textColor of -1 means the attribute was not given.
     */
    public final void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ICMEditText);
        inputStyle = ta.getInteger(R.styleable.ICMEditText_inputStyle, 0);
        textColorRes = ta.getInt(R.styleable.ICMEditText_textColor, -1);
        showClearIcon = ta.getBoolean(R.styleable.ICMEditText_showClearIcon, defaultShowClear());
        fontType = ta.getInt(R.styleable.ICMEditText_fontType, -1);
        ta.recycle();

        initStyle();
        applyBackground();
        ViewTintUtils.tintEditText(this, themeColor);
    }

    /**
     * Overridable default for showClearIcon when the XML attribute is absent.
     */
    public boolean defaultShowClear() {
        return false;
    }

    /**
     * StateListDrawable uses the first matching entry, so the focused entry, which needs both view
     * and window focus, must be added before the empty catch-all state.
     */
    public final void applyBackground() {
        // 聚焦时使用主题色着色的背景
        StateListDrawable sld = new StateListDrawable();

        Drawable d = getResources().getDrawable(R.drawable.bg_edit_text_focused);
        d.setTint(themeColor);
        sld.addState(new int[]{android.R.attr.state_focused,
                android.R.attr.state_window_focused}, d);

        Drawable d2 = getResources().getDrawable(R.drawable.bg_edittext_short);
        sld.addState(new int[]{}, d2);

        this.setBackgroundDrawable(sld);
    }

    private void initStyle() {
        setTextSize(14);
        if (textColorRes != -1) {
            setTextColor(getResources().getColor(R.color.text_gray_color_68));
        }

        setGravity(Gravity.CENTER_VERTICAL);
        // Compound drawables already set, for example from XML, become leftDrawable and
        // rightDrawable. styleDefault keeps them, and onTouchEvent uses rightDrawable for its
        // right-icon tap.
        Drawable[] drawables = getCompoundDrawables();
        leftDrawable = drawables[0];
        rightDrawable = drawables[2];
        defaultClearDrawable = getResources().getDrawable(R.drawable.clear_edittext);
        switch (inputStyle) {
            case styleDefault:
                break;
            case styleClear:
                // clearDrawable is shown only while text is present (see onTextChanged); when the
                // field is empty, the right slot shows defaultClearDrawable if showClearIcon is
                // set, or nothing otherwise.
                clearDrawable = ColorUtils.getDrawable(R.drawable.drawable_clear_edittext);
                setCompoundDrawablesWithIntrinsicBounds(null, null, showClearIcon ? defaultClearDrawable : null, null); // 设置右边图标
                setCompoundDrawablePadding(10);
                break;
            case styleClearDark:
                clearDrawable = ColorUtils.getDrawable(R.drawable.drawable_clear_edittext_dark);
                setCompoundDrawablesWithIntrinsicBounds(null, null, showClearIcon ? defaultClearDrawable : null, null); // 设置右边图标
                setCompoundDrawablePadding(10);
                setTextColor(getResources().getColor(R.color.white));
                setBackgroundResource(R.drawable.dark_bkg);
                break;
            case stylePassword:
                passwordDrawable = getResources().getDrawable(R.drawable.edittext_password);
                setCompoundDrawablesWithIntrinsicBounds(null, null, passwordDrawable, null);
                setCompoundDrawablePadding(10);
                // Password styles start with the text masked; the toggle listener below switches
                // between masked and plain.
                setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case stylePasswordDark:
                passwordDrawable = getResources().getDrawable(R.drawable.drawable_user_password_dark);
                setCompoundDrawablesWithIntrinsicBounds(null, null, passwordDrawable, null);
                setCompoundDrawablePadding(10);
                setTransformationMethod(PasswordTransformationMethod.getInstance());
                setTextColor(getResources().getColor(R.color.white));
                setBackgroundResource(R.drawable.dark_bkg);
                break;

            case styleCounter:
                // 左侧 - 图标
                leftDrawable = getResources().getDrawable(R.drawable.ic_count_left_bg);
                // 右侧 + 图标
                rightDrawable = getResources().getDrawable(R.drawable.ic_count_right_bg);
                // 设置图标显示效果
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
                setCompoundDrawablePadding(10);
                // 居中显示
                setGravity(Gravity.CENTER);
                // The text is set before the cursor is moved, because setSelection needs an offset
                // within the current text.
                setText(count + "");
                setTextColor(getResources().getColor(R.color.black));
                // 限制输入 只能输入数字
                setInputType(InputType.TYPE_CLASS_NUMBER);
                // 不显示光标
                setCursorVisible(false);
                // 光标移到末尾
                setSelection((count + "").length());
                // 设置输入框padding
                setPadding(ConversionUtils.dpToPx(14), 0, ConversionUtils.dpToPx(14), 0);
                // 设置总控件宽度
                setWidth(ConversionUtils.dpToPx(100));
                // 设置总控件高度
                setHeight(ConversionUtils.dpToPx(40));

                // 设置减号图标的点击事件
                leftIconListener = new OnIconClickListener() {
                    @Override
                    public void onIconClick() {
                        // The minus icon stops at 0. The plus icon has no upper check here;
                        // onTextChanged caps count at maxCount when the new text arrives.
                        if (count > 0) {
                            count = count - 1;
                            setText(count + "");
                        }
                    }
                };
                // 设置加号图标的点击事件
                rightIconListener = new OnIconClickListener() {
                    @Override
                    public void onIconClick() {
                        count = count + 1;
                        setText(count + "");
                    }
                };
                break;
            case styleLeftIcon:
                // 左侧图标（第一个 icon），右侧为清除按钮
                clearDrawable = ColorUtils.getDrawable(R.drawable.drawable_clear_edittext);
                leftDrawable = ColorUtils.getDrawable(R.drawable.drawable_account_icon);
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, showClearIcon ? defaultClearDrawable : null, null);
                setCompoundDrawablePadding(10);
                setPadding(ConversionUtils.dpToPx(14), 0, 0, 0);
                break;
            case styleClearAlt:
                clearDrawable = ColorUtils.getDrawable(R.drawable.drawable_clear_edittext);
                setCompoundDrawablesWithIntrinsicBounds(null, null, showClearIcon ? defaultClearDrawable : null, null);
                setCompoundDrawablePadding(10);
                break;
            default:
                break;
        }

        // 设置密码输入框的点击事件
        passwordToggleListener = new OnPasswordToggleListener() {
            @Override
            public void onPasswordToggle() {
                if (!getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordDrawable = inputStyle == stylePassword ? getResources().getDrawable(R.drawable.edittext_password) : getResources().getDrawable(R.drawable.drawable_user_password_dark);
                    setCompoundDrawablesWithIntrinsicBounds(null, null, passwordDrawable, null);
                    setCompoundDrawablePadding(10);
                } else {
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordDrawable = inputStyle == stylePassword ? getResources().getDrawable(R.drawable.edittext_password_show) : getResources().getDrawable(R.drawable.icon_password_show_dark);
                    setCompoundDrawablesWithIntrinsicBounds(null, null, passwordDrawable, null);
                    setCompoundDrawablePadding(10);
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                if (getText() != null) {
                    setSelection(getText().toString().length());
                }
            }
        };

        // 设置清除按钮的点击事件
        clearListener = new OnClearClickListener() {
            @Override
            public void onClear() {
                setText("");
            }
        };


        Typeface typeface;
        // A fontType of 1 or 2 picks a specific font, and anything else, including the -1 default,
        // picks the normal one. If the font is not found (null), the current typeface is kept.
        switch (fontType) {
            case 1:
                typeface = FontUtils.getTypeface("fonts/GravityBold.otf");
                break;
            case 2:
                typeface = FontUtils.getTypeface("fonts/DinNumber.ttf");
                break;
            default:
                typeface = FontUtils.getTypeface("fonts/GravityNormal.otf");
                break;
        }
        if (typeface != null) {
            setTypeface(typeface);
        }

        setHintTextColor(ColorUtils.getColor(R.color.text_hint_color));
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // styleClearAlt is left out on purpose, so its right icon stays fixed while typing.
        // leftDrawable is passed back each time so that styleLeftIcon keeps its left icon.
        if (inputStyle == styleClear || inputStyle == styleClearDark || inputStyle == styleLeftIcon) {
            if (!TextUtils.isEmpty(text)) { // 当编辑框内容不为空时，显示右边清除图标
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, clearDrawable, null); // 设置右边图标
            } else {
                Drawable right = showClearIcon ? defaultClearDrawable : null;
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, right, null); // 设置右边图标
            }
        } else if (inputStyle == styleCounter) {
            // Text that is not a number or overflows an int (for example "99999999999") sets count
            // to maxCount. "1500" parses to 1500 and is then capped to 999. Empty text leaves
            // count unchanged.
            if (!TextUtils.isEmpty(text)) {
                String s = text.toString();
                try {
                    count = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    count = maxCount;
                }
                if (count > maxCount) {
                    count = maxCount;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up is checked. Handled taps return true and cancel a pending long press; all
        // other events go to super so normal cursor placement still works.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 文字为空且显示清除图标时，点击右侧图标区域触发扫描回调
            if (showClearIcon && TextUtils.isEmpty(getText().toString())
                    && event.getX() > getWidth() - defaultClearDrawable.getIntrinsicWidth() - getPaddingRight()
                    && event.getX() < getWidth()
                    && getCompoundDrawables()[2] != null
                    && scanIconListener != null) {
                scanIconListener.onIconClick();
                cancelLongPress();
                return true;
            }
            switch (inputStyle) {
                case styleDefault:
                    if (rightDrawable != null && event.getX() > getWidth() - rightDrawable.getIntrinsicWidth() -
                            getPaddingRight() && event.getX() < getWidth() && getCompoundDrawables()[2] != null) { // 点击右边图标
                        if (rightIconListener != null) {
                            rightIconListener.onIconClick();
                            cancelLongPress();
                            return true;
                        }
                    }
                    break;
                case styleClear:
                case styleClearDark:
                case styleLeftIcon:
                    // The strip width is taken from clearDrawable for every tap, even when
                    // defaultClearDrawable is the icon on screen.
                    if (clearDrawable != null && event.getX() > getWidth() - clearDrawable.getIntrinsicWidth() -
                            getPaddingRight() && event.getX() < getWidth() && getCompoundDrawables()[2] != null) { // 点击右边图标
                        if (clearListener != null) {
                            clearListener.onClear();
                            cancelLongPress();
                            return true;
                        }
                    }
                    break;
                case stylePassword:
                case stylePasswordDark:
                    if (passwordDrawable != null && event.getX() > getWidth() - passwordDrawable.getIntrinsicWidth() -
                            getPaddingRight() && event.getX() < getWidth() && getCompoundDrawables()[2] != null) { // 点击右边图标
                        if (passwordToggleListener != null) {
                            passwordToggleListener.onPasswordToggle();
                            cancelLongPress();
                            return true;
                        }
                    }
                    break;
                case styleCounter:
                    if (rightDrawable != null && event.getX() > getWidth() - rightDrawable.getIntrinsicWidth() -
                            getPaddingRight() && event.getX() < getWidth() && getCompoundDrawables()[2] != null) { // 点击右边图标
                        if (rightIconListener != null) {
                            rightIconListener.onIconClick();
                            cancelLongPress();
                            return true;
                        }
                    }
                    // The left hit area runs from 0 to the icon width plus paddingLeft; it is
                    // tested only after the right icon did not take the tap.
                    if (leftDrawable != null && event.getX() < leftDrawable.getIntrinsicWidth() +
                            getPaddingLeft() && event.getX() > 0 && this.getCompoundDrawables()[0] != null) { // 点击左边图标
                        if (leftIconListener != null) {
                            leftIconListener.onIconClick();
                            cancelLongPress();
                            return true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setBackgroundRes(int res) {
        if (res != -1) {
            setBackgroundResource(res);
        }
    }

    /**
     * Clamps to 0 to maxCount, so -5 becomes 0 and 1200 becomes 999. The stored watcher is
     * detached around setText so it does not see this change from code; re-adding it goes through
     * the override above.
     */
    public void setCount(int count) {
        if (count > maxCount) {
            count = maxCount;
        } else if (count < 0) {
            count = 0;
        }
        this.count = count;
        if (textWatcher != null) {
            removeTextChangedListener(textWatcher);
            setText(count + "");
            addTextChangedListener(textWatcher);
        } else {
            setText(count + "");
        }
        setSelection((count + "").length());
    }

    public void setEdTextGravity(int gravity) {
        setGravity(gravity);
    }

    /**
     * The typeface span covers the whole hint, so the hint keeps the normal font whatever fontType
     * is set on the text.
     */
    public void setHint(String text) {
        Spannable newHint = new SpannableString(text);

        // setFont
        Typeface t = FontUtils.getTypeface("fonts/GravityNormal.otf");
        newHint.setSpan(new TypefaceSpan(t), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        setHint(newHint);
    }

    /**
     * Re-running initStyle reads the icons now shown into leftDrawable and rightDrawable, and
     * rebuilds the clear, password and counter listeners. In the counter style, this replaces any
     * left or right icon listeners set earlier. The background is not rebuilt here.
     */
    public void setInputStyle(int inputStyle) {
        this.inputStyle = inputStyle;
        initStyle();
        invalidate();
    }

    /**
     * In the counter style this replaces the minus action, but only if called after initStyle has
     * run.
     */
    public void setOnLeftIconClickListener(OnIconClickListener leftIconListener) {
        this.leftIconListener = leftIconListener;
    }

    public void setOnRightIconClickListener(OnIconClickListener rightIconListener) {
        this.rightIconListener = rightIconListener;
    }

    public void setOnScanIconClickListener(OnIconClickListener scanIconListener) {
        this.scanIconListener = scanIconListener;
    }

    /**
     * The background is rebuilt because the focused drawable was tinted with the old colour when
     * it was created.
     */
    public void setThemeColor2(int themeColor) {
        this.themeColor = themeColor;
        applyBackground();
        ViewTintUtils.tintEditText(this,themeColor);
    }

    public interface OnClearClickListener {
        void onClear();
    }

    public interface OnIconClickListener {
        void onIconClick();
    }

    public interface OnPasswordToggleListener {
        void onPasswordToggle();
    }
}
