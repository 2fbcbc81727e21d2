package cn.galvilio.center.common.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of /api/upload/<type>: where the server stored the uploaded file, as the server-relative
 * path and as a full URL.
 */
public class ICAFNetworkFileUploadResponse extends ICAFCenterNetworkResponse {

    private String path;
    private String absolutePath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
