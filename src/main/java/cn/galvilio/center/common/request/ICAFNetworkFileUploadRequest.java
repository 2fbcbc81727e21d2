/*
 * File upload request whose endpoint URL is built from an upload type. Path and type are held as
 * fluent fields for the caller to fill.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * 文件提交
 */
public class ICAFNetworkFileUploadRequest extends ICAFBaseNetworkRequest {
    private String path;
    private String type;

    /**
     * The type argument only goes into the URL, e.g. "image" gives "/api/upload/image"; the type
     * field stays null until setType is called.
     */
    public ICAFNetworkFileUploadRequest(String type) {

        this.apiName = "FileUpload";
        this.apiUrl = "/api/upload/" + type;
        this.apiMethod = "Upload";
        this.module = "common";
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    /**
     * Both setters return this, so calls can be chained after construction.
     */
    public ICAFNetworkFileUploadRequest setPath(String path) {
        this.path = path;
        return this;
    }

    public ICAFNetworkFileUploadRequest setType(String type) {
        this.type = type;
        return this;
    }
}
