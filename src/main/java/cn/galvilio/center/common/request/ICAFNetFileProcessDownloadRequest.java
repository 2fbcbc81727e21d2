/*
 * Network request that downloads a file from a caller-given URL to a caller-given local path. The
 * constructor also fixes the API name, method and module in the inherited fields.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * 文件下载
 */
public class ICAFNetFileProcessDownloadRequest extends ICAFBaseNetworkRequest {

    public ICAFNetFileProcessDownloadRequest(String apiUrl, String savePathLocal) {
        this.apiName = "TranslationDownload";
        this.apiUrl = apiUrl;
        this.apiMethod = "DOWNLOAD";
        this.savePathLocal = savePathLocal;
        this.module = "Frame";
    }

}
