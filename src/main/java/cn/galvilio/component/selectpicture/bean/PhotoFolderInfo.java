package cn.galvilio.component.selectpicture.bean;

import java.util.List;

/** One folder of the in-app gallery: its bucket id and name, its media and the cover shown for it. */
public class PhotoFolderInfo {
    private String folderId;
    private String folderName;
    private MediaData coverPhoto;
    private List<MediaData> photoList;

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public MediaData getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(MediaData coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public List<MediaData> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<MediaData> photoList) {
        this.photoList = photoList;
    }
}
