/*
 * A two-tab switcher: clicking the left tab selects it, and clicking the right tab clears checked.
 * setChecked swaps which indicator is visible and which label gets the emphasised typeface, then
 * sends the selected index to the OnCheckedListener. Because checked starts true, the
 * setChecked(true) call in initView changes nothing, and the first look comes from the inflated
 * layout. Only a real change updates the views and notifies the listener. setThemeColor gives both
 * indicators the same coloured drawable.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;

import app.theme2.ViewTintUtils;

import listener.OnCheckedListener;

public class ICMTableBar extends RelativeLayout {
    public LinearLayoutCompat leftTab;
    public LinearLayoutCompat rightTab;
    public ICMCommonTextView leftLabel;
    public ICMCommonTextView rightLabel;
    public View leftIndicator;
    public View rightIndicator;
    public AppCompatImageView arrowIcon;
    public boolean arrowVisible;
    public OnCheckedListener checkedListener;
    /**
     * Starts true, which matches the left tab being selected; setChecked ignores a value equal to
     * the current one.
     */
    public boolean checked = true;
    public int themeColor;

    public ICMTableBar(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMTableBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMTableBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setData(Object data) {

    }

    public void updateIndicators() {
        // Each indicator gets its own drawable from a separate call, with 1.5 dp converted to
        // pixels.
        leftIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dp2px(1.5f)));
        rightIndicator.setBackground(ViewTintUtils.createCornerDrawable(themeColor, CommonUtils.dp2px(1.5f)));
    }

    /**
     * Attributes are read before inflation, so the arrow's visibility can be applied as soon as
     * the icon is found.
     */
    public void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ICMTableBar);
            arrowVisible = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates into this layout with attach set to true, so the returned view is this bar and
        // the lookups search its children.
        View layout = layoutInflater.inflate(2131493415, this, true);
        leftTab = layout.findViewById(2131297361);
        rightTab = layout.findViewById(2131297362);
        leftLabel = layout.findViewById(2131298255);
        rightLabel = layout.findViewById(2131298258);
        leftIndicator = layout.findViewById(2131297292);
        rightIndicator = layout.findViewById(2131297293);
        arrowIcon = layout.findViewById(2131297127);
        arrowIcon.setVisibility(arrowVisible ? VISIBLE : GONE);
        // Method references route clicks into setChecked, so a click on the tab that is already
        // selected does nothing.
        leftTab.setOnClickListener(this::onLeftClick);
        rightTab.setOnClickListener(this::onRightClick);
        setChecked(true);
    }

    public final void onLeftClick(View view) {
        setChecked(true);
    }

    public final void onRightClick(View view) {
        setChecked(false);
    }

    public void setLabels(String leftLabel, String rightLabel) {
        this.leftLabel.setText(leftLabel);
        this.rightLabel.setText(rightLabel);
    }

    public void setOnCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setChecked(boolean checked) {
        // Returns early when the value is unchanged, so repeated clicks on the same tab neither
        // redraw nor notify.
        if (this.checked != checked) {
            this.checked = checked;
            // INVISIBLE keeps the hidden indicator's space, so the tabs do not shift when the
            // selection moves.
            leftIndicator.setVisibility(checked ? VISIBLE : INVISIBLE);
            rightIndicator.setVisibility(checked ? INVISIBLE : VISIBLE);
            leftLabel.setTypeface(checked ? 1 : 0);
            rightLabel.setTypeface(checked ? 0 : 1);
            if (checkedListener != null) {
                // Index of the selected tab: 0 for left, 1 for right
                checkedListener.onCheckedChanged(true, checked ? 0 : 1);
            }
        }
    }

    /**
     * Stores the colour and repaints right away. Until this is called, themeColor is 0 and
     * updateIndicators has not run, so the indicators keep the layout's own background.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        updateIndicators();
    }

    /** The tab choice listener under the name the girth screens use. */
    public interface OnCheckedListener extends listener.OnCheckedListener {
    }
}
