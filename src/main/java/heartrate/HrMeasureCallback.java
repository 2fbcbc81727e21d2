/*
 * Callback with two notifications, each passing a measure state, an int value, sample arrays and
 * an extra int.
 */
package heartrate;

import com.galvilio.iccamerahr.ICCameraHrMeasureState;

public interface HrMeasureCallback {
    void onDataReceived(ICCameraHrMeasureState state, int value, double[] data, int dataCount, double[] firstSamples, double[] secondSamples, int extra);

    void onResultReceived(ICCameraHrMeasureState state, int value, double[] data, double[] samples, int extra);
}
