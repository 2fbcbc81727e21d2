package cn.galvilio.uikit.appnotification;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the Health Connect privacy page shows its policy in.
 */
public class ICMWebView extends WebView {

    public ICMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
