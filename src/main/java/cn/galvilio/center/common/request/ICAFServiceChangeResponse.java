package cn.galvilio.center.common.request;

/** Tells listeners that the server of a request URL changed; the feedback page re-sends its log upload. */
public class ICAFServiceChangeResponse {
    private String url;

    public ICAFServiceChangeResponse() {
    }

    public ICAFServiceChangeResponse(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
