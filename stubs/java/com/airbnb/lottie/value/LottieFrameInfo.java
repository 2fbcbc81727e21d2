// Stand-in for Lottie's com.airbnb.lottie.value.LottieFrameInfo: the frame a value callback is asked about.
package com.airbnb.lottie.value;

public class LottieFrameInfo<T> {
    private final float startFrame;
    private final float endFrame;

    public LottieFrameInfo(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
