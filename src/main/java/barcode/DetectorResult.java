/*
 * Bundles the matrix that was searched, original or rotated, with the list of eight-slot corner
 * arrays, so the points are read in that matrix's orientation.
 */
package barcode;

import matrix.BitMatrix;

import java.util.List;

/**
 *封装了从图像中提取代码的结果了吧。
 */
public final class DetectorResult {

    public final BitMatrix bits;
    public final List points;

    public DetectorResult(BitMatrix bits, List points) {
        this.bits = bits;
        this.points = points;
    }

    public BitMatrix getBits() {
        return bits;
    }

    public List getPoints() {
        return points;
    }
}
