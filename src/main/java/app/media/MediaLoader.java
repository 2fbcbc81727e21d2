/*
 * Reads image or video rows from the platform media store on external storage and turns each row
 * into a MediaData, with the newest date_added first. getAllImages and getAllVideos pass the
 * sentinel String.valueOf(Integer.MIN_VALUE), so queryImages and queryVideos run with no
 * selection; any other bucket id becomes a bucket_id=? filter. The query methods walk the cursor
 * and hand each row to buildImage or buildVideo. Those methods read columns by name, so every
 * column a build method reads must be in the matching projection. Image rows with no usable file
 * are dropped, while every video row is kept.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.galvilio.component.selectpicture.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MediaLoader {

    public static List getAllImages(Context context) {
        return queryImages(context, String.valueOf(Integer.MIN_VALUE));
    }

    /**
     * The context supplies the ContentResolver. The result is a new list, which is empty rather
     * than null when the query returns null or no rows.
     */
    public static List queryImages(Context context, String bucketId) {
        List arrayList = new ArrayList<>();
        // Integer.MIN_VALUE as bucket id means all buckets
        boolean boolEquals = TextUtils.equals(bucketId, String.valueOf(Integer.MIN_VALUE));
        ContentResolver contentResolver = context.getContentResolver();
        // This projection includes orientation because buildImage reads it; the video projection
        // leaves it out.
        List projection = new ArrayList();
        projection.add("_id");
        projection.add("title");
        projection.add("_data");
        projection.add("bucket_id");
        projection.add("bucket_display_name");
        projection.add("mime_type");
        projection.add("date_added");
        projection.add("date_modified");
        projection.add("latitude");
        projection.add("longitude");
        projection.add("orientation");
        projection.add("_size");
        projection.add("width");
        projection.add("height");
        String str = null;
        String[] strArr = null;
        // A null selection and null arguments make the resolver return rows from all buckets.
        if (!boolEquals) {
            str = "bucket_id=?";
            strArr = new String[]{bucketId};
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Rows are sorted by date_added descending, so index 0 of the result is the most recently
        // added image that buildImage keeps.
        Cursor mediaCursor = contentResolver.query(uri, (String[]) projection.toArray(new String[projection.size()]), str, strArr, "date_added DESC");
        // The count check guards the do-while, which reads the current row before moving on; on an
        // empty or null cursor the loop is skipped and an empty list is returned.
        if (mediaCursor != null && mediaCursor.getCount() > 0) {
            mediaCursor.moveToFirst();
            do {
                MediaData mediaData = buildImage(context, mediaCursor);
                // buildImage returns null for rows without a readable file, so the list can be
                // shorter than the cursor count.
                if (mediaData != null) {
                    arrayList.add(mediaData);
                }
            } while (mediaCursor.moveToNext());
        }
        if (mediaCursor != null && !mediaCursor.isClosed()) {
            mediaCursor.close();
        }
        return arrayList;
    }

    public static List getAllVideos(Context context) {
        return queryVideos(context, String.valueOf(Integer.MIN_VALUE));
    }

    /**
     * Follows the same flow as queryImages, using the video table and a projection that adds
     * duration and leaves out orientation. Each row is added without filtering, so the list length
     * equals the cursor count.
     */
    public static List queryVideos(Context context, String bucketId) {
        List arrayList = new ArrayList();
        boolean boolEquals = TextUtils.equals(bucketId, String.valueOf(Integer.MIN_VALUE));
        ContentResolver contentResolver = context.getContentResolver();
        List projection = new ArrayList();
        projection.add("_id");
        projection.add("title");
        projection.add("_data");
        projection.add("bucket_id");
        projection.add("bucket_display_name");
        projection.add("mime_type");
        projection.add("date_added");
        projection.add("date_modified");
        projection.add("latitude");
        projection.add("longitude");
        projection.add("_size");
        projection.add("duration");
        projection.add("width");
        projection.add("height");

        String str = null;
        String[] strArr = null;
        if (!boolEquals) {
            str = "bucket_id=?";
            strArr = new String[]{bucketId};
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor mediaCursor = contentResolver.query(uri, (String[]) projection.toArray(new String[projection.size()]), str, strArr, "date_added DESC");
        if (mediaCursor != null && mediaCursor.getCount() > 0) {
            mediaCursor.moveToFirst();
            do {
                arrayList.add(buildVideo(context, mediaCursor));
            } while (mediaCursor.moveToNext());
        }
        if (mediaCursor != null && !mediaCursor.isClosed()) {
            mediaCursor.close();
        }
        return arrayList;
    }

    /**
     * Maps the current cursor row to a MediaData without moving the cursor. It returns null when
     * _data is empty, when _size is zero or negative, or when no file exists at that path, and the
     * existence check touches the file system once per row. Example: a row with _size 0 is dropped
     * even if its file exists.
     */
    public static MediaData buildImage(Context context, Cursor cursor) {
        long size = cursor.getLong(cursor.getColumnIndex("_size"));
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        // skip entries without a readable file
        if (TextUtils.isEmpty(path) || size <= 0 || !new File(path).exists()) {
            return null;
        }
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex("title"));
        String ok = cursor.getString(cursor.getColumnIndex("bucket_id"));
        String name2 = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
        String type = cursor.getString(cursor.getColumnIndex("mime_type"));
        long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
        long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));

        MediaData data = new MediaData();
        data.setId(id);
        data.setTitle(name);
        data.setPath(path);
        data.setBucketId(ok);
        data.setBucketDisplayName(name2);
        data.setMimeType(type);
        data.setDateAdded(dateAdded);
        data.setDateModified(dateModified);
        int width = cursor.getInt(cursor.getColumnIndex("width"));
        int height = cursor.getInt(cursor.getColumnIndex("height"));
        data.setWidth(width);
        data.setHeight(height);
        data.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        data.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        // orientation is read only for images, matching the image projection.
        data.setOrientation(cursor.getInt(cursor.getColumnIndex("orientation")));
        // _size is read again here instead of reusing size; both reads give the same value for the
        // current row.
        data.setSize(cursor.getLong(cursor.getColumnIndex("_size")));
        return data;
    }

    /**
     * Maps the current row to a MediaData with no path check and no file check, so entries may
     * point to files that do not exist.
     */
    public static MediaData buildVideo(Context context, Cursor cursor) {
        MediaData data = new MediaData();
        data.setId(cursor.getLong(cursor.getColumnIndex("_id")));
        data.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        data.setPath(cursor.getString(cursor.getColumnIndex("_data")));
        data.setBucketId(cursor.getString(cursor.getColumnIndex("bucket_id")));
        data.setBucketDisplayName(cursor.getString(cursor.getColumnIndex("bucket_display_name")));
        data.setMimeType(cursor.getString(cursor.getColumnIndex("mime_type")));
        data.setDateAdded(cursor.getLong(cursor.getColumnIndex("date_added")));
        data.setDateModified(cursor.getLong(cursor.getColumnIndex("date_modified")));
        data.setSize(cursor.getLong(cursor.getColumnIndex("_size")));
        // Because this uses getColumnIndexOrThrow, a projection without duration fails with
        // IllegalArgumentException; the other columns use getColumnIndex.
        data.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        int width = cursor.getInt(cursor.getColumnIndex("width"));
        int height = cursor.getInt(cursor.getColumnIndex("height"));
        data.setWidth(width);
        data.setHeight(height);
        data.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        data.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        return data;
    }

}
