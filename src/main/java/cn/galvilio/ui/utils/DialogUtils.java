/*
 * Shows a hint dialog for one of two failure cases, chosen by type. For 0x02 the text also depends
 * on the service count. Each dialog takes its strings from resources and uses the theme color from
 * the module's common center.
 */
package cn.galvilio.ui.utils;

import android.content.Context;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.R;
import dialog.HintDialog;

public abstract class DialogUtils {
    /**
     * 显示提示的弹窗
     */
    public static void showHintDialog(Context context, int serviceCount, int type){
        // Only types 0x01 and 0x02 show anything; any other type returns without a dialog.
        if(type == 0x01){
            final HintDialog alertDialog = new HintDialog(context, "", StringResourceUtils.getString(R.string.service_worker_fail_content));
            alertDialog.setConfirmText(StringResourceUtils.getString(R.string.i_know)).setThemeColor(ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor()).setIcon(cn.galvilio.ui.R.mipmap.ic_default_hint_dialog).show();
        }else if(type == 0x02){
            int localId = -1;
            // The cut-off is strict: a count of 9 takes the first text, and 10 or more takes the
            // second.
            if(serviceCount < 10) {
                //总服务数如果小于10，就显示这个文本
                localId = R.string.service_worker_fail_connect_content;
            }else {
                //否则显示另外一句
                localId = R.string.service_worker_fail_content2;
            }

            String descText = StringResourceUtils.getString(localId);
            final HintDialog alertDialog = new HintDialog(context, "", descText);
            // The chain sets the confirm text, theme color and icon before show(), so the dialog
            // appears already styled.
            alertDialog.setConfirmText(StringResourceUtils.getString(R.string.i_know)).setThemeColor(ICAFCommonlyCenter.getInstance().getModuleThemeParams().getThemeColor()).setIcon(cn.galvilio.ui.R.mipmap.ic_default_hint_dialog).show();
        }
    }
}
