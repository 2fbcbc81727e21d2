/*
 * Response that carries one ICAFSoundFileResp, passed to the constructor or set later. With the
 * no-argument constructor it stays null until the setter runs.
 */
package cn.galvilio.center.sound.response;

import cn.galvilio.center.base.BaseResponse;
import cn.galvilio.ui.utils.skip.sound.ICAFSoundFileResp;

public class ICAFSoundUnzipResponse extends BaseResponse {
    private ICAFSoundFileResp soundFileResp;

    public ICAFSoundFileResp getSoundFileResp() {
        return soundFileResp;
    }

    public void setSoundFileResp(ICAFSoundFileResp soundFileResp) {
        this.soundFileResp = soundFileResp;
    }

    public ICAFSoundUnzipResponse() {
    }

    public ICAFSoundUnzipResponse(ICAFSoundFileResp soundFileResp) {
        this.soundFileResp = soundFileResp;
    }
}
