/*
 * Converts ECG waveform points to and from a string. Serializing keeps the low byte of each point,
 * gzips the bytes and Base64-encodes them without line breaks, and deserializing reverses those
 * three steps. A point survives the round trip only if it lies in -128..127, because bytes are
 * read back as signed values.
 */
package cn.galvilio.ui.utils.ecg;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 心电数据的序列化与反序列化(此过程为先压缩(Gzip压缩算法)，后转成base64)
 */
public class ICAFEcgDataUtil implements Serializable {
    /**
     * 反序列化心电波形点数
     */
    public static List<Integer> deserializeEcgData(String data) {
        // Reverses serializeEcgData. Decoded points are collected in a 65536-byte buffer that grows as needed.
        // Any exception returns null.
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(data.getBytes());
            // Base64 decoding happens as the gzip stream pulls bytes, so both steps run inside the
            // single read loop below.
            InputStream base64 = new Base64InputStream(input, Base64.NO_WRAP);
            // 解压
            GZIPInputStream gzipInput = new GZIPInputStream(base64);
            byte[] buffer = new byte[65536];
            int n = gzipInput.read(buffer);
            int sum = 0;
            while (n != -1) {
                sum += n;
                // Doubling the buffer when it is full keeps the next read length (buffer.length -
                // sum) above zero; a zero-length read returns 0 rather than -1, and the loop would
                // never end.
                if (sum == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                n = gzipInput.read(buffer, sum, buffer.length - sum);
            }
            gzipInput.close();
            // 字节转成整型
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < sum; i++) {
                // Bytes are sign-extended, so a point serialized as 200 comes back as -56.
                list.add((int) buffer[i]);
            }
            return list;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 序列化心电波形点数
     */
    public static String serializeEcgData(List<Integer> list) {
        try {
            // 整型转字节
            byte[] buffer = new byte[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Only the low 8 bits are kept; for example, 300 & 0xFF gives 44.
                buffer[i] = (byte) (list.get(i) & 0XFF);
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            OutputStream base64 = new Base64OutputStream(output, Base64.NO_WRAP);
            // 压缩
            OutputStream out = new GZIPOutputStream(base64);
            out.write(buffer);
            // Closing the gzip stream writes its trailer and flushes it through the Base64 stream,
            // so output is complete only after this call.
            out.close();
            // 生成最终结果
            return output.toString();
        } catch (Exception e) {

        }
        return null;
    }
}
