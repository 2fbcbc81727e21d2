package cn.galvilio.component.selectpicture.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One picture as the image preview pages take it (a Parcelable intent extra). */
public class MediaData implements Parcelable {
    private long id;
    private long createDate;
    private int height;
    private int width;
    private long duration;
    private double latitude;
    private double longitude;
    private long length;
    private String title;
    private String bucketDisplayName;
    private String bucketId;
    private String mimeType;
    private long modifiedDate;
    private int orientation;
    private String originalPath;
    private String thumbnailBigPath;
    private String thumbnailSmallPath;

    public MediaData() {
    }

    protected MediaData(Parcel in) {
        id = in.readLong();
        createDate = in.readLong();
        height = in.readInt();
        width = in.readInt();
        duration = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        length = in.readLong();
        title = in.readString();
        bucketDisplayName = in.readString();
        bucketId = in.readString();
        mimeType = in.readString();
        modifiedDate = in.readLong();
        orientation = in.readInt();
        originalPath = in.readString();
        thumbnailBigPath = in.readString();
        thumbnailSmallPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(createDate);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeLong(duration);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(length);
        dest.writeString(title);
        dest.writeString(bucketDisplayName);
        dest.writeString(bucketId);
        dest.writeString(mimeType);
        dest.writeLong(modifiedDate);
        dest.writeInt(orientation);
        dest.writeString(originalPath);
        dest.writeString(thumbnailBigPath);
        dest.writeString(thumbnailSmallPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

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
