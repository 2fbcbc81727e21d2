/*
 * Download progress response holding the current size, percentage and total size as doubles, each
 * set through its own setter.
 */
package cn.galvilio.center.common.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;

/**
 * 文件下载Response
 */
public class ICAFNetFileProcessDownloadResponse extends ICAFCenterNetworkResponse {

    /**
     * All three start at 0.0. Nothing here derives percent from the two sizes, so whoever fills
     * this object must keep them consistent.
     */
    private double currentDownloadSize;
    private double percent;
    private double totalSize;

    public double getCurrentDownloadSize() {
        return currentDownloadSize;
    }
    public double getPercent() {
        return percent;
    }
    public double getTotalSize() {
        return totalSize;
    }
    public void setCurrentDownloadSize(double currentDownloadSize) {
        this.currentDownloadSize = currentDownloadSize;
    }
    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setTotalSize(double totalSize) {
        this.totalSize = totalSize;
    }
}
