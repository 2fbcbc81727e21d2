/*
 * Lists the shapes an image can be drawn in. Each constant carries mutable parameters: corner
 * radius and corner type, width, colour and rotation angle, and each setter returns the constant
 * for chaining. Enum constants are single shared instances, so a value set once, such as
 * ROUND.setRadius(20), stays for every later user of that constant until it is set again.
 */
package cn.galvilio.ui.utils.image.imageloader;

import cn.galvilio.ui.utils.image.transformations.RoundedCornersTransformation;

/**
 * Shapes an image is drawn in; each carries the parameters its transformation reads.
 */
public enum ImageShapes {
    CIRCLE, ROUND, BLUR, GRAYSCALE, CENTERCROP, SQUARE, BORDER, MASK, ROTATE;

    /**
     * Defaults: radius 10, all corners rounded, width 1, colour 0xFFFFFFFF in ARGB, and a rotation
     * of 90 degrees.
     */
    private int radius = 10;
    private RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;
    private int width = 1;
    private int color = 0xFFFFFFFF;
    private float rotationAngle = 90f;

    public int getRadius() {
        return radius;
    }

    public ImageShapes setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public RoundedCornersTransformation.CornerType getCornerType() {
        return cornerType;
    }

    public ImageShapes setCornerType(RoundedCornersTransformation.CornerType cornerType) {
        this.cornerType = cornerType;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public ImageShapes setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getColor() {
        return color;
    }

    public ImageShapes setColor(int color) {
        this.color = color;
        return this;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public ImageShapes setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
        return this;
    }
}
