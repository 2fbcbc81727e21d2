/*
 * Adds Parcelable support and gallery-style names to the picker's media record. The Parcel
 * constructor and writeToParcel move seventeen values in one fixed order, CREATOR rebuilds
 * instances through that constructor, and the path, size and date methods forward to the picker's
 * own fields.
 */
package cn.galvilio.component.selectpicture.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvilio.picture_selector.entity.WLMediaData;

/**
 * One picture as the image preview pages take it (a Parcelable intent extra); its fields are the
 * picker's. The in-app gallery names some of them otherwise: path is the original path, size the
 * length, and the added and modified dates are the create and modified dates.
 */
public class MediaData extends WLMediaData implements Parcelable {

    /**
     * Empty record for code that fills it through the setters, as the camera screen does.
     */
    public MediaData() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or moving a value on one
     * side only shifts every later read onto the wrong field.
     */
    protected MediaData(Parcel in) {
        setId(in.readLong());
        setCreateDate(in.readLong());
        setHeight(in.readInt());
        setWidth(in.readInt());
        setDuration(in.readLong());
        setLatitude(in.readDouble());
        setLongitude(in.readDouble());
        setLength(in.readLong());
        setTitle(in.readString());
        setBucketDisplayName(in.readString());
        setBucketId(in.readString());
        setMimeType(in.readString());
        setModifiedDate(in.readLong());
        setOrientation(in.readInt());
        setOriginalPath(in.readString());
        setThumbnailBigPath(in.readString());
        setThumbnailSmallPath(in.readString());
    }

    public String getPath() {
        return getOriginalPath();
    }

    /**
     * Writes the original path, so getPath and getOriginalPath always agree.
     */
    public void setPath(String path) {
        setOriginalPath(path);
    }

    /**
     * The size is stored as the picker's length; there is no separate size field.
     */
    public void setSize(long size) {
        setLength(size);
    }

    public long getDateAdded() {
        return getCreateDate();
    }

    /**
     * Stored as the create date; the camera screen passes seconds since the epoch here.
     */
    public void setDateAdded(long dateAdded) {
        setCreateDate(dateAdded);
    }

    public void setDateModified(long dateModified) {
        setModifiedDate(dateModified);
    }

    /**
     * This order is the layout the Parcel constructor relies on. Null strings are allowed, since
     * Parcel writes them and reads them back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeLong(getCreateDate());
        dest.writeInt(getHeight());
        dest.writeInt(getWidth());
        dest.writeLong(getDuration());
        dest.writeDouble(getLatitude());
        dest.writeDouble(getLongitude());
        dest.writeLong(getLength());
        dest.writeString(getTitle());
        dest.writeString(getBucketDisplayName());
        dest.writeString(getBucketId());
        dest.writeString(getMimeType());
        dest.writeLong(getModifiedDate());
        dest.writeInt(getOrientation());
        dest.writeString(getOriginalPath());
        dest.writeString(getThumbnailBigPath());
        dest.writeString(getThumbnailSmallPath());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the object from an intent
     * extra, so its name and modifiers must stay as they are.
     */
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
}
