/*
 * Request that carries one ICAFSoundFileResp, given either to the constructor or through the
 * setter. The no-argument constructor leaves it null until set.
 */
package cn.galvilio.center.sound.request;

import cn.galvilio.center.base.BaseRequest;
import cn.galvilio.ui.utils.skip.sound.ICAFSoundFileResp;

public class ICAFSoundUnzipRequest extends BaseRequest {
    private ICAFSoundFileResp soundFileResp;

    public ICAFSoundFileResp getSoundFileResp() {
        return soundFileResp;
    }

    public void setSoundFileResp(ICAFSoundFileResp soundFileResp) {
        this.soundFileResp = soundFileResp;
    }

    public ICAFSoundUnzipRequest() {
    }

    public ICAFSoundUnzipRequest(ICAFSoundFileResp soundFileResp) {
        this.soundFileResp = soundFileResp;
    }
}
