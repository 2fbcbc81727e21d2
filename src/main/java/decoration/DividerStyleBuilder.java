/*
 * The createStyle hook returns decoration.DividerStyle, and build() casts the parent's result back
 * to that type. setDivider is overridden only to narrow its return type so chained calls keep this
 * class.
 */
package decoration;

/**
 * divider.DividerStyleBuilder under the name some callers import; builds a decoration.DividerStyle.
 */
public class DividerStyleBuilder extends divider.DividerStyleBuilder {
    @Override
    protected divider.DividerStyle createStyle() {
        return new DividerStyle();
    }

    @Override
    public DividerStyleBuilder setDivider(boolean show, int color, float thickness, float frontGap, float tailGap) {
        super.setDivider(show, color, thickness, frontGap, tailGap);
        return this;
    }

    @Override
    public DividerStyle build() {
        // This cast holds when the parent builds from createStyle; any other instance would throw
        // ClassCastException.
        return (DividerStyle) super.build();
    }
}
