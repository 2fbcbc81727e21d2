/*
 * Offers two list choices for the selected measurement data: save a spreadsheet copy under the
 * public Documents folder, or share it through the system chooser. Both choices call exportData
 * first. exportData sorts the list chosen by mode by measure time, builds a file name from the app
 * name, the user's nickname and the current minute, and hands the data to ExcelExport; any
 * exception there only sets exportFailed. Each choice then takes the file location from the
 * excel_path preference and stops quietly if the export failed or the file is absent. Saving may
 * first request storage access. On success, either choice reports result 1 to the optional
 * callback.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import cn.galvilio.ICAFApplication;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.ExcelExport;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.ui.utils.PermissionChecker;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;

import com.umeng.umzid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v4.ListDialog;

import app.support.PrefsCache;
import permission.PermissionManager;
import callback.ExportCallback;

/**
 * 数据导出对话框
 * 支持保存到文档目录, 或分享到其他应用
 */
public class DataExportDialog extends ListDialog {

    public Activity activity;
    /**
     * Index 0 is save and index 1 is share; onMenuItemClick depends on this order.
     */
    public ArrayList menuItems;
    /**
     * Selects the data set: 1 weight, 2 skip, 3 height, 4 heightAltList, which is exported as
     * girth data. Any other value sorts and exports nothing yet leaves exportFailed false, so save
     * or share go on with whatever path the preference already holds.
     */
    public int mode;

    /**
     * The setters store the caller's list objects instead of copying them, so exportData sorts the
     * caller's lists in place. weightList is set through the public field.
     */
    public List weightList = new ArrayList();
    public List skipList = new ArrayList();
    public List heightList = new ArrayList();
    public List heightAltList = new ArrayList();
    public ExportCallback callback;
    /**
     * Reset to false at the start of each exportData run, so it reflects only the most recent
     * export.
     */
    private boolean exportFailed;

    public DataExportDialog(Activity activity, int mode) {
        super(activity);
        this.menuItems = new ArrayList();
        this.menuItems.add(StringResourceUtils.getString(2131820795));
        this.menuItems.add(StringResourceUtils.getString(2131820799));
        this.setTitleText(StringResourceUtils.getString(2131820715));
        this.setButtonText(StringResourceUtils.getString(2131820724));
        this.setItems(this.menuItems);
        this.mode = mode;
        this.activity = activity;
        // Each tap is passed on with its row index, which onMenuItemClick maps to save or share.
        this.setItemClickListener((view, position) -> onMenuItemClick(view, position));
    }

    /**
     * 分享Excel到其他应用
     */
    public final void shareExcel() {
        // The export runs first. Its path is then read back from the "excel_path" preference. A
        // failed export, an empty path or a missing file ends the share silently, and the callback
        // is not called.
        this.exportData();
        PrefsCache prefs = PrefsCache.getInstance();
        String filePath = prefs.getString("excel_path");
        if (this.exportFailed || filePath.isEmpty() || !new File(filePath).exists()) return;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/csv");
        // The authority must match a FileProvider declared for this package, otherwise
        // getUriForFile throws.
        String authority = this.getContext().getPackageName() + ".cameraalbum.fileprovider";
        // Passes a content URI rather than a raw path, so the receiving app reads the file through
        // the provider.
        Uri uri = FileProvider.getUriForFile(activity, authority, new File(filePath));
        shareIntent.putExtra("android.intent.extra.STREAM", uri);
        Intent shareChooser = Intent.createChooser(shareIntent, StringResourceUtils.getString(2131820799));
        // Every app that can answer the chooser gets a grant on the URI, so whichever one the user
        // picks can open the stream.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(shareChooser, 65536);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, uri, 3);
        }
        activity.startActivity(shareChooser);
        // Result 1 is reported as soon as the chooser is started, not when the receiving app is
        // done.
        if (this.callback != null) {
            this.callback.onResult(1, "");
        }
    }

    /**
     * 按当前模式排序并导出数据文件
     */
    public final void exportData() {
        // Sorts ascending by measure_time: a record at 1000 ms comes before one at 2000 ms.
        // Long.compare avoids the overflow that subtracting two longs could hit.
        if (this.mode == 1) {
            Collections.sort((List<ICAFWeight>) weightList, (w1, w2) -> Long.compare(w1.getMeasure_time(), w2.getMeasure_time()));
        }
        if (this.mode == 2) {
            Collections.sort((List<ICAFSkip>) skipList, (w1, w2) -> Long.compare(w1.getMeasure_time(), w2.getMeasure_time()));
        }
        if (this.mode == 3) {
            Collections.sort((List<ICAFHeight>) heightList, (w1, w2) -> Long.compare(w1.getMeasure_time(), w2.getMeasure_time()));
        }
        if (this.mode == 4) {
            Collections.sort((List<ICAFHeight>) heightAltList, (w1, w2) -> Long.compare(w1.getMeasure_time(), w2.getMeasure_time()));
        }

        // Minute precision, so two exports started within the same minute get the same time part
        // in their names.
        String fileNameTime = DateUtils2.formatDate(System.currentTimeMillis(), "yyyyMMddHHmm");

        this.exportFailed = false;
        try {
            String fileNameHead = ColorUtils.getString(R.string.app_name);
            // Weight, height and girth exports use the active user, while skip export uses the
            // main user.
            if (this.mode == 1) {
                ICAFUser user1 = ICAFCommonlyCenter.getInstance().getUserActive();
                int unit = ICAFCommonlyCenter.getInstance().getUnitWeight();
                String userName = user1.getNickname();
                // For app name A and nickname B the file name becomes A_B_ followed by the time
                // stamp. If the user lookup returns null, getNickname throws inside the try and
                // the export counts as failed.
                ExcelExport.exportWeightData(activity, weightList, fileNameHead + "_" + userName + "_" + fileNameTime,
                        user1, unit);
            } else if (this.mode == 2) {
                ICAFUser user2 = ICAFCommonlyCenter.getInstance().getUserMain();
                String userName2 = user2.getNickname();
                ExcelExport.exportSkipData(activity, skipList, fileNameHead + "_" + userName2 + "_" + fileNameTime,
                        user2);
            } else if (this.mode == 3) {
                ICAFUser user3 = ICAFCommonlyCenter.getInstance().getUserActive();
                String userName3 = user3.getNickname();
                ExcelExport.exportHeightData(activity, heightList, fileNameHead + "_" + userName3 + "_" + fileNameTime,
                        user3);
            } else if (this.mode == 4) {
                ICAFUser user4 = ICAFCommonlyCenter.getInstance().getUserActive();
                String userName4 = user4.getNickname();
                ExcelExport.exportGirthData(activity, heightAltList, fileNameHead + "_" + userName4 + "_" + fileNameTime,
                        user4);
            }
        } catch (Exception e) {
            this.exportFailed = true;
        }
    }

    /**
     * The dialog is dismissed right after the chosen action starts. A permission answer may arrive
     * after that through onPermissionResult, which does not need the dialog to be showing.
     */
    public final void onMenuItemClick(View view, int position) {
        if (position == 0) {
            checkPermissionThenSave();
        } else if (position == 1) {
            this.shareExcel();
        }
        this.dismiss();
    }

    /**
     * 权限回调处理
     *
     * @param permissionType 权限类型
     * @param granted        是否授权
     */
    public final void onPermissionResult(String permissionType, boolean granted) {
        // Only a granted FUNCTION_ALBUM result continues to the save; a denial ends with no
        // message.
        if ("FUNCTION_ALBUM".equals(permissionType) && granted) {
            saveToDocuments();
        }
    }

    /**
     * 检查存储权限后执行保存操作
     */
    public final void checkPermissionThenSave() {
        boolean hasPermission = PermissionChecker.checkPermission(activity);
        if (hasPermission) {
            saveToDocuments();
        } else {
            // The tag here must match the one onPermissionResult tests, or a granted request would
            // never save.
            PermissionManager.getInstance().requestPermission(activity,
                    "FUNCTION_ALBUM",
                    (type, granted) -> onPermissionResult(type, granted));
        }
    }

    /**
     * 保存文件到Documents目录
     */
    public final void saveToDocuments() {
        // Same rule as shareExcel: export first, then stop quietly if the export failed or no file
        // is at the stored path.
        this.exportData();
        PrefsCache prefs = PrefsCache.getInstance();
        String sourceFilePath = prefs.getString("excel_path");
        if (this.exportFailed || sourceFilePath.isEmpty() || !new File(sourceFilePath).exists()) {
            return;
        }
        // Destination built from the external storage root, the Documents folder name and the app
        // name. The toast shows this same path to the user.
        String destPath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + Environment.DIRECTORY_DOCUMENTS + File.separator + ICAFApplication.getAppContext().getString(R.string.app_name);
        FileUtils.copyFile(sourceFilePath, destPath);
        ToastUtil.showLongToast(StringResourceUtils.getString(2131820733) + destPath);
        if (this.callback != null) {
            this.callback.onResult(1, "");
        }
    }

    /**
     * Stores the reference as given; exportData later sorts this same list in place when mode is
     * 4.
     */
    public void setHeightAltList(List heightAltList) {
        this.heightAltList = heightAltList;
    }

    public void setHeightList(List h) {
        this.heightList = h;
    }

    public void setSkipList(List s) {
        this.skipList = s;
    }

    public void setCallback(ExportCallback callback) {
        this.callback = callback;
    }
}
