/*
 * Renders text as a PDF417 BitMatrix. encode reads hints into a BarcodeEncoder plus a margin and
 * an error-correction level. encodeScaled generates the barcode, rotates it when its orientation
 * differs from the requested box, and picks the largest whole-number scale that fits. buildMatrix
 * then copies the set cells into a bordered BitMatrix.
 */
package app.barcode;

import cn.galvilio.ui.utils.CastUtils;

import com.ailiwean.core.zxing.core.BarcodeFormat;
import com.ailiwean.core.zxing.core.EncodeHintType;
import com.ailiwean.core.zxing.core.Writer;
import com.ailiwean.core.zxing.core.pdf417.encoder.Compaction;

import common.BitMatrix;

import encoder.BarcodeEncoder;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.Map;

public final class Pdf417Writer implements Writer {
    /**
     * Both sizes grow by twice the border. The row index starts at matrix.i() minus border minus
     * one and drops by one per input row, so input rows land in reverse order. Only cells equal to
     * 1 are set, shifted right by the border, and at least one row is needed.
     */
    public static BitMatrix buildMatrix(byte[][] bytes, int border) {
        int swidth = bytes[0].length + (border * 2);
        int sheight = bytes.length + (border * 2);
        BitMatrix matrix = new BitMatrix(swidth, sheight);
        matrix.c();
        int i = matrix.i() - border - 1;
        for (byte[] xflags : bytes) {
            for (int x = 0; x < bytes[0].length; x++) {
                if (xflags[x] == 1) {
                    matrix.n(x + border, i);
                }
            }
            i--;
        }
        return matrix;
    }

    public static BitMatrix encodeScaled(BarcodeEncoder genericResult, String str, int errorCorrectionLevel, int width, int height, int margin) {
        genericResult.generate(str, errorCorrectionLevel);
        byte[][] matrix = genericResult.getMatrix().getScaledMatrix(1, 4);
        // Rotates when exactly one side is portrait: either the requested box (height above width)
        // or the generated matrix (more rows than columns).
        boolean flip = (height > width) != (matrix[0].length < matrix.length);
        if (flip) {
            matrix = rotate90(matrix);
        }
        // Example: a 200 by 100 box with a 50-column, 10-row matrix gives min(4, 10) = 4, so the
        // matrix is requested again with arguments 4 and 16. A scale of 0 or 1 keeps the first
        // matrix.
        int scale = Math.min(width / matrix[0].length, height / matrix.length);
        if (scale > 1) {
            byte[][] matrix2 = genericResult.getMatrix().getScaledMatrix(scale, scale * 4);
            if (flip) {
                matrix2 = rotate90(matrix2);
            }
            return buildMatrix(matrix2, margin);
        }
        return buildMatrix(matrix, margin);
    }

    public static byte[][] rotate90(byte[][] bytes) {
        // Turns the matrix a quarter turn clockwise: input row ii becomes output column rows-1-ii,
        // so a 2 by 3 input yields 3 by 2 and bytes[0][0] lands at temp[0][1].
        byte[][] temp = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{bytes[0].length, bytes.length});
        for (int ii = 0; ii < bytes.length; ii++) {
            int inverseii = (bytes.length - ii) - 1;
            for (int jj = 0; jj < bytes[0].length; jj++) {
                temp[jj][inverseii] = bytes[ii][jj];
            }
        }
        return temp;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format2, int width, int height, Map hints) {
        int margin = 30;
        int errorCorrectionLevel = 2;
        if (format2 != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format2);
        }
        BarcodeEncoder encoder = new BarcodeEncoder();
        // Hint values are read through toString, so strings and boxed values both work; an
        // unparsable number, unknown compaction name or unknown charset throws.
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                encoder.setCompact(Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // A dimensions hint always ends the encoding with an exception.
                CastUtils.throwClassCast(hints.get(EncodeHintType.PDF417_DIMENSIONS));
                throw null;
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        }
        return encodeScaled(encoder, contents, errorCorrectionLevel, width, height, margin);
    }
}
