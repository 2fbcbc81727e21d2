/*
 * Builds Glide image requests for ImageView targets and bitmap callbacks through static helpers,
 * most of which end in one Glide.with(context).load(...).into(...) chain. Shape variants turn each
 * ImageShapes value into a Transformation through ShapeTransformer and pass the array to
 * transform, so the shapes apply in the order given. URL variants fall back to bundled drawables
 * when the address is empty, and several of them prefix relative paths with the server root
 * through resolveUrl. The static placeholderRes and fallbackRes overrides are shared by every
 * caller and are read through getters that substitute a built-in drawable for 0. The last few
 * methods only forward to other loaders.
 */
package app.image;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.device.ApiConfig;
import cn.galvilio.ICAFApplication;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

/**
 * Glide 图片加载统一工具类。
 */
public abstract class ImageLoader {
    /**
     * Log tag returned by getTag and written by the bitmap loading callbacks in loadBitmapAsync.
     */
    public static final String TAG = "a";
    // 可替换的默认图资源ID，为0时使用内置默认图
    public static int placeholderRes;
    // 可替换的默认图资源ID，为0时使用内置默认图
    public static int fallbackRes;

    /** 获取日志标签 */
    public static String getTag() {
        return TAG;
    }

    /** 获取当前占位图资源ID */
    public static int getPlaceholderRes() {
        // With placeholderRes left at its default of 0, this returns global_default_food_image.
        // Any nonzero id set by a caller is returned unchanged and is not checked against the
        // resources.
        return placeholderRes == 0 ? R.drawable.global_default_food_image : placeholderRes;
    }


    /** 获取当前错误图资源ID */
    public static int getFallbackRes() {
        // Same rule as getPlaceholderRes, but for fallbackRes: 0 maps to the built-in food image.
        return fallbackRes == 0 ? R.drawable.global_default_food_image : fallbackRes;
    }


    /** 获取服务器根地址 */
    public static String getBaseUrl() {
        // Every relative path resolved by resolveUrl is prefixed with this value, so changing the
        // configured server changes all such image addresses at once.
        return ApiConfig.getServerUrl();
    }


    /**
     * 将图片地址转为完整URL(非 http/https 地址拼上服务器地址)
     */
    public static String resolveUrl(String imgUrl) {
        return (!TextUtils.isEmpty(imgUrl) && (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")))
                ? imgUrl : (getBaseUrl() + imgUrl);
    }


    /**
     * 带默认占位图和错误图的通用加载方法
     */
    public static void loadWithDefaults(Context context, Object model, ImageView target) {
        // The fallback id goes to placeholder and the placeholder id to error. Both pass through the
        // getters, so an unset override of 0 never reaches the request.
        Glide.with(context).load(model)
                .centerCrop()
                .placeholder(getFallbackRes())
                .error(getPlaceholderRes()).into(target);
    }


    /**
     * 占位图和错误图使用同一资源的加载
     */
    public static void loadWithFallback(Context context, Object model, ImageView target, int fallbackResId) {
        // One id serves while loading and on failure. The model is passed straight to Glide, so a
        // relative path is not resolved here.
        Glide.with(context).load(model)
                .centerCrop()
                .placeholder(fallbackResId)
                .error(fallbackResId).into(target);
    }


    /**
     * 不带任何配置的简单加载方法
     */
    public static void loadPlain(Context context, Object model, ImageView target) {
        // No placeholder, error drawable or crop is set, so Glide's defaults and the view's own
        // scale type decide what shows.
        Glide.with(context).load(model).into(target);
    }


    /**
     *  带自定义图形(圆形/圆角/模糊等)的图片加载
     */
    public static void loadWithShapes(Context context, String imageUrl,
                                      ImageView target, ImageShapes... shapes) {
        // Builds one Transformation per shape in argument order. With no shapes the array is empty
        // and only centerCrop shapes the image.
        Transformation[] transformations = new Transformation[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            transformations[i] = new ShapeTransformer(shapes[i]).getTransformation();
        }
        // An empty address loads the bundled food image itself, so the shapes are still applied to
        // it. A non-empty address is passed as is, without resolveUrl, and sets an error drawable
        // but no placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(R.drawable.global_default_food_image).centerCrop().placeholder(getFallbackRes()).error(getPlaceholderRes()).transform(transformations).into(target);
        }else {
            Glide.with(context).load(imageUrl).centerCrop().error(R.drawable.global_default_food_image).transform(transformations).into(target);
        }
    }


    /**
     * 加载URL图片，地址为空时直接显示占位图
     */
    public static void loadPlaceholderImage(Context context, String userProfile, ImageView imageView, ImageShapes... shapes) {
        // An empty address sets the drawable directly instead of going through Glide, so the given
        // shapes are not applied to it; a non-empty one is resolved and shaped with the same
        // drawable as placeholder and error.
        if (TextUtils.isEmpty(userProfile)) {
            imageView.setImageResource(R.drawable.global_default_placeholder_img);
        }else{
            loadShaped(context, resolveUrl(userProfile), imageView,R.drawable.global_default_placeholder_img, R.drawable.global_default_placeholder_img, shapes);
        }
    }

    /**
     * 圆形加载URL图片
     */
    public static void loadCircle(Context context, String url, ImageView target) {
        // Same split as loadPlaceholderImage, fixed to a circle crop.
        if (TextUtils.isEmpty(url)) {
            target.setImageResource(R.drawable.global_default_placeholder_img);
        }else{
            loadShaped(context, resolveUrl(url), target,R.drawable.global_default_placeholder_img, R.drawable.global_default_placeholder_img, ImageShapes.CIRCLE);
        }
    }

    /**
     *  带自定义图形和占位图的加载
     */
    public static void loadWithPlaceholder(Context context, String url,
                                           ImageView target, ImageShapes... shapes) {
        // Unlike loadPlaceholderImage, an empty address still goes through Glide, so the
        // placeholder drawable gets centerCrop and the shapes.
        Transformation[] transformations = new Transformation[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            transformations[i] = new ShapeTransformer(shapes[i]).getTransformation();
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.global_default_placeholder_img).centerCrop().placeholder(R.drawable.global_default_placeholder_img)
                    .error(R.drawable.global_default_placeholder_img).transform(transformations).into(target);
        }else{
            Glide.with(context).load(resolveUrl(url)).centerCrop().placeholder(R.drawable.global_default_placeholder_img)
                    .error(R.drawable.global_default_placeholder_img).transform(transformations).into(target);
        }
    }

    /**
     *  带自定义图形的URL加载，地址为空时使用默认占位图和错误图
     */
    public static void loadUrlWithShapes(Context context, String url,
                                         ImageView target, ImageShapes... shapes) {
        Transformation[] transformations = new Transformation[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            transformations[i] = new ShapeTransformer(shapes[i]).getTransformation();
        }
        // Only this empty-address branch differs from loadWithPlaceholder: placeholder and error
        // come from the overridable getters.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.global_default_placeholder_img).centerCrop().placeholder(getFallbackRes())
                    .error(getPlaceholderRes()).transform(transformations).into(target);
        }else{
            Glide.with(context).load(resolveUrl(url)).centerCrop().placeholder(R.drawable.global_default_placeholder_img)
                    .error(R.drawable.global_default_placeholder_img).transform(transformations).into(target);
        }
    }

    /**
     * 带图形和请求监听器的加载
     */
    public static void loadWithListener(Context context, String url,
                                        ImageView target, List<ImageShapes> shapesList,
                                        RequestListener<Drawable> listener) {
        // shapesList must not be null, since its size sizes the array; an empty list applies no
        // shapes.
        Transformation[] transformations = new Transformation[shapesList.size()];
        for (int i = 0; i < shapesList.size(); i++) {
            transformations[i] = new ShapeTransformer(shapesList.get(i)).getTransformation();
        }
        // The listener is attached in both branches, so the caller gets callbacks even when the
        // placeholder drawable is loaded in place of an empty address.
        if (TextUtils.isEmpty(url)) {
            Glide.with(context).load(R.drawable.global_default_placeholder_img).centerCrop().placeholder(R.drawable.global_default_placeholder_img)
                    .error(R.drawable.global_default_placeholder_img).transform(transformations).listener(listener).into(target);
        }else{
            Glide.with(context).load(resolveUrl(url)).centerCrop().placeholder(R.drawable.global_default_placeholder_img)
                    .error(R.drawable.global_default_placeholder_img).transform(transformations).listener(listener).into(target);
        }
    }

    /**
     *  加载资源ID对应的图片 (R.drawable资源)
     */
    public static void loadResourceId(Context context, int resourceId, ImageView target) {
        // Plain load with no placeholder, error drawable or crop; loadImage forwards here.
        Glide.with(context).load(resourceId).into(target);
    }


    /**
     * 加载任意Object类型  (Object类型的模型)
     */
    public static void loadObject(Context context, Object model, ImageView target) {
        // Same plain chain as loadPlain.
        Glide.with(context).load(model).into(target);
    }


    /**
     *  带自定义图形的任意Object加载
     */
    public static void loadObjectWithShapes(Context context, Object model,
                                            ImageView target, ImageShapes... shapes) {
        // No placeholder or error drawable is set, so a failed load leaves whatever Glide shows by
        // default.
        Transformation[] transformations = new Transformation[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            transformations[i] = new ShapeTransformer(shapes[i]).getTransformation();
        }
        Glide.with(context).load(model).centerCrop().transform(transformations).into(target);
    }


    /**
     * 加载头像 (圆形 + 主题色边框)
     */
    public static void loadAvatar(String url, ImageView target) {
        // The context comes from the view, so the request follows the lifecycle of whatever holds
        // that view.
        Context context = target.getContext();
        // Both branches apply a circle crop and then a 2-unit border in the theme color. An empty
        // address loads the avatar placeholder itself so the frame still shows; otherwise the path
        // is resolved through ApiConfig.resolveFoodImageUrl, not resolveUrl.
        if (TextUtils.isEmpty(url)) {
            loadShapedCached(context,R.drawable.global_default_placeholder_avatar, target,R.drawable.global_default_placeholder_avatar, R.drawable.global_default_placeholder_avatar, ImageShapes.CIRCLE, ImageShapes.BORDER.setWidth(2).setColor(ColorUtils.getColor(R.color.PrimatyColor)));
        }else {
            loadShapedCached(context, ApiConfig.resolveFoodImageUrl(url), target, R.drawable.global_default_placeholder_avatar, R.drawable.global_default_placeholder_avatar, ImageShapes.CIRCLE, ImageShapes.BORDER.setWidth(2).setColor(ColorUtils.getColor(R.color.PrimatyColor)));
        }
    }

    /**
     * 带占位图、错误图和自定义图形的加载，并指定磁盘缓存策略
     */
    public static void loadShapedCached(Context context, Object model, ImageView target,
                                       int placeholder, int error, ImageShapes... shapes) {
        // Shapes are converted the same way as in loadShaped. No centerCrop is added, so only the
        // given shapes transform the image.
        Transformation[] transformations = new Transformation[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            transformations[i] = new ShapeTransformer(shapes[i]).getTransformation();
        }
        // This matches loadShaped except for the extra diskCacheStrategy(DiskCacheStrategy.ALL) call.
        Glide.with(context).load(model)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(error)
                .transform(transformations)
                .into(target);
    }


    /**
     * 带占位图、错误图和自定义图形的加载
     */
    public static void loadShaped(Context context, Object model, ImageView target,
                         int placeholder, int error, ImageShapes... shapes) {
        // Callers forward here through loadCrossFade and loadWithShapesAndPlaceholders, and
        // loadPlaceholderImage and loadCircle pass a resolved address.
        Transformation[] transformations = new Transformation[shapes.length];
        for (int i = 0; i < shapes.length; i++) {
            transformations[i] = new ShapeTransformer(shapes[i]).getTransformation();
        }
        Glide.with(context).load(model)
                .placeholder(placeholder)
                .error(error)
                .transform(transformations)
                .into(target);
    }

    /**
     * Loads an animated GIF. The listener returns false from both callbacks, so Glide still
     * delivers the result or the error drawable to the view. If building or starting the request
     * throws, the same builder is tried once more, and a second exception propagates to the
     * caller.
     */
    public static void loadGif(Context context, Object url, ImageView target) {
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif()
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                     Target<GifDrawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model,
                                     Target<GifDrawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        try {
            requestBuilder.load(url).into(target);
        } catch (Exception e) {
            // 失败时再加载一次
            requestBuilder.load(url).into(target);
        }
    }


    /**
     * 异步获取Bitmap，通过回调返回
     */
    public static void loadBitmapAsync(Context context, String imageUrl,
                                       int placeholderResId, ImageShapes shape,
                                       BitmapCallback callback) {
        // An empty address falls through to loadBitmapResource with the placeholder id, so the
        // callback still fires rather than the call returning silently.
        if (TextUtils.isEmpty(imageUrl)) {
            loadBitmapResource(context, placeholderResId, callback);
            return;
        }
        LogUtil.logError(TAG,"常用食物下发sendKitchenScaleDataImgAsync:Glide加载图片");
        // The address is used as is, not passed through resolveUrl. On failure the error drawable
        // is set, but onLoadFailed still reports failure to the callback.
        Glide.with(context).asBitmap()
                .load(imageUrl)
                .error(placeholderResId)
                .into(new CustomTarget<Bitmap>() {
                    // Both onLoadCleared and onLoadFailed report onBitmapFailed, so the caller
                    // cannot tell the two paths apart.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        Log.e(TAG,"常用食物下发sendKitchenScaleDataImgAsync:onLoadCleared");
                        callback.onBitmapFailed();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,
                                  Transition<? super Bitmap> transition) {
                        Log.e(TAG,"常用食物下发sendKitchenScaleDataImgAsync:onResourceReady");
                        // The transition is ignored; the bitmap goes to the callback unchanged.
                        handleBitmap(resource, transition);
                    }

                    public void handleBitmap(Bitmap bitmap,
                                                Transition<? super Bitmap> transition) {
                        callback.onBitmapReady(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        Log.e(TAG,"常用食物下发sendKitchenScaleDataImgAsync:onLoadFailed");
                        callback.onBitmapFailed();
                    }
                });
    }


    /**
     * 加载资源ID对应的Bitmap，通过回调返回
     */
    public static void loadBitmapResource(Context context, int resourceId,
                                             BitmapCallback callback) {
        // Here onLoadCleared does nothing, so only onResourceReady and onLoadFailed reach the
        // callback.
        Glide.with(context).asBitmap()
                .load(resourceId)
                .error(placeholderRes)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource,
                                  Transition<? super Bitmap> transition) {
                        handleBitmap(resource, transition);
                    }

                    public void handleBitmap(Bitmap bitmap,
                                                Transition<? super Bitmap> transition) {
                        callback.onBitmapReady(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The error drawable passed to this callback is not forwarded; the caller
                        // only learns that the load failed. The error id is the raw placeholderRes
                        // field, not getPlaceholderRes.
                        callback.onBitmapFailed();
                    }
                });
    }


    /**
     * 旋转Bitmap图片
     */
    public static Bitmap rotateBitmap(float angle, Bitmap source) {
        // Rotates about the origin; createBitmap then fits the output to the rotated bounds. For a
        // 400x300 source at 90 degrees the result is 300x400, and at 45 degrees it is larger than
        // the source. The final true turns on filtering.
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /** Bitmap加载回调接口 */
    public interface BitmapCallback {
        /**
         * Receives the bitmap from a successful load, including a loaded placeholder when the
         * address was empty.
         */
        void onBitmapReady(Bitmap bitmap);
        void onBitmapFailed();
    }


    /**
     * 预加载图片
     */
    public static void preloadUrl(String url) {
        // Uses the application context, so preloading is not tied to any screen's lifecycle. The
        // address is loaded as is, without resolveUrl.
        Glide.with(ICAFApplication.getAppContext())
                .load(url).preload();
    }


    /**
     * 批量预加载图片URL列表
     */
    public static void preloadAll(List<String> urls) {
        // A null or empty list does nothing. Each entry, including any null entry, is handed to
        // preloadUrl in list order.
        if (urls == null || urls.isEmpty()) return;
        for (String url : urls) {
            preloadUrl(url);
        }
    }

    /**
     * Forwards unchanged to loadShaped; no transition option is set here.
     */
    public static void loadCrossFade(Context context, Object model, ImageView target,
                                     int placeholder, int error, ImageShapes... shapes) {
        loadShaped(context, model, target, placeholder, error, shapes);
    }

    /**
     * Same forwarding to loadShaped as loadCrossFade.
     */
    public static void loadWithShapesAndPlaceholders(Context context, Object model, ImageView target,
                                                     int placeholder, int error, ImageShapes... shapes) {
        loadShaped(context, model, target, placeholder, error, shapes);
    }

    /**
     * Forwards to loadWithPlaceholder, so an empty address shows the placeholder drawable with the
     * shapes applied.
     */
    public static void loadShapesWithDefault(Context context, String url, ImageView target, ImageShapes... shapes) {
        loadWithPlaceholder(context, url, target, shapes);
    }

    /**
     * Forwards to loadWithFallback, which uses one id for both placeholder and error.
     */
    public static void loadWithPlaceholderRes(Context context, Object model, ImageView target, int fallbackResId) {
        loadWithFallback(context, model, target, fallbackResId);
    }

    /**
     * Forwards to loadResourceId.
     */
    public static void loadImage(Context context, int resourceId, ImageView target) {
        loadResourceId(context, resourceId, target);
    }
}
