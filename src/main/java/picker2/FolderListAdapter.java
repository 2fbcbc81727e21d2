/*
 * Adapter for a folder list that shows each folder's cover image and its name with a photo count.
 * It reads directly from the list given to the constructor, so changes to that list show on the
 * next redraw. getItem returns null and getItemId returns 0 for every row, so callers must look up
 * folders in photoFolders by position.
 */
package picker2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.cameraview.R;
import cn.galvilio.component.selectpicture.bean.PhotoFolderInfo;

import java.util.List;

import app.media.ViewHolder;

public class FolderListAdapter extends BaseAdapter {
    public Context context;
    public List<PhotoFolderInfo> photoFolders;

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    public FolderListAdapter(Context context, List<PhotoFolderInfo> list) {
        this.context = context;
        this.photoFolders = list;
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public int getCount() {
        // Calling this with a null folder list throws a NullPointerException.
        return this.photoFolders.size();
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter, android.widget.SpinnerAdapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The row view comes from ViewHolder.get with the item_photo_folder layout.
        ViewHolder viewHolder = ViewHolder.get(this.context, view, viewGroup, R.layout.item_photo_folder, i);
        PhotoFolderInfo photoFolderInfo = this.photoFolders.get(i);
        if (photoFolderInfo != null) {
            // When a folder has no cover photo, the image call is skipped for that row.
            if (photoFolderInfo.getCoverPhoto() != null) {
                viewHolder.setImage(R.id.photo, photoFolderInfo.getCoverPhoto().getPath());
            }
            // The count is the size of the folder's photo list. For example, a folder "Camera"
            // holding 12 photos shows "Camera (12)".
            viewHolder.setText2(R.id.folder_name, photoFolderInfo.getFolderName() + " (" + photoFolderInfo.getPhotoList().size() + ")");
        }
        return viewHolder.getItemView();
    }
}
