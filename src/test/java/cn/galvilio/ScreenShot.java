/*
 * Renders a view tree into an ARGB bitmap over a light grey fill and writes it as a lossless PNG
 * under target/shots, laying the tree out first if that has not happened yet.
 */
package cn.galvilio;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a window's decor view (of an activity or a dialog) into target/shots/NAME.png, for a person to look at. */
public final class ScreenShot {
    private ScreenShot() {
    }

    public static void save(View root, String name) throws IOException {
        // A width of 0 means no layout pass has run, so the view is measured exactly 1080 px wide
        // and at most 2340 px high.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Math.max keeps each side at least 1, because createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // The grey shows wherever the view draws nothing.
        bitmap.eraseColor(Color.LTGRAY);
        root.draw(new Canvas(bitmap));
        File png = new File("target/shots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
