/*
 * Drives a profile form that either creates a new user or edits an existing one, collecting
 * nickname, gender, birthday, height and avatar. The user passed in the intent, or a fresh one
 * with default ext flags, is held in userInfo; each picker and the nickname watcher write straight
 * into it and then re-run checkFormFields to gate the submit button. Submitting and avatar upload
 * post request objects on the EventBus under a prefix plus class-name key. Replies come back
 * through onEvent2 under response tags that registerTranslationListener computes and onDestroy
 * unregisters. initData3 relies on the views that initView has already looked up.
 */
package cn.galvilio.ui.account.user;

import cn.galvilio.fitdayspro.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.galvilio.base.AppManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.page.response.ICAFPageBluetoothRequestUserListResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAvatarUploadRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserCreateRequest;
import cn.galvilio.center.user.request.ICAFNetworkUserUpdateRequest;
import cn.galvilio.center.user.response.ICAFNetworkAvatarUploadResponse;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;
import cn.galvilio.ui.account.register.ICAFEmailVerifyActivity;
import cn.galvilio.ui.account.register.ICAFRegisterActivity;
import cn.galvilio.ui.account.setting.ICAFUnitSettingGuildActivity;
import cn.galvilio.ui.utils.ele_smooth.ICAFSmoothManager;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.DateUtils2;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.NumberParser;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.ToastUtil;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMEditText;
import cn.galvilio.uikit.ICMListItemLayout;
import cn.galvilio.uikit.ICMSvgImageView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.fastjson.JSON;
import com.galvilio.picture_selector.entity.WLMediaData;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import callback.ListCallback;

import picker.PictureSelector;
import picker.SelectPictureDialog;

import permission.PermissionManager;

import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog2;

import app.image.ImageLoader;

import app.theme2.ViewTintUtils;

import app.device.ApiNameResolver;

import app.picker2.DatePicker;
import app.picker2.HeightPicker;
import app.picker2.UnitConverter;
import app.picker2.WeightPicker;

import app.report2.UnitFormatter;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for its own rows and buttons, and as the event listener for the three
 * request responses it registers.
 */
public class ICAFUserInfoActivity extends ICMInitBaseActivity implements View.OnClickListener, EventListener {

    /**
     * Clone of the incoming user taken before any edit, kept as the baseline for the nickname and
     * device-change checks after an update; it stays null when creating.
     */
    public ICAFUser originalUser;
    /**
     * Working copy that every picker edits; a uid above zero marks edit mode, otherwise submit
     * creates a new user.
     */
    public ICAFUser userInfo;
    /**
     * Response event names resolved from the request class names; the same strings are used to
     * register, to dispatch in onEvent2 and to unregister.
     */
    public String createRequestTag, updateRequestTag, avatarRequestTag;
    /**
     * The birthday and weight pickers are built on first use and reused; the height picker is
     * rebuilt on every open.
     */
    public DatePicker birthdayPicker;
    public HeightPicker heightPicker;
    public WeightPicker weightPicker;
    //单位
    public int unitHeight, unitWeight;
    /**
     * Unit labels for the height picker, chosen by unitHeight == 1 in showHeightPicker.
     */
    public String heightUnitMetric, heightUnitImperial;

    public ICMTitleBar titleBar;
    public ICMSvgImageView avatarImage;
    public ImageView avatarPlaceholder;
    public ICMListItemLayout genderItem, birthdayItem, heightItem, weightItem;
    public ICMEditText nicknameEdit;
    public ICMCommonTextView subtitleText;
    public ICMCommonTextView nicknameCounter;
    public ICMTextButton submitButton;
    public AppCompatImageView headerBackground;

    /**
     * Title colour applied to all four list rows in initView.
     */
    public int titleColor;


    /**
     * Fixed layout resource id for this page.
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return 2131492970;
    }

    /**
     * Reads userInfo, so it depends on initData3 having set it to the intent user or a new
     * instance.
     */
    @Override
    public void onInitData() {
        super.onInitData();

        titleBar.setLeftText(StringResourceUtils.getString(2131821305));
        subtitleText.setText(StringResourceUtils.getString(2131820767));
        nicknameEdit.setHint(StringResourceUtils.getString(2131821298));
        genderItem.setTitleText(StringResourceUtils.getString(2131820745));
        birthdayItem.setTitleText(StringResourceUtils.getString(2131820722));
        heightItem.setTitleText(StringResourceUtils.getString(2131820762));
        weightItem.setTitleText(StringResourceUtils.getString(2131820832));

        // An existing user gets one submit label and a new user another.
        if (userInfo.getUid() > 0) {
            submitButton.setText(StringResourceUtils.getString(2131820792));
        } else {
            submitButton.setText(StringResourceUtils.getString(2131820766));
        }
    }

    /**
     * The tags must be computed before registering, because onEvent2 compares incoming keys
     * against these same fields.
     */
    @Override
    public void registerTranslationListener() {
        createRequestTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserCreateRequest.class.getName());
        updateRequestTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkUserUpdateRequest.class.getName());
        avatarRequestTag = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAvatarUploadRequest.class.getName());
        EventBus.getInstance().register(createRequestTag, this);
        EventBus.getInstance().register(updateRequestTag, this);
        EventBus.getInstance().register(avatarRequestTag, this);
    }


    /**
     * Loads the user from the "PAGE_TRANSPORT_ICAF_USER" extra and caches both unit settings,
     * which the pickers and the formatters read later.
     */
    @Override
    public void initData3(Bundle savedInstanceState) {
        this.userInfo = (ICAFUser) getIntent().getSerializableExtra("PAGE_TRANSPORT_ICAF_USER");
        unitHeight = ICAFCommonlyCenter.getInstance().getUnitHeight();
        unitWeight = ICAFCommonlyCenter.getInstance().getUnitWeight();
        heightUnitMetric = StringResourceUtils.getString(2131822298);
        heightUnitImperial = StringResourceUtils.getString(2131822299);

        // The weight row is hidden in both modes, and checkFormFields does not require a weight
        // either.
        weightItem.setVisibility(View.GONE);

        if (this.userInfo == null) {
            this.userInfo = new ICAFUser();
            // A new user starts with an ext JSON object holding three flags, each set to "0",
            // serialised by fastjson into a string.
            HashMap<String, String> extMap = new HashMap<>();
            extMap.put("weightDirection", "0");
            extMap.put("disableMeasureImp", "0");
            extMap.put("disableMeasureHr", "0");
            userInfo.setExt(JSON.toJSONString(extMap));
            // A new user gets no back icon, so leaving goes through the back key and confirmExit.
            titleBar.setLeftIconVisible(false);
        } else {
            // The clone must be taken before refreshUserViews and the pickers modify userInfo, or
            // the later comparisons would see no change.
            originalUser = this.userInfo.clone();
            titleBar.setLeftIconVisible(true);
            refreshUserViews();
        }
        submitButton.setBgColor(getModuleThemeParams().getThemeColor());
        // Sets the starting state; for a new user the birthday is empty, so the button starts
        // disabled.
        submitButton.setEnabled(checkFormFields());
    }


    // 在setThemeParams()中调用父类
    @Override
    public void setThemeParams() {
        super.setThemeParams();

        // Stores the module theme, which every later getModuleThemeParams call in initView, the
        // pickers and setGender reads for its colour.
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    /**
     * Looks up views, styles the four rows and wires their clicks to onClick. The gender icons get
     * their own listeners, and a title-bar click goes to confirmExit.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        this.titleColor = ColorUtils.getColor(2131100118);
        titleBar = findViewById(R.id.titlebar);
        avatarImage = findViewById(R.id.iv_avatar);
        genderItem = findViewById(R.id.item_gender);
        birthdayItem = findViewById(R.id.item_birthday);
        heightItem = findViewById(R.id.item_height);
        weightItem= findViewById(R.id.item_weight);
        nicknameEdit = findViewById(R.id.edit_nickname);
        subtitleText = findViewById(R.id.tv_subtitle);
        avatarPlaceholder = findViewById(R.id.iv_avatar_tip);
        nicknameCounter = findViewById(R.id.tv_nickname_count);
        submitButton = findViewById(R.id.btnSubmit);
        headerBackground = findViewById(R.id.header_background);
        // The header is an oval drawable tinted with the module theme colour.
        headerBackground.setBackground(ViewTintUtils.createOvalDrawable(getModuleThemeParams().getThemeColor()));
        genderItem.setTitleTextColor(this.titleColor);
        birthdayItem.setTitleTextColor(this.titleColor);
        heightItem.setTitleTextColor(this.titleColor);
        weightItem.setTitleTextColor(this.titleColor);
        genderItem.setTitleTextSize(15);
        heightItem.setTitleTextSize(15);
        weightItem.setTitleTextSize(15);
        birthdayItem.setTitleTextSize(15);
        // Rows show "--" until refreshUserViews or a picker fills them.
        birthdayItem.setInfoTextRight("--");
        weightItem.setInfoTextRight("--");
        heightItem.setInfoTextRight("--");
        birthdayItem.setHasArrow(true);
        weightItem.setHasArrow(true);
        heightItem.setHasArrow(true);

        avatarImage.setOnClickListener(this);
        birthdayItem.setOnClickListener(this);
        heightItem.setOnClickListener(this);
        weightItem.setOnClickListener(this);
        genderItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // A title-bar click goes through the same confirmExit path as the back key.
        titleBar.setRightTextColor(ColorUtils.getColor(2131099725)).setLeftIconVisible(true).setLeftTextColor(ColorUtils.getColor(2131100118)).
                setOnTitleBarClickListener(this::confirmExit);
        // The right icon selects female and the second right icon selects male, matching
        // setGender.
        genderItem.setOnClickRightImageListener(this::onRightImageClick);
        genderItem.setOnClickRight2ImageListener(this::onRight2ImageClick);

        // Keeps userInfo's nickname in step with the edit box as the user types.
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入时的监听
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入后的监听
                userInfo.setNickname(s.toString().trim());
                // The nickname is stored trimmed and the button state is rechecked on every
                // change.
                submitButton.setEnabled(checkFormFields());
                // The counter shows the trimmed length out of 25; for example "  Ann " displays
                // "3/25".
                nicknameCounter.setText(s.toString().trim().length()+"/25");
            }
        });

    }

    /**
     * 检查表单字段是否全部填写
     *
     * @return 如果所有必填字段都已填写，返回 true；否则返回 false
     */
    private boolean checkFormFields() {
        // 检查生日是否为空
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            return false;
        }

        // A height of zero means none has been picked yet, since the picker always stores a value
        // read from its wheels.
        if (userInfo.getHeight()==0) {
            return false;
        }

        // Checks the edit box's own text, not the trimmed copy in userInfo.
        if (TextUtils.isEmpty(nicknameEdit.getEditableText())) {
            return false;
        }

        // Gender counts as filled only when one icon is selected; neither is selected until
        // setGender runs.
        if (genderItem.getIvRightImg().isSelected() || genderItem.getIvRight2Img().isSelected()) {

        } else {
            return false;
        }

        return true;
    }

    /**
     * Copies every field of userInfo into the views; it is called only for an existing user.
     */
    private void refreshUserViews() {
        boolean isAvatarUrlEmpty = TextUtils.isEmpty(userInfo.getAvatar());
        // The overlay view is shown only when an avatar URL exists, and the image is then loaded
        // as a circle.
        if (!isAvatarUrlEmpty) {
            avatarPlaceholder.setVisibility(View.VISIBLE);
            ImageLoader.loadPlaceholderImage(getContext(), userInfo.getAvatar(), avatarImage, ImageShapes.CIRCLE);

        } else {
            avatarPlaceholder.setVisibility(View.GONE);
        }
        nicknameEdit.setText(userInfo.getNickname());
        // 检查性别
        int gender = userInfo.getSex();
        // A sex of 1 selects male; any other value, including 0, selects female.
        setGender(gender == 1 ? true : false);
        // 设置生日文本
        birthdayItem.setInfoTextRight(userInfo.getBirthday());

        // 设置身高文本和单位
        heightItem.setInfoTextRight(UnitFormatter.formatHeight(userInfo.getHeight(), unitHeight));


        // 设置体重文本和单位
        String formattedWeight = UnitFormatter.formatWeightWithUnit(
                UnitFormatter.parseDoubleOrZero(userInfo.getWeight()), 0.0, unitWeight, 1);
        weightItem.setInfoTextRight(formattedWeight);
    }

    /**
     * Uses only the first selected item. It shows the local file as a circular preview at once,
     * but the avatar field changes only when the upload reply reaches onEvent2, which also hides
     * the loading view.
     */
    private void uploadAvatar(List<WLMediaData> data) {
        if (data != null && data.size() > 0) {
            showLoading();
            submitButton.setEnabled(checkFormFields());
            WLMediaData wlImg = data.get(0);
            ICAFNetworkAvatarUploadRequest request = new ICAFNetworkAvatarUploadRequest().setPath(wlImg.getOriginalPath());
            // Requests are posted under "ICAFApiConfigRequestPrefix_" plus the request class name,
            // the same convention the submit path uses.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
            ImageLoader.loadObjectWithShapes(this, wlImg.getOriginalPath(), avatarImage, ImageShapes.CIRCLE);
        }
    }

    /**
     * The right icon stands for female.
     */
    private void onRightImageClick(View imageView) {
        setGender(false);
    }

    /**
     * The second right icon stands for male.
     */
    private void onRight2ImageClick(View imageView) {
        setGender(true);
    }

    /**
     * Selects exactly one icon and deselects the other. That selection is what checkFormFields
     * tests and what submit turns into the sex value.
     */
    private void setGender(boolean male) {
        int defColor = ColorUtils.getColor(2131100066);
        ICMSvgImageView ivMale = genderItem.getIvRight2Img();
        ICMSvgImageView ivFemale = genderItem.getIvRightImg();
        ivMale.setSelected(male);
        ivFemale.setSelected(!male);
        // The selected icon is tinted with the theme colour and the other with the default colour.
        ivMale.setColorFilter(male ? getModuleThemeParams().getThemeColor() : defColor);
        ivFemale.setColorFilter(!male ? getModuleThemeParams().getThemeColor() : defColor);
        submitButton.setEnabled(checkFormFields());
    }


    /**
     * Builds the picker once, so its first selection comes from the birthday userInfo held at that
     * moment.
     */
    private void showBirthdayPicker() {
        if (birthdayPicker == null) {
            birthdayPicker = new DatePicker(this, 1);
            birthdayPicker.setTitleText(StringResourceUtils.getString(2131820722))
                    .setLeftText(StringResourceUtils.getString(2131820724))
                    .setRightText(StringResourceUtils.getString(2131820792))
                    .setRightTextColor(getModuleThemeParams().getThemeColor());

            if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                // The parts arrive as year, month, day but the picker takes month, day, year; for
                // example "1990-05-07" gives setSelectedDate("5", "7", "1990").
                int[] dateParts = DateUtils2.getDatePartsFromString(userInfo.getBirthday(), "yyyy-MM-dd");
                birthdayPicker.setSelectedDate(
                        String.valueOf(dateParts[1]), // 月
                        String.valueOf(dateParts[2]), // 日
                        String.valueOf(dateParts[0])  // 年
                );
            } else {
                // With no birthday set, the picker starts at 1 January 1997.
                birthdayPicker.setSelectedDate("1", "1", "1997");
            }

            birthdayPicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    birthdayPicker.dismiss();
                }

                @Override
                public void onRight() {
                    String[] date = birthdayPicker.getSelectedDate();
                    // The picker returns month, day, year, and this rebuilds the text as
                    // year-month-day with no padding added here; for example ["5","7","1990"]
                    // becomes "1990-5-7".
                    userInfo.setBirthday(date[2] + "-" + date[0] + "-" + date[1]);
                    submitButton.setEnabled(checkFormFields());
                    birthdayItem.setInfoTextRight(userInfo.getBirthday());

                    DateUtils2.getAge(userInfo.getBirthday());
                }
            });
        }

        birthdayPicker.show();
    }


    /**
     * Offers camera or album for a single image with crop and compress enabled; both routes hand
     * their result to handleMediaSelected.
     */
    private void showAvatarPicker() {

        ListCallback<WLMediaData> callback = list -> handleMediaSelected(list);

        final PictureSelector pictureSelector = PictureSelector.with(this)
                .setParams(ICAFCommonlyCenter.getInstance().getHashMapTranslation())
                .setMaxCount(1)
                .setCrop(true)
                .setCompress(true);
        pictureSelector.showDialog(
                new SelectPictureDialog.DialogListener() {
                    @Override
                    public void onTakePhoto(final SelectPictureDialog dialog) {
                        // The camera opens only after the camera permission is granted, and the
                        // dialog stays open if it is refused.
                        PermissionManager.getInstance().requestPermission(ICAFUserInfoActivity.this,
                                "FUNCTION_CAMERA", (permission, result) -> {
                                    if ("FUNCTION_CAMERA".equals(permission) && result) {
                                        pictureSelector.takePhoto(callback);
                                        dialog.dismiss();
                                    }
                                });
                    }

                    @Override
                    public void onSelectFromAlbum(SelectPictureDialog dialog) {
                        pictureSelector.selectPhoto(callback);
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * Rebuilding on every open lets the starting selection follow the current userInfo height.
     * Both cm and feet/inch wheels are loaded, and the unit label picks which mode is shown.
     */
    private void showHeightPicker() {
        heightPicker = new HeightPicker(getActivity(), unitHeight);
        heightPicker.setTitleText(StringResourceUtils.getString(2131820762))
                .setLeftText(StringResourceUtils.getString(2131820724))
                .setRightText(StringResourceUtils.getString(2131820792))
                .setRightTextColor(getModuleThemeParams().getThemeColor());

        heightPicker.setRangeData(heightPicker.createFeetValues(), heightPicker.createInchValues());
        heightPicker.setCmData(heightPicker.createCmValues());

        if (userInfo.getHeight() > 0) {
            heightPicker.setSelectedCm(String.valueOf(userInfo.getHeight()));
            // The stored height is always in centimetres; the feet and inches selection is derived
            // from the same value.
            heightPicker.setSelectedValues(UnitFormatter.splitFeetInches(userInfo.getHeight()));
        } else {
            // With no height set, both modes start at 172 cm.
            heightPicker.setSelectedCm("172");
            heightPicker.setSelectedValues(UnitFormatter.splitFeetInches(172.0));
        }

        heightPicker.setUnit(unitHeight == 1 ? heightUnitMetric : heightUnitImperial);
        heightPicker.setListener(new BaseDialog.ButtonListener() {
            @Override
            public void onLeft() {
                heightPicker.dismiss();
            }

            @Override
            public void onRight() {
                heightPicker.dismiss();
                String[] value = heightPicker.getSelectedValues();

                // More than two selected parts is read as imperial: the foot and inch marks are
                // stripped, the numbers parsed and converted, and the int cast drops the fraction,
                // so 172.72 cm is stored as 172.
                if (value.length > 2) {
                    String ft = value[0].replace("'", "");
                    String in = value[1].replace("\"", "").trim();
                    int feet = Integer.parseInt(ft);
                    int inches = Integer.parseInt(in);
                    float heightInCm = UnitConverter.feetInchesToCm(feet, inches);
                    userInfo.setHeight((int) heightInCm);
                    heightItem.setInfoTextRight(value[0] + value[1]);
                } else {
                    // Otherwise the first part is the whole centimetre value, and the label joins
                    // all parts with no separator.
                    userInfo.setHeight(Integer.parseInt(value[0]));
                    StringBuilder result = new StringBuilder();
                    for (String s : value) {
                        result.append(s);
                    }
                    heightItem.setInfoTextRight(result.toString());
                }

                submitButton.setEnabled(checkFormFields());

                if (userInfo.getHeight() >= 100) {
                    userInfo.getHeight();
                }


            }
        });

        heightPicker.show();
    }


    /**
     * Built once, so the starting weight and unit are fixed at the first open. The stored weight
     * is kilograms as a string, and 60 is used when it cannot be parsed.
     */
    private void showWeightPicker() {
        if (weightPicker == null) {
            weightPicker = new WeightPicker(getActivity(), unitWeight);
            weightPicker.setTitleText(StringResourceUtils.getString(2131820832))
                    .setLeftText(StringResourceUtils.getString(2131820724))
                    .setRightText(StringResourceUtils.getString(2131820792))
                    .setRightTextColor(getModuleThemeParams().getThemeColor());

            float kilograms = NumberParser.parseFloat(userInfo.getWeight(), 60.0f);

            // Unit 2 shows pounds and unit 3 shows stone and pounds; any other value shows
            // kilograms.
            switch (unitWeight) {
                case 2:
                    weightPicker.setUnit("lb");
                    double pounds = NumberParser.parseFloat(userInfo.getWeight(), 60.0f);
                    weightPicker.setSelectedValue((float) UnitFormatter.kgToPoundsByUnit((float) pounds, 1));
                    break;
                case 3:
                    weightPicker.setUnit("st:lb");
                    weightPicker.setSelectedStoneValue((float) UnitFormatter.kgToPoundsByUnit(kilograms, 1));
                    break;
                default: // KG
                    weightPicker.setUnit("kg");
                    weightPicker.setSelectedValue(NumberParser.parseFloat(userInfo.getWeight(), 60.0f));
                    break;
            }

            weightPicker.setListener(new BaseDialog.ButtonListener() {
                @Override
                public void onLeft() {
                    weightPicker.dismiss();
                }

                @Override
                public void onRight() {
                    weightPicker.dismiss();
                    String[] value = weightPicker.getSelectedValues();
                    for (String s : value) {
                        LogUtil.logError(TAG, "体重选择结果  s -> " + s);
                    }
                    // The first two parts are joined into one number string and parsed, falling
                    // back to 60, then converted from the current unit to kilograms and rounded to
                    // one decimal.
                    double kg = UnitFormatter.roundOneDecimal(
                            UnitFormatter.convertToKgByUnit(NumberParser.parseDouble(value[0] + value[1], 60.0), unitWeight ));

                    // In stone mode the parts are instead read separately as whole stones and
                    // pounds, and that result replaces the value above.
                    if (unitWeight == 3) {
                        kg =UnitFormatter.roundOneDecimal(UnitFormatter.stonePoundsToKilograms(NumberParser.parseInt(value[0],0),NumberParser.parseDouble(value[1],0.0)));
                    }
                    // The weight is stored as the text of the double, for example 70.5 becomes
                    // "70.5".
                    userInfo.setWeight(String.valueOf(kg));


                    submitButton.setEnabled(checkFormFields());

                    StringBuilder result = new StringBuilder();
                    // The ":" is added only after the numbers were parsed, so it affects the label
                    // alone; for example ["10","4"] shows "10:4".
                    if (unitWeight == 3) {
                        value[0] += ":";
                    }
                    for (String s : value) {
                        result.append(s);
                    }
                    weightItem.setInfoTextRight(result.toString());


                }
            });
        }

        weightPicker.show();
    }

    /**
     * Ignores a null or empty result, so cancelling the selector changes nothing.
     */
    public final void handleMediaSelected(List<WLMediaData> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        uploadAvatar(data);
    }

    /**
     * Used as the negative button action of the exit dialog.
     */
    public final void onBackClick3(View view) {
        finish();
    }

    /**
     * An existing user leaves at once; a new user must confirm, and only the dialog's negative
     * button finishes the page.
     */
    public final void confirmExit() {
        if (userInfo.getUid() > 0) {
            finish();
            return;
        }

        new ConfirmDialog2(getContext()).setTopIcon(2131231134).setMessageText(StringResourceUtils.getString(2131821290))
                .setNegativeText(StringResourceUtils.getString(2131820743)).setNegativeTextColor(ColorUtils.getColor(2131100087)).setNegativeListener(this::onBackClick3)
                .show();
    }

    /**
     * Routes the back key through confirmExit instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Dispatches by view id. A click on the gender row itself matches no case and does nothing;
     * gender is set through its two icons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                this.showAvatarPicker();
                break;
            case R.id.item_height:
                this.showHeightPicker();
                break;
            case R.id.item_weight:
                this.showWeightPicker();
                break;
            case R.id.item_birthday:
                this.showBirthdayPicker();
                break;
            case R.id.btnSubmit:
                // Takes the raw edit text, replacing the trimmed value the text watcher stored.
                userInfo.setNickname(nicknameEdit.getEditableText().toString());
                // Sex is 2 when the female icon is selected, otherwise 1.
                userInfo.setSex(genderItem.getIvRightImg().isSelected() ? 2 : 1);
                // An update also sends uid, people_type and ext, while a create sends only the
                // profile fields.
                if (userInfo.getUid() > 0) {
                    ICAFNetworkUserUpdateRequest request = new ICAFNetworkUserUpdateRequest().setNickname(userInfo.getNickname()).setUid(userInfo.getUid())
                            .setAvatar(userInfo.getAvatar()).setBirthday(userInfo.getBirthday()).setHeight(userInfo.getHeight()).setPeople_type(userInfo.getPeople_type()).setWeight(String
                                    .valueOf(userInfo.getWeight())).setExt(userInfo.getExt()).setSex(userInfo.getSex());
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
                } else {
                    ICAFNetworkUserCreateRequest request = new ICAFNetworkUserCreateRequest().setNickname(userInfo.getNickname()).setBirthday(userInfo.getBirthday())
                            .setAvatar(userInfo.getAvatar()).setHeight(userInfo.getHeight()).setWeight(String.valueOf(userInfo.getWeight())).setSex(userInfo.getSex());
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
                }
                break;
        }
    }

    /**
     * Unregisters with the same three tags computed in registerTranslationListener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(createRequestTag, this);
        EventBus.getInstance().unregister(updateRequestTag, this);
        EventBus.getInstance().unregister(avatarRequestTag, this);
    }

    /**
     * Hides the loading view for every reply, but acts only when there is no error and
     * responseSuccess accepts the data, then branches on which tag arrived.
     */
    @Override
    public void onEvent2(String key, EventMessage eventMessage) {
        hideLoading();
        if (eventMessage.error == null && responseSuccess(eventMessage.data)) {
            ICAFResponse response = (ICAFResponse) eventMessage.data;
            if (createRequestTag.equals(key)) {
                ToastUtil.showShortToast(StringResourceUtils.getString(2131821302));
                // After a create, opens the main page and closes the login, registration,
                // email-verify and unit-setup pages so back does not return to them.
                ICAFRouter.getInstance().navigateTo("/ic_common/page/main");
                AppManager.getInstance().finishActivitiesOfClass(ICAFLoginActivity.class);
                AppManager.getInstance().finishActivitiesOfClass(ICAFRegisterLoginEntranceActivity.class);
                AppManager.getInstance().finishActivitiesOfClass(ICAFRegisterActivity.class);
                AppManager.getInstance().finishActivitiesOfClass(ICAFEmailVerifyActivity.class);
                AppManager.getInstance().finishActivitiesOfClass(ICAFUnitSettingGuildActivity.class);
                finish();
            } else if (updateRequestTag.equals(key)) {
                // A user-list refresh is posted only when the original nickname was non-null and
                // has changed.
                if (originalUser != null && originalUser.getNickname() != null
                        && !originalUser.getNickname().equals(userInfo.getNickname())) {
                    EventBus.getInstance().post(ICAFPageBluetoothRequestUserListResponse.class.getName(),
                            new ICAFPageBluetoothRequestUserListResponse());
                }

                // The device sync query is posted only when the smooth manager reports that the
                // user differs from the original.
                if (ICAFSmoothManager.getInstance().isUserChange(this.originalUser, userInfo)) {
                    ICAFSmoothManager.getInstance().postQueryOneUserSmoothDeviceOut(userInfo);
                }

                finish();
                ToastUtil.showShortToast(StringResourceUtils.getString(2131821304));
            } else if (avatarRequestTag.equals(key)) { // 更新头像
                // Stores the server path of the uploaded avatar, which the next submit sends in
                // its request.
                ICAFNetworkAvatarUploadResponse avatarUploadResponse = (ICAFNetworkAvatarUploadResponse) response.getData();
                userInfo.setAvatar(avatarUploadResponse.getPath());
            }

        }
    }
}
