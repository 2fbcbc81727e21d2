/*
 * Shows an SVG asset as a software-drawn picture. The asset name comes from an XML attribute or
 * from setSVG. It is parsed with AndroidSVG, rendered to a PictureDrawable and, when both layout
 * params are WRAP_CONTENT, the view is sized to the document's width and height treated as dp.
 * Failures while loading or parsing are caught and logged, not thrown.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.LogUtil;

import com.caverock.androidsvg.SVG;

public class ICMSvgImageView extends AppCompatImageView {
    public static final String TAG = ICMSvgImageView.class.getSimpleName();
    public String svgFileName;

    public ICMSvgImageView(Context context) {
        this(context, null);
    }

    public ICMSvgImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ICMSvgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IcmSvgImageView);
            try {
                svgFileName = typedArray.getString(0);
                // When the attribute is null, the view is left without an image.
                if (svgFileName != null) {
                    setSVG(svgFileName);
                }
            } catch (Exception e) {
                LogUtil.logDebug(TAG, Log.getStackTraceString(e));
            } finally {
                typedArray.recycle();
            }
        }
    }

    /**
     * Runs posted from setSVG, after layout params have had a chance to be set. Explicit sizes are
     * left alone; only a view that is WRAP_CONTENT on both axes is resized.
     */
    public final void resizeToSvg(SVG svg) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.width = CommonUtils.dpToPx(getContext(), svg.getDocumentWidth());
            lp.height = CommonUtils.dpToPx(getContext(), svg.getDocumentHeight());
            requestLayout();
            invalidate();
        }
    }

    public void setSVG(String filename) {
        if (filename == null) {
            LogUtil.logWarn(TAG, "filename is null");
            return;
        }
        // The name is stored before loading, so it is kept even if the asset then fails to parse.
        svgFileName = filename;
        try {
            // Switches the view to a software layer, so the Picture-backed drawable is drawn
            // through a software canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            SVG svg = SVG.getFromAsset(getContext().getResources().getAssets(), filename);
            PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
            setImageDrawable(drawable);
            // Posting defers the resize to the message queue, so a call made from the constructor
            // can see the params the parent assigns later.
            post(() -> resizeToSvg(svg));
        } catch (Exception e) {
            LogUtil.logDebug(TAG, Log.getStackTraceString(e));
        }
    }
}
