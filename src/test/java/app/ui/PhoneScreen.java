package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/**
 * A screen as a phone shows it: the test classes that use it run at a phone's size
 * ({@code @Config(qualifiers = QUALIFIERS)}, native graphics), so the window lays the screen out as a
 * device does; here its list rows and visible words are read and a picture is saved under target/screens.
 */
public final class PhoneScreen {
    /** 1080 x 2340 pixels at three pixels a dp. */
    public static final String QUALIFIERS = "w360dp-h780dp-xxhdpi";

    private PhoneScreen() {
    }

    /** Lets pending layout passes run and returns the activity's window content. */
    public static View of(Activity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getWindow().getDecorView();
    }

    public static View of(Dialog dialog) {
        ShadowLooper.idleMainLooper();
        return dialog.getWindow().getDecorView();
    }

    /** The list's rows (a RecyclerView's or a ListView's) that were laid out with a height, in order; none when the list has none. */
    public static List<View> rowsWithHeight(ViewGroup list) {
        List<View> rows = new ArrayList<>();
        if (list.getWidth() == 0 || list.getHeight() == 0) {
            return rows;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getWidth() > 0 && row.getHeight() > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The texts shown (visible, with a size) in this view and below it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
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

    /** Draws the view on white into target/screens/NAME.png. */
    public static File save(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File png = new File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
