/*
 * Searches a binarized image for a start guard pattern and, to its right, a stop guard pattern,
 * and records four corners of each. decode reads the black matrix and, if findRowPairs finds
 * nothing, retries on a copy rotated 180 degrees. findRowPairs walks bands of rows through
 * findRowPatterns, which calls findSidePatterns once per guard. findSidePatterns probes rows with
 * findGuardPattern, whose run-length windows are scored by patternVariance. No state is kept
 * between calls.
 */
package barcode;

import com.ailiwean.core.zxing.core.BinaryBitmap;
import com.ailiwean.core.zxing.core.ResultPoint;
import matrix.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds rows of start and stop guard patterns in a bit matrix and collects their corner points.
 */
public abstract class BarcodePatternScanner {

    /**
     * Corner slots per result: four for each of the two guards.
     */
    private static final int MAX_PATTERN_SIZE = 8;
    private static final int MAX_PIXEL_DRIFT = 3;
    /**
     * A window matches only if patternVariance returns less than this average deviation per pixel.
     */
    private static final float MAX_AVG_VARIANCE = 0.42f;
    /**
     * Limit for any single run, in unit widths; exceeding it rejects the window outright.
     */
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.8f;

    // Slots in the eight-point result for the start pattern corners and the stop pattern corners
    public static final int[] evenPattern = {0, 4, 1, 5};
    /**
     * Start corners (top-left, top-right, bottom-left, bottom-right) go to slots 0, 4, 1, 5 and
     * stop corners to 6, 2, 7, 3, so slots 0 to 3 hold the start's left edge and the stop's right
     * edge.
     */
    public static final int[] oddPattern = {6, 2, 7, 3};

    /**
     * Run widths in units, beginning with a set run because every call in this class passes
     * blackPattern false; the two guards total 17 and 18 units.
     */
    public static final int[] startGuardPattern = {8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] stopGuardPattern = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * Copies points[i] to result[indexes[i]]; points needs at least indexes.length entries, and
     * slots not named keep their value.
     */
    public static void scatterInto(ResultPoint[] result, ResultPoint[] points, int[] indexes) {
        for (int i = 0; i < indexes.length; i++) {
            result[indexes[i]] = points[i];
        }
    }

    /**
     * checkOnly is passed as the multiple flag of findRowPairs. After a retry the rotated copy is
     * returned with its points, even if that list is empty, so points belong to getBits and not to
     * the input orientation.
     */
    public static DetectorResult decode(
            BinaryBitmap image,
            Map hints,
            boolean checkOnly) {
        BitMatrix bitMatrix = image.getBlackMatrix();
        List findRowPairs = findRowPairs(checkOnly, bitMatrix);
        if (findRowPairs.isEmpty()) {
            // nothing found: retry on a rotated copy
            BitMatrix clone = bitMatrix.clone();
            clone.rotate180();
            findRowPairs = findRowPairs(checkOnly, clone);
            return new DetectorResult(clone, findRowPairs);
        }
        return new DetectorResult(bitMatrix, findRowPairs);
    }

    /**
     * After a hit, the next search starts from that hit's stop top-right corner, or from its start
     * top-right corner if no stop was found. When that search fails, row moves 5 below the lowest
     * bottom corner of all results so far and column resets to 0. A pass with no hit ends the
     * search, and so does one hit when multiple is false.
     */
    public static List findRowPairs(boolean multiple, BitMatrix image) {
        List ResultPoints = new ArrayList();
        int row = 0;
        int column = 0;
        loop0:
        while (true) {
            boolean foundInRow = false;
            while (true) {
                if (row >= image.getHeight()) {
                    break loop0;
                }
                ResultPoint[] rawRowPairs = findRowPatterns(image, row, column);
                // Slots 0 and 3 are the start top-left and the stop bottom-right; a guard's
                // corners come all or none, so both null means neither guard was found.
                if (rawRowPairs[0] == null && rawRowPairs[3] == null) {
                    if (!foundInRow) {
                        break loop0;
                    }
                    Iterator it = ResultPoints.iterator();
                    while (it.hasNext()) {
                        ResultPoint[] points = (ResultPoint[]) it.next();
                        if (points[1] != null) {
                            row = (int) Math.max(row, points[1].getY());
                        }
                        if (points[3] != null) {
                            row = Math.max(row, (int) points[3].getY());
                        }
                    }
                    row += 5;
                    column = 0;
                    break;
                }
                ResultPoints.add(rawRowPairs);
                if (!multiple) {
                    break loop0;
                }
                // Slot 2 is the stop top-right and slot 4 the start top-right.
                if (rawRowPairs[2] != null) {
                    column = (int) rawRowPairs[2].getX();
                    row = (int) rawRowPairs[2].getY();
                } else {
                    column = (int) rawRowPairs[4].getX();
                    row = (int) rawRowPairs[4].getY();
                }
                foundInRow = true;
            }
        }
        return ResultPoints;
    }

    /**
     * @param row    row to begin search
     * @param endX   end position in row (exclusive)
     * @param startX the start position for the searching area (inclusive)
     * @param counters array of counters, as long as pattern length, to re-use
     * @param pattern pattern of counts of number of black and white pixels that are
     *                being searched for as a pattern
     * @return start/end horizontal offset of guard pattern, as an array of two
     *         ints; note, it might return null if no guard pattern was found
     */
    public static int[] findGuardPattern(BitMatrix bitMatrix,
                                         int startX,
                                         int row,
                                         int endX,
                                         boolean blackPattern,
                                         int[] pattern,
                                         int[] counters) {
        // counters is caller-owned scratch, reset here so one array can be reused for every row.
        Arrays.fill(counters, 0, counters.length, 0);
        int patternStart = startX;
        int pixelDrift = 0;

        // Step left over set pixels, at most MAX_PIXEL_DRIFT times
        while (bitMatrix.get(patternStart, row) && patternStart > 0) {
            if (pixelDrift++ >= MAX_PIXEL_DRIFT) {
                break;
            }
            patternStart--;
        }
        int x = patternStart;
        int counterPosition = 0;
        int patternLength = pattern.length;
        // With blackPattern false, get(x, row) ^ isWhite is true on set pixels, so counters[0]
        // counts a set run.
        for (boolean isWhite = blackPattern; x < endX; x++) {
            if (bitMatrix.get(x, row) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                // The window holds a full pattern: on a match, the end x returned is the first
                // column after it. Otherwise the window slides by two runs, one set and one unset,
                // so counters[0] still counts a set run, and patternStart skips those pixels.
                if (counterPosition == patternLength - 1) {
                    if (patternVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that ended the previous run is the first pixel of the new one.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // A pattern that reaches endX gets one last check; its end, x - 1, is the last scanned
        // column, so this end is inclusive.
        if (counterPosition == patternLength - 1 &&
            patternVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
            return new int[] {patternStart, x - 1};
        }
        return null;
    }

    /**
     * Example with the start guard (17 units) and counters {17,2,2,2,2,2,2,5}: total 34, unit
     * width 2.0, deviations 1,0,0,0,0,0,0,1, each within 0.8 x 2 = 1.6, giving 2/34 ≈ 0.059.
     * pattern must be at least as long as counters.
     */
    public static float patternVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        // Less than one pixel per unit is rejected outright.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }

        float unitBarWidth = total / (float) patternLength;
        maxIndividualVariance *= unitBarWidth;

        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        // Average deviation per pixel, which the caller compares against MAX_AVG_VARIANCE.
        return totalVariance / total;
    }

    /**
     * Returns the top-left, top-right, bottom-left and bottom-right corners of one guard, or four
     * nulls. Rows from startRow are probed every 5 rows; the first hit is extended upward row by
     * row and then downward, and a pattern spanning fewer than 10 rows is dropped.
     */
    public static ResultPoint[] findSidePatterns(
            BitMatrix matrix,
            int height,
            int width,
            int startRow,
            int startColumn,
            int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        int[] alignmentPattern = new int[pattern.length];
        int row = startRow;
        int firstRow;
        boolean found = false;
        while (true) {
            if (row >= height) {
                firstRow = row;
                break;
            }
            int[] loc = findGuardPattern(matrix, startColumn, row, width, false, pattern, alignmentPattern);
            if (loc != null) {
                int[] previousLoc;
                // walk upwards while the pattern is still found
                do {
                    firstRow = row;
                    previousLoc = loc;
                    if (firstRow <= 0) {
                        break;
                    }
                    row = firstRow - 1;
                    loc = findGuardPattern(matrix, startColumn, row, width, false, pattern, alignmentPattern);
                } while (loc != null);
                // firstRow is the topmost row of the unbroken run of matches going upward.
                result[0] = new ResultPoint((float) previousLoc[0], firstRow);
                result[1] = new ResultPoint((float) previousLoc[1], firstRow);
                found = true;
                break;
            }
            row += 5;
        }
        int stopRow = firstRow + 1;
        if (found) {
            int[] previousLoc = {(int) result[0].getX(), (int) result[1].getX()};
            int skippedRows = 0;
            // walk downwards, tolerating up to 25 rows without a matching pattern
            for (; stopRow < height; stopRow++) {
                // Each row is searched from the last match's left edge, and a hit counts only if
                // both ends moved less than 5 pixels, which keeps the walk on one pattern.
                int[] loc = findGuardPattern(matrix, previousLoc[0], stopRow, width, false, pattern, alignmentPattern);
                if (loc != null && Math.abs(previousLoc[0] - loc[0]) < 5 && Math.abs(previousLoc[1] - loc[1]) < 5) {
                    previousLoc = loc;
                    skippedRows = 0;
                } else {
                    if (skippedRows > 25) {
                        break;
                    }
                    skippedRows++;
                }
            }
            // Leaves stopRow on the last matching row: a break at row 100 after 26 counted misses
            // gives 100 - 27 = 73.
            stopRow -= skippedRows + 1;
            result[2] = new ResultPoint((float) previousLoc[0], stopRow);
            result[3] = new ResultPoint((float) previousLoc[1], stopRow);
        }
        // For example, a pattern on rows 40 to 45 is dropped; with nothing found, stopRow -
        // firstRow is 1, so the result stays empty.
        if (stopRow - firstRow < 10) {
            Arrays.fill(result, null);
        }
        return result;
    }

    /**
     * When a start guard is found, the stop search begins at its top-right corner, slot 4, so the
     * stop pattern is sought from that row down and from that column rightward.
     */
    public static ResultPoint[] findRowPatterns(BitMatrix bitMatrix,
                                                int rowStep,
                                                int xStart) {
        int height = bitMatrix.getHeight();
        int width = bitMatrix.getWidth();
        ResultPoint[] result = new ResultPoint[MAX_PATTERN_SIZE];
        scatterInto(result, findSidePatterns(bitMatrix, height, width, rowStep, xStart, startGuardPattern), evenPattern);
        if (result[4] != null) {
            xStart = (int) result[4].getX();
            rowStep = (int) result[4].getY();
        }
        scatterInto(result, findSidePatterns(bitMatrix, height, width, rowStep, xStart, stopGuardPattern), oddPattern);
        return result;
    }
}
