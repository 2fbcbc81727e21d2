/*
 * Holds four Line objects, one per side, each made with the no-argument constructor, so every side
 * starts hidden with colour 0 and zero thickness and gaps. Line has getters only, so a side is
 * changed by assigning a new Line to the public field. Each getter returns the same object its
 * field holds.
 */
package divider;

/**
 * The four lines around one list item; each says whether it shows, its colour, its thickness
 * and the gaps at its two ends (dp).
 */
public class DividerStyle {
    public Line leftLine = new Line();
    public Line topLine = new Line();
    public Line rightLine = new Line();
    public Line bottomLine = new Line();

    public Line getLeftLine() {
        return leftLine;
    }

    public Line getTopLine() {
        return topLine;
    }

    public Line getRightLine() {
        return rightLine;
    }

    public Line getBottomLine() {
        return bottomLine;
    }

    public static class Line {
        private boolean show;
        private int color;
        private float thickness;
        private float frontGap;
        private float tailGap;

        public Line() {
        }

        /**
         * The arguments come in the same order as those of DividerStyleBuilder.setDivider: show,
         * colour, thickness, then the front and tail gaps.
         */
        public Line(boolean show, int color, float thickness, float frontGap, float tailGap) {
            this.show = show;
            this.color = color;
            this.thickness = thickness;
            this.frontGap = frontGap;
            this.tailGap = tailGap;
        }

        public boolean isShow() {
            return show;
        }

        public int getColor() {
            return color;
        }

        public float getThickness() {
            return thickness;
        }

        public float getFrontGap() {
            return frontGap;
        }

        public float getTailGap() {
            return tailGap;
        }
    }
}
