/*
 * DOWNLOAD request whose URL comes from the caller. It can also carry an ICAFTranslationResult,
 * which is set after construction.
 */
package cn.galvilio.center.translation.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.translation.entity.ICAFTranslationResult;

public class ICAFNetTranslationDownloadRequest extends ICAFBaseNetworkRequest {
    private ICAFTranslationResult icafTranslationResult;

    public ICAFTranslationResult getIcafTranslationResult() {
        return icafTranslationResult;
    }

    public void setIcafTranslationResult(ICAFTranslationResult icafTranslationResult) {
        this.icafTranslationResult = icafTranslationResult;
    }

    public ICAFNetTranslationDownloadRequest(String apiUrl) {
        apiName = "TranslationDownload";
        this.apiUrl = apiUrl;
        apiMethod = "DOWNLOAD";
        // The module tag is "Translate", while the database request for translations uses
        // "Translation"; any code that matches on module must use the exact string.
        module = "Translate";
    }
}
