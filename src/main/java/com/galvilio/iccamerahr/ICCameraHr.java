/*
 * Measures heart rate from the back camera's preview with the torch on. Camera preview frames
 * arrive through onPreviewFrame and go to processFrame, which averages red and green over a small
 * region and checks that the frame looks covered. It then band-pass filters that average into a
 * pulse wave and passes the raw average to the native library, which returns smoothed and
 * per-level heart rates. Every status, wave and result is posted to the listener on the main
 * thread. setPreviewView must come before start, because openCamera reads the view's surface
 * texture. A measurement ends when three valid results with a level above zero arrive with no
 * valid level-zero result between them; finishMeasure then releases the camera.
 */
package com.galvilio.iccamerahr;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.TextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import heartrate.HrMeasureCallback;
import heartrate.HrStats;

/**
 * The five private wrappers delegate to static ICCameraHrLib calls, so the filter and heart-rate
 * flow state lives in the library rather than in this instance.
 */
public class ICCameraHr implements Camera.PreviewCallback {
    private int BandpassInit() { return ICCameraHrLib.BandpassInit(); }
    private double  Bandpass(double input) { return ICCameraHrLib.Bandpass(input); }
    private void initHrFlow() { ICCameraHrLib.initHrFlow(); }
    private void deinitHrFlow() { ICCameraHrLib.deinitHrFlow(); }
    private HashMap<String, Object> calcHrNative(double imageAvg) { return ICCameraHrLib.calcHrNative(imageAvg); }

    public final int levelCount = 4; //级次
    public TextureView previewView;
    public Camera camera;
    public Camera.CameraInfo cameraInfo;
    public int previewWidth;
    public int previewHeight;
    public boolean running;
    public byte[] argbBuffer;

    public HrMeasureCallback measureListener;
    public final int targetWidth = 1920;
    /**
     * 18000 entries size rawSamples, pulseWave and timeStamps.
     */
    public final int maxSamples = 30 * 60 * 10;
    /**
     * Zero means no frame has been recorded yet; processFrame treats any value below 1.0 as unset.
     */
    public double startTimeSec;
    public int frameCount;
    /**
     * rawSamples is indexed by frameCount, while pulseWave and timeStamps are indexed together by
     * pulseCount.
     */
    public double[] rawSamples;
    public double[] pulseWave;
    public double[] timeStamps;
    public int pulseCount;
    /**
     * Counts consecutive frames that fail the finger test; the tenth such frame resets the whole
     * measurement.
     */
    public int noFingerFrames;
    public double smoothHr;
    public final String tag = "ICCameraHr";

    /**
     * Monitor guarding libraryLoaded across instances.
     */
    public static final Integer loadLock = 0;//锁
    public ICCameraHrMeasureState measureState;
    public static boolean libraryLoaded = false; // 定义一个静态变量来保存库加载状态
    public Handler mainHandler;

    public boolean firstFrame;
    public boolean stopped;
    /**
     * Keeps references to the preview buffers handed to the camera.
     */
    public ArrayList callbackBuffers = new ArrayList<>();
    public int pendingFrames;
    /**
     * Number of valid results in a row with a level above zero; a valid level-0 result sets it
     * back to zero.
     */
    public int consecutiveLevelCount = 0;
    /**
     * Holds the last currentHr reported for each level index below levelCount.
     */
    public int[]  hrByLevel = new int[levelCount]; //每级别最后一个值
    /**
     * Loads the native library at most once per process; the constructor, calcHr and restart all
     * call it.
     */
    public static void loadLibrary() {
        synchronized (loadLock) {  // 使用同步块确保线程安全
            if (!libraryLoaded) {
                ICCameraHrLib.loadLibrary("iccameraHr");  // 动态库的名称
                libraryLoaded = true;  // 更新加载状态
            }
        }
    }
    /**
     * NV21 stores width*height luma bytes, then one chroma row per two image rows, each row width
     * bytes long. The outputs are left in the scaled integer form with no division or clamping, so
     * the averages in processFrame are in those units.
     */
    public static void convertYuvPixel(byte[] data, int width, int height, int x, int y, int[] outRgb) {
        // Example: width 640, height 480, pixel (5,3): the chroma row starts at 307200 + 1*640 =
        // 307840, and column 5 rounds down to 4, giving index 307844.
        int uvOffset = height * width + (y >> 1) * width;
        // Luma below 16 is clamped to 0 before scaling.
        int yValue = (data[y * width + x] & 255) - 16;
        if (yValue < 0) {
            yValue = 0;
        }
        int u = 0;
        int v = 0;
        // Each pair of columns shares one interleaved V,U sample in the chroma row. The factors
        // below take u as the V byte and v as the U byte.
        byte[] bArr = data;
        int uvIndex = uvOffset + (x & ~1);
        u = (bArr[uvIndex] & 255) - 128;
        v = (bArr[uvIndex + 1] & 255) - 128;
        int yScaled = yValue * 1192;

        outRgb[0] = yScaled + 1634 * u;
        outRgb[1] = yScaled - (u * 833) - (v * 400);
        outRgb[2] = yScaled + 2066 * v;
    }
    /**
     * On any openCamera failure the camera is released and only Fail is reported, leaving running
     * unchanged; on success Init is reported and frames start being processed.
     */
    public final void start() {
        firstFrame = true;
        measureState = ICCameraHrMeasureState.ICCameraHrMeasureStateInit;
        int status = openCamera();
        if (status != 0) {
            releaseCamera();
            notifyListener(ICCameraHrMeasureState.ICCameraHrMeasureStateFail, 0, null, null, 0);

            return;
        }
        stopped = false;
        notifyListener(measureState, 0, null, null, 0);
        this.running = true;

    }
    /**
     * Returns null when the native code is non-zero. Otherwise each remaining key must be present
     * as an Integer for the unboxing casts.
     */
    public HrStats calcHr(double imageAvg) {
        loadLibrary();
        HashMap<String, Object> resultMap = calcHrNative(imageAvg);
        int code = (Integer) resultMap.get("code");
        if (code != 0) {
            return null;
        }

        int smoothHr = (Integer) resultMap.get("smoothHr");
        int currentHr = (Integer) resultMap.get("currentHr");
        int level = (Integer) resultMap.get("level");
        int valid = (Integer) resultMap.get("valid");
        HrStats stats = new HrStats();
        stats.smoothHr = smoothHr;
        stats.currentHr = currentHr;
        stats.level = level;
        stats.valid = valid;
        return stats;
    }
    /**
     * measureState is updated at once on the calling thread, while the callbacks run later on the
     * main thread. The listener, the rawSamples reference and frameCount are captured now, so a
     * reset or release before the post runs does not change what is delivered. The arrays are
     * shared, not copied, so frames that arrive later keep writing into them until resetState
     * replaces them.
     */
    public final void notifyListener(ICCameraHrMeasureState state, int hr, double[] timeStamps,double[] pulseWave, int pulseCount) {
        this.measureState = state;
        // 在投递前取当前的监听器、原始数据和帧数
        HrMeasureCallback listener = this.measureListener;
        double[] samples = this.rawSamples;
        int sampleCount = this.frameCount;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResultReceived(state, hr, timeStamps, pulseWave, pulseCount);
                    // The data callback receives sampleCount - 1 as its count and is skipped until
                    // at least two samples exist.
                    if (sampleCount > 1) {
                        listener.onDataReceived(state, hr, samples, sampleCount - 1, timeStamps, pulseWave, pulseCount);
                    }
                }
            });
        }
    }

    /**
     * The wave arrays are passed as arguments before releaseCamera nulls the fields, so the Finish
     * callback still receives them. From then on, the Finish state makes processFrame ignore
     * frames.
     */
    public final void finishMeasure() {
        notifyListener(ICCameraHrMeasureState.ICCameraHrMeasureStateFinish, (int) smoothHr, timeStamps, pulseWave, pulseCount);
        deinitHrFlow();
        releaseCamera();
    }

    /**
     * Picks the size with the smallest width+height, and the first one wins ties. Example: 640x480
     * scores 1120 and 352x288 scores 640, so 352x288 is chosen. An empty list returns null.
     */
    public final Camera.Size chooseSmallestSize(List<Camera.Size> sizes) {

        Camera.Size smallest = null;
        int minScore = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int score = size.width + size.height; // 评分算法
            if (minScore > score) {
                minScore = score;
                smallest = size;
            }
        }

        return smallest;
    }



    /**
     * Returns the first back-facing camera as (info, id), or null if there is none.
     */
    public final Pair findBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();

        for (int i = 0; i < count; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return new Pair(cameraInfo, i);
            }
        }

        return null;
    }
    /**
     * Takes the largest number in any range, counting both the minimum and maximum entries.
     * Android reports these scaled by 1000, so ranges {15000,30000} and {7500,24000} give 30000,
     * which openCamera then sets as a fixed range.
     */
    public final int maxFps(List<int[]> supportedRanges) {
        int maxFps = 1;
        for (int[] range : supportedRanges) {
            for (int i = 0; i < range.length; i++) {
                if (range[i] > maxFps) {
                    maxFps = range[i];
                }
            }
        }
        return maxFps;
    }

    public  ICCameraHr() {
        loadLibrary();
        stopped = true;
        firstFrame = true;
        running = false;
        this.mainHandler=  new Handler(Looper.getMainLooper());
    }



    /**
     * Return codes: 0 success, 1 no back camera or preview size rejected, 2 frame rate rejected, 3
     * preview texture failure. A rejected focus mode is only logged.
     */
    public final int openCamera() {
        if (rawSamples == null) {
            rawSamples = new double[maxSamples];
        }

        if (this.pulseWave == null) {
            this.pulseWave = new double[maxSamples];
        }
        if (timeStamps == null) {
            timeStamps = new double[maxSamples];
        }
        // resetState replaces the arrays just allocated and reinitializes the native filter and
        // flow.
        resetState();
        Pair cameraPair = this.findBackCamera();
        if (cameraPair == null) {
            return 1;
        } else {
            int cameraId = (Integer) cameraPair.second;
            this.cameraInfo = (Camera.CameraInfo) cameraPair.first;
            this.camera = Camera.open(cameraId);
            // 设置相机方向为90度
            this.camera.setDisplayOrientation(90);

            Camera.Parameters params = this.camera.getParameters();
            // The torch lights the subject in front of the lens.
            params.setFlashMode("torch");
            params.setPreviewFormat(ImageFormat.NV21);
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();

            // 设置相机预览分辨率
            Camera.Size previewSize = chooseSmallestSize(previewSizes);
            params.setPreviewSize(previewSize.width, previewSize.height);

            // Each setting is applied with its own setParameters call, so a rejected setting can
            // be reported with its own log message and return code.
            try {
                this.camera.setParameters(params);
            } catch (RuntimeException e) {
                Log.e(tag, "Could not set preview size");
                return 1;
            }

            // 设置相机帧率
            int maxFps = maxFps(params.getSupportedPreviewFpsRange());
            params.setPreviewFpsRange(maxFps, maxFps);

            try {
                this.camera.setParameters(params);
            } catch (RuntimeException e) {
                Log.e(tag, "Could not set fixed FPS at: " + maxFps);
                return 2;
            }

            // 设置期望的对焦模式
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            try {
                this.camera.setParameters(params);
            } catch (RuntimeException e) {
                Log.e(tag, "Could not set FOCUS_MODE_FIXED: ");
            }
            //分配预览视频帧缓冲区
            previewSize = this.camera.getParameters().getPreviewSize();
            // NV21 uses 12 bits per pixel; for example, 176x144 gives 176*144*12/8 = 38016 bytes.
            int frameSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(this.camera.getParameters().getPreviewFormat()) / 8;
            // With two buffers the camera can fill one while the other is processed.
            // onPreviewFrame hands each buffer back after use.
            for(int i = 0; i < 2; ++i) {
                byte[] cameraBuffer = new byte[frameSize];
                callbackBuffers.add(cameraBuffer);
                this.camera.addCallbackBuffer(cameraBuffer);
            }
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            argbBuffer = new byte[previewWidth * previewHeight * 4];
            this.camera.setPreviewCallbackWithBuffer(this);
            try {
                // Throws if setPreviewView was not called first.
                this.camera.setPreviewTexture(this.previewView.getSurfaceTexture());
                this.camera.startPreview();
                return 0;
            } catch (IOException e) {
                e.printStackTrace();
                return 3;
            }
        }
    }


    public final void processFrame(byte[] nv21) {
        if (measureState == ICCameraHrMeasureState.ICCameraHrMeasureStateFinish || !this.running) {
            return;
        } else {
            if (this.firstFrame) {
                this.firstFrame = false;
            }

            if (!this.stopped) {
                // Timestamps are seconds since the first frame that passes the finger test.
                if (this.startTimeSec < 1.0) {
                    this.startTimeSec = (double)System.currentTimeMillis() / 1000.0;
                }

                ICCameraHrMeasureState nextState = ICCameraHrMeasureState.ICCameraHrMeasureStateMeasuringPulse;
                // The region is 20% of each dimension, centered horizontally and centered on 10%
                // of the height, clamped inside the frame. Example: 320x240 gives 64x48; left =
                // min(256, max(0, 160-32)) = 128 and top = min(192, max(0, 24-24)) = 0.
                int roiWidth = (int)((double)this.previewWidth * 0.2);
                int roiHeight = (int)((double)this.previewHeight * 0.2);
                int left = (int)Math.min((float)(this.previewWidth - roiWidth), Math.max(0.0F, 0.5F * (float)this.previewWidth - (float)(roiWidth / 2)));
                int top = (int)Math.min((float)(this.previewHeight - roiHeight), Math.max(0.0F, 0.1F * (float)this.previewHeight - 0.5F * (float)roiHeight));
                int roiRightLimit = roiWidth + left;
                int roiBottomLimit = roiHeight + top;
                long gValue = 0L;

                int[] rgb = new int[3];

                long rValue1 = 0L;
                for(int y = top; y < roiBottomLimit; ++y) {
                    for(int x = left; x < roiRightLimit; ++x) {
                        //去NV21 yuv数据的rgb值
                        ICCameraHr.convertYuvPixel(nv21, previewWidth, previewHeight, x, y, rgb);
                        gValue += rgb[1];
                        rValue1 += rgb[0];
                    }
                }

                float gAvg = (float)gValue / (float)(roiWidth * roiHeight);
                float rAvg = (float)rValue1 / (float)(roiWidth * roiHeight);
                float imageAvg = (float)((double)(gAvg + rAvg) / 2.0);
                // A frame passes when the red average is at least 100 and green is at most 0.6 of
                // red.
                if (rAvg >= 100.0 && gAvg / rAvg <= 0.6) {
                    this.noFingerFrames = 0;
                } else {
                    // Up to nine failing frames in a row are dropped without recording anything.
                    // On the tenth, all counters and native state are reset, and NoFinger is
                    // reported only if a measurement was in progress.
                    ++this.noFingerFrames;
                    if (this.noFingerFrames < 10) {
                        return;
                    }
                    this.firstFrame = true;
                    this.startTimeSec = 0.0;
                    this.noFingerFrames = 0;
                    this.frameCount = 0;
                    this.pulseCount = 0;
                    this.resetState();
                    if (this.measureState == ICCameraHrMeasureState.ICCameraHrMeasureStateMeasuring || this.measureState == ICCameraHrMeasureState.ICCameraHrMeasureStateMeasuringPulse) {
                        notifyListener(ICCameraHrMeasureState.ICCameraHrMeasureStateNoFinger,0, null, null, 0);
                    }
                    return;
                }
                this.rawSamples[this.frameCount] = imageAvg;
                double filtAvg = Bandpass(imageAvg);

                // Timestamps are still written in this phase, so pulseWave and timeStamps stay
                // aligned by pulseCount. The reported state is Measuring rather than
                // MeasuringPulse until frameCount passes 120.
                if (this.frameCount <= 120) {  // 前120个点不波动,之后为滤波值/360
                    nextState = ICCameraHrMeasureState.ICCameraHrMeasureStateMeasuring;
                    this.pulseWave[this.pulseCount] = 0.0;
                    this.timeStamps[this.pulseCount] = (double)System.currentTimeMillis() / 1000.0 - this.startTimeSec;
                    ++this.pulseCount;
                } else {
                    this.pulseWave[this.pulseCount] = filtAvg / 360.0;
                    this.timeStamps[this.pulseCount] = (double)System.currentTimeMillis() / 1000.0 - this.startTimeSec;
                    ++this.pulseCount;
                }

                // Incremented after the write, so frameCount equals the number of stored raw
                // samples.
                ++this.frameCount;
                HrStats hrStats = calcHr((double)imageAvg);
                // A null or invalid result leaves smoothHr and the consecutive count as they were.
                if ((hrStats != null) && (hrStats.valid > 0)) {
                    int level = hrStats.level;
                    // Levels at or above levelCount are not stored, but a positive level still
                    // counts toward finishing.
                    if (level < levelCount) {
                        hrByLevel[level] = hrStats.currentHr;
                    }
                    smoothHr = hrStats.smoothHr;
                    if (level > 0) {
                        this.consecutiveLevelCount++ ;
                    } else {
                        this.consecutiveLevelCount =0; //重置级次计数
                    }
                }
                // Example: valid levels 1, 2, 1 on three frames finish the measurement, whereas 1,
                // 0, 1 resets the count at the 0.
                if (this.consecutiveLevelCount >= 3) { //需要连续3次有效级次才返回结果
                    finishMeasure();
                } else {
                    notifyListener(nextState, (int)this.smoothHr, this.timeStamps, this.pulseWave, this.pulseCount);
                }

            }

        }
    }

    /**
     * The native flow is deinitialized before initAll runs again, so the next sample starts a
     * fresh native state. New arrays are allocated rather than cleared, so arrays already posted
     * to the listener are not overwritten.
     */
    public final void resetState() {
        this.deinitHrFlow();
        this.consecutiveLevelCount = 0;
        this.startTimeSec = 0.0;
        this.stopped = false;
        this.firstFrame = true;
        this.rawSamples = new double[maxSamples];
        this.pulseWave = new double[maxSamples];
        this.timeStamps = new double[maxSamples];
        this.hrByLevel = new int[levelCount];
        this.pulseCount = 0;
        this.smoothHr = 0.0;
        this.frameCount = 0;
        this.pendingFrames = 0;
        this.noFingerFrames = 0;

        initAll();
    }

    public void setMeasureListener(HrMeasureCallback listener) {
        this.measureListener = listener;
    }

    public void setPreviewView(TextureView previewView) {
        this.previewView = previewView;

    }

    /**
     * Does nothing while a measurement is active; it only starts again after construction or
     * releaseCamera has set stopped.
     */
    public void restart() {
        loadLibrary();
        // 在重新启动之前，确保相机已经被停止，并且没有开始新帧的处理
        if (!this.stopped) {
            return;
        }
        this.start();
    }
    public void initAll () {
        BandpassInit(); //带通滤波器
        initHrFlow();
    }
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        processFrame(data);
        if (this.camera != null) {
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * The arrays are nulled here and recreated by the next openCamera; measureState is left
     * unchanged.
     */
    public void releaseCamera () {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }

        this.stopped = true;
        this.rawSamples = null;
        this.pulseWave = null;
        this.timeStamps = null;
        this.startTimeSec = 0.0;
        this.noFingerFrames = 0;
        this.frameCount = 0;
    }
}
