/*
 * Picks fixed layout numbers from boolean flags. For example, selectMargin(true, true, true) gives
 * 52 - 16 - 11 = 25, while selectMargin(false, false, true) keeps 65.
 */
package app.report;

public abstract class ReportDimens {
    public static int selectMargin(boolean narrow, boolean shortened, boolean hasCounts) {
        int margin = narrow ? 52 : 65;
        if (shortened) {
            margin -= 16;
        }
        if ((narrow || shortened) && hasCounts) {
            margin -= 11;
        }
        return margin;
    }

    public static final int selectHeight(boolean wide) {
        return wide ? 33 : 29;
    }

    public static int selectPadding(boolean wide) {
        return wide ? 29 : 25;
    }
}
