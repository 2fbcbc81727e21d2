/*
 * Card container whose only setup is inflating a fixed layout resource into itself as parent.
 * Every constructor calls initView, so the card gets the same children whether built in code or
 * from XML. The attrs argument is passed through but never read.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ICMHomeCardView extends FrameLayout {
    public ICMHomeCardView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ICMHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131493371, this, true);
    }
}
