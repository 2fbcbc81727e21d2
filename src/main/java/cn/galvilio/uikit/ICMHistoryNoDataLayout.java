/*
 * Shows an empty-state panel: it inflates a layout holding a container, an image and a text view
 * into this RelativeLayout, then pushes the container down by a top margin. The margin comes from
 * screen height and two boolean attributes. Every constructor ends in initAttributes, which finds
 * the child views, sets the default text and places the container. setNoData later swaps the image
 * and text on those same views.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;

public class ICMHistoryNoDataLayout extends RelativeLayout {
    public ICMCommonTextView textView;
    public AppCompatImageView imageView;
    public LinearLayoutCompat containerLayout;
    public ICMHistoryNoDataLayout(Context context) {
        super(context);
        initAttributes(context, null);

    }

    public ICMHistoryNoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ICMHistoryNoDataLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ICMHistoryNoDataLayout);
        // Styleable index 2 is read as divideMode and index 0 as topLocation, both defaulting to
        // false when attrs is null or the attribute is absent.
        boolean divideMode = typedArray.getBoolean(2, false);
        boolean topLocation = typedArray.getBoolean(0, false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View baseView = inflater.inflate(2131493449,this, true);
        containerLayout = baseView.findViewById(R.id.container_layout);
        
        textView = baseView.findViewById(R.id.text_view);
        
        imageView = baseView.findViewById(R.id.image_view);
        // LinkMovementMethod lets clickable spans in the text react to taps, and the transparent
        // highlight hides the tap highlight.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        
        int margin = CommonUtils.dpToPx(104);
        if (divideMode) {
            // 如果是divideMode，加上额外的margin
            margin += CommonUtils.dpToPx(51);
        }
        // The container top sits 104dp (155dp in divideMode) above 40% of screen height; with a
        // 2000px screen and dpToPx(104) giving 286, the margin is 800 - 286 = 514px, and it goes
        // negative when 40% of the screen is under the offset.
        margin = ((int) (CommonUtils.getScreenHeight()*0.4)) - margin;
        // topLocation replaces the computed margin outright, so divideMode has no effect when it
        // is set.
        if (topLocation) {
            margin = CommonUtils.dpToPx(60);
        }
        
        // The cast needs the container's layout params to be RelativeLayout.LayoutParams,
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (LayoutParams) containerLayout.getLayoutParams();
        params.topMargin = margin;
        containerLayout.setLayoutParams(params);
        setDefaultText();
    } 

    /**
     * A src of 0 or a null text leaves the current image or text unchanged, and nothing happens
     * when either child view was not found.
     */
    public void setNoData(int src, CharSequence text){
        if (textView == null) return;
        if (imageView == null) return;
        if (src != 0){
            imageView.setImageResource(src);
        }
        if (text != null){
            textView.setText(text);
        }

    }
    public void setDefaultText() {
        textView.setText(StringResourceUtils.getString(2131821164));
    }
    public void setData(Object data) {
    }

}
