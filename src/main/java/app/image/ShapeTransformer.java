/*
 * Maps a single ImageShapes value to one Glide Transformation when the object is built.
 * ImageLoader creates one instance per shape and reads the result through getTransformation.
 * Parameters such as radius, corner type, width, color and angle are read from the enum value at
 * that moment.
 */
package app.image;

import cn.galvilio.fitdayspro.R;

import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.image.transformations.RoundedCornersTransformation;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.MaskTransformation;

import transforms.BorderTransformation;
import transforms.RotateTransformation;

/**
 * 图片形状转换工具：将 ImageShapes 枚举转换为对应的 Glide 变换，
 * 包括圆形(CIRCLE)、圆角(ROUND)、模糊(BLUR)、灰阶化(GRAYSCALE)、
 * 居中裁剪(CENTERCROP)、正方形(SQUARE)、边框(BORDER)、遮罩(MASK)、旋转(ROTATE)
 */
public class ShapeTransformer {
    /**
     * Starts as a circle crop and stays so for any value that reaches the default branch.
     */
    public Transformation transformation = new CropCircleTransformation();

    /**
     * Field initializers run before the constructor body, so maskRes is still 0 when the
     * constructor calls applyShape; the MASK branch therefore substitutes the bundled drawable.
     */
    public int maskRes;

    public ShapeTransformer(ImageShapes shape) {
        applyShape(shape);
    }

    // 获取构建好的 Transformation 对象，供 Glide 使用
    public Transformation getTransformation() {
        return transformation;
    }

    /**
     * Final, so the call from the constructor cannot be overridden. A null shape makes the switch
     * throw NullPointerException.
     */
    public final void applyShape(ImageShapes shape) {
        switch (shape) {
            case CIRCLE:
                transformation = new CropCircleTransformation();
                break;
            case ROUND:
                // The margin is fixed at 0; only radius and corner type come from the shape.
                transformation = new RoundedCornersTransformation(
                        shape.getRadius(), 0, shape.getCornerType());
                break;
            case BLUR:
                transformation = new BlurTransformation(shape.getRadius());
                break;
            case GRAYSCALE:
                transformation = new GrayscaleTransformation();
                break;
            case CENTERCROP:
                transformation = new CenterCrop();
                break;
            case SQUARE:
                transformation = new CropSquareTransformation();
                break;
            case BORDER:
                transformation = new BorderTransformation(
                        shape.getWidth(), shape.getColor());
                break;
            case MASK:
                if(maskRes == 0){
                    maskRes = R.drawable.device_bluetooth_search_bg;
                }
                transformation = new MaskTransformation(maskRes);
                break;
            case ROTATE:
                transformation = new RotateTransformation(shape.getRotationAngle());
                break;
            default:
                break;
        }
    }
}
