/*
 * Shows a centred dialog with a title, a content line and one confirm button in the theme colour.
 * The constructor inflates the layout, sets the window to 77.3% of the screen width with content
 * height, and binds the views. After that, the fluent setters return the dialog for chaining. The
 * class adds no dismiss of its own, so the listener passed to setButtonListener decides whether
 * the dialog closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTextButton;

import com.airbnb.lottie.R;

/**
 * 单按钮提示对话框
 * 支持自定义标题和内容文案
 */
public class SingleButtonDialog extends Dialog {

    public ICMCommonTextView titleView;
    public ICMCommonTextView contentText;
    public ICMTextButton confirmButton;

    /**
     * Field initialisers run before the constructor body, so bindViews already sees this value.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    public SingleButtonDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Alert);
        setContentView(2131493304);

        // For example, a 1440-pixel screen gives 1113 pixels (1113.12 truncated).
        int width = (int) (CommonUtils.getScreenWidth() * 0.773);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(2131887149);

        // Must follow setContentView, since the views exist only once the layout is inflated.
        bindViews();
    }

    public final void bindViews() {
        titleView = findViewById(R.id.title);
        contentText = findViewById(R.id.content_text);
        confirmButton = findViewById(R.id.confirmButton);
        // The normal and pressed text of the button both use themeColor.
        confirmButton.setButtonTextColor(themeColor);
        confirmButton.setTextColorPress(themeColor);
    }

    /**
     * 设置标题
     */
    public SingleButtonDialog setTitleText(String msg) {
        titleView.setText(msg);
        return this;
    }

    /**
     * 设置内容文案
     */
    public SingleButtonDialog setContentText(String msg) {
        contentText.setText(msg);
        return this;
    }

    /**
     * 设置按钮文案
     */
    public SingleButtonDialog setButtonText(String msg) {
        confirmButton.setText(msg);
        return this;
    }

    /**
     * 设置按钮点击事件
     */
    public SingleButtonDialog setButtonListener(View.OnClickListener listener) {
        // Replaces any earlier listener, because a View keeps only one click listener.
        if (confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
        return this;
    }
}
