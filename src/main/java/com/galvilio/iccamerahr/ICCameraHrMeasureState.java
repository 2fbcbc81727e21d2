/*
 * Lists the statuses reported to the measurement listener, from start through pulse measurement to
 * finish, no finger, or failure.
 */
package com.galvilio.iccamerahr;

public enum ICCameraHrMeasureState {
    ICCameraHrMeasureStateInit,          // 初始化
    ICCameraHrMeasureStateMeasuring,     // 测量中
    ICCameraHrMeasureStateMeasuringPulse, // 测量中-脉搏波
    ICCameraHrMeasureStateFinish,        // 测量完成
    ICCameraHrMeasureStateNoFinger,      // 手指未放置
    ICCameraHrMeasureStateFail;
}
