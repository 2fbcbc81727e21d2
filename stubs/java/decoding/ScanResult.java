// Stand-in for NBZxing's ScanResult (short package name as the app uses it): the decoded text and its zxing barcode format.
package decoding;

import com.google.zxing.BarcodeFormat;

public class ScanResult {
    private final String content;
    private final BarcodeFormat format;

    public ScanResult(String content, BarcodeFormat format) {
        this.content = content;
        this.format = format;
    }

    public String getContent() {
        return content;
    }

    public BarcodeFormat getFormat() {
        return format;
    }
}
