// Stand-in for the native camera heart-rate library libiccameraHr.so (band-pass filter and rate estimator behind ICCameraHr's native methods).
package com.galvilio.iccamerahr;

import java.util.HashMap;

/**
 * The camera is a device: the heart rate under the finger is what a run sets with
 * {@link #setHeartRate(int)}. The filter removes the running mean of the frame averages; the
 * estimator answers after a 120-frame warm-up, then every 30 frames with the set rate at a rising
 * signal level (1..3), so three answers end a measurement. With no rate set it never answers.
 */
public class ICCameraHrLib {
    private static int heartRate;
    private static double mean;
    private static int filterCount;
    private static int frames;
    private static int answers;

    /** The heart rate (bpm) the camera sees; 0 means no readable pulse. */
    public static synchronized void setHeartRate(int bpm) {
        heartRate = bpm;
    }

    public static void loadLibrary(String name) {
    }

    public static synchronized int BandpassInit() {
        mean = 0;
        filterCount = 0;
        return 0;
    }

    public static synchronized double Bandpass(double input) {
        filterCount++;
        mean += (input - mean) / Math.min(filterCount, 30);
        return input - mean;
    }

    public static synchronized void initHrFlow() {
        frames = 0;
        answers = 0;
    }

    public static synchronized void deinitHrFlow() {
        frames = 0;
        answers = 0;
    }

    public static synchronized HashMap<String, Object> calcHrNative(double imageAvg) {
        frames++;
        HashMap<String, Object> result = new HashMap<>();
        boolean answer = heartRate > 0 && frames > 120 && (frames - 120) % 30 == 0;
        result.put("code", heartRate > 0 ? 0 : -1);
        if (answer) {
            answers++;
        }
        result.put("smoothHr", answer ? heartRate : 0);
        result.put("currentHr", answer ? heartRate : 0);
        result.put("level", answer ? Math.min(answers, 3) : 0);
        result.put("valid", answer ? 1 : 0);
        return result;
    }
}
