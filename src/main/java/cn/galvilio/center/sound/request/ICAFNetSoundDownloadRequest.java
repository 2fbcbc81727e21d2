/*
 * Network request with method DOWNLOAD whose URL is supplied by the caller rather than fixed. It
 * can also carry an ICAFSoundConfigResult, which is set through the setter after construction.
 */
package cn.galvilio.center.sound.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.sound.entity.ICAFSoundConfigResult;

public class ICAFNetSoundDownloadRequest extends ICAFBaseNetworkRequest {
    private ICAFSoundConfigResult soundConfigResult;

    public ICAFSoundConfigResult getSoundConfigResult() {
        return soundConfigResult;
    }

    public void setSoundConfigResult(ICAFSoundConfigResult soundConfigResult) {
        this.soundConfigResult = soundConfigResult;
    }

    public ICAFNetSoundDownloadRequest(String apiUrl) {
        apiName = "SoundDownload";
        // The only constructor needs the URL, so each instance is bound to one location.
        this.apiUrl = apiUrl;
        apiMethod = "DOWNLOAD";
        module = "Sound";
    }
}
