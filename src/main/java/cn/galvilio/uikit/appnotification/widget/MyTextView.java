/*
 * Holds a text view that can swallow performClick, and a link movement method that fires a link
 * only on a tap and not on a vertical swipe. MyTextView clears consumedClick at the start of every
 * touch event, and performClick returns true without the normal click handling whenever the flag
 * is set. SwipeLinkMovementMethod is a lazily created shared instance that records the press
 * position on ACTION_DOWN and compares it on ACTION_UP. Move and other events skip link handling
 * and go straight to Touch scrolling.
 */
package cn.galvilio.uikit.appnotification.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.galvilio.ui.utils.LogUtil;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends AppCompatTextView  {
    public static String logTag = "MyTextView";
    public static String getLogTag() {
        return logTag;
    }
    public boolean consumedClick;
    public MyTextView(Context context) {
        super(context);

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        consumedClick =false;
        // The flag is cleared before the normal touch handling runs, so the click that handling
        // may trigger sees the cleared value.
        boolean ret=super.onTouchEvent(event);
        return ret;
    }

    @Override
    public boolean performClick() {
        if(consumedClick)
        {
            return true;
        }
        return super.performClick();
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static class SwipeLinkMovementMethod extends LinkMovementMethod {
        /**
         * These fields live on the one shared instance, so the press position is shared by every
         * TextView that uses this movement method.
         */
        public float downX = 0, upX = 0 ,downY=0,upY=0;
        public static SwipeLinkMovementMethod instance;


        public static SwipeLinkMovementMethod getInstance() {
            if(instance==null)
            {
                // Created on first use without synchronization, which assumes calls come from the
                // UI thread.
                instance=new SwipeLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only press and release run the link logic below; every other action falls through to
            // plain Touch scrolling.
            if (event.getAction() != MotionEvent.ACTION_DOWN
                    && event.getAction() != MotionEvent.ACTION_UP) {
            }
            else
            {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Removing the padding and adding the scroll turns view coordinates into layout
                // coordinates, so the right character is found when the text is scrolled.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range returns every ClickableSpan that covers the character under
                // the finger.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if(event.getAction()== MotionEvent.ACTION_UP)
                {
                    upX = event.getX();
                    upY = event.getY();
                    // A vertical swipe of more than 50px is a scroll, not a link click
                    if (downY - upY > 50) {
                        LogUtil.logError(MyTextView.getLogTag()
                                ,"向上滑");
                        link=new ClickableSpan[0];
                    }
                    else if(upY-downY>50)
                    {
                        LogUtil.logError(MyTextView.getLogTag(),"向下滑");
                        link=new ClickableSpan[0];

                    }
                }
                else
                {
                    downX=event.getX();
                    downY=event.getY();
                }
                // On ACTION_DOWN over a link nothing is returned here, so the press still reaches
                // Touch and scrolling can begin.
                if (link.length != 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                        // Returning true after the click keeps Touch from also handling the
                        // release.
                        link[0].onClick(widget);
                        return true;
                    }
                } else {
                    Selection.removeSelection(buffer);
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }

    }
}
