/*
 * A span that sets its typeface on the text paint whenever its drawing state is updated.
 */
package cn.galvilio.uikit;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class TypefaceSpan extends CharacterStyle implements UpdateAppearance {

    public Typeface mTypeface;

    public TypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A null typeface leaves the paint's current one in place.
        if (mTypeface != null)
            ds.setTypeface(mTypeface);
    }

}
