// Stand-in for Glide's load.Transformation under its short name v6.h_2: turns a loaded bitmap into
// the one shown, for a target of outWidth x outHeight (0 when the target has no size yet).
package v6;

import android.content.Context;
import android.graphics.Bitmap;

public interface h_2 {
    Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight);
}
