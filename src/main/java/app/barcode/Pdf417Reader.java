/*
 * Decodes PDF417 barcodes from a binary bitmap. decodeAll asks BarcodePatternScanner for candidate
 * point sets and derives minimum and maximum codeword widths from each set's eight points. It runs
 * PDF417ScanningDecoder on each set and wraps the output as a Result with error-correction and
 * optional extra metadata. decode runs a single-barcode pass and keeps only its first result.
 */
package app.barcode;

import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.ailiwean.core.zxing.core.BinaryBitmap;
import com.ailiwean.core.zxing.core.ChecksumException;
import com.ailiwean.core.zxing.core.FormatException;
import com.ailiwean.core.zxing.core.NotFoundException;
import com.ailiwean.core.zxing.core.Reader;
import com.ailiwean.core.zxing.core.Result;
import com.ailiwean.core.zxing.core.ResultMetadataType;
import com.ailiwean.core.zxing.core.ResultPoint;
import com.ailiwean.core.zxing.core.pdf417.decoder.PDF417ScanningDecoder;

import common.DecoderResult;

import barcode.BarcodePatternScanner;
import detector.DetectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    public static final Result[] EMPTY_RESULTS = new Result[0];

    /**
     * A missing point gives 0, so it cannot win the maximum in getMaxCodewordWidth; otherwise this
     * is the absolute difference of the two c() values, truncated to int.
     */
    public static int getMaxWidth(ResultPoint p0, ResultPoint p1) {
        if (p0 == null || p1 == null) {
            return 0;
        }
        return (int) Math.abs(p0.c() - p1.c());
    }

    /**
     * A missing point gives Integer.MAX_VALUE here instead of the 0 used by getMaxWidth.
     */
    public static int getMinWidth(ResultPoint p0, ResultPoint p1) {
        if (p0 != null && p1 != null) {
            return (int) Math.abs(p0.c() - p1.c());
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Pairs 0-4 and 1-5 count at full width, and pairs 6-2 and 7-3 count at 17/18 of theirs with
     * integer division; for example a 6-2 width of 180 counts as 170.
     */
    public static int getMaxCodewordWidth(ResultPoint[] p0) {
        return Math.max(Math.max(getMaxWidth(p0[0], p0[4]), (getMaxWidth(p0[6], p0[2]) * 17) / 18), Math.max(getMaxWidth(p0[1], p0[5]), (getMaxWidth(p0[7], p0[3]) * 17) / 18));
    }

    public static int getMinCodewordWidth(ResultPoint[] p0) {
        return Math.min(Math.min(getMinWidth(p0[0], p0[4]), (getMinWidth(p0[6], p0[2]) * 17) / 18), Math.min(getMinWidth(p0[1], p0[5]), (getMinWidth(p0[7], p0[3]) * 17) / 18));
    }

    public static Result[] decodeAll(BinaryBitmap image, Map map, boolean multiple) throws ChecksumException, FormatException, NotFoundException {
        List<Result> results = new ArrayList<>();
        DetectionResult detectorResult = BarcodePatternScanner.decode(image, map, multiple);
        // One Result per detected point set, in scanner order; only points 4 to 7 are passed to
        // the scanning decoder, while all eight feed the width bounds.
        for (ResultPoint[] points : (List<ResultPoint[]>) detectorResult.getPoints()) {
            DecoderResult decoderResult = PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6], points[7], getMinCodewordWidth(points), getMaxCodewordWidth(points));
            Result result = new Result(decoderResult.h(), decoderResult.e(), points, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.b());
            ScanState extra = (ScanState) decoderResult.d();
            if (extra != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, extra);
            }
            results.add(result);
        }
        return results.toArray(EMPTY_RESULTS);
    }

    @Override
    public Result decode(BinaryBitmap image, Map map) throws ChecksumException, FormatException, NotFoundException {
        Result[] ret = decodeAll(image, map, false);
        // An empty array and a null first entry are both reported as NotFoundException.
        if (ret.length == 0 || ret[0] == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        return ret[0];
    }
}
