package cn.galvilio.ui.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 启动Activity辅助类。<br/>
 * 只能用于无需传参页面。
 */

public abstract class ActivityStarter {

    /**
     * 打开目标Activity
     *
     * @param context       当前Activity环境
     * @param targetCls     目标Activity类，如 MainActivity.class
     */
    public static void startActivity(Context context, Class targetCls) {
        //1. 先初始化一个指向目标Activity的intent对象
        final Intent intent = new Intent(context, targetCls);
        //2. 执行intent转向
        context.startActivity(intent);
    }
}
