package cn.galvilio.center.user.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * Answer of the picture upload: where the server stored it.
 */
public class ICAFNetworkAvatarUploadResponse extends ICAFCenterNetworkResponse {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
