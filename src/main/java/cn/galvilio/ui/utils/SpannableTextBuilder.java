/*
 * Collects text parts in one SpannableStringBuilder and colours the most recent part. lastStart
 * marks where that part begins, so color must follow the append it is meant for. build returns a
 * new SpannableString made from the text.
 */
package cn.galvilio.ui.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds one line from parts; color() colours the part appended last.
 */
public class SpannableTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private int lastStart;

    public SpannableTextBuilder(Context context) {
    }

    public SpannableTextBuilder append(CharSequence part) {
        lastStart = text.length();
        // A null part appends nothing but still moves lastStart to the end, so a color call that
        // follows spans an empty range.
        text.append(part == null ? "" : part);
        return this;
    }

    public SpannableTextBuilder color(int color) {
        // Example: append("Hi ") then append("Bob") leaves lastStart at 3, so the span covers
        // 3..6, which is only "Bob". EXCLUSIVE_EXCLUSIVE keeps later appends out of the span.
        text.setSpan(new ForegroundColorSpan(color), lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return new SpannableString(text);
    }
}
