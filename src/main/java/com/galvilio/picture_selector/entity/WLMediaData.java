/*
 * A plain bean of picture metadata: id, dates, size, duration, location, bucket, MIME type,
 * orientation and three file paths. Every member is a getter or setter that only reads or writes
 * its field, so no value is checked or derived here. Fields that nobody sets keep Java's defaults
 * of 0, 0.0 or null. WLTakePhotoActivity fills only mimeType, originalPath and length for a camera
 * shot. Being Serializable, the whole object travels inside an intent extra, and every field type
 * is a primitive or a String.
 */
package com.galvilio.picture_selector.entity;

import java.io.Serializable;

/** One picked or taken picture as the picture selector hands it on (a Serializable intent extra). */
public class WLMediaData implements Serializable {
    private long id;
    private long createDate;
    private int height;
    private int width;
    private long duration;
    private double latitude;
    private double longitude;
    /**
     * File size in bytes; WLTakePhotoActivity sets it from File.length(), which is never 0 for a
     * photo it passes on.
     */
    private long length;
    private String title;
    private String bucketDisplayName;
    private String bucketId;
    /**
     * Camera shots always carry "image/jpg" here, whatever format the file actually has.
     */
    private String mimeType;
    private long modifiedDate;
    private int orientation;
    /**
     * Path of the full picture on disk; WLPreviewVpAdapter loads each preview page from it, and
     * for a camera shot it is the camera's output path.
     */
    private String originalPath;
    private String thumbnailBigPath;
    private String thumbnailSmallPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailBigPath() {
        return thumbnailBigPath;
    }

    public void setThumbnailBigPath(String thumbnailBigPath) {
        this.thumbnailBigPath = thumbnailBigPath;
    }

    public String getThumbnailSmallPath() {
        return thumbnailSmallPath;
    }

    public void setThumbnailSmallPath(String thumbnailSmallPath) {
        this.thumbnailSmallPath = thumbnailSmallPath;
    }
}
