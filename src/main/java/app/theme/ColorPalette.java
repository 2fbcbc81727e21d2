/*
 * Shared colour constants, each parsed once from a hex string into a packed ARGB int when the
 * class loads. The class is abstract with only static fields, so it serves as a namespace.
 */
package app.theme;

import android.graphics.Color;

public abstract class ColorPalette {

    public static final int darkSlate = Color.parseColor("#393F47");
    public static final int slate = Color.parseColor("#515963");
    public static final int gray = Color.parseColor("#686868");
    public static final int grayAlpha30 = Color.parseColor("#4D686868");
    public static final int grayAlpha15 = Color.parseColor("#27686868");
    public static final int lightSlate = Color.parseColor("#8D939A");
    public static final int silver = Color.parseColor("#B9B9B9");
    public static final int whiteSmoke = Color.parseColor("#F5F5F5");
    public static final int snow = Color.parseColor("#F3F3F3");
    public static final int lightGray = Color.parseColor("#E4E4E4");
    public static final int dimGray = Color.parseColor("#666666");
    public static final int gainsboro = Color.parseColor("#E5E5E5");

    public static final int skyBlue = Color.parseColor("#6DB9FF");
    public static final int mint = Color.parseColor("#7CE198");
    public static final int amber = Color.parseColor("#FFCE50");
    public static final int turquoise = Color.parseColor("#53D9D9");
    public static final int lavender = Color.parseColor("#B698F6");
    public static final int lime = Color.parseColor("#A3E73C");
}
