/*
 * Fills one DividerStyle, made once per builder, by replacing its left, top, right or bottom Line
 * with a new Line built from the five given values. Each setter returns the builder so calls
 * chain, and a later call on the same edge overwrites the earlier one. build hands back that same
 * object, not a copy.
 */
package divider;

/**
 * Builds a DividerStyle line by line: (show, colour, thickness dp, front gap dp, tail gap dp).
 * The bottom line is the list divider and has several names.
 */
public class DividerStyleBuilder {
    /**
     * Created while the builder is being constructed, so an overriding createStyle runs before any
     * field of a subclass has been initialised.
     */
    private final DividerStyle style = createStyle();

    /**
     * A subclass can override this to supply a DividerStyle subtype, which the setters then fill.
     */
    protected DividerStyle createStyle() {
        return new DividerStyle();
    }

    public DividerStyleBuilder setLeftLine(boolean show, int color, float thickness, float frontGap, float tailGap) {
        style.leftLine = new DividerStyle.Line(show, color, thickness, frontGap, tailGap);
        return this;
    }

    public DividerStyleBuilder setTopLine(boolean show, int color, float thickness, float frontGap, float tailGap) {
        style.topLine = new DividerStyle.Line(show, color, thickness, frontGap, tailGap);
        return this;
    }

    public DividerStyleBuilder setRightLine(boolean show, int color, float thickness, float frontGap, float tailGap) {
        style.rightLine = new DividerStyle.Line(show, color, thickness, frontGap, tailGap);
        return this;
    }

    public DividerStyleBuilder setBottomLine(boolean show, int color, float thickness, float frontGap, float tailGap) {
        style.bottomLine = new DividerStyle.Line(show, color, thickness, frontGap, tailGap);
        return this;
    }

    /**
     * setDivider, setLine, setBottomDivider and setStyle all write only the bottom line and leave
     * the other three edges untouched.
     */
    public DividerStyleBuilder setDivider(boolean show, int color, float thickness, float frontGap, float tailGap) {
        return setBottomLine(show, color, thickness, frontGap, tailGap);
    }

    public DividerStyleBuilder setLine(boolean show, int color, float thickness, float frontGap, float tailGap) {
        return setBottomLine(show, color, thickness, frontGap, tailGap);
    }

    public DividerStyleBuilder setBottomDivider(boolean show, int color, float thickness, float frontGap, float tailGap) {
        return setBottomLine(show, color, thickness, frontGap, tailGap);
    }

    public DividerStyleBuilder setStyle(boolean show, int color, float thickness, float frontGap, float tailGap) {
        return setBottomLine(show, color, thickness, frontGap, tailGap);
    }

    /** The same line on the left and the right. */
    public DividerStyleBuilder setSideLine(boolean show, int color, float thickness, float frontGap, float tailGap) {
        // Two separate Line objects with equal values are made, one for each side.
        setLeftLine(show, color, thickness, frontGap, tailGap);
        return setRightLine(show, color, thickness, frontGap, tailGap);
    }

    /** The same line on the top and the bottom. */
    public DividerStyleBuilder setTopSideLine(boolean show, int color, float thickness, float frontGap, float tailGap) {
        setTopLine(show, color, thickness, frontGap, tailGap);
        return setBottomLine(show, color, thickness, frontGap, tailGap);
    }

    /**
     * Returns the builder's own instance, so setters called after build still change the style
     * that was already handed out.
     */
    public DividerStyle build() {
        return style;
    }
}
