/*
 * Serializable holder for a URL, an integer audio version and an MD5 string. They are filled
 * either through the setters or all at once by the three-argument constructor.
 */
package cn.galvilio.center.sound.entity;

import java.io.Serializable;

public class ICAFSoundConfigResult implements Serializable {
    private String url;
    /**
     * Primitive int, so it reads 0 when never set, not null.
     */
    private int audio_ver;
    private String file_md5;

    public int getAudio_ver() {
        return audio_ver;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getUrl() {
        return url;
    }

    public void setAudio_ver(int audio_ver) {
        this.audio_ver = audio_ver;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ICAFSoundConfigResult() {
    }

    public ICAFSoundConfigResult(String url, int audio_ver, String file_md5) {
        this.url = url;
        this.audio_ver = audio_ver;
        this.file_md5 = file_md5;
    }
}
