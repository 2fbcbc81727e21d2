/*
 * Edits an existing family member's profile, or creates a new one, and sends the result to the
 * server through request and response events on the app's EventBus. Views are found in initView;
 * initData3 then reads the intent extras and fills those views. The pickers, toggles and sex
 * images write straight into the shared user object and extMap, and each change re-evaluates
 * isFormValid to enable the save button. Saving serializes extMap into the user's ext, checks the
 * people type against the age, and posts an update or create request. Responses return through
 * onEvent2, matched against the tags built in registerTranslationListener, and onDestroy
 * unregisters those same tags.
 */
package cn.galvilio.ui.account.user;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.AppManager;
import cn.galvilio.base.MeasurementData;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMRequestPermissionActivity;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageAddDeviceUserResponse;
import cn.galvilio.center.page.response.ICAFPageBluetoothRequestUserListResponse;
import cn.galvilio.center.user.db.response.ICAFDBUserActiveResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAvatarUploadRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserCreateRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserDeleteRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserUpdateRequest;
import cn.galvilio.center.user.response.ICAFNetworkAvatarUploadResponse;
import cn.galvilio.center.user.response.ICAFNetworkUserCreateResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.icdevicemanager.model.data.ICWeightData;
import cn.galvilio.ui.R;
import cn.galvilio.ui.device.measure.ICAFScaleFatBodyOrWeightMeasuringActivity;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DialogUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.device_bind.MeasureSessionManager;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditText;
import cn.galvilio.uikit.ICMListItemLayout;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galvilio.picture_selector.entity.WLMediaData;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import permission.PermissionManager;

import java.util.HashMap;
import java.util.List;

import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.WheelPickerDialog;

import app.metrics.MetricRegistry;
import app.device.ApiNameResolver;
import app.report2.UnitFormatter;
import app.scale.WeightTargetManager;
import app.image.ImageLoader;
import app.theme2.ViewTintUtils;
import app.picker2.DatePicker;
import app.picker2.HeightPicker;
import app.picker2.WeightPicker;
import app.picker2.UnitConverter;
import callback.ListCallback;
import picker.PictureSelector;
import picker.SelectPictureDialog;

/**
 * Other modules open this page by route path, passing the extras PAGE_TRANSPORT_ICAF_USER,
 * PAGE_TRANSPORT_FROM and PAGE_TRANSPORT_ICAF_WEIGHT that initData3 reads.
 */
@Route(path = "/ic_common/page/member_info")
public class ICAFMemberInfoActivity extends ICMRequestPermissionActivity implements View.OnClickListener, EventListener {
    /**
     * The picker dialogs are built on first open and then reused, so the birthday, height and
     * weight selections are seeded from the user only at that first open.
     */
    public DatePicker birthdayPicker;
    public HeightPicker heightPicker;
    public WeightPicker weightPicker;
    public WheelPickerDialog peopleTypePicker;

    /**
     * The working copy that every control writes into. It is a fresh ICAFUser in add mode, and uid
     * > 0 is what saveUser and onBackPressed use to tell an edit from an add.
     */
    public ICAFUser user;
    /**
     * Height unit code: 1 labels the height picker in cm, and any other value labels it in ft.
     */
    public int unitHeight;
    /**
     * Weight unit code: 2 selects lb, 3 selects st:lb, and any other value selects kg in the
     * weight picker.
     */
    public int unitWeight;
    public String cmLabel;
    public String ftLabel;
    /**
     * When true, a new member who is not of a special people type gets a device weight measurement
     * before the create request is sent. initData3 resets it to false.
     */
    public boolean deviceBindPending = false;
    /**
     * Member flags kept as "1"/"0" strings. They are written back into the user's ext as JSON only
     * when save is clicked.
     */
    public HashMap<String, String> extMap;
    public int titleColor;
    /**
     * Entry source read from the intent, defaulting to -1. The value 2 means the page was opened
     * from a measuring result whose weight gets attached to the new member.
     */
    public int fromPage;
    public ICAFWeight transportWeight;

    /**
     * Response event names derived from the request class names. onEvent2 compares the incoming
     * tag against these four fields, so they must be set before any event arrives.
     */
    public String createTag;
    public String updateTag;
    public String avatarUploadTag;
    public String deleteTag;
    /**
     * Snapshot of the user taken in edit mode. After an update succeeds it is compared with the
     * edited user to decide which follow-up events to post. It stays null in add mode.
     */
    public ICAFUser originalUser;
    public ICMTitleBar titleBar;
    public ICMSvgImageView avatarView;
    public ICMListItemLayout sexItem;
    public ICMListItemLayout birthdayItem;
    /**
     * Holds the weight that came back from a device measurement, set just before createUser runs.
     */
    public ICAFWeight deviceWeight;

    public ICMListItemLayout heightItem;
    public ICMListItemLayout weightItem;
    public ICMListItemLayout peopleTypeItem;
    public ICMListItemLayout weightDirectionItem;
    public ICMListItemLayout measureImpItem;
    public ICMListItemLayout measureHrItem;
    public ICMEditText nicknameEdit;
    public ICMCommonTextView headerText;
    public ICMCommonTextView nicknameCountText;
    public ICMCommonTextView sexLabel;
    public ICMCommonTextView tipText;
    public ImageView avatarEditIcon;
    public ImageView avatarClearIcon;
    public ICMTextButton saveButton;
    public ICMTextButton deleteButton;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_member_info;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        headerText.setText(StringResourceUtils.getString(R.string.member_info));
        nicknameEdit.setHint(StringResourceUtils.getString(R.string.member_enter_nickname));
        birthdayItem.setTitleText(StringResourceUtils.getString(R.string.dialog_birthday_title));
        heightItem.setTitleText(StringResourceUtils.getString(R.string.height));
        weightItem.setTitleText(StringResourceUtils.getString(R.string.weight));
        peopleTypeItem.setTitleText(StringResourceUtils.getString(R.string.people_type));
        weightDirectionItem.setTitleText(StringResourceUtils.getString(R.string.member_weightDirection));
        sexItem.setTitleText(StringResourceUtils.getString(R.string.member_gender));
        measureImpItem.setTitleText(StringResourceUtils.getString(R.string.member_measureImp));
        measureHrItem.setTitleText(StringResourceUtils.getString(R.string.member_measureHr));
        sexLabel.setText(StringResourceUtils.getString(R.string.member_select_sex));
        tipText.setText(StringResourceUtils.getString(R.string.member_setting_tip));
        deleteButton.setText(StringResourceUtils.getString(R.string.delete));
        saveButton.setText(StringResourceUtils.getString(R.string.save));
    }

    @Override
    public void registerTranslationListener() {
        createTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserCreateRequest.class.getName());
        updateTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserUpdateRequest.class.getName());
        avatarUploadTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAvatarUploadRequest.class.getName());
        deleteTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserDeleteRequest.class.getName());
        EventBus.getInstance().register(createTag, this);
        EventBus.getInstance().register(updateTag, this);
        EventBus.getInstance().register(avatarUploadTag, this);
        EventBus.getInstance().register(deleteTag, this);
    }


    /**
     * Turns the user's ext JSON into the flag map. When parsing yields null, the three known flags
     * are seeded with "0". A parsed map that lacks a key is still covered, because getExtFlag
     * falls back to "0".
     */
    public final void initExtMap(ICAFUser user) {
        TypeReference<HashMap<String, String>> typeReference = new TypeReference<HashMap<String, String>>() {
        };
        //初始化 ext hashmap
        extMap = ICAFJson.typeToObject(user.getExt(), typeReference.getType());
        if (extMap == null) {
            extMap = new HashMap<>();
            extMap.put("weightDirection", "0");
            extMap.put("disableMeasureImp", "0");
            extMap.put("disableMeasureHr", "0");
        }
    }

    @Override
    public void initData3(Bundle savedInstanceState) {

        user = (ICAFUser) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_USER");

        ICAFUser userMain = ICAFCommonlyCenter.getInstance().getUserMain();

        // Only the account's main user gets the camera badge on the avatar.
        if (user != null && userMain != null && user.getUid() == userMain.getUid()) {
            avatarEditIcon.setVisibility(View.VISIBLE);
        } else {
            avatarEditIcon.setVisibility(View.GONE);
        }

        fromPage = getIntent().getIntExtra("PAGE_TRANSPORT_FROM", -1);

        unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();

        unitWeight = ICAFCommonlyCenter.getInstance().getUnitWeight();

        cmLabel = StringResourceUtils.getString(R.string.unit_cm);
        ftLabel = StringResourceUtils.getString(R.string.unit_ft);

        // Add mode: the empty user has default ext flags, the title reads as adding a member, and
        // there is nothing to delete.
        if (user == null) {
            user = new ICAFUser();
            initExtMap(user);
            //作为add时使用
            titleBar.setLeftText(StringResourceUtils.getString(R.string.add_member));
            deleteButton.setVisibility(View.GONE);
        } else {
            // The clone is taken before refreshViews, because refreshViews feeds the nickname and
            // sex back into user through the text watcher and setSex2.
            originalUser = user.clone();
            //作为edit时使用
            boolean canEdit = user.getUid() == ICAFCommonlyCenter.getInstance().getAccount().getMuid();
            weightItem.setHasArrow(canEdit);  //取决于是否是主账号
            weightItem.setEnabled(canEdit);  //取决于是否是主账号
            initExtMap(user);
            refreshViews();

            deleteButton.setVisibility(canEdit ? View.GONE : View.VISIBLE);
            titleBar.setLeftText(StringResourceUtils.getString(canEdit ? R.string.member_edit_member_info : R.string.member_bind_member_info));
        }

        // Coming from a measuring result, the member's weight is taken in kg from the transported
        // record instead of from the picker.
        if (fromPage == 2) {
            transportWeight = (ICAFWeight) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_WEIGHT");
            if (transportWeight != null) {

                weightItem.setVisibility(View.GONE);  //设置体重不可见

                user.setWeight(String.valueOf(transportWeight.getWeight_kg()));
            }
        }

        deviceBindPending = false;

        // The weight row is hidden here whatever the mode, so weight is never a visible field on
        // this page.
        weightItem.setVisibility(View.GONE);  //设置体重不可见

        saveButton.setBgColor(getModuleThemeParams().getThemeColor());
        // In add mode the nickname is empty, so the button starts disabled. In edit mode
        // refreshViews has already filled the fields, so the button can start enabled.
        saveButton.setEnabled(isFormValid());
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @SuppressLint("SetTextI18n")
    public final void refreshViews() {
        // 头像
        if (!TextUtils.isEmpty(user.getAvatar())) {
            avatarClearIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(this, user.getAvatar(), avatarView, ImageShapes.CIRCLE);
        } else {
            avatarClearIcon.setVisibility(View.GONE);
        }
        nicknameEdit.setText(user.getNickname());
        setSex2(user.getSex() == 1);
        birthdayItem.setInfoTextRight(user.getBirthday());
        heightItem.setInfoTextRight(UnitFormatter.formatHeight(user.getHeight(), unitHeight));
        // A weight that parses to a value that is not positive shows "--". Otherwise the kg value
        // is formatted in the user's weight unit.
        double weightKg = UnitFormatter.parseDoubleOrZero(user.getWeight());
        weightItem.setInfoTextRight(weightKg > 0 ?
                UnitFormatter.formatWeightWithUnit(UnitFormatter.parseDoubleOrZero(user.getWeight()), 0.0, unitWeight, 1)
                : "--"
        );

        // Each toggle is on only when its flag is exactly "1".
        weightDirectionItem.setToggle(getExtFlag("weightDirection").equals("1"));
        measureImpItem.setToggle(getExtFlag("disableMeasureImp").equals("1"));
        measureHrItem.setToggle(getExtFlag("disableMeasureHr").equals("1"));

        peopleTypeItem.setInfoTextRight(MetricRegistry.getInstance().getTitle(user.getPeople_type()));
    }

    /**
     * Returns "0" for a missing key, so the toggle state is never built from null.
     */
    public final String getExtFlag(String key) {
        String value = extMap.get(key);
        return value != null ? value : "0";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds the views, styles the rows, and wires up every listener. initData3 and
        // refreshViews rely on the fields assigned here.
        titleColor = ColorUtils.getResColor(R.color.c_626681);

        // 引用
        titleBar = findViewById(R.id.titleBar);
        avatarView = findViewById(R.id.iv_user);
        sexItem = findViewById(R.id.layout_sex);
        birthdayItem = findViewById(R.id.layout_birthday);
        heightItem = findViewById(R.id.layout_height);
        weightItem = findViewById(R.id.layout_weight);
        peopleTypeItem = findViewById(R.id.layout_peopleTYpe);
        weightDirectionItem = findViewById(R.id.layout_weightDirection);
        measureImpItem = findViewById(R.id.layout_measureImp);
        measureHrItem = findViewById(R.id.layout_measureHr);
        nicknameEdit = findViewById(R.id.edit_nickName);
        headerText = findViewById(R.id.tv_header);
        nicknameCountText = findViewById(R.id.tv_nickname_count);
        sexLabel = findViewById(R.id.tv_sex);
        tipText = findViewById(R.id.tv_tip2);
        avatarEditIcon = findViewById(R.id.iv_camera);
        avatarClearIcon = findViewById(R.id.iv_clear);
        saveButton = findViewById(R.id.btn_save);
        deleteButton = findViewById(R.id.btn_delete);

        // The camera badge gets an oval background in the module's theme color.
        GradientDrawable gradientDrawable = ViewTintUtils.createOvalDrawable(getModuleThemeParams().getThemeColor());

        avatarEditIcon.setBackground(gradientDrawable);

        // 设置标题颜色
        sexItem.setTitleTextColor(titleColor);
        birthdayItem.setTitleTextColor(titleColor);
        heightItem.setTitleTextColor(titleColor);
        weightItem.setTitleTextColor(titleColor);
        peopleTypeItem.setTitleTextColor(titleColor);
        sexItem.setTitleTextSize(15);
        heightItem.setTitleTextSize(15);
        weightItem.setTitleTextSize(15);
        peopleTypeItem.setTitleTextSize(15);
        weightDirectionItem.setTitleTextSize(15);
        measureImpItem.setTitleTextSize(15);
        measureHrItem.setTitleTextSize(15);

        birthdayItem.setTitleTextSize(15);
        birthdayItem.setInfoTextRight("--");
        weightItem.setInfoTextRight("--");
        heightItem.setInfoTextRight("--");

        birthdayItem.setHasArrow(true);
        weightItem.setHasArrow(true);
        heightItem.setHasArrow(true);
        peopleTypeItem.setHasArrow(true);
        weightDirectionItem.setHasArrow(false);
        weightDirectionItem.setHasToggle(true);
        measureImpItem.setHasArrow(false);
        measureImpItem.setHasToggle(true);
        measureHrItem.setHasArrow(false);
        measureHrItem.setHasToggle(true);
        // 事件
        avatarView.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        heightItem.setOnClickListener(this);
        weightItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        this.peopleTypeItem.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        titleBar.setRightTextColor(ColorUtils.getResColor(R.color.c_626681_80))
                .setLeftIconVisible(true)
                .setLeftTextColor(ColorUtils.getResColor(R.color.c_626681))
                .setOnTitleBarClickListener(this::onBackPressed);
        // 监听性别选择
        sexItem.setOnClickRightImageListener(this::onFemaleClick); // 女性
        sexItem.setOnClickRight2ImageListener(this::onMaleClick); // 男性
        // 监听昵称
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed nickname goes into user, and the counter shows the trimmed length.
                // For example, "  Ann " is stored as "Ann" and shows "3/25".
                String string = s.toString().trim();
                user.setNickname(string);
                // 更新保存按钮状态
                saveButton.setEnabled(isFormValid());
                nicknameCountText.setText(string.length() + "/25");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // 监听阻抗
        measureImpItem.setOnCheckedChangeListener(this::onMeasureImpToggled);
        measureHrItem.setOnCheckedChangeListener(this::onMeasureHrToggled);
        // The weight-direction toggle only records its flag. It is not part of form validity, so
        // the save button is not re-checked here.
        weightDirectionItem.setOnCheckedChangeListener(isChecked -> extMap.put("weightDirection", isChecked ? "1" : "0"));
    }

    /**
     * The form is valid only with non-empty nickname text, sex above 0, a birthday, a height above
     * 0, and one of the sex images selected. Weight and people type are not required.
     */
    public final boolean isFormValid() {
        if (TextUtils.isEmpty(nicknameEdit.getEditableText())) {
            return false;
        }
        if (user.getSex() <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(user.getBirthday())) {
            return false;
        }
        if (user.getHeight() <= 0) {
            return false;
        }
        return sexItem.getIvRightImg().isSelected() || sexItem.getIvRight2Img().isSelected();
    }

    /**
     * The date parts come back from the utility as year, month, day, and the picker takes them as
     * month, day, year, hence the index order. With no birthday yet, the picker starts at 1
     * January 1997.
     */
    public final void showBirthdayPicker() {

        if (birthdayPicker == null) {
            birthdayPicker = new DatePicker(this, 1);
            birthdayPicker.setTitleText(StringResourceUtils.getString(R.string.dialog_birthday_title))
                    .setLeftText(StringResourceUtils.getString(R.string.cancel))
                    .setRightText(StringResourceUtils.getString(R.string.confirm))
                    .setRightTextColor(getModuleThemeParams().getThemeColor());
            //和上次选择的数据保持一致
            if (!TextUtils.isEmpty(user.getBirthday())) {
                int[] birthdays = DateUtils2.getDatePartsFromString(user.getBirthday(), "yyyy-MM-dd");
                birthdayPicker.setSelectedDate(String.valueOf(birthdays[1]), String.valueOf(birthdays[2]), String.valueOf(birthdays[0]));
            } else {
                birthdayPicker.setSelectedDate("1", "1", "1997");
            }
            birthdayPicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    birthdayPicker.dismiss();
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onRight() {
                    String[] data = birthdayPicker.getSelectedDate();
                    // 生日
                    user.setBirthday(data[2] + "-" + data[0] + "-" + data[1]);
                    // 保存
                    saveButton.setEnabled(isFormValid());
                    birthdayItem.setInfoTextRight(user.getBirthday());
                    // A new birthday can change the people type: the age is passed with the
                    // current type to resolveLevel, and the row shows the resolved title.
                    int age = DateUtils2.getAge(user.getBirthday());

                    user.setPeople_type(MetricRegistry.getInstance().resolveLevel(age, user.getPeople_type()));

                    peopleTypeItem.setInfoTextRight(MetricRegistry.getInstance().getTitle(user.getPeople_type()));
                }
            });
        }
        birthdayPicker.show();
    }

    public final void onMeasureImpToggled(boolean isChecked) {
        extMap.put("disableMeasureImp", isChecked ? "1" : "0");
        saveButton.setEnabled(isFormValid());
    }

    public final void onMeasureHrToggled(boolean isChecked) {
        extMap.put("disableMeasureHr", isChecked ? "1" : "0");
        saveButton.setEnabled(isFormValid());
    }

    /**
     * Builds both the feet/inch wheels and the cm wheel, then shows the one matching the unit
     * label. With no height yet, both start at 172 cm.
     */
    public final void showHeightPicker() {
        if (heightPicker == null) {
            heightPicker = new HeightPicker(this, unitHeight);
            heightPicker.setTitleText(StringResourceUtils.getString(R.string.height))
                    .setLeftText(StringResourceUtils.getString(R.string.cancel))
                    .setRightText(StringResourceUtils.getString(R.string.confirm))
                    .setRightTextColor(getModuleThemeParams().getThemeColor());
            heightPicker.setRangeData(heightPicker.createFeetValues(), heightPicker.createInchValues());
            heightPicker.setCmData(heightPicker.createCmValues());
            if (user.getHeight() > 0) {
                heightPicker.setSelectedCm(String.valueOf(user.getHeight()));
                heightPicker.setSelectedValues(UnitFormatter.splitFeetInches(user.getHeight()));
            } else {
                heightPicker.setSelectedCm("172");
                heightPicker.setSelectedValues(UnitFormatter.splitFeetInches(172.0));
            }

            heightPicker.setUnit(unitHeight == 1 ? cmLabel : ftLabel);
            heightPicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    heightPicker.dismiss();
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onRight() {
                    heightPicker.dismiss();
                    String[] values = heightPicker.getSelectedValues();
                    // More than two values means the feet/inch wheels are in use. The ' and "
                    // marks are stripped, the rest is converted to cm, and the int cast drops any
                    // fraction (172.7 becomes 172).
                    if (values.length > 2) {
                        String feetValue = values[0].replace("'", "");
                        String inchValue = values[1].replace("\"", "").trim();
                        int ft = Integer.parseInt(feetValue);
                        int in = Integer.parseInt(inchValue);
                        float cmParser = UnitConverter.feetInchesToCm(ft, in);
                        user.setHeight((int) cmParser);
                        heightItem.setInfoTextRight(values[0] + values[1]);
                    } else {
                        // In cm mode the first value is the whole number of centimetres, and the
                        // row shows all values joined, such as the number followed by its unit.
                        user.setHeight(Integer.parseInt(values[0]));
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s : values) {
                            stringBuilder.append(s);
                        }
                        heightItem.setInfoTextRight(stringBuilder.toString());
                    }
                    // A height outside 100–220 cm brings up a hint dialog, but the chosen value is
                    // kept.
                    if (user.getHeight() < 100 || user.getHeight() > 220) {
                        DialogUtils.showHintDialog(ICAFMemberInfoActivity.this, 0, 1);
                    }
                    saveButton.setEnabled(isFormValid());
                }
            });
        }
        heightPicker.show();
    }

    /**
     * The dialog is created once, but setValue runs on every open. This way the wheel shows the
     * current people type even after a birthday change has reset it.
     */
    public final void showPeopleTypePicker() {
        if (peopleTypePicker == null) {
            peopleTypePicker = new WheelPickerDialog(getActivity(), user.getPeople_type());
            peopleTypePicker.setTitleText(StringResourceUtils.getString(R.string.people_type))
                    .setLeftText(StringResourceUtils.getString(R.string.cancel))
                    .setRightText(StringResourceUtils.getString(R.string.confirm))
                    .setRightTextColor(getModuleThemeParams().getThemeColor());
            peopleTypePicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    peopleTypePicker.dismiss();
                }

                @Override
                public void onRight() {
                    peopleTypePicker.dismiss();
                    user.setPeople_type(peopleTypePicker.getSelectedValue());
                    peopleTypeItem.setInfoTextRight(MetricRegistry.getInstance().getTitle(user.getPeople_type()));
                }
            });
        }
        peopleTypePicker.show();

        peopleTypePicker.setValue(user.getPeople_type());
    }

    public final void showWeightPicker() {
        if (weightPicker == null) {
            weightPicker = new WeightPicker(getActivity(), unitWeight);
            weightPicker.setTitleText(StringResourceUtils.getString(R.string.weight))
                    .setLeftText(StringResourceUtils.getString(R.string.cancel))
                    .setRightText(StringResourceUtils.getString(R.string.confirm))
                    .setRightTextColor(getModuleThemeParams().getThemeColor());
            // An unparsable or missing weight starts the picker at 60 kg. In lb and st:lb mode the
            // kg value is first converted with kgToPoundsByUnit.
            float weightKg = NumberParser.parseWeightOrDefault(user.getWeight(), 60f);
            if (unitWeight == 2) {
                weightPicker.setUnit("lb");
                weightPicker.setValue((float) UnitFormatter.kgToPoundsByUnit(weightKg, 1));
            } else if (unitWeight == 3) {
                weightPicker.setUnit("st:lb");
                weightPicker.setSecondaryValue((float) UnitFormatter.kgToPoundsByUnit(weightKg, 1));
            } else {
                weightPicker.setUnit("kg");
                weightPicker.setValue(NumberParser.parseWeightOrDefault(user.getWeight(), 60f));
            }

            weightPicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    weightPicker.dismiss();
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onRight() {
                    weightPicker.dismiss();
                    String[] values = weightPicker.getSelectedValues();
                    // The two wheel values are joined and parsed as one number, with 60.0 as the
                    // fallback. The result is converted to kg for the current unit and rounded to
                    // one decimal.
                    double value = NumberParser.parseDoubleOrDefault(values[0] + values[1], 60.0);
                    value = UnitFormatter.convertToKgByUnit(value, unitWeight);
                    value = UnitFormatter.roundOneDecimal(value);
                    // For st:lb the joined text cannot be read as one number, so the kg value is
                    // recomputed from stones and pounds parsed separately.
                    if (unitWeight == 3) {
                        int stone = NumberParser.parseIntOrDefault(values[0], 0);
                        double pound = NumberParser.parseDoubleOrDefault(values[1], 0.0);
                        value = UnitFormatter.roundOneDecimal(UnitFormatter.stonePoundsToKilograms(stone, pound));
                    }
                    user.setWeight(String.valueOf(value));
                    saveButton.setEnabled(isFormValid());
                    StringBuilder text = new StringBuilder();
                    if (unitWeight == 3) {
                        // In st:lb the displayed text gets a colon between the parts, so "10" and
                        // "5.2" show as "10:5.2".
                        values[0] += ":";
                    }
                    for (String s : values) {
                        text.append(s);
                    }
                    weightItem.setInfoTextRight(text.toString());
                }
            });
        }
        weightPicker.show();
    }

    public final void showDeleteDialog() {
        // On this dialog the negative button is the destructive delete action, colored
        // accordingly.
        new ConfirmDialog2(this).setTitleText(StringResourceUtils.getString(R.string.delete_member_tips_title))
                .setMessageText(StringResourceUtils.getString(R.string.delete_member_tips))
                .setNegativeText(StringResourceUtils.getString(R.string.delete))
                .setNegativeTextColor(ColorUtils.getResColor(R.color.c_EE4700))
                .setNegativeListener(v -> {
                    onDeleteConfirmClick(v);
                }).show();
    }

    public final void showExitDialog(boolean isAdd) {
        // Confirming through the negative button finishes the page and discards the unsaved
        // member.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
        confirmDialog.setNegativeTextColor(getModuleThemeParams().getThemeColor());
        confirmDialog.setTitleText(StringResourceUtils.getString(isAdd ? R.string.dialog_exit_edit : R.string.dialog_exit_member_edit))
                .setNegativeListener(v -> {
                    onCloseClick(v);
                })
                .show();
    }

    /**
     * Male selects the second image and female the first. The chosen image takes the theme color
     * and the other turns grey, and user.sex becomes 1 for male or 2 for female.
     */
    public final void setSex2(boolean isMale) {
        int themeColor = getModuleThemeParams().getThemeColor();
        int unSelectColor = ColorUtils.getResColor(R.color.c_717374);

        ICMSvgImageView maleImg = sexItem.getIvRight2Img();
        ICMSvgImageView femaleImg = sexItem.getIvRightImg();

        maleImg.setSelected(isMale);
        femaleImg.setSelected(!isMale);
        maleImg.setColorFilter(isMale ? themeColor : unSelectColor);
        femaleImg.setColorFilter(isMale ? unSelectColor : themeColor);

        user.setSex(isMale ? 1 : 2);
        saveButton.setEnabled(isFormValid());
    }

    public final void pickWeightFromDevice() {
        // Starts a measurement for this user; the measured weight arrives in onWeightReceived.
        MeasureSessionManager.getInstance().startUserMeasure(user, this::onWeightReceived);
    }

    /**
     * Stores the measured kg weight on the user, then creates the member with it. The ext was
     * already set on the user when save was clicked.
     */
    public final void onWeightReceived(ICAFWeight weight) {
        MeasureSessionManager.getInstance().showLoadingDialog();
        user.setWeight(String.valueOf(weight.getWeight_kg()));
        deviceWeight = weight;
        createUser();
    }

    public final void onDeviceFunctionConnected(String function, boolean available) {
        // Measuring continues only when the connect function reports that it is available.
        if ("FUNCTION_CONNECT".equals(function) && available) {
            pickWeightFromDevice();
        }
    }

    public final void createUser() {
        // Copies every profile field into the create request. The user's ext must already hold the
        // serialized extMap, which the save click writes.
        ICAFNetworkUserCreateRequest request = new ICAFNetworkUserCreateRequest()
                .setNickname(user.getNickname())
                .setBirthday(user.getBirthday())
                .setAvatar(user.getAvatar())
                .setHeight(user.getHeight())
                .setWeight(String.valueOf(user.getWeight()))
                .setPeople_type(user.getPeople_type())
                .setExt(user.getExt())
                .setSex(user.getSex());
        // Requests go out as events named with this prefix plus the request class name, and the
        // result returns under createTag.
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    // ==================== 事件处理 ====================

    @Override
    public void onClick(View view) {
        // Sends each clicked view to its picker or action. The sex images and toggles have their
        // own listeners.
        int id = view.getId();
        if (id == R.id.iv_user) {
            showAvatarPicker();
        } else if (id == R.id.layout_birthday) {
            showBirthdayPicker();
        } else if (id == R.id.layout_height) {
            showHeightPicker();
        } else if (id == R.id.layout_weight) {
            showWeightPicker();
        } else if (id == R.id.layout_peopleTYpe) {
            showPeopleTypePicker();
        } else if (id == R.id.btn_save) {
            // 保存
            user.setExt(JSON.toJSONString(extMap));
            user.setNickname(nicknameEdit.getEditableText().toString());
            user.setSex(sexItem.getIvRightImg().isSelected() ? 2 : 1);
            int age = DateUtils2.getAge(user.getBirthday());
            // When the page came from a measuring result, special-level people types are refused
            // and their hint is shown instead.
            if (fromPage == 2 && MetricRegistry.isSpecialLevel(user.getPeople_type())) {
                ToastUtil.showShortToast(MetricRegistry.getInstance().getHint(user.getPeople_type()));
                return;
            }
            // If the age fits the chosen people type, the member is saved at once. Otherwise a
            // warning dialog asks first, and its negative button goes on to save.
            if (MetricRegistry.getInstance().isInRange(age, user.getPeople_type())) {
                saveUser();
                return;
            }
            new ConfirmDialog2(this)
                    .setNegativeTextColor(getModuleThemeParams().getThemeColor())
                    .setTitleText(StringResourceUtils.getString(R.string.dialog_warning))
                    .setMessageText(StringResourceUtils.getString(R.string.dialog_warning_content))
                    .setNegativeText(StringResourceUtils.getString(R.string.confirm))
                    .setPositiveText(StringResourceUtils.getString(R.string.cancel))
                    .setNegativeListener(v -> {
                        onSaveConfirmClick(v);
                    }).show();
        } else if (id == R.id.btn_delete) {
            showDeleteDialog();
        }
    }

    // ==================== 生命周期 ====================

    @Override
    public void onBackPressed() {
        // While paused the default back behaviour runs. An unsaved new member (uid <= 0) asks
        // before leaving, and an edited member leaves directly without saving.
        if (isOnPause()) {
            super.onBackPressed();
            return;
        }
        if (user.getUid() <= 0) {
            //新增
            showExitDialog(true);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removes the same four subscriptions made in registerTranslationListener, so responses no
        // longer reach a destroyed page.
        super.onDestroy();
        EventBus.getInstance().unregister(createTag, this);
        EventBus.getInstance().unregister(updateTag, this);
        EventBus.getInstance().unregister(avatarUploadTag, this);
        EventBus.getInstance().unregister(deleteTag, this);
    }

    public final void saveUser() {
        // A member with a uid is updated on the server, and the response arrives under updateTag.
        if (user.getUid() > 0) {
            //更新
            showLoading();
            ICAFNetworkUserUpdateRequest request = new ICAFNetworkUserUpdateRequest()
                    .setNickname(user.getNickname())
                    .setUid(user.getUid())
                    .setAvatar(user.getAvatar())
                    .setBirthday(user.getBirthday())
                    .setHeight(user.getHeight())
                    .setWeight(String.valueOf(user.getWeight()))
                    .setPeople_type(user.getPeople_type())
                    .setExt(user.getExt())
                    .setSex(user.getSex());
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
        } else {
            // A new member is created at once unless a device binding is pending for a people type
            // that is not special.
            if (!deviceBindPending || MetricRegistry.isSpecialLevel(user.getPeople_type())) {
                showLoading();
                createUser();
                return;
            }
            // The device path needs a network connection first. When checkPrerequisites returns
            // 200 the measurement starts at once; otherwise the permission manager checks the
            // connection and calls back into onDeviceFunctionConnected.
            if (!CommonUtils.isNetworkAvailable(this)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(R.string.connect_network_erro));
                return;
            }
            if (checkPrerequisites() == 200) {
                pickWeightFromDevice();
            } else {
                PermissionManager.getInstance().checkFunctionConnected(this,
                        getModuleThemeParams(), this::onDeviceFunctionConnected);
            }
        }
    }

    public final void uploadAvatar(List<WLMediaData> data) {
        // Only the first selected image is used. The local file shows as a preview right away, but
        // user.avatar changes only when the upload response brings back the server path.
        if (data != null && data.size() > 0) {
            saveButton.setEnabled(isFormValid());
            WLMediaData bean = data.get(0);
            showLoading();
            ICAFNetworkAvatarUploadRequest upload = new ICAFNetworkAvatarUploadRequest()
                    .setPath(bean.getOriginalPath());
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + upload.getClass().getName(), upload);
            ImageLoader.loadObjectWithShapes(this, bean.getOriginalPath(), avatarView, ImageShapes.CIRCLE);
        }
    }

    public final void onCloseClick(View v) {
        finish();
    }

    public final void onFemaleClick(View iv) {
        setSex2(false);
    }

    public final void onMaleClick(View iv) {
        setSex2(true);
    }

    public final void onAvatarImagesSelected(List<WLMediaData> result) {
        // An empty or null selection is ignored, so no upload or loading indicator starts.
        if (result == null || result.isEmpty()) {
            return;
        }
        uploadAvatar(result);
    }

    public final void onSaveConfirmClick(View v) {
        saveUser();
    }

    public final void onDeleteConfirmClick(View v) {
        showLoading();
        // Deletes by the current uid. The response under deleteTag finishes the page and clears
        // the member's weight target.
        ICAFNetworkUserDeleteRequest request = new ICAFNetworkUserDeleteRequest().setUid(user.getUid());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    // ==================== EventListener ====================

    @Override
    public void onEvent2(String tag, EventMessage message) {
        // The first hideLoading runs for every tag, so the paths that return early on failure also
        // dismiss the loading indicator.
        hideLoading();
        if (createTag.equals(tag)) {
            hideLoading();
            ICAFResponse response = (ICAFResponse) message.data;
            // With a device binding pending, the measure session learns the outcome and closes its
            // own loading dialog before the success check.
            if (deviceBindPending) {
                MeasureSessionManager.getInstance().handleDisconnect(response.isSuccess());
                MeasureSessionManager.getInstance().hideLoadingDialog();
            }
            if (!response.isSuccess()) {
                ToastUtil.showShortToast(response.getMsg());
                return;
            }

            // Posts a user-active event so listeners can reload their users after a member is
            // created.
            EventBus.getInstance().post(ICAFDBUserActiveResponse.class.getName(), new ICAFDBUserActiveResponse());

            ICAFNetworkUserCreateResponse data = (ICAFNetworkUserCreateResponse) response.getData();

            if (fromPage == 2) {
                // 关闭测量页面
                AppManager.getInstance().finishActivitiesOfClass(ICAFScaleFatBodyOrWeightMeasuringActivity.class);
                if (transportWeight != null) {
                    ICWeightData smoothWeightData = WeightDataConverter.buildWeightData(transportWeight, user);
                    ICAFDevice fkDevice = new ICAFDevice();
                    WeightDataConverter.fillWeightRecord(transportWeight, ICAFCommonlyCenter.getInstance().getAccount(), user, new MeasurementData().withDevice(fkDevice).withWeightData(smoothWeightData));
                    user.setUid(data.getUser().getUid());
                    transportWeight.setUid(data.getUser().getUid());
                    ICAFSmoothManager.getInstance().smoothImp(transportWeight, user.clone());
                    transportWeight.setExtByWeightExt();
                    // 保存
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkWeightSaveRequest.class.getName(), new ICAFNetworkWeightSaveRequest(transportWeight));
                }
            } else {
                // In other cases the new uid is stored and announced, so the page that adds device
                // users can refresh.
                user.setUid(data.getUser().getUid());
                // 刷新新增成员页面
                EventBus.getInstance().post(ICAFPageAddDeviceUserResponse.class.getName(), new ICAFPageAddDeviceUserResponse(user.getUid()));
            }
            finish();

            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.member_add_success));
        } else if (updateTag.equals(tag)) {
            ICAFResponse response = (ICAFResponse) message.data;
            if (!response.isSuccess()) {
                ToastUtil.showShortToast(response.getMsg());
                return;
            }
            // A changed nickname asks for the Bluetooth user list to be refreshed. The null checks
            // let the same code run when originalUser is missing.
            if (originalUser != null && originalUser.getNickname() != null && !originalUser.getNickname().equals(user.getNickname())) {
                EventBus.getInstance().post(ICAFPageBluetoothRequestUserListResponse.class.getName(), new ICAFPageBluetoothRequestUserListResponse());
            }

            // If smoothing-relevant user data changed between the snapshot and the edited user,
            // the smoothing data for this user is queried again.
            if (ICAFSmoothManager.getInstance().isUserChange(originalUser, user)) {
                ICAFSmoothManager.getInstance().postQueryOneUserSmoothDeviceOut(user);
            }

            hideLoading();
            finish();

            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.user_modify_success));
        } else if (avatarUploadTag.equals(tag)) {
            ICAFResponse response = (ICAFResponse) message.data;
            // On success the server path of the uploaded avatar replaces user.avatar, so the next
            // save sends it. On failure the previous avatar is kept.
            if (response.isSuccess()) {
                hideLoading();
                ICAFNetworkAvatarUploadResponse ans = (ICAFNetworkAvatarUploadResponse) response.getData();
                user.setAvatar(ans.getPath());
            }
        } else if (deleteTag.equals(tag)) {
            ICAFResponse response = (ICAFResponse) message.data;
            if (!response.isSuccess()) {
                ToastUtil.showShortToast(response.getMsg());
                return;
            }
            hideLoading();

            ToastUtil.showShortToast(StringResourceUtils.getString(R.string.delete_member_success));

            finish();

            // The weight target is removed only when a snapshot exists, using the uid captured
            // when editing began.
            if (originalUser != null) {
                WeightTargetManager.getInstance().removeWeightTarget(originalUser.getUid());
            }
        }
    }

    /**
     * The selector allows one image, cropped and compressed, with labels from the common
     * translation map. Both camera and album results go through onAvatarImagesSelected.
     */
    public final void showAvatarPicker() {
        ListCallback listCallback = this::onAvatarImagesSelected;
        PictureSelector picker = PictureSelector.with(this)
                .setParams(ICAFCommonlyCenter.getInstance().getHashMapTranslation()) //设置翻译
                .setMaxCount(1)
                .setCrop(true)
                .setCompress(true);

        picker.showDialog(new SelectPictureDialog.DialogListener() {
            @Override
            public void onTakePhoto(SelectPictureDialog dialog) {
                // The camera opens only after the FUNCTION_CAMERA permission is granted. Choosing
                // from the album asks for no permission.
                PermissionManager.getInstance().requestPermission(ICAFMemberInfoActivity.this, "FUNCTION_CAMERA", (s, b) -> {
                    if ("FUNCTION_CAMERA".equals(s) && b) {
                        picker.takePhoto(listCallback);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSelectFromAlbum(SelectPictureDialog dialog) {
                picker.selectPhoto(listCallback);
                dialog.dismiss();
            }
        });
    }
}
