package config;

/** The options of one PictureSelector pick flow. */
public class PickerConfig {
    private boolean compress;
    private int maxCount = 1;
    private boolean crop;
    /** -1: the picker screens keep their own colour. */
    private int themeColor = -1;
    private int outputOption;
    private int outputWidth;
    private int outputHeight;

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /** Cropping is offered on the preview screen, so a pick that asks for a crop goes through it. */
    public boolean isPreviewEnabled() {
        return crop;
    }

    public int getOutputOption() {
        return outputOption;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}
