/*
 * Builds the folder list the picker shows, based on SelectConfig.mediaType. For Image, index 0 is
 * an all-images folder with id "0", and fillFolders appends one folder per image bucket after it.
 * For Video, the list holds a single all-videos folder with id "1". For All, index 0 is an
 * all-media folder, index 1 is the all-videos folder, and the image bucket folders follow from
 * index 2. In the All case, videos are merged into folder 0 only after the buckets are built, so
 * bucket folders hold only images. A null mediaType yields an empty list.
 */
package app.media;

import android.content.Context;

import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.component.selectpicture.bean.PhotoFolderInfo;
import cn.galvilio.component.selectpicture.utils.MediaType;
import cn.galvilio.ui.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class PhotoFolderLoader {

    public static List buildFolders(Context context) {
        ArrayList arrayList = new ArrayList();
        // photoFolderInfo is the combined or all-images folder and photoFolderInfo2 is the
        // all-videos folder; each is used only in the branches that add it.
        PhotoFolderInfo photoFolderInfo = new PhotoFolderInfo();
        PhotoFolderInfo photoFolderInfo2 = new PhotoFolderInfo();
        MediaType mediaType = SelectConfig.mediaType;
        if (mediaType != null) {
            if (mediaType == MediaType.Image) {
                photoFolderInfo.setFolderId("0");
                photoFolderInfo.setFolderName(ColorUtils.getString(2131820779));
                photoFolderInfo.setPhotoList(new ArrayList());
                arrayList.add(0, photoFolderInfo);
                fillFolders(context, arrayList, photoFolderInfo);
            } else if (mediaType == MediaType.Video) {
                photoFolderInfo2.setFolderId("1");
                photoFolderInfo2.setFolderName("all videos");
                photoFolderInfo2.setPhotoList(new ArrayList());
                arrayList.add(0, photoFolderInfo2);
                photoFolderInfo2.setPhotoList(MediaLoader.getAllVideos(context));
                // The cover is the first video, which is the newest by date_added because
                // getAllVideos sorts that way; an empty result leaves the cover unset.
                if (photoFolderInfo2.getPhotoList().size() > 0) {
                    photoFolderInfo2.setCoverPhoto(photoFolderInfo2.getPhotoList().get(0));
                }
            } else if (mediaType == MediaType.All) {
                photoFolderInfo.setFolderId("0");
                photoFolderInfo.setFolderName(ColorUtils.getString(2131820779));
                photoFolderInfo.setPhotoList(new ArrayList());
                arrayList.add(0, photoFolderInfo);
                photoFolderInfo2.setFolderId("1");
                photoFolderInfo2.setFolderName("all videos");
                photoFolderInfo2.setPhotoList(new ArrayList());
                arrayList.add(1, photoFolderInfo2);
                // This must run before the video merge below so that bucket folders are built from
                // images alone.
                fillFolders(context, arrayList, photoFolderInfo);
                photoFolderInfo2.setPhotoList(MediaLoader.getAllVideos(context));
                if (photoFolderInfo2.getPhotoList().size() > 0) {
                    photoFolderInfo2.setCoverPhoto(photoFolderInfo2.getPhotoList().get(0));
                }
                // Appends into the list object that fillFolders stored, so folder 0 holds images
                // followed by videos until the sort. Its cover stays the newest image set by
                // fillFolders.
                photoFolderInfo.getPhotoList().addAll(photoFolderInfo2.getPhotoList());
                // newest first
                Collections.sort(photoFolderInfo.getPhotoList(), new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        return compareMedia((MediaData) obj, (MediaData) obj2);
                    }

                    public int compareMedia(MediaData mediaData, MediaData mediaData2) {
                        return ("" + mediaData2.getDateAdded()).compareTo("" + mediaData.getDateAdded());
                    }
                });
            }
        }
        return arrayList;
    }

    /**
     * Replaces the given folder's list with all images, makes the first image its cover, then
     * groups the images by bucket id. Each new bucket gets a folder whose cover is the first image
     * seen, which is its newest because the list is newest first. Folders are appended to
     * arrayList in order of first appearance. Example: images in buckets A, B, A produce folder A
     * with two images and folder B with one. An empty image list sets no cover and adds no
     * folders.
     */
    public static void fillFolders(Context context, ArrayList arrayList, PhotoFolderInfo photoFolderInfo) {
        // Maps each bucket id to its folder so later images join the existing entry; a null bucket
        // id is a valid HashMap key, so those images are grouped together.
        HashMap hashMap = new HashMap();
        photoFolderInfo.setPhotoList(MediaLoader.getAllImages(context));
        if (photoFolderInfo.getPhotoList() != null && photoFolderInfo.getPhotoList().size() > 0) {
            photoFolderInfo.setCoverPhoto(photoFolderInfo.getPhotoList().get(0));
            for (int i2 = 0; i2 < photoFolderInfo.getPhotoList().size(); i2++) {
                MediaData photo = photoFolderInfo.getPhotoList().get(i2);
                if (photo != null) {
                    String str = photo.getBucketId();
                    String str2 = photo.getBucketDisplayName();
                    PhotoFolderInfo folderInfo = (PhotoFolderInfo) hashMap.get(str);
                    if (folderInfo == null) {
                        folderInfo = new PhotoFolderInfo();
                        folderInfo.setPhotoList(new ArrayList());
                        folderInfo.setFolderId(str);
                        folderInfo.setFolderName(str2);
                        folderInfo.setCoverPhoto(photo);
                        hashMap.put(str, folderInfo);
                        arrayList.add(folderInfo);
                    }
                    folderInfo.getPhotoList().add(photo);
                }
            }
        }
    }

}
