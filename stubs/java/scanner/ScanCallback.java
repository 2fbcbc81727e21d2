// Stand-in for NBZxing's scan callback (short package name as the app uses it); a null result is a failed scan.
package scanner;

import decoding.ScanResult;

public interface ScanCallback {
    void onScanResult(ScanResult result);
}
