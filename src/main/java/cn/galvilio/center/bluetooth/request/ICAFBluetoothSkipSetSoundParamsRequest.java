package cn.galvilio.center.bluetooth.request;

import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;

/**
 * Sends the voice settings to a skipping rope.
 */
public class ICAFBluetoothSkipSetSoundParamsRequest extends ICAFBluetoothBaseRequest {

    private String mac;
    private ICAFVoiceBCSettingParams voiceParams;

    public ICAFBluetoothSkipSetSoundParamsRequest(String mac, ICAFVoiceBCSettingParams voiceParams) {
        this.mac = mac;
        this.voiceParams = voiceParams;
    }

    public String getMac() {
        return mac;
    }

    public ICAFVoiceBCSettingParams getVoiceParams() {
        return voiceParams;
    }
}
