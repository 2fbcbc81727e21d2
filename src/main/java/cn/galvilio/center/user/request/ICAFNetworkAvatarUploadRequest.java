/*
 * Describes a picture upload. A caller uses either the path constructor or the no-argument one
 * followed by the chained setPath; the base request's fields name the endpoint.
 */
package cn.galvilio.center.user.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * Multipart upload of a picture to /api/upload/img; the file at path goes as "files".
 */
public class ICAFNetworkAvatarUploadRequest extends ICAFBaseNetworkRequest {
    private String path;
    private String type;

    public ICAFNetworkAvatarUploadRequest() {
        this.apiName = "AvatarUpload";
        this.apiUrl = "/api/upload/img";
        // The method value is Upload rather than the POST of the other account requests, matching
        // the multipart sending the class comment describes.
        this.apiMethod = "Upload";
        this.module = "Account";
    }

    public ICAFNetworkAvatarUploadRequest(String path) {
        this();
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ICAFNetworkAvatarUploadRequest setPath(String path) {
        this.path = path;
        return this;
    }
}
