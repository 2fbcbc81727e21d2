package cn.galvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ShadowPadding6DpLayout;

import org.robolectric.shadows.ShadowLooper;

/** What a user sees of a screen at a phone's size: its screenshot, its words and where its views sit. */
public final class ScreenTestSupport {
    /** 1080 x 2340 px: a phone of 360 x 780 dp at 480 dpi. */
    public static final String PHONE = "w360dp-h780dp-xxhdpi";

    private ScreenTestSupport() {
    }

    /** Lays the activity's window out at the screen's size, saves it to target/screens/NAME.png and gives its words. */
    public static List<String> shoot(Activity page, String name) throws IOException {
        ShadowLooper.idleMainLooper();
        return shoot(page.getWindow().getDecorView(), name);
    }

    public static List<String> shoot(Dialog dialog, String name) throws IOException {
        ShadowLooper.idleMainLooper();
        return shoot(dialog.getWindow().getDecorView(), name);
    }

    private static List<String> shoot(View root, String name) throws IOException {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The view's rectangle on the screen. */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Both views are shown, have a size, and don't overlap. */
    public static void assertApart(View a, View b) {
        Rect first = onScreen(a);
        Rect second = onScreen(b);
        assertFalse("not shown with a size: " + first + " " + second,
                !a.isShown() || !b.isShown() || first.isEmpty() || second.isEmpty());
        assertFalse(first + " overlaps " + second, Rect.intersects(first, second));
    }

    /** The bar is shown with a size and sits at the top of the window's content, above every other view. */
    public static void assertAtTop(View bar) {
        Rect at = onScreen(bar);
        assertTrue("not shown with a size: " + at, bar.isShown() && !at.isEmpty());
        assertEquals("not at the top of the screen: " + at, onScreen(bar.getRootView().findViewById(android.R.id.content)).top, at.top);
    }

    /** Words made from a view id: "tv title", "btn ok", "right button 069d", or an id's own name. */
    private static final Pattern ID_WORDS = Pattern.compile("^(tv|btn|iv|ll|rl|layout|df) .*|.* [0-9a-f]{4}$");

    /** No word on the screen is made from a view id. */
    public static void assertRealWords(List<String> texts) {
        for (String text : texts) {
            boolean idName;
            try {
                R.id.class.getField(text.trim().replace(' ', '_'));
                idName = true;
            } catch (NoSuchFieldException e) {
                idName = false;
            }
            assertFalse("a word made from a view id: " + text, idName || ID_WORDS.matcher(text).matches());
        }
    }

    /** Every word on the screen lies inside it, and is drawn in another colour than what lies behind it. */
    public static void assertReadable(View root) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            TextView text = (TextView) root;
            Rect at = onScreen(text);
            assertTrue(text.getText() + " is off the screen: " + at, !at.isEmpty() && at.left >= 0
                    && at.right <= text.getRootView().getWidth());
            assertNotEquals(text.getText() + " has the colour of its background", background(text) | 0xFF000000,
                    text.getCurrentTextColor() | 0xFF000000);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                assertReadable(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /**
     * Every word shown in this view and below it (and an empty field's hint) stands out from what lies behind it:
     * a contrast of 2 or more, which the theme colours with white pass and look-alike pairs (white on a light page,
     * dark green on dark green) do not.
     */
    public static void assertContrast(View root) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().length() > 0) {
            TextView text = (TextView) root;
            int behind = background(text);
            assertTrue(text.getText() + ": text on its background has contrast " + contrast(text.getCurrentTextColor(), behind),
                    contrast(text.getCurrentTextColor(), behind) >= 2);
        }
        if (root instanceof android.widget.EditText && root.isShown() && ((TextView) root).getText().length() == 0) {
            TextView field = (TextView) root;
            int behind = background(field);
            assertTrue(field.getHint() + ": hint on its background has contrast " + contrast(field.getCurrentHintTextColor(), behind),
                    contrast(field.getCurrentHintTextColor(), behind) >= 2);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                assertContrast(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** The contrast of two opaque colours as WCAG counts it: 1 for the same colour, 21 for black on white. */
    public static double contrast(int a, int b) {
        double first = luminance(a) + 0.05;
        double second = luminance(b) + 0.05;
        return Math.max(first, second) / Math.min(first, second);
    }

    private static double luminance(int color) {
        double[] rgb = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            rgb[i] = rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    /** The colour behind a view: its own filled background or the nearest one behind it. */
    public static int background(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at instanceof ICMTextButton && Color.alpha(((ICMTextButton) at).bgColor) == 255) {
                return ((ICMTextButton) at).bgColor;
            }
            if (at instanceof ShadowPadding6DpLayout) {
                return ((ShadowPadding6DpLayout) at).shadowBgColor;
            }
            if (at.getBackground() != null && !(at.getBackground() instanceof ColorDrawable) && at.getWidth() > 0 && at.getHeight() > 0) {
                // a shape or state list: the colour it draws in the middle of the view, in its current state
                Bitmap drawn = Bitmap.createBitmap(at.getWidth(), at.getHeight(), Bitmap.Config.ARGB_8888);
                Rect bounds = at.getBackground().copyBounds();
                at.getBackground().setBounds(0, 0, at.getWidth(), at.getHeight());
                at.getBackground().draw(new Canvas(drawn));
                at.getBackground().setBounds(bounds);
                int middle = drawn.getPixel(at.getWidth() / 2, at.getHeight() / 2);
                if (Color.alpha(middle) == 255) {
                    return middle;
                }
            }
            if (at.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) at.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) at.getBackground()).getColor();
            }
        }
        return Color.WHITE;
    }
}
