/*
 * Wraps an inflated layout holding an image view and a text view in a RelativeLayout. Every
 * constructor inflates it through initView, and setBtnText and setBtnImage then forward to those
 * two child views.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class ICMCommonShadowButton extends RelativeLayout {

    public ICMCommonTextView textView;
    public AppCompatImageView imageView;
    public ICMCommonShadowButton(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMCommonShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMCommonShadowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }


 /**
  * Inflating with attachToRoot true adds the layout's views as children of this view, so the
  * findViewById lookups search inside it. attrs is not read.
  */
 public void initView(Context context, AttributeSet attrs) {
     View view = LayoutInflater.from(context).inflate(2131493439, this, true);
     imageView = view.findViewById(2131297025);
     textView = view.findViewById(2131298569);
 }

    public void setBtnText(String text) {
        textView.setText(text);
    }

    public void setBtnImage(int resid) {
        imageView.setImageResource(resid);
    }

    public void setData(Object obj) {

    }


}
