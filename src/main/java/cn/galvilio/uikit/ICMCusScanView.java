/*
 * Scanner view on top of NBZxingView that fixes the preview aspect ratio at 16:9. It hands each
 * result received in o to an optional ScanCallback set through setCallBack. The overrides c, j and
 * l return constant values: null, ScanTypeConfig.HIGH_FREQUENCY and false.
 */
package cn.galvilio.uikit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ailiwean.core.view.style2.NBZxingView;
import com.ailiwean.core.zxing.ScanTypeConfig;
import com.google.android.cameraview.AspectRatio;

import scanner.ScanCallback;
import scanlayer.ScanLayer;
import decoding.ScanResult;

public class ICMCusScanView extends NBZxingView {
    public ICMCusScanView(@NonNull Context context) {
        super(context);
    }

    public ICMCusScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ICMCusScanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScanCallback getCallBack() {
        return callBack;
    }

    public void setCallBack(ScanCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Null until setCallBack is called. Results that arrive while it is null are dropped by o.
     */
    public ScanCallback callBack;
    @Override
    public AspectRatio provideAspectRatio() {
        return AspectRatio.of(16, 9);
    }

    @Override
    public ScanLayer c() {
        return null;
    }

    @Override
    public void o(ScanResult scanResult) {
        // The null check lets scanning deliver results before any callback is attached without
        // throwing.
        if (callBack != null) {
            callBack.onScanResult(scanResult);
        }

    }

    @Override
    public ScanTypeConfig j() {
        return ScanTypeConfig.HIGH_FREQUENCY;
    }

    @Override
    public boolean l() {
        return false;
    }
}
