/*
 * Shows SD card storage: a title, a remaining/total memory text with a unit suffix, a progress bar
 * and a format button, or a not-found message in place of the memory figures. The constructor
 * inflates the layout, copies optional attributes into the public fields, fills in default
 * strings, and then calls updateUnitText, refreshSdState and setProgress in that order, because
 * the memory text needs unitText already set. Each setter changes one field and reruns the
 * matching update, and refreshSdState decides between the not-found display and the normal one.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.FontUtils;
import cn.galvilio.ui.utils.LogUtil;

import com.facebook.login.R;

public class ICMDeviceSdCardView extends LinearLayout implements View.OnClickListener {

    // UI 组件
    public final ViewGroup sdCardContainer;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView memoryText;
    public final TextView formatButton;

    // 可配置属性
    public boolean sdNotFound = false;
    public boolean showFormatButton = true;
    public boolean showProgress = true;
    public String sdNotFoundDesc;
    public float remainMemory;
    public float totalMemory;

    // 单位（0 = K, 1 = M, 2 = G, 3 = T）
    public int unitType = 2; // 默认 G
    public String unitText = "G";
    public int progress;

    public ICMDeviceSdCardView(Context context) {
        this(context, null);
    }

    public ICMDeviceSdCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMDeviceSdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 加载布局
        LayoutInflater.from(context).inflate(2131493571, this, true);
        // These params apply when the view is built in code; a parent that adds the view with its
        // own params replaces them.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 设置方向为垂直
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ColorUtils.getColor(2131100095));

        // 初始化 UI 组件
        sdCardContainer = findViewById(2131298843);
        titleView = findViewById(2131298569);
        memoryText = findViewById(2131298509);
        formatButton = findViewById(2131296511);
        progressBar = findViewById(R.id.progress_bar);

        FontUtils.applyTextAppearance(formatButton, 2131887168);
        formatButton.setOnClickListener(this);

        // 解析自定义属性
        if (attrs != null) {
            // Attribute defaults are: not found false, format button and progress shown, unit 2
            // (G), progress 0, and memory values 0. A missing title or format label falls back to
            // a string resource.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.IcmDeviceSdCardView);
            boolean sdNotFound = ta.getBoolean(2, false);
            boolean showFormat = ta.getBoolean(9, true);
            boolean showProgress = ta.getBoolean(6, true);
            String sdNotFoundText = ta.getString(3);
            String titleText = ta.getString(7);
            String formatText = ta.getString(0);
            titleText = titleText == null ? ColorUtils.getString(2131821386) : titleText;
            setTitle(titleText);
            this.sdNotFound = sdNotFound;
            this.showFormatButton = showFormat;
            this.showProgress = showProgress;
            this.sdNotFoundDesc = sdNotFoundText;
            formatText = formatText == null ? ColorUtils.getString(2131821373) : formatText;
            setFormatText(formatText);
            this.remainMemory = ta.getFloat(5, 0f);
            this.totalMemory = ta.getFloat(8, 0f);

            // 读取单位类型（0 = K, 1 = M, 2 = G, 3 = T）
            this.unitType = ta.getInteger(1, 2);
            // This progress is taken as given and is not computed from remainMemory and
            // totalMemory.
            this.progress = ta.getInteger(4, 0);
            LogUtil.logWarn("WpkDeviceSdCardView", "progress: " + progress);
            ta.recycle();
        }
        // This runs outside the attrs check, so views created with no attributes still get a
        // not-found message.
        if (sdNotFoundDesc == null) {
            sdNotFoundDesc = ColorUtils.getString(2131821421);
        }
        updateUnitText();
        refreshSdState();

        setProgress(progress);
    }

    public final void updateProgressBar(int value) {
        progressBar.setProgress(value);
    }

    public final void updateFormatButton() {
        formatButton.setVisibility(showFormatButton ? VISIBLE : GONE);
    }

    public final void updateProgressVisibility() {
        progressBar.setVisibility(showProgress ? VISIBLE : GONE);
    }

    /**
     * While sdNotFound is true, the format button and progress bar are hidden regardless of
     * showFormatButton and showProgress. Clearing the flag restores both from those fields and
     * rewrites the memory text.
     */
    public final void refreshSdState() {
        if (sdNotFound) {
            memoryText.setText(sdNotFoundDesc);
            formatButton.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        } else {
            updateMemoryText();
            updateFormatButton();
            updateProgressVisibility();
        }
    }

    public final void updateMemoryText() {
        // The floats are printed by string concatenation. For example, remain 12.5 and total 64
        // with unit G give "12.5G/64.0G".
        memoryText.setText(remainMemory + unitText + "/" + totalMemory + unitText);
    }

    public final void updateUnitText() {
        // Any unitType outside 0 to 3 falls to the default case and shows G.
        switch (unitType) {
            case 0:
                unitText = "K";
                break;
            case 1:
                unitText = "M";
                break;
            case 2:
            default:
                unitText = "G";
                break;
            case 3:
                unitText = "T";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    // --- 公共方法 ---
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnSdCardFormatListener(SdCardFormatListener listener) {
    }

    public void setButtonEnable(boolean enable) {
        formatButton.setEnabled(enable);
    }

    public void setSdNotFoundDesc(String desc) {
        sdNotFoundDesc = desc;
        refreshSdState();
    }

    public void setFormatText(String text) {
        formatButton.setText(text);
    }

    public void setShowSdNotFound(boolean show) {
        sdNotFound = show;
        refreshSdState();
    }

    public void setShowFormatButton(boolean show) {
        showFormatButton = show;
        updateFormatButton();
    }

    public void setShowProgress(boolean show) {
        showProgress = show;
        updateProgressVisibility();
    }


    /**
     * The whole state is refreshed so the memory text picks up the new suffix. While sdNotFound is
     * set, the not-found message stays in place.
     */
    public void setUnitType(int type) {
        unitType = type;
        updateUnitText();
        refreshSdState();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        final int finalProgress = progress;
        // Posting defers the bar update to the view's message queue. The value is captured at call
        // time, and posted runnables run in order, so the last call wins.
        progressBar.post(() -> updateProgressBar(finalProgress));

    }

    public void setTotalMemory(float totalMemory) {
        this.totalMemory = totalMemory;
        updateMemoryText();
        // Progress shows the remaining share as a whole percent, truncated: 12.5 of 64 gives
        // 19.53, so 19. A total of 0 gives 0 instead of dividing by zero.
        int newProgress = (totalMemory == 0) ? 0 : (int) ((remainMemory / totalMemory) * 100);
        setProgress(newProgress);
    }

    public void setRemainMemory(float remainMemory) {
        this.remainMemory = remainMemory;
        updateMemoryText();
        // Same percentage rule as setTotalMemory, using the stored total.
        int newProgress = (totalMemory == 0) ? 0 : (int) ((remainMemory / totalMemory) * 100);
        setProgress(newProgress);
    }

    public interface SdCardFormatListener {
    }
}
