/*
 * Accepts or rejects each edit by matching the field's text against a pattern of limited integer
 * and fraction digits.
 */
package app.kitchen2;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *过滤器
 */
public class DecimalInputFilter implements InputFilter {
    public Pattern pattern;

    public DecimalInputFilter(int digitsBeforeZero,int digitsAfterZero)
    {
        // Both arguments must be at least 1; (5, 2) allows up to four digits, then an optional
        // point with one digit.
        pattern=Pattern.compile("[0-9]{0,"+(digitsBeforeZero-1)+"}+((\\.[0-9]{0,"+(digitsAfterZero-1)+"})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
        // Matches the text before the edit, so with (5, 2) "1234" matches and a fifth digit is
        // accepted; "12345" then fails and further input is refused with "".
        Matcher matcher=pattern.matcher(spanned);
        if(!matcher.matches()){return "";}
        return null;
    }
}
