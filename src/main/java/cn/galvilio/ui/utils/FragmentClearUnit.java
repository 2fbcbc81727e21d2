/*
 * Removes every fragment in a FragmentManager whose class simple name matches one of the given
 * fragments, in one transaction committed at once. Matching is by simple name, not by instance, so
 * the given fragments and any others of the same classes are all removed. Any exception is
 * swallowed, which leaves the manager unchanged if it happens before the commit.
 */
package cn.galvilio.ui.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment工具类。<br/>
 * 信息详见 <br/><a href="https://developer.android.com/guide/components/fragments?hl=zh-cn">... https://developer.android.com/guide/components/fragments?hl=zh-cn</a><br/>
 */

public abstract class FragmentClearUnit {

    /**
     * 清理相同Fragment。<br/>
     * 至少需要传入1个Fragment实例，否则无效。<br/>
     * 从FragmentManager中移除所有与传入Fragment类名相同的fragment
     *
     * @param targetFragments Fragment实例集合
     */
    public static void clearSameFragments2(FragmentManager getSupportFragmentManager, List<Fragment> targetFragments) {
        /* 参数非空处理 */
        if (getSupportFragmentManager == null || targetFragments == null) {
            // Null arguments end the call silently, without logging.
            return;
        }

        LogUtil.logError("ICFragmentClearUnit", "clearSameFragments() start");

        try {
            // 记录传入fragment的类名
            List<String> names = new ArrayList<>();
            for (Fragment f : targetFragments) {
                // A null entry in the list throws here, and the catch below ends the call with
                // nothing removed.
                names.add(f.getClass().getSimpleName());
            }

            // An empty manager skips the transaction entirely.
            if (getSupportFragmentManager.getFragments() != null && getSupportFragmentManager.getFragments().size() > 0) { //有fragment才执行
                FragmentTransaction supportFragmentManager = getSupportFragmentManager.beginTransaction();

                //遍历fragment，只移除与传入的相同类名的fragment
                for (Fragment f : getSupportFragmentManager.getFragments()) {
                    if (names.contains(f.getClass().getSimpleName())) {
                        LogUtil.logError("ICFragmentClearUnit", "clearSameFragments() name:" + f.getClass().getSimpleName());
                        supportFragmentManager.remove(f);
                    }
                }
                //立即提交
                supportFragmentManager.commitNowAllowingStateLoss();
            }

        } catch (Exception e) {
            //忽略异常
        }
    }
}
