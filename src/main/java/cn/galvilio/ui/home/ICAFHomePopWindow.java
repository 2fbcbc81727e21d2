/*
 * Popup menu that lists ICMPopWindowModel entries in a RecyclerView. Tapping an entry closes the
 * popup and routes to the entry's router path with optional extras. An entry for the group support
 * path first needs the hosting activity's prerequisite check to return 200. Otherwise permissions
 * are requested through PermissionManager, and navigation happens in the callback. The show and
 * dismiss animations come from AnimationManager.
 */
package cn.galvilio.ui.home;

import cn.galvilio.ui.R;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.uikit.popwindow.basepopup.BasePopupWindow;
import cn.galvilio.uikit.popwindow.util.animation.AnimationType;
import cn.galvilio.uikit.popwindow.util.animation.AnimationManager;

import com.alibaba.android.arouter.facade.Postcard;

import j2.PermissionManager;

import java.util.List;

public class ICAFHomePopWindow extends BasePopupWindow {

    public final String TAG = "ICAFHomePopWindow";
    public final List items;
    public final RecyclerView recyclerView;
    public final View footerView;
    public final LinearLayoutCompat buttonLayout;
    public final ICAFHomePopWindowAdapter adapter;
    /**
     * Set only when the popup is built from an ICMRequestPermissionActivity. While it is null,
     * tapping the group support entry only dismisses the popup.
     */
    public ICMRequestPermissionActivity activity;
    public final Handler handler = new Handler();

    public ICAFHomePopWindow(Context context, List items) {
        super(context);
        setContentView(R.layout.fat_popup2);
        this.items = items;
        if (context instanceof ICMRequestPermissionActivity) {
            this.activity = (ICMRequestPermissionActivity) context;
        }

        adapter = new ICAFHomePopWindowAdapter(context, items);
        recyclerView = findViewById(R.id.test_recycler_view);
        footerView = findViewById(R.id.test_recycler_view_footer_view);
        buttonLayout = findViewById(R.id.test_recycler_view_footer_button);

        recyclerView.setAdapter(adapter);

        // Row clicks come back from the adapter with the tapped position, which onItemClick uses
        // to look up the model.
        adapter.setOnItemClickListener((holder, position) -> {
            onItemClick(holder, position);
        });
    }

    /**
     * Navigates whatever the permission outcome; the denied permission and the compulsory flag are
     * not consulted.
     */
    public final void onPermissionResult(ICMPopWindowModel item, String deniedPermission, boolean isCompulsory) {
        navigateTo(item);
    }

    /**
     * Dismisses first, so the popup closes in every branch, including the one where nothing
     * navigates.
     */
    public final void onItemClick(RecyclerHolder holder, int position) {
        dismiss();
        ICMPopWindowModel item = adapter.getItem(position);

        if ("/ic_common/page/group_support".equals(item.getRouterPath())) {

            if (activity != null) {
                int results = activity.checkPrerequisites();
                if (results == 200) {
                    navigateTo(item);
                } else {
                    // The callback captures the item, so navigation targets the tapped entry after
                    // the permission flow returns.
                    PermissionManager.getInstance().requestPermissions(activity, (deniedPermission, isCompulsory) -> onPermissionResult(item, deniedPermission, isCompulsory));
                }

            }
        } else {
            navigateTo(item);
        }

    }

    /**
     * Builds an ARouter postcard for the item's path. The serializable extra is added only with a
     * non-empty key and a non-null value, and the string extra only when key and value are both
     * non-empty.
     */
    public final void navigateTo(ICMPopWindowModel item) {
        if (item == null) {
            return;
        }
        Postcard navigation = ICAFRouter.getInstance().buildPostcard(item.getRouterPath());
        if (!TextUtils.isEmpty(item.getStrKeySerializable()) && item.getSerializable() != null) {
            navigation.withSerializable(item.getStrKeySerializable(), item.getSerializable());
        }
        if (!TextUtils.isEmpty(item.getStrKeyStrValue()) && !TextUtils.isEmpty(item.getStrValue())) {
            navigation.withString(item.getStrKeyStrValue(), item.getStrValue());
        }
        navigation.navigation();
    }


    @Override
    public Animation onCreateShowAnimation(int width, int height) {
        return AnimationManager.create().withType(AnimationType.SHOW).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation(int width, int height) {
        return AnimationManager.create().withType(AnimationType.DISMISS).toDismiss();
    }
}
