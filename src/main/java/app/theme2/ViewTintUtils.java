/*
 * Static helpers for theming Android views, with no fields and no state kept between calls. They
 * resolve colours and resource ids through ColorUtils and DeviceTypeUtils, and apply tints to
 * image views, text and backgrounds. They also build GradientDrawable shapes, and tint children of
 * state-list and level-list drawables by switching the drawable's state, tinting the current
 * child, then restoring the state. EditText cursor and selection handles are tinted with public
 * getters on Android Q+ and with reflection on private fields below Q. Many later methods are thin
 * wrappers over earlier ones, and withAlpha supplies the translucent colours used by several
 * builders.
 */
package app.theme2;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.ColorUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

public abstract class ViewTintUtils {

    public static int defaultTintColor() {
        // Uses the same resource id as the first candidate that themeColor passes to
        // DeviceTypeUtils.
        return ColorUtils.getColor(2131099725);
    }

    public static int primaryTintColor() {
        return themeColor(2, 1);
    }

    public static int secondaryTintColor() {
        return themeColor(2, 2);
    }

    public static int tertiaryTintColor() {
        return themeColor(3, 0);
    }

    /**
     * DeviceTypeUtils.selectByTypeAndSub picks one of the five colour resource ids by type and
     * subType. Its Object result is cast to Integer and unboxed before ColorUtils resolves the
     * colour, so a non-Integer result throws.
     */
    public  static int themeColor(int type, int subType) {
        return ColorUtils.getColor(
                (Integer) DeviceTypeUtils.selectByTypeAndSub(
                        type, subType,
                        2131099725,
                        2131099738,
                        2131099733,
                        2131099731,
                        2131099734
                )
        );
    }

    public  static void setImageColorFilters(int color, ImageView... imageViews) {
        for (ImageView v : imageViews)
            v.setColorFilter(color);
    }

    /**
     * The unselected branch shares one resource id with setActiveIcon and setEnabledIcon, so all
     * three show the same icon in the off state.
     */
    public static void setCheckedIcon(boolean isSelected, ImageView imageView) {
        imageView.setImageResource(isSelected ?
                2131231177 :
                2131231283);
    }

    public static void setActiveIcon(boolean isActive, ImageView imageView) {
        imageView.setImageResource(isActive ?
                2131231203 :
                2131231283);
    }

    public static void setEnabledIcon(boolean isEnable, ImageView imageView) {
        imageView.setImageResource(isEnable ?
                2131231267 :
                2131231283);
    }

    public static void setTextColors(int color, TextView... textViews) {
        for (TextView view : textViews)
            view.setTextColor(color);
    }

    public static void setBackgroundTints(int color, View... views) {
        for (View view : views)
            view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * Negative heights are rejected, which also excludes MATCH_PARENT (-1) and WRAP_CONTENT (-2).
     * Each view must already have layout params, and the same params object is written back so the
     * view relayouts.
     */
    public static void setViewHeights(int height, View... views) {
        if (height < 0) return;
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setClickListeners(View.OnClickListener listener, View... views) {
        // A null listener leaves existing listeners in place rather than clearing them, and null
        // views are skipped.
        if (listener != null)
            for (View view : views)
                if (view != null) view.setOnClickListener(listener);
    }

    public static void setRoundedOutline(float radius, View... views) {
        for (View view : views) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View v, Outline outline) {
                    // Width and height are read when the outline is queried, so the rounded shape
                    // uses the view's size at that moment rather than its size at setup.
                    outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                }
            });
            // Without clipping, the outline only affects shadows and the view's content would
            // still draw past the rounded corners.
            view.setClipToOutline(true);
        }
    }

    public static void setSizeByRatio(View view, int newWidth, float ratio) {
        // The cast throws ClassCastException unless the parent supplies MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = newWidth;
        // Height is truncated toward zero: width 300 with ratio 0.75 gives 225, and width 301 with
        // ratio 0.5 gives 150.
        params.height = (int) (newWidth * ratio);
        view.setLayoutParams(params);
    }

    public static ColorStateList createCheckedColorList(int selected, int normal) {
        // A leading minus on a state attribute matches when that state is absent, so the second
        // entry covers every unchecked state.
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                },
                new int[]{selected, normal}
        );
    }

    /**
     * A ColorStateList uses the first state set that matches, so the empty catch-all set must stay
     * last or it would hide the others. When selected and pressed, focused or hovered, the colour
     * is primaryColor at alpha 40 (0.16 × 255 = 40.8, truncated). The same interactions while not
     * selected use the fixed grey at alpha 40, and every other state is fully transparent.
     */
    public static ColorStateList createSelectorColorList(int primaryColor) {
        int normalColor = Color.parseColor("#ff49454f");
        int selectedColor = withAlpha(0.16f, primaryColor);
        int hoveredColor = withAlpha(0.16f, normalColor);

        int[][] states = {
                {android.R.attr.state_pressed, android.R.attr.state_selected},
                {android.R.attr.state_focused, android.R.attr.state_selected},
                {android.R.attr.state_hovered, android.R.attr.state_selected},
                {android.R.attr.state_pressed, -android.R.attr.state_selected},
                {android.R.attr.state_focused, -android.R.attr.state_selected},
                {android.R.attr.state_hovered, -android.R.attr.state_selected},
                {}
        };
        int[] colors = {
                selectedColor, selectedColor, selectedColor,
                hoveredColor, hoveredColor, hoveredColor,
                0
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Decodes the resource, copies it into a mutable ARGB_8888 bitmap, and paints it into a new
     * bitmap of the same size through a clamped BitmapShader shaped as a rounded rectangle. The
     * radius scales with width: width 200 with ratio 0.1 gives a radius of 20 px.
     */
    public static Bitmap createRoundedBitmap(int resId, float ratio) {
        Bitmap source = BitmapFactory.decodeResource(ColorUtils.getResources(), resId);
        Bitmap mutable = source.copy(Bitmap.Config.ARGB_8888, true);
        // Bitmap.copy returns null when the copy cannot be made, and callers then get null.
        if (mutable == null) return null;
        int w = mutable.getWidth(), h = mutable.getHeight();
        float radius = w * ratio;
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(mutable, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // The copy can be recycled once its pixels have been drawn into result; the returned
        // bitmap does not depend on it.
        if (!mutable.isRecycled()) mutable.recycle();
        return result;
    }

    /**
     * Linear search by item id that returns the first matching position, or -1 when either
     * argument is null or no item has that id.
     */
    public static int indexOfMenuItem(BottomNavigationView bottomNav, MenuItem item) {
        if (bottomNav == null || item == null) return -1;
        int id = item.getItemId();
        Menu menu = bottomNav.getMenu();
        for (int i = 0, size = menu.size(); i < size; i++) {
            if (menu.getItem(i).getItemId() == id) return i;
        }
        return -1;
    }

    public static GradientDrawable createGradientFade(int colorId) {
        return new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{withAlpha(0.3f, colorId), 0}
        );
    }

    /**
     * Changes and returns the same drawable instance.
     */
    public static Drawable applyHueFilter(int color, Drawable drawable) {
        // BlendModeColorFilter exists only from API 29, so older releases fall back to a MULTIPLY
        // PorterDuff filter, which darkens rather than shifting hue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendSupport.prepareBlend();
            drawable.setColorFilter(
                    BlendColorFilters.createBlendFilter(
                            color,
                            BlendMode.HUE
                    )
            );
            return drawable;
        }
        drawable.setColorFilter(
                new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        );
        return drawable;
    }

    /**
     * The tint stays on the children after the state is restored. Only the children chosen for the
     * single-state sets {selected} and {checked} are tinted, so a child whose spec also requires,
     * for example, pressed is not tinted. Drawables that are not StateListDrawable are ignored.
     */
    public static void tintSelectorImage(ImageView targetImageView, int color) {
        Drawable drawable = targetImageView.getDrawable();
        if (!(drawable instanceof StateListDrawable)) return;
        StateListDrawable stateListDrawable = (StateListDrawable) drawable;
        int[] originalState = stateListDrawable.getState();
        stateListDrawable.setState(new int[]{android.R.attr.state_selected});
        stateListDrawable.getCurrent().setTint(color);
        stateListDrawable.setState(new int[]{android.R.attr.state_checked});
        stateListDrawable.getCurrent().setTint(color);
        stateListDrawable.setState(originalState);
    }

    /**
     * setLevel makes the child whose level range covers each given level current, and that child
     * is tinted. The original level is restored afterwards so the visible image does not change.
     * The levels must not contain null, because each entry is unboxed.
     */
    public static void tintLevelListItems(ImageView imageView, int color, Integer... levels) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof LevelListDrawable)) return;
        LevelListDrawable levelListDrawable = (LevelListDrawable) drawable;
        int originalLevel = levelListDrawable.getLevel();
        for (int level : levels) {
            levelListDrawable.setLevel(level);
            Drawable current = levelListDrawable.getCurrent();
            if (current != null) {
                current.setTint(color);
            }
        }
        levelListDrawable.setLevel(originalLevel);
    }

    /**
     * Builds the same result as createRoundRectDrawable: a solid fill with one radius on all four
     * corners.
     */
    public static GradientDrawable keepRectangle4Corners(int color, int cornerPx) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(cornerPx);
        return gd;
    }

    public static GradientDrawable createRoundRectDrawable(int color, int cornerPx) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(cornerPx); // 四角均为圆角
        return gd;
    }

    /**
     * The oval fills the drawable's bounds, so it is a circle only when the bounds are square.
     */
    public static GradientDrawable createOvalDrawable(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(color);
        circle.setShape(GradientDrawable.OVAL);
        return circle;
    }

    // 渐变形状实现
    public static GradientDrawable createLinearGradientDrawable(int startColor, int endColor) {
        // startColor is at the top edge and endColor at the bottom.
        int[] colors = {startColor, endColor};
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors);
        gradient.setShape(GradientDrawable.RECTANGLE);
        return gradient;
    }

    // 左侧或右侧圆角，半径取一半
    public static Drawable createHalfRoundedDrawable(int color, boolean topOrSide, int dpValue) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // The radius is half the pixel size, with integer division: 45 px gives 22. The radii
        // array holds x,y pairs for top-left, top-right, bottom-right and bottom-left. True rounds
        // the two left corners and false rounds the two right corners.
        int px = CommonUtils.dp2px(dpValue) / 2;
        float[] radii = topOrSide ?
                new float[]{px, px, 0, 0, 0, 0, px, px} :
                new float[]{0, 0, px, px, px, px, 0, 0};
        shape.setCornerRadii(radii);
        return shape;
    }

    // 自定义圆角（任意角）
    public static Drawable createCustomCornerDrawable(int color, int dpValue,
                                                      boolean lt, boolean rt,
                                                      boolean rb, boolean lb) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // Each flag gives its corner the full radius or 0, for example lt and rb only give
        // {px,px,0,0,px,px,0,0}.
        int px = CommonUtils.dp2px(dpValue);
        float l = lt ? px : 0, r = rt ? px : 0;
        float br = rb ? px : 0, bl = lb ? px : 0;
        shape.setCornerRadii(new float[]{l, l, r, r, br, br, bl, bl});
        return shape;
    }

    // 顶部或底部圆角
    public static Drawable createSideRoundedDrawable(int color, boolean leftOrRight, int dpValue) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // Unlike createHalfRoundedDrawable, the radius is not halved. True rounds the two top
        // corners and false the two bottom corners.
        int px = CommonUtils.dp2px(dpValue);
        float[] radii = leftOrRight ?
                new float[]{px, px, px, px, 0, 0, 0, 0} :
                new float[]{0, 0, 0, 0, px, px, px, px};
        shape.setCornerRadii(radii);
        return shape;
    }

    // 透明背景 + 描边
    public static GradientDrawable createStrokedDrawable(int strokeColor, int radius, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    // 半透明背景
    public static GradientDrawable createTransparentDrawable(int color, int alpha, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // Alpha from 0 (invisible) to 255 (unchanged) applies to the whole drawable on top of any
        // alpha already in color, unlike createAlphaDrawable, which replaces the colour's alpha.
        drawable.setAlpha(alpha);
        return drawable;
    }

    // 填充色 + 描边
    public static GradientDrawable createStrokedRoundDrawable(int fillColor, int strokeWidth, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * ImageView.setColorFilter(int) uses SRC_ATOP, so opaque pixels take the colour and
     * transparent pixels stay clear. This does the same as setImageColorFilters.
     */
    public static void applyImageTint(int color, ImageView... iconViews) {
        for (ImageView imageView : iconViews) {
            imageView.setColorFilter(color);
        }
    }

    public static void tintEditText(EditText editText, int color) {
        // The selection highlight uses the colour at alpha 102 (0.4 × 255).
        editText.setHighlightColor(withAlpha(0.4f, color));

        // The cursor and handle getters exist only from API 29, and any of them may return null,
        // which is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q+ 使用新API着色
            Drawable[] drawables = {
                    editText.getTextCursorDrawable(),
                    editText.getTextSelectHandle(),
                    editText.getTextSelectHandleLeft(),
                    editText.getTextSelectHandleRight()
            };

            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setTint(color);
                }
            }
        } else {
            // 低版本使用反射方案
            tintCursorDrawable(editText, color);
            tintSelectHandles(editText, color);
        }
    }

    /**
     * Any parse failure, including an unknown name, a malformed hex value or a null string, yields
     * 0, which is transparent black.
     */
    public static int parseColorSafe(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e) {
            return 0; // 透明色作为安全回退
        }
    }

    public static void tintCursorDrawable(EditText editText, int color) {
        // On Q+ this returns at once, since tintEditText handles those releases with public
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;

        try {
            // 光标的两个 Drawable
            Drawable[] cursorDrawables = new Drawable[2];
            // Reads private TextView and Editor fields by name. If any field is missing or
            // inaccessible, the exception is swallowed and the cursor keeps its default look.
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            int resId = cursorDrawableRes.getInt(editText);

            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);

            Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);

            // Two separate drawables are loaded from the same resource id and written back as a
            // two-element array in place of the editor's cursor drawable field.
            cursorDrawables[0] = editText.getResources().getDrawable(resId);
            cursorDrawables[1] = editText.getResources().getDrawable(resId);
            cursorDrawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawableField.set(editor, cursorDrawables);
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same state-switch, tint and restore sequence as tintSelectorImage, applied to the
     * checkbox's button drawable.
     */
    public static void tintCheckBox(CheckBox checkBox, int color) {
        Drawable buttonDrawable = checkBox.getButtonDrawable();
        if (!(buttonDrawable instanceof StateListDrawable)) return;

        StateListDrawable stateList = (StateListDrawable) buttonDrawable;
        int[] originalState = stateList.getState();

        // 设置选中状态的着色
        stateList.setState(new int[]{android.R.attr.state_selected});
        stateList.getCurrent().setTint(color);

        // 设置checked状态的着色
        stateList.setState(new int[]{android.R.attr.state_checked});
        stateList.getCurrent().setTint(color);

        // 恢复原始状态
        stateList.setState(originalState);
    }

    /**
     * Applies the same sequence to any drawable, and does nothing unless it is a
     * StateListDrawable.
     */
    public static void tintStateDrawable(Drawable drawable, int color) {
        if (!(drawable instanceof StateListDrawable)) return;
        StateListDrawable stateList = (StateListDrawable) drawable;
        int[] originalState = stateList.getState();

        // 选中状态
        stateList.setState(new int[]{android.R.attr.state_selected});
        stateList.getCurrent().setTint(color);

        // checked状态
        stateList.setState(new int[]{android.R.attr.state_checked});
        stateList.getCurrent().setTint(color);

        // 恢复原始状态
        stateList.setState(originalState);
    }

    public static void tintSelectHandles(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return; // Android 10+
        try {
            Field field = TextView.class.getDeclaredField("mEditor");
            if (!field.isAccessible()) field.setAccessible(true);

            Object editor = field.get(editText);
            Class<?> cls = editor.getClass();

            // handleNames and resNames are paired by index, so the two arrays must stay the same
            // length and order.
            String[] handleNames = {
                    "mSelectHandleLeft",
                    "mSelectHandleRight",
                    "mSelectHandleCenter"
            };
            String[] resNames = {
                    "mTextSelectHandleLeftRes",
                    "mTextSelectHandleRightRes",
                    "mTextSelectHandleRes"
            };

            for (int i = 0; i < handleNames.length; i++) {
                Field drawField = cls.getDeclaredField(handleNames[i]);
                if (!drawField.isAccessible()) drawField.setAccessible(true);

                Drawable current = (Drawable) drawField.get(editor);
                // When the editor has not created a handle yet, it is loaded from the resource id
                // stored in the matching TextView field.
                if (current == null) {
                    Field resField = TextView.class.getDeclaredField(resNames[i]);
                    if (!resField.isAccessible()) resField.setAccessible(true);
                    int resId = resField.getInt(editText);
                    current = editText.getContext().getResources().getDrawable(resId);
                }

                if (current != null) {
                    // mutate() separates this drawable's state, so the SRC_IN filter does not leak
                    // into other drawables loaded from the same resource.
                    Drawable tinted = current.mutate();
                    tinted.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    drawField.set(editor, tinted);
                }
            }
        } catch (Exception e) {
            // The first failure ends the loop, so the remaining handles keep their default look
            // and the stack trace is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the colour's alpha byte and keeps its RGB. The alpha fraction is scaled to 0..255,
     * truncated and clamped: 0.4 on 0xFF112233 gives 0x66112233, and 1.5 clamps to 255.
     */
    public static int withAlpha(float alpha, int color) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255)));
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /** 按 type/subType 选择资源 id */
    public static int pickStyleRes(int type, int subType) {
        // Uses the same type, subType and five-candidate selection as themeColor, with a set of
        // style resource ids. The result is cast to Integer and unboxed.
        return (Integer) DeviceTypeUtils.selectByTypeAndSub(type, subType,
                2131886600,
                2131886682,
                2131886604,
                2131886602,
                2131886606);
    }

    /** 按 type/subType 选择资源 id */
    public static int pickButtonStyleRes(int type, int subType) {
        // Button style resource ids, chosen the same way as in pickStyleRes.
        return (Integer) DeviceTypeUtils.selectByTypeAndSub(type, subType,
                2131886599,
                2131886681,
                2131886603,
                2131886601,
                2131886605);
    }

    /** 按 type/subType 选择图片资源 id */
    public static int pickImageRes(int type, int subType) {
        // Image resource ids, chosen the same way as in pickStyleRes.
        return (Integer) DeviceTypeUtils.selectByTypeAndSub(type, subType,
                2131231575,
                2131231579,
                2131231577,
                2131231576,
                2131231578);
    }

    /** 按 type/subType 选择图标资源 id */
    public static int pickIconRes(int type, int subType) {
        // Icon resource ids, chosen the same way as in pickStyleRes.
        return (Integer) DeviceTypeUtils.selectByTypeAndSub(type, subType,
                2131231620,
                2131231624,
                2131231622,
                2131231621,
                2131231623);
    }

    public static void tintImageView(int color, ImageView imageView) {
        applyImageTint(color, imageView);
    }

    /**
     * Delegates to tintLevelListItems, so it does nothing unless the image is a LevelListDrawable.
     */
    public static void setImageTint(ImageView imageView, int color, Integer... levels) {
        tintLevelListItems(imageView, color, levels);
    }

    public static GradientDrawable createCornerDrawable(int color, int cornerPx) {
        return createRoundRectDrawable(color, cornerPx);
    }

    public static GradientDrawable createRoundedBackground(int color, int cornerPx) {
        return createRoundRectDrawable(color, cornerPx);
    }

    /** Corner radius first, then colour. */
    public static GradientDrawable createBackground(int cornerPx, int color) {
        // The arguments are swapped into createRoundRectDrawable's (color, cornerPx) order.
        return createRoundRectDrawable(color, cornerPx);
    }

    public static GradientDrawable createColorBackground(int color) {
        // A corner radius of 0 gives a plain rectangle.
        return createRoundRectDrawable(color, 0);
    }

    /** alpha is 0..255. */
    public static GradientDrawable createAlphaDrawable(int color, int alpha, int cornerPx) {
        // 255 keeps the colour fully opaque, 0 makes it transparent, and values outside 0..255 are
        // clamped by withAlpha.
        return createRoundRectDrawable(withAlpha(alpha / 255f, color), cornerPx);
    }

    public static GradientDrawable createStrokeDrawable(int fillColor, int strokeWidth, int strokeColor, int radius) {
        return createStrokedRoundDrawable(fillColor, strokeWidth, strokeColor, radius);
    }

    public static int getCheckIconRes(int type, int subType) {
        return pickIconRes(type, subType);
    }

    public static int getThemeColor() {
        // Reads the shared ICAFCommonlyCenter instance on every call; nothing is cached here.
        return ICAFCommonlyCenter.getInstance().getThemeColor();
    }

    /** The weight unit the user chose. */
    public static int getUnitType() {
        return ICAFCommonlyCenter.getInstance().getUnitWeight();
    }
}
