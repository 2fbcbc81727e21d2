/*
 * Checks how images and dialog cards are drawn: ImageLoader.loadShaped with the circle shape, and
 * ConfirmDialog2's rounded card halves and icon tint. Both tests read the drawables and pixels the
 * views end up with, under native graphics so pixel values are real.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.dialog.ConfirmDialog2;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

/** Image loading with a shape and the tints and shapes views are drawn with. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UikitImageTest {
    @Test
    public void circleShapeCutsTheImageCorners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // A solid 40×40 red bitmap makes any clipped pixel stand out as transparent.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);

        ImageLoader.loadShaped(activity, red, view, 0, 0, ImageShapes.CIRCLE);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The corner pixel at (0,0) lies outside the inscribed circle, so its alpha must be 0,
        // while the centre keeps the original red.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void confirmDialogCardIsTintedAndRoundedOnItsOuterSides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog2 dialog = new ConfirmDialog2(activity).setIconTint(Color.BLUE);
        // The 12 dp radius is converted with the same helper the dialog uses, so the expected
        // pixels match on any density.
        float r = CommonUtils.dp2px(12);
        // GradientDrawable radii come in x,y pairs for top-left, top-right, bottom-right,
        // bottom-left. The top part rounds only its first two corners and the bottom part only its
        // last two, so together they form one rounded card.
        assertArrayEquals(new float[]{r, r, r, r, 0, 0, 0, 0}, ((GradientDrawable) dialog.topLayout.getBackground()).getCornerRadii(), 0);
        assertArrayEquals(new float[]{0, 0, 0, 0, r, r, r, r}, ((GradientDrawable) dialog.bottomLayout.getBackground()).getCornerRadii(), 0);
        // The tint is applied as a SRC_ATOP filter in the given colour, which keeps the icon's
        // shape and replaces its colour.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), dialog.icon.getColorFilter());
    }
}
