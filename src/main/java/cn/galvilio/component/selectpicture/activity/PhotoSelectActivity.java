/*
 * Lists device media grouped by folder in a grid, tracks the user's picks through
 * MediaGridAdapter, and passes the picks to PhotoPreviewActivity, forwarding its OK result to the
 * caller. onCreate reads the extras, asks for the media permissions that fit the SDK level and
 * SelectConfig.mediaType, and then wires the listeners. Folders load on a worker thread once
 * permission is granted, or on resume while the grid is empty. The shared folders list feeds the
 * folder list, and photos backs the grid; both are refilled on load or folder pick, and a new grid
 * adapter resets the selection. Camera captures return through request 101, are put at the top of
 * the lists, and open in preview.
 */
package cn.galvilio.component.selectpicture.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.component.selectpicture.bean.PhotoFolderInfo;
import cn.galvilio.component.selectpicture.utils.MediaType;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.ui.utils.permission.ICMPermissionType;
import cn.galvilio.ui.utils.permission.PermissionRequester;
import cn.galvilio.uikit.ICMTextButton;

import com.bumptech.glide.Glide;
import com.google.android.cameraview.R;

import java.util.ArrayList;
import java.util.List;

import app.media.PhotoFolderLoader;
import app.media.SelectConfig;
import picker2.FolderListAdapter;
import picker2.MediaGridAdapter;

public class PhotoSelectActivity extends PhotoBaseActivity {

    public FolderListAdapter folderAdapter;
    public MediaGridAdapter photoAdapter;
    public ImageView ivBack, ivCamera;
    public ICMTextButton confirmBT;
    public TextView tvTitle, photosCountText;
    public GridView photoGrid;
    public ListView folderList;
    /**
     * Derived from selectedNumber in initView. A value below 1 leaves it at the default false.
     */
    public boolean singleSelection;
    public List<PhotoFolderInfo> folders = new ArrayList<>();
    public List<MediaData> photos = new ArrayList<>();
    /**
     * The picks taken from the grid adapter when the selection is confirmed. They are sent to the
     * preview as "photoPath".
     */
    public ArrayList<MediaData> selectedMedia;
    /**
     * Request codes matched in onActivityResult. 101 is also the code the preview returns when a
     * photo is taken.
     */
    public int previewActivityRequestCode = 100;
    public int takePhotoActivityRequestCode = 101;
    /**
     * Target crop aspect, passed through to PhotoPreviewActivity unchanged.
     */
    public int aspect_x, aspect_y;
    /**
     * Maximum number of picks, default 1. It is given to the grid adapter and checked again in
     * confirmSelection.
     */
    public int selectedNumber;
    /**
     * When true, the confirm button is hidden and each grid tap confirms the selection at once.
     */
    public boolean directCrop;
    /** The permissions that let this screen read the media type it lists. */
    public ICMPermissionType[] mediaPermissions;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_photo_select);
    }

    private void initView() {
        aspect_x = getIntent().getIntExtra("aspect_x", 0);
        aspect_y = getIntent().getIntExtra("aspect_y", 0);
        selectedNumber = getIntent().getIntExtra("selected_number", 1);
        directCrop = getIntent().getBooleanExtra("direct_crop", false);
        // For example, 3 gives multi-select and 1 gives single-select. 0 or a negative value
        // matches neither branch.
        if (selectedNumber > 1) {
            singleSelection = false;
        } else if (selectedNumber == 1) {
            singleSelection = true;
        }
        ivBack = findViewById(R.id.back);
        // The camera button is the view with id deep_shade.
        ivCamera = findViewById(R.id.deep_shade);
        photosCountText = findViewById(R.id.tv_top_bar_right);
        confirmBT = findViewById(R.id.select_confirm);
        tvTitle = findViewById(R.id.tv_top_bar_title);
        photoGrid = findViewById(R.id.photo_grid);
        folderList = findViewById(R.id.dir_list);

        findViewById(R.id.camera_select).setVisibility(View.VISIBLE);
        if (SelectConfig.mediaType == MediaType.Video) {
            tvTitle.setText("all videos");
        } else {
            tvTitle.setText(ColorUtils.getString(R.string.select_image));
        }
        ivCamera.setVisibility(View.VISIBLE);
        photosCountText.setVisibility(View.VISIBLE);
        // The counter starts at 0 and is rewritten after each grid tap.
        photosCountText.setText(ColorUtils.getString(R.string.photos_selected) + " 0");
        if (directCrop) {
            confirmBT.setVisibility(View.GONE);
        }
    }

    private void requestPermission() {
        // The storage permission is the default, used below API 33.
        mediaPermissions = new ICMPermissionType[]{ICMPermissionType.Storage};
        // From API 33, Android grants image and video access through separate media-specific
        // permissions instead of broad storage access, so each listed media type asks for its own.
        if (Build.VERSION.SDK_INT >= 33) {
            if (SelectConfig.mediaType == MediaType.Video) {
                mediaPermissions = new ICMPermissionType[]{ICMPermissionType.ReadMediaVideo};
            } else if (SelectConfig.mediaType == MediaType.All) {
                mediaPermissions = new ICMPermissionType[]{ICMPermissionType.ReadMediaImage, ICMPermissionType.ReadMediaVideo};
            } else {
                mediaPermissions = new ICMPermissionType[]{ICMPermissionType.ReadMediaImage};
            }
        }
        PermissionRequester.create(this)
                .setPermissions(mediaPermissions)
                .setRequiredFlags(true, true)
                .start(new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onGranted(List permissions, boolean allGranted) {
                        // Folders load only when every permission is granted. On denial the grid
                        // stays empty until onResume finds media access granted.
                        if (allGranted) {
                            // Loads the folders only when every requested permission is granted.
                            loadFolders();
                        }
                    }

                    @Override
                    public void onDenied(List permissions, boolean hasPermissionPermanentlyDenied) {

                    }
                });
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回
                handleBack();
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 弹出目录选择框
                confirmBT.setVisibility(View.GONE);
                // Hides confirm while the folder list is open and scrolls the grid to the top
                // before showing the list.
                photoGrid.smoothScrollToPosition(0);
                showFolderList();
            }
        });

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拍照
                launchCamera();
            }
        });

        confirmBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 确定
                confirmSelection();
            }
        });

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter applies the selection rules. The counter then shows its current
                // count, e.g. "… 2" after a second pick.
                photoAdapter.selectItem(position);
                photosCountText.setText(ColorUtils.getString(R.string.photos_selected) + " " + photoAdapter.getSelectedMedia().size());
                // With direct crop, a tap goes straight to the preview with whatever is selected
                // so far.
                if (directCrop) {
                    confirmSelection();
                }
            }
        });

        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Refills the shared photos list with the chosen folder's media. The fresh adapter
                // below drops any earlier selection.
                photos.clear();
                if (folders.size() > 0 && folders.get(position).getPhotoList() != null) {
                    photos.addAll(folders.get(position).getPhotoList());
                }
                photoAdapter = new MediaGridAdapter(getBaseContext(), photos, singleSelection, selectedNumber);

                photoGrid.setAdapter(photoAdapter);
                tvTitle.setText(folders.get(position).getFolderName());
                folderList.setVisibility(View.GONE);
                photoAdapter.notifyDataSetChanged();
                photoGrid.setVisibility(View.VISIBLE);
                confirmBT.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Back closes the folder list first, restoring the grid and confirm button. Only when the grid
     * is showing does it finish the screen.
     */
    public final void handleBack() {
        if (folderList.getVisibility() == View.VISIBLE) {
            folderList.setVisibility(View.GONE);
            confirmBT.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through handleBack. The method returns false for every key and does
        // not call super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading only when the grid is empty keeps the current selection across resumes. It
        // still loads after media access is granted later.
        if (PermissionRequester.isAllGranted(getActivity(), mediaPermissions) && photos.isEmpty()) {
            loadFolders();
        }
    }

    /**
     * Builds the folders off the main thread, then swaps them into the shared lists on the UI
     * thread and shows the first folder by default. New adapters replace both lists' adapters,
     * which also clears any selection.
     */
    public final void loadFolders() {
        showLoading();

        new Thread() {
            @Override
            public void run() {
                super.run();
                final List<PhotoFolderInfo> loaded = PhotoFolderLoader.buildFolders(PhotoSelectActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The folders and photos lists change only on the UI thread, which is the
                        // thread the adapters read them from.
                        folders.clear();
                        folders.addAll(loaded);
                        photos.clear();
                        if (loaded.size() > 0 && loaded.get(0).getPhotoList() != null) {
                            photos.addAll(loaded.get(0).getPhotoList());
                        }
                        folderAdapter = new FolderListAdapter(getBaseContext(), folders);
                        folderList.setAdapter(folderAdapter);

                        photoAdapter = new MediaGridAdapter(getBaseContext(), photos, singleSelection, selectedNumber);
                        photoGrid.setAdapter(photoAdapter);
                        hideLoading();
                    }
                });
            }
        }.start();
    }

    /**
     * Returns silently when permission is missing, when no adapter exists yet, or when the
     * selection is null. Too many picks shows a toast: with a limit of 3 and 4 picked, the message
     * ends in " 3！". No picks shows a "no photo" toast.
     */
    public final void confirmSelection() {
        if (!PermissionRequester.isAllGranted(getActivity(), mediaPermissions)) {
            return;
        }
        if (photoAdapter == null) {
            return;
        }
        selectedMedia = photoAdapter.getSelectedMedia();
        if (selectedMedia == null) {
            return;
        }
        if (selectedMedia.size() > selectedNumber) {
            ToastUtil.showShortToast(getString(R.string.select_photos_max_error) + " " + selectedNumber + "！");
            return;
        }
        if (selectedMedia.size() > 0) {
            Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
            // The preview reads this list under the same "photoPath" key.
            intent.putExtra("photoPath", selectedMedia);
            intent.putExtra("aspect_x", aspect_x);
            intent.putExtra("aspect_y", aspect_y);
            intent.putExtra("app_color", getAppColor());
            // Lets the preview open its cropper right away when direct crop is on.
            intent.putExtra("direct_crop", directCrop);
            startActivityForResult(intent, previewActivityRequestCode);
        } else {
            ToastUtil.showShortToast(getString(R.string.no_photo_picked));
        }
    }

    /**
     * Does nothing when no folders are loaded. Otherwise it resets the counter text to 0, matching
     * the cleared selection that a folder pick brings.
     */
    public final void showFolderList() {
        if (folders.isEmpty()) {
            return;
        }
        photosCountText.setText(ColorUtils.getString(R.string.photos_selected) + " 0");
        photoGrid.setVisibility(View.INVISIBLE);
        folderList.setVisibility(View.VISIBLE);
    }

    public final void launchCamera() {
        Intent intent = new Intent(this, ICMTakePhotoActivity.class);
        // Passes the caller's "insert_album" flag through to the camera screen.
        intent.putExtra("insert_album", getIntent().getBooleanExtra("insert_album", false));
        startActivityForResult(intent, takePhotoActivityRequestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        requestPermission();
        initListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview's OK result, with the final media list, is passed unchanged to this screen's
        // caller.
        if (requestCode == previewActivityRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == takePhotoActivityRequestCode && resultCode == RESULT_OK) {
            MediaData photo = new MediaData();
            if (data != null) {
                // The captured media arrives under "take_photo". With no data, an empty MediaData
                // is used.
                photo = data.getParcelableExtra("take_photo");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Glide's disk cache is cleared on a worker thread, and its memory cache is
                    // cleared on the main thread below, as Glide requires.
                    Glide.get(getBaseContext()).clearDiskCache();
                }
            }
            ).start();
            Glide.get(getBaseContext()).clearMemory();
            // With at least two folders, a captured image is put at the top of folder 0 and a
            // video at the top of folder 1.
            if (folders != null && folders.size() > 1) {
                if (photo.getMimeType().contains("image")) {
                    folders.get(0).getPhotoList().add(0, photo);
                } else if (photo.getMimeType().contains("video")) {
                    folders.get(1).getPhotoList().add(0, photo);
                }
            }
            // The capture alone goes to the preview. It is also put at the top of the grid, and
            // its OK result then returns through the request 100 branch.
            ArrayList<MediaData> arrayList = new ArrayList<>();
            arrayList.add(0, photo);
            photos.add(0, photo);
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(this, PhotoPreviewActivity.class);
            intent.putParcelableArrayListExtra("photoPath", arrayList);
            intent.putExtra("aspect_x", aspect_x);
            intent.putExtra("aspect_y", aspect_y);
            intent.putExtra("app_color", getAppColor());
            startActivityForResult(intent, previewActivityRequestCode);
        }
    }
}
