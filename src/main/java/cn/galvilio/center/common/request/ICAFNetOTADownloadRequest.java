/*
 * OTA firmware download request whose constructor stores the URL and save path. It sets the same
 * fixed name, method and module as the file-process download request.
 */
package cn.galvilio.center.common.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;

/**
 * OTA固件文件下载
 */
public class ICAFNetOTADownloadRequest extends ICAFBaseNetworkRequest {

    public ICAFNetOTADownloadRequest(String apiUrl, String savePathLocal) {
        this.apiName = "TranslationDownload";
        this.apiUrl = apiUrl;
        this.apiMethod = "DOWNLOAD";
        this.savePathLocal = savePathLocal;
        this.module = "Frame";
    }

}
