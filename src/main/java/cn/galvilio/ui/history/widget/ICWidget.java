/*
 * Base class for the history widgets. Its constructor calls initViews, so subclasses find their
 * child views before their own constructor bodies run, and each widget is registered with the
 * default EventBus only while it is attached to a window.
 */
package cn.galvilio.ui.history.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galvilio.ICAFApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Desc   自定义 View 的基类
 */
public abstract class ICWidget extends FrameLayout {
    // 应用实例
    public static ICAFApplication appInstance = (ICAFApplication) ICAFApplication.getInstance();

    public ICWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Runs before subclass field initializers and constructor bodies, so initViews must not
        // depend on subclass fields set there.
        initViews();
    }

    /**
     * 初始化子视图的方法
     */
    public abstract void initViews();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 可以重写来处理事件
     */
    @Subscribe
    public void onEvent(Object event) {

    }
}
