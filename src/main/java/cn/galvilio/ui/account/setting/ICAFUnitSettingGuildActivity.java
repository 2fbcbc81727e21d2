/*
 * Lets the user pick height and weight display units from a two-row list and syncs each choice to
 * the account. Tapping a row opens a picker that is built on first use; confirming a different
 * unit updates the held unit text, refreshes that row and posts an account-setting request on the
 * EventBus. The reply arrives in onEvent under the key registered in registerTranslationListener,
 * and a success marks in preferences that this account has set its units. The save button sends no
 * request itself: it turns the current unit texts into numeric indices, passes them to the user
 * info page and finishes.
 */
package cn.galvilio.ui.account.setting;

import cn.galvilio.fitdayspro.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.device.ApiNameResolver;
import app.dialog.BaseDialog;
import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.picker2.MultiColumnPicker;
import app.recycler.HolderBinder;
import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;
import cn.galvilio.ui.adapter.divider.ICMDividerItemDecoration;
import cn.galvilio.ui.adapter.recycler.RecyclerHolder;
import cn.galvilio.ui.device.ICAFUnitSettingAdapter;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import divider.DividerStyle;
import divider.DividerStyleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 *  Feature  :  单位设置列表
 */
@Route(path = "/ic_common/page/unit_setting")
public class ICAFUnitSettingGuildActivity extends ICMInitBaseActivity implements EventListener {
    private ICMTitleBar titleBar;
    private RecyclerView recyclerView;
    private ICMTextButton saveButton;
    private ICAFUnitSettingAdapter adapter;
    /**
     * Stored account settings; when non-null, the setting id is attached to the request, and
     * matching cls_content skips the request entirely.
     */
    private ICAFAccountSetting weightSetting;
    private ICAFAccountSetting heightSetting;
    /**
     * Response key built in registerTranslationListener; onEvent only handles events under this
     * key.
     */
    private String requestKey;
    /**
     * True when the language requires kg and cm, which trims each picker to its first entry; read
     * once, when each picker is first built.
     */
    private boolean kgCmOnly = false;
    /**
     * Current unit texts, matched against string resources to derive indices; the defaults equal
     * the initial row values from buildUnitInfos, giving height index 1 and weight index 0.
     */
    private String heightUnitText = StringResourceUtils.getString(R.string.ic_group_unit_height_unit1);
    private String weightUnitText = StringResourceUtils.getString(R.string.ic_group_unit_weight_kg);

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.icaf_activity_unit_setting;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        saveButton.setText(StringResourceUtils.getString(R.string.ic_calc_save));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Set here, before any row click can build a picker that reads it.
        kgCmOnly = ICAFCommonlyCenter.getInstance().isUnitMustKgCmByLanguageJaOrKo();

        // Builds a fresh adapter that takes the place of the one from initView and attaches the
        // click listener again; it uses recyclerView, so initView must have assigned it first.
        adapter = new ICAFUnitSettingAdapter(this, buildUnitInfos());
        adapter.setOnItemClickListener(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder holder, int position) {
                // Row id 1 is height; any other id, including the weight row's 2, opens the weight
                // picker.
                if (adapter.getItem(position).getId() == 1) {
                    //身高单位
                    showHeightDialog();
                } else {
                    //体重单位
                    showWeightDialog();
                }
            }
        });
        recyclerView.addItemDecoration(new DividerDecoration(this));
        // Right after this, both units are posted with their current indices; with no stored
        // setting this sends the defaults, weight "0" and height "1".
        recyclerView.setAdapter(adapter);
        //保存体重单位
        saveWeightUnit();
        //保存身高单位
        saveHeightUnit();
    }

    /**
     * Divider that draws the same line style in the universal black color under the list rows.
     */
    public static class DividerDecoration extends ICMDividerItemDecoration {
        private final int dividerColor = ColorUtils.getColor(R.color.ic_universal_black_02);

        public DividerDecoration(Context context) {
            super(context);
        }

        @Override
        public DividerStyle getDividerStyle(int itemPosition) {
            // The style ignores itemPosition, so every row gets an identical line.
            return new DividerStyleBuilder().setLine(
                    true, dividerColor, 1, 0f, 0f).build();
        }
    }

    /**
     * Maps the height text to the value sent and forwarded: the first picker option gives 1 and
     * anything else gives 2, so choosing the second option yields "2".
     */
    private int computeHeightIndex() {
        int index;
        if (ColorUtils.getString(R.string.ic_group_unit_height_unit1).equals(heightUnitText)) {
            index = 1;
        } else {
            index = 2;
        }

        return index;
    }

    private int computeWeightIndex() {
        // Starts at 3 so any text that is not kg, jin or lbs, such as st from the picker, maps to
        // 3; kg gives 0 and lbs gives 2.
        int index = 3;

        if (ColorUtils.getString(R.string.ic_group_unit_weight_kg).equals(weightUnitText)) {
            index = 0;
        } else if (ColorUtils.getString(R.string.ic_group_unit_weight_jin).equals(weightUnitText)) {
            index = 1;
        } else if (ColorUtils.getString(R.string.ic_group_unit_weight_lbs).equals(weightUnitText)) {
            index = 2;
        }

        return index;
    }


    /**
     * Row order matters: the dialogs update positions 0 and 1 directly, so height must stay first
     * and weight second.
     */
    private List buildUnitInfos() {
        List<ICAFRvCommonInfo> units = new ArrayList<>();
        ICAFRvCommonInfo heightInfo = new ICAFRvCommonInfo();
        heightInfo.setName(StringResourceUtils.getString(R.string.ic_common_activity_height));
        heightInfo.setId(1);
        heightInfo.setValue(StringResourceUtils.getString(R.string.ic_group_unit_height_unit1));

        ICAFRvCommonInfo weightInfo = new ICAFRvCommonInfo();
        weightInfo.setName(StringResourceUtils.getString(R.string.ic_common_activity_weight));
        weightInfo.setId(2);
        weightInfo.setValue(StringResourceUtils.getString(R.string.ic_group_unit_weight_kg));

        units.add(heightInfo);
        units.add(weightInfo);

        return units;
    }

    private void saveHeightUnit() {
        ICAFNetworkAccountSettingRequest accountSettingRequest = new ICAFNetworkAccountSettingRequest();
        // The request goes out on the EventBus under the request prefix plus the class name; the
        // reply returns under requestKey.
        accountSettingRequest.setCls_name("AccountHeightUnit");
        int selectHeight = computeHeightIndex();
        if (null != heightSetting) {
            String clsContentStr = heightSetting.getCls_content();
            // Skips posting when the stored content already equals the index, for example stored
            // "1" while the first height option is selected.
            if (null != clsContentStr && clsContentStr.equals(String.valueOf(selectHeight))) {
                return;
            }
            // Carries the stored setting id so the request refers to that record; without a stored
            // setting the request has no id.
            accountSettingRequest.setSetting_id(heightSetting.getSetting_id());
        }
        accountSettingRequest.setCls_content(String.valueOf(selectHeight));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), accountSettingRequest);
    }

    /**
     * Same flow as saveHeightUnit, with cls_name AccountWeightUnit and the weight index; choosing
     * lbs sends cls_content "2".
     */
    private void saveWeightUnit() {
        ICAFNetworkAccountSettingRequest accountSettingRequest = new ICAFNetworkAccountSettingRequest();
        accountSettingRequest.setCls_name("AccountWeightUnit");
        int selectWeight = computeWeightIndex();
        if (null != weightSetting) {
            String clsContentStr = weightSetting.getCls_content();
            if (null != clsContentStr && clsContentStr.equals(String.valueOf(selectWeight))) {
                return;
            }
            accountSettingRequest.setSetting_id(weightSetting.getSetting_id());
        }
        accountSettingRequest.setCls_content(String.valueOf(selectWeight));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(), accountSettingRequest);
    }

    /**
     * Pickers are built on first show and reused afterwards, so their column data reflects
     * kgCmOnly at that moment.
     */
    private MultiColumnPicker heightDialog;
    private MultiColumnPicker weightDialog;

    private void showHeightDialog() {
        if (null == heightDialog) {
            heightDialog = new MultiColumnPicker(this);
            List<String> heightUnitArr = new ArrayList<>();
            heightUnitArr.add(ColorUtils.getString(R.string.ic_group_unit_height_unit1));
            if (!kgCmOnly)
                heightUnitArr.add(ColorUtils.getString(R.string.ic_group_unit_height_unit2));
            heightDialog.setColumnData(heightUnitArr);
            // Preselects the current unit text so the picker opens on the active choice.
            heightDialog.setSelectedValues(heightUnitText);
            heightDialog.setTitleText(StringResourceUtils.getString(R.string.ic_common_activity_height));
            heightDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    heightDialog.dismiss();
                }

                @Override
                public void onRight() {
                    String[] values = heightDialog.getValues();
                    //身高
                    String newHeightUnitText = values[0];
                    // Confirming the same unit returns without dismissing, so the dialog stays
                    // open and nothing is posted.
                    if (newHeightUnitText.equals(heightUnitText)) {
                        return;
                    }
                    heightUnitText = newHeightUnitText;
                    // The text must be updated before saveHeightUnit, because the index it sends
                    // is derived from heightUnitText.
                    adapter.getItem(0).setValue(heightUnitText);
                    adapter.notifyItemChanged(0);
                    saveHeightUnit();
                    heightDialog.dismiss();
                }
            });
        }
        heightDialog.show();
    }

    /**
     * Offers kg, lbs and st, or only kg when kgCmOnly; jin has an index in computeWeightIndex but
     * is not offered here.
     */
    private void showWeightDialog() {
        if (null == weightDialog) {
            weightDialog = new MultiColumnPicker(this);
            List<String> weightUnitArr = new ArrayList<>();
            weightUnitArr.add(ColorUtils.getString(R.string.ic_group_unit_weight_kg));
            if (!kgCmOnly) {
                weightUnitArr.add(ColorUtils.getString(R.string.ic_group_unit_weight_lbs));
                weightUnitArr.add(ColorUtils.getString(R.string.ic_group_unit_weight_st));
            }
            weightDialog.setColumnData(weightUnitArr);
            weightDialog.setSelectedValues(weightUnitText);
            weightDialog.setTitleText(StringResourceUtils.getString(R.string.ic_common_activity_weight));
            weightDialog.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    weightDialog.dismiss();
                }

                @Override
                public void onRight() {
                    String[] values = weightDialog.getValues();
                    //体重
                    String newWeightUnitText = values[0];
                    // As with height, an unchanged choice leaves the dialog open and posts
                    // nothing.
                    if (newWeightUnitText.equals(weightUnitText)) {
                        return;
                    }
                    weightDialog.dismiss();
                    // Updated before saveWeightUnit, which derives the sent index from
                    // weightUnitText.
                    weightUnitText = newWeightUnitText;
                    adapter.getItem(1).setValue(weightUnitText);
                    adapter.notifyItemChanged(1);
                    saveWeightUnit();
                    weightDialog.dismiss();
                }
            });
        }
        weightDialog.show();
    }

    @Override
    public void registerTranslationListener() {
        // The response event name is derived from the request class; it must match the key onEvent
        // compares against.
        requestKey = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAccountSettingRequest.class.getName());
        EventBus.getInstance().register(requestKey, this);
    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();
        // Unregisters with the same key so this activity stops receiving account-setting
        // responses.
        EventBus.getInstance().unregister(requestKey, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView = findViewById(R.id.recycler_view);
        titleBar = findViewById(R.id.title_bar);
        saveButton = findViewById(R.id.save_tv);

        // Adapter rows come from buildUnitInfos, so they show the default units, not any stored
        // setting.
        adapter = new ICAFUnitSettingAdapter(this, buildUnitInfos());
        adapter.setOnItemClickListener(new HolderBinder() {
            @Override
            public void bind(RecyclerHolder holder, int position) {
                if (adapter.getItem(position).getId() == 1) {
                    //身高单位
                    showHeightDialog();
                } else {
                    //体重单位
                    showWeightDialog();
                }
            }
        });
        saveButton.setText(StringResourceUtils.getString(R.string.ic_calc_save));

        recyclerView.setAdapter(adapter);
        titleBar.setLeftText(StringResourceUtils.getString(R.string.ic_account_unit_setting));

        //保存
        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices are recomputed from the current texts; after picking lbs with the
                // default height, the user info page receives weightUnit 2 and heightUnit 1.
                int weightIndex = computeWeightIndex();
                int heightIndex = computeHeightIndex();
                ICAFRouter.getInstance().buildPostcard("/ic_common/page/user_info")
                        .withInt("weightUnit", weightIndex)
                        .withInt("heightUnit", heightIndex)
                        .navigation();
                // Closes this page after handing the units forward, whether or not the earlier
                // save requests have answered.
                finish();
            }
        });
    }

    @Override
    public void onEvent(String key, EventMessage event) {
        // Loading is hidden for every event, before the key is checked.
        hideLoading();
        if (requestKey.equals(key)) {
            //保存用户单位设置的响应
            ICAFResponse response = (ICAFResponse) event.data;
            // event.data is cast to ICAFResponse without a type check; only code "0" records the
            // flag, and other codes leave the preference untouched.
            if (response.getCode().equals("0")) {
                //请求成功
                String userId = ICAFCommonlyCenter.getInstance().getAccountID();
                // The key is suffixed with the account id, so the has-set-unit flag is kept per
                // account.
                PrefsCache.getInstance().putBoolean(PrefKeys.CACHE_HAS_SET_UNIT + userId, Boolean.TRUE);
            }
        }
    }
}
