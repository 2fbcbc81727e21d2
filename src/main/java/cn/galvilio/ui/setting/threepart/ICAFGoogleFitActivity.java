/*
 * The link state is read from the account setting through isSettingOn. initData3 and every save
 * call refresh, which redraws the switch from that setting. A tap while linked writes "0" at once.
 * Otherwise the tap asks for the permission and writes "1" only when all of it is granted, so a
 * denial changes nothing.
 */
package cn.galvilio.ui.setting.threepart;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.galvilio.ui.setting.ICAFConnectPageActivity;
import cn.galvilio.ui.utils.permission.ICMPermissionType;
import cn.galvilio.ui.utils.permission.PermissionRequester;

import java.util.List;

/**
 * Links Google Fit: connecting asks for the Google Fit permission, and the account setting
 * "SettingGoogleFit" keeps "1" while linked (the third-party list reads it), "0" after unlinking.
 */
@Route(path = "/ic_common/page/3rd_part_googlefit")
public class ICAFGoogleFitActivity extends ICAFConnectPageActivity {

    @Override
    protected int getTitleRes() {
        return R.string.common_google_fit;
    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        refresh();
    }

    /**
     * Reads the setting on every call rather than keeping a copy.
     */
    public final boolean isLinked() {
        return isSettingOn("SettingGoogleFit");
    }

    public final void refresh() {
        showSwitch(isLinked());
    }

    @Override
    protected void onActionClick(View v) {
        if (isLinked()) {
            save("0");
            return;
        }
        PermissionRequester.create(this).setPermissions(ICMPermissionType.GoogleFit)
                .start(new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onGranted(List grantedList, boolean allGranted) {
                        if (allGranted) {
                            // A partial grant (allGranted false) saves nothing, so the switch
                            // stays off.
                            save("1");
                        }
                    }

                    @Override
                    public void onDenied(List deniedList, boolean alwaysDenied) {
                    }
                });
    }

    public final void save(String content) {
        saveSetting("SettingGoogleFit", content);
        refresh();
    }
}
