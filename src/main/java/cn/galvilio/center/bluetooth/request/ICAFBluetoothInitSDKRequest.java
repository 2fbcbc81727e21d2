/*
 * Carries the options for initializing the SDK. fillAdc defaults to false, and its setter returns
 * this so calls can be chained.
 */
package cn.galvilio.center.bluetooth.request;

/**
 * 初始化SDK请求
 */
public class ICAFBluetoothInitSDKRequest extends ICAFBluetoothBaseRequest {

    // 是否填充ADC
    private boolean fillAdc;

    public boolean isFillAdc() {
        return fillAdc;
    }

    public ICAFBluetoothInitSDKRequest setFillAdc(boolean fillAdc) {
        this.fillAdc = fillAdc;
        return this;
    }

}
