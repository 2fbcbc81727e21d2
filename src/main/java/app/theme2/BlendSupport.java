package app.theme2;

/**
 * Its one method has an empty body, so calling it changes nothing.
 */
public abstract class BlendSupport {
    /** 空操作，在使用 BlendMode 滤镜前调用 */
    public static void prepareBlend() {
    }
}
