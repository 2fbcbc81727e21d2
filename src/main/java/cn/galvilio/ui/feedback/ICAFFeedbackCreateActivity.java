/*
 * Collects a feedback message, up to three pictures, an optional contact and nickname and an
 * optional app log, then posts a create request on the event bus and opens the result page.
 * Pictures are uploaded as soon as they are picked, and each upload reply is stored in fileDatas
 * under the local path it came from. createFeedback later serialises those stored paths into the
 * request's picture list. The log upload starts when the log checkbox is checked and is tracked by
 * uploadStatus; if the user commits while it is still running, the uploading flag defers
 * createFeedback until the log reply, success or failure, arrives. All replies come through
 * onEvent2 and are matched against the keys built in registerTranslationListener, so those keys
 * must be set before any event is handled. A successful create reply posts a local feedback record
 * and opens the result page with the feedback number.
 */
package cn.galvilio.ui.feedback;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.picker.PictureAdapter;
import app.device.ApiNameResolver;
import app.device.FeedbackRequests;
import app.device.CommonNameResolver;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.event.EventBus;
import app.event.EventMessage;
import support.FileHelper;
import app.support.ThreadDispatcher;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.common.request.ICAFNetworkFileUploadRequest;
import cn.galvilio.center.common.request.ICAFServiceChangeResponse;
import cn.galvilio.center.common.response.ICAFNetworkFileUploadResponse;
import cn.galvilio.center.feedback.db.request.ICAFDBFeedbackInsertOrUpdateRequest;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.center.feedback.request.ICAFNetworkFeedbackCreateRequest;
import cn.galvilio.center.feedback.response.ICAFNetworkFeedbackCreateResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkAvatarUploadRequest;
import cn.galvilio.center.user.response.ICAFNetworkAvatarUploadResponse;
import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.ui.R;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.LogUtil;
import cn.galvilio.ui.utils.MaskUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.ui.utils.FileUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSimpleListView;
import cn.galvilio.uikit.ICMTextButton;
import cn.galvilio.uikit.ICMTextCountView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.galvilio.picture_selector.entity.WLMediaData;

import permission.PermissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import picker.PictureSelector;
import picker.SelectPictureDialog;

import callback.SelectPictureCallback;

import listener.OnItemDeleteListener;
import listener.TextChangeListener;

/**
 * Reached through the router path below. The class itself is the grid's item click listener and
 * the adapter's delete listener, so grid and adapter events come straight back to this instance.
 */
@Route(path = "/ic_common/page/common_feedback_create")
public class ICAFFeedbackCreateActivity extends ICMInitBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnItemDeleteListener {

    private LoadingDialog mHUD;
    private  ICMSimpleListView mEmailView;
    private  ICMSimpleListView mNickView;
    private ICAFCommonlyCenter managerCenter;
    private  ICMTextButton mOkView;
    private GridView gridView;
    private ICMCommonTextView mImageCountView;
    private ICMTextCountView inputTextView;
    private  CheckBox mUpLogCheckBox;
    /**
     * Read once, when the activity is constructed. It colours the loading dialog and the picture
     * selector, while the buttons and checkbox use the module theme colour instead.
     */
    private  int tintColor = ICAFCommonlyCenter.getInstance().getThemeColor();
    private ICMTitleBar iTitleBarView;
    private int productId;
    private int type;
    /**
     * Becomes true after the first global layout pass, so the button margins are computed only on
     * that first pass.
     */
    boolean isVisibale = false;
    /**
     * Local log file path, set on a worker thread in getWiFiAndPhoneInfo and deleted once the log
     * upload succeeds.
     */
    private String logUoloadPath;
    private InputDialog dialogMail;
    private InputDialog dialogName;
    /**
     * Kept so the same log upload request can be posted again when a service-change event for the
     * app log upload URL arrives.
     */
    private ICAFNetworkFileUploadRequest fileUploadRequest;
    private LinearLayoutCompat cardLayout;

    /**
     * Log upload states: idle before any attempt, running while the request is outstanding, ready
     * after a successful reply, and error after a failed one. getWiFiAndPhoneInfo refuses only
     * running and ready, so idle or error lets a new upload start.
     */
    private static final int idle = 0;
    private static final int running = 1;
    private static final int ready = 2;
    private static final int error = 3;

    /**
     * Both collections must exist before initData3 adds the add tile and before any delete or
     * upload reply touches them. Because fileDatas is a LinkedHashMap, its values() keep insertion
     * order.
     */
    public ICAFFeedbackCreateActivity() {
        itemDataList = new ArrayList<>();
        fileDatas = new LinkedHashMap<>();
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.wlkit_f_activity_feedback_creat;
    }

    @Override
    public void applyThemeBackground() {
        super.applyThemeBackground();
        mOkView.setBgColor(getModuleThemeParams().getThemeColor());
        // The commit button's enabled state depends on the current text, so it is re-evaluated
        // after theming.
        updateView();
        ViewTintUtils.tintCheckBox(mUpLogCheckBox, getModuleThemeParams().getThemeColor());

    }

    /**
     * Reply event keys, filled in registerTranslationListener and compared against eventKey in
     * onEvent2. A null key there would throw on equals.
     */
    private String feedbackCreatResponse;
    private String updateLogFileResponse;
    private String uploadIconResponse;
    private String changeServiceResponse;
    /**
     * uploading is true only while a commit is waiting for the running log upload; onEvent2 then
     * calls createFeedback when the log reply arrives.
     */
    private int uploadStatus = idle;
    private boolean uploading = false;

    @Override
    public void onInitData() {
        super.onInitData();
        iTitleBarView.setLeftText(StringResourceUtils.getString(R.string.PAGE_FEEDBACK_SUGGESTION));
        mEmailView.setLeftText(StringResourceUtils.getString(R.string.CM_CONTACT));
        mNickView.setLeftText(StringResourceUtils.getString(R.string.CM_NICKNAME));
        mOkView.setText(StringResourceUtils.getString(R.string.CM_COMMIT));
        mUpLogCheckBox.setText(StringResourceUtils.getString(R.string.PAGE_RESULTS_FEEDBACK_ALLOW));
    }

    @Override
    public void registerTranslationListener() {
        super.registerTranslationListener();

        //event
        feedbackCreatResponse = FeedbackRequests.getInstance().toResponseName(ICAFNetworkFeedbackCreateRequest.class.getName());
        // The three request-based keys come from three different name resolvers. The
        // service-change key is the response class name itself.
        updateLogFileResponse = ApiNameResolver.getInstance().toResponseName(ICAFNetworkAvatarUploadRequest.class.getName());
        uploadIconResponse = CommonNameResolver.getInstance().toResponseName(ICAFNetworkFileUploadRequest.class.getName());
        changeServiceResponse = ICAFServiceChangeResponse.class.getName();

        EventBus.getInstance().register(feedbackCreatResponse,this);
        EventBus.getInstance().register(updateLogFileResponse,this);
        EventBus.getInstance().register(uploadIconResponse,this);
        EventBus.getInstance().register(changeServiceResponse,this);


    }

    @Override
    public void unregisterTranslationListener() {
        super.unregisterTranslationListener();

        // Must pass the same strings that were registered, so the keys are not rebuilt between
        // register and unregister.
        EventBus.getInstance().unregister(feedbackCreatResponse,this);
        EventBus.getInstance().unregister(updateLogFileResponse,this);
        EventBus.getInstance().unregister(uploadIconResponse,this);
        EventBus.getInstance().unregister(changeServiceResponse,this);

    }


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so only those disable the button; text
     * of only spaces, such as "  ", still enables it.
     */
    private void updateView(){
        String context = inputTextView.getEdtContent();
        if (!TextUtils.isEmpty(context)) {
            mOkView.setEnabled(true);
        } else {
            mOkView.setEnabled(false);
        }
    }

    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The theme resource id comes from the module params set just above, so these two calls
        // keep this order.
        setTheme(getModuleThemeParams().getThemeResID());
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        iTitleBarView = (ICMTitleBar) findViewById(R.id.title_bar_wl_view);
        mEmailView = (ICMSimpleListView) findViewById(R.id.email_LV);
        mNickView = (ICMSimpleListView) findViewById(R.id.nick_LV);
        mOkView = (ICMTextButton) findViewById(R.id.ok_bt);
        gridView = (GridView) findViewById(R.id.f_sc_image_gv);
        mImageCountView = (ICMCommonTextView) findViewById(R.id.cc_Image_Count_TV);
        inputTextView = (ICMTextCountView) findViewById(R.id.create_ensure_problem);
        mUpLogCheckBox = findViewById(R.id.condition_checkbox);
        cardLayout = (LinearLayoutCompat) findViewById(R.id.root_layout);

        // Limits input to 500 characters. Every text change reruns updateView so the commit button
        // follows the content.
        inputTextView.setMaxLength(500);
        inputTextView.setTextChangeListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                updateView();
            }
        });


    }

    @Override
    public void onEvent2(String eventKey, EventMessage eventMessage) {
        super.onEvent2(eventKey, eventMessage);
        // The loading dialog is hidden on every reply of any key, including picture upload
        // replies, not only the create reply.
        if (mHUD!=null) {
            mHUD.hide();
        }
        // Counted before the error checks, so failed picture uploads also reduce the number of
        // pending uploads.
        if (updateLogFileResponse.equals(eventKey)) {
            decreaseLoading();//图片上传，减少loading
        }

        // On a transport error, only a log upload reply changes state: it is marked error and, if
        // a commit is waiting, the feedback is created without setting a log URL here.
        if (eventMessage.error != null) {
            if (uploadIconResponse.equals(eventKey)) {
                uploadStatus = error;
                if (uploading){
                    createFeedback();
                }
            }
            return;
        }
        // A reply the server reports as unsuccessful is handled exactly like a transport error
        // above.
        if (!responseSuccess(eventMessage.data)) {
            if (uploadIconResponse.equals(eventKey)) {
                uploadStatus = error;
                if (uploading){
                    createFeedback();
                }
            }
            return;
        }

        ICAFResponse response = (ICAFResponse) eventMessage.data;
        if (feedbackCreatResponse.equals(eventKey)) {
            ICAFNetworkFeedbackCreateResponse responseData = (ICAFNetworkFeedbackCreateResponse)response.getData();
            // The local record copies the fields from the same request object that createFeedback
            // sent, adds the server's feedback number and stamps the current account id.
            ICAFFeedback feedbackSave = new ICAFFeedback();
            feedbackSave.setFeedback_no(responseData.getFeedback_no());
            feedbackSave.setFeedback_time(request.getFeedback_time());
            feedbackSave.setNickname(request.getNickname());
            feedbackSave.setPicture_url(request.getPicture_url());
            feedbackSave.setLog_url(request.getLog_url());
            feedbackSave.setContent(request.getContent());
            feedbackSave.setContact(request.getContact());
            feedbackSave.setBelong_type(request.getBelong_type());
            feedbackSave.setType(request.getType());
            feedbackSave.setAccount_id(ICAFCommonlyCenter.getInstance().getAccount().getAccount_id());
            ICAFDBFeedbackInsertOrUpdateRequest requestDB = new ICAFDBFeedbackInsertOrUpdateRequest(Arrays.asList(feedbackSave));
            // Posted under the prefixed key with a one-element list, the way the other requests
            // that use the prefix are sent.
            EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFDBFeedbackInsertOrUpdateRequest.class.getName(), requestDB);

            // The feedback number travels under "feedbackId", which is the key the result page
            // reads.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/common_feedback_create_result").withSerializable("feedbackId", responseData.getFeedback_no()).navigation();


        }else if (updateLogFileResponse.equals(eventKey)) {
            // Picture uploads use the avatar upload request class (see createItem), so this branch
            // handles picture replies.
            ICAFNetworkAvatarUploadResponse responseData = (ICAFNetworkAvatarUploadResponse)response.getData();
            // Each uploaded path is kept under the picked file it came from, in response order,
            // not necessarily the order the pictures were picked.
            fileDatas.put(((ICAFNetworkAvatarUploadRequest) response.getRequestNetwork()).getPath(), responseData.getPath());
        }else if (uploadIconResponse.equals(eventKey)) {
            // Log upload succeeded: the local log file is deleted and its single remote path is
            // stored as a JSON array, e.g. ["p"], in log_url. The result of the delete is only
            // logged.
            uploadStatus = ready;
            ICAFNetworkFileUploadResponse responseData = (ICAFNetworkFileUploadResponse)response.getData();
            boolean flag = FileHelper.deleteFile(logUoloadPath);
             LogUtil.logError(TAG,"delFile  "+flag);
            List<String> logs = new ArrayList<>();
            logs.add(responseData.getPath());
            request.setLog_url(JSON.toJSONString(logs));
            if (uploading){
                createFeedback();
            }
        }else if (changeServiceResponse.equals(eventKey)) {
            // When the changed service URL is the app log upload endpoint, the saved log upload
            // request is posted again.
            ICAFServiceChangeResponse responseData = (ICAFServiceChangeResponse)eventMessage.data;
            if (responseData.getUrl().contains("/api/upload/app_log")){
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFileUploadRequest.class.getName(), fileUploadRequest);
            }
        }
    }

    /**
     * filesFlag holds one entry per picture upload still pending, and each reply removes one
     * entry. Example: picking 2 pictures gives 2 entries; the first reply leaves 1, the second
     * leaves 0 and hides the loading view. A reply that arrives when the list is already empty
     * calls hideLoading again.
     */
    private void decreaseLoading() {
        if (filesFlag.size() >0) {
            filesFlag.remove(0);
        }
        if (filesFlag.size() <= 0) {
            hideLoading();
        }

    }

    private Map<String, String> fileDatas;
    private ArrayList<WLMediaData> itemDataList;
    private PictureAdapter customGridAdapter;
    /**
     * customPhoto is the add tile: a placeholder item with no original path. paths is a reusable
     * buffer for the preview list.
     */
    private WLMediaData customPhoto;
    private ArrayList<WLMediaData> paths;
    @Override
    public void initData3(Bundle bundle) {
        setEditTextsEnabled(true);
        // The intent values default to -1 when missing. createFeedback sends them as type and
        // belong_type.
        productId = getIntent().getIntExtra("FeedbackProductId",-1);
        type = getIntent().getIntExtra("FeedbackType",-1);
        ICAFCommonlyCenter center = managerCenter = ICAFCommonlyCenter.getInstance();
        // The email is shown masked. createFeedback sends mEmailView's right text as the contact,
        // so the masked text is what gets sent unless the user enters a new contact.
        mEmailView.setRightText(MaskUtils.maskSensitive(center.getEmail()));
        ICAFUser user = managerCenter.getUserActive();
        if (user != null) {
            mNickView.setRightText(user.getNickname());
        }


        // One request object is reused for the whole page. The log reply may write log_url into it
        // before or after commit, and createFeedback fills in the rest.
        request = new ICAFNetworkFeedbackCreateRequest();
        updateView();
        final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(mOkView.getLayoutParams());

        // Runs on every layout pass and compares the layout height with the visible window frame.
        // On the first pass only, it computes 16dp side margins, an 8dp top margin and a bottom
        // margin equal to the height gap plus 40dp. Example: a 2000px layout with 1200px visible
        // gives a bottom margin of 800px plus 40dp.
        cardLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    final Rect r = new Rect();
                    // r will be populated with the coordinates of your view that area still visible.
                    cardLayout.getWindowVisibleDisplayFrame(r);

                    final int height = r.bottom - r.top;
                    int diatance = cardLayout.getHeight() - height;
                    if (!isVisibale) {
                        int dp40 = CommonUtils.dpToPx(40.0f);
                        params.setMargins(CommonUtils.dpToPx(16.0f), CommonUtils.dpToPx(8.0f), CommonUtils.dpToPx(16.0f), Math.abs(diatance) + dp40);
                        new LinearLayoutCompat.LayoutParams(params);
                    }
                    isVisibale = true;
                    cardLayout.getRootView().getHeight();
                });
        paths = new ArrayList<WLMediaData>();
        //准备添加的图片bean
        customPhoto = new WLMediaData();
        // The add tile has no original path, which is how onItemClick recognises it.
        customPhoto.setId(SystemClock.elapsedRealtime());
        itemDataList.add(customPhoto);
        customGridAdapter = new PictureAdapter(this, itemDataList);
        gridView.setAdapter(customGridAdapter);
        gridView.setOnItemClickListener(this);

        customGridAdapter.setOnItemDeleteListener(this);

        mEmailView.setOnClickListener(view -> {
            //email symbol
            showMailDialog();
        });
        mNickView.setOnClickListener(view -> {
            //name symbol
            showNameDialog();
        });

        mOkView.setOnClickListener(view ->
        {
            commitFeedback();
        });
        // Only checking the box starts a log upload; unchecking does nothing to an upload already
        // started. The box is checked after the listener is set, so if it was unchecked, the
        // listener fires and starts the upload when the page opens.
        mUpLogCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                getWiFiAndPhoneInfo();
            }
        });
        mUpLogCheckBox.setChecked(true);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add tile, when present, is always the last item and has no original path. Tapping it
        // opens the picker, and tapping any other item opens the preview.
        if (position == itemDataList.size() - 1 && TextUtils.isEmpty(itemDataList.get(position).getOriginalPath())) {
            showImagePicker();
        } else {
            // The preview list leaves out the add tile. Because the add tile is always last, the
            // grid position still matches the picture's index in this list.
            paths.clear();
            paths.addAll(itemDataList);
            paths.remove(customPhoto);
            // Each WLMediaData is copied field by field into a MediaData so the list can be passed
            // as parcelables.
            ICAFRouter.getInstance().buildPostcard("/ic_common/page/common_feedback_image_preview").withInt("position",position).withParcelableArrayList("photoPath", new ArrayList<>(paths.stream().map(item -> {
                MediaData data = new MediaData();
                data.setCreateDate(item.getCreateDate());
                data.setId(item.getId());
                data.setHeight(item.getHeight());
                data.setDuration(item.getDuration());
                data.setLatitude(item.getLatitude());
                data.setLength(item.getLength());
                data.setLongitude(item.getLongitude());
                data.setTitle(item.getTitle());
                data.setBucketDisplayName(item.getBucketDisplayName());
                data.setBucketId(item.getBucketId());
                data.setMimeType(item.getMimeType());
                data.setModifiedDate(item.getModifiedDate());
                data.setOrientation(item.getOrientation());
                data.setOriginalPath(item.getOriginalPath());
                data.setThumbnailBigPath(item.getThumbnailBigPath());
                data.setThumbnailSmallPath(item.getThumbnailSmallPath());
                data.setWidth(item.getWidth());
                return data;
            }).collect(Collectors.toList()))).navigation();
        }
    }

    @Override
    public void onItemDelete(View view, int position) {
        // Drops the stored upload path of the removed picture so that createFeedback does not send
        // it.
        fileDatas.remove(itemDataList.get(position).getOriginalPath());
        customGridAdapter.removeItem(position);
        // The add tile, when present, is not a picture and is left out of the count.
        mImageCountView.setText(itemDataList.size() - (itemDataList.contains(customPhoto) ? 1 : 0) + "/3");
        // Restores the add tile when it is missing.
        if (!itemDataList.contains(customPhoto)) {
            itemDataList.add(customPhoto);
            customGridAdapter.notifyDataSetChanged();
        }
    }

    private void getWiFiAndPhoneInfo(){
        // Skipped while an upload is running or has already succeeded. If no log file exists, the
        // status stays unchanged and nothing is posted.
        if (uploadStatus == ready || uploadStatus == running){
            return;
        }
        // The dispatcher is initialised before use. The log path is resolved in one worker task,
        // and its existence is checked in a second task before the upload request is posted.
        ThreadDispatcher.getInstance().init();
        ThreadDispatcher.getInstance().runTaskInThread(() -> {
            String logPath = FileUtils.getLogPath(this);
            logUoloadPath=logPath;
            ThreadDispatcher.getInstance().runTaskInThread(() -> {
                if (FileUtils.isFileExists(logUoloadPath)) {
                    uploadStatus = running;
                    fileUploadRequest = new ICAFNetworkFileUploadRequest("app_log");
                    fileUploadRequest.setPath(logUoloadPath);
                    EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkFileUploadRequest.class.getName(), fileUploadRequest);

                }
            });

        });
    }

    private void commitFeedback() {
        // The loading dialog is shown in both cases. When the log upload is running, it stays up
        // until the deferred create is sent and a reply hides it.
        showCommitLoading();
        if (uploadStatus == running) {
            // the feedback is created once the log upload has finished
            uploading = true;
            return;
        }
        createFeedback();
    }

    private void createFeedback() {
        // Cleared first, so a log reply arriving later does not send the feedback a second time.
        uploading=false;
        // picture_url is a JSON array of the stored upload paths. feedback_time is in whole
        // seconds, e.g. 5999 ms becomes 5.
        request.setPicture_url(JSON.toJSONString(fileDatas.values())).setType(type).setBelong_type(productId).setContent(inputTextView.getEdtContent())
                .setNickname(mNickView.getRightText()).setFeedback_time(System.currentTimeMillis()/1000).setContact(mEmailView.getRightText());
        // Posted under the bare class name, unlike the other requests here, which use the prefixed
        // key.
        EventBus.getInstance().post(ICAFNetworkFeedbackCreateRequest.class.getName(), request);
    }

    private ICAFNetworkFeedbackCreateRequest request;

    private void showCommitLoading() {
        // A new dialog is made on each commit, and mHUD always refers to the latest one.
        mHUD = new LoadingDialog(this, tintColor);
        mHUD.setMessage(StringResourceUtils.getString(R.string.PAGE_FEEDBACK_COMMITTING));
        mHUD.show();
    }

    private void createItem(final List<WLMediaData> maps) {
        // One flag is added per picture before any request is posted, so decreaseLoading can count
        // every reply. Each picture's original path goes into its request, and onEvent2 uses that
        // path as the fileDatas key.
        showLoading();
        filesFlag.clear();
            for ( WLMediaData map : maps) {
                filesFlag.add(true);
            }

            for (WLMediaData path : maps) {
                ICAFNetworkAvatarUploadRequest uploadRequestTemp = new ICAFNetworkAvatarUploadRequest(path.getOriginalPath());
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAvatarUploadRequest.class.getName(), uploadRequestTemp);
             }

    }

    /**
     * The dialog is built once and reused. Its confirm action writes the input into mEmailView,
     * which createFeedback then sends as the contact.
     */
    private void showMailDialog() {
        if (dialogMail != null) {
            dialogMail.show();
            return;
        }
        dialogMail = new InputDialog(getContext(),getModuleThemeParams().getDeviceType(),getModuleThemeParams().getDeviceTypeSub());
        dialogMail.setTitleText(StringResourceUtils.getString(R.string.CM_CONTACT));
        dialogMail.getInputLayout().setLabel(StringResourceUtils.getString(R.string.CM_EMAIL));
        dialogMail.getInputLayout().setHint(StringResourceUtils.getString(R.string.PAGE_FEEDBACK_SUGGESTION_HINT));
        dialogMail.getInputLayout().getEditText().setInputStyle(1);
        dialogMail.getInputLayout().addTextWatcher(new TextChangeListener() {

            @Override
            public void onTextChanged(String text) {

                // The confirm button is enabled only for more than 3 characters: "a@b" is refused
                // and "a@bc" is accepted.
                if (text.length() > 3) {
                    dialogMail.setConfirmEnabled(true);
                    dialogMail.setConfirmTextColor(getModuleThemeParams().getThemeColor());
                } else {
                    dialogMail.setConfirmEnabled(false);
                    dialogMail.setConfirmTextColor(ColorUtils.getColor(R.color.res_c6));
                }
            }
        });
        dialogMail.setInitialInput("");
        dialogMail.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                dialogMail.dismiss();
            }

            @Override
            public void onConfirm(String input) {
                mEmailView.setRightText(input);
            }
        });
        dialogMail.setCancelText(StringResourceUtils.getString(R.string.CM_CANCEL));
        dialogMail.setConfirmText(StringResourceUtils.getString(R.string.CM_OK));
        dialogMail.setConfirmTextColor(ColorUtils.getColor(R.color.res_c6));

        dialogMail.show();
    }

    /**
     * Built once and reused. Its confirm action writes the input into mNickView, which
     * createFeedback sends as the nickname.
     */
    private void showNameDialog() {
        if (dialogName != null) {
            dialogName.show();
            return;
        }
        dialogName = new InputDialog(getContext(),getModuleThemeParams().getDeviceType(),getModuleThemeParams().getDeviceTypeSub());
        dialogName.setTitleText(StringResourceUtils.getString(R.string.CM_NICKNAME));
        dialogName.getInputLayout().setLabel(StringResourceUtils.getString(R.string.CM_NICK_NAME));
        dialogName.getInputLayout().setHint(StringResourceUtils.getString(R.string.CM_INPUT_NICKNAME));
        dialogName.getInputLayout().getEditText().setInputStyle(1);
        dialogName.getInputLayout().addTextWatcher(new TextChangeListener() {

            @Override
            public void onTextChanged(String text) {

                // Accepts 4 to 19 characters: "abc" and any 20-character name keep confirm
                // disabled.
                if (text.length() > 3 && text.length() < 20) {
                    dialogName.setConfirmEnabled(true);
                    dialogName.setConfirmTextColor(getModuleThemeParams().getThemeColor());

                } else {
                    dialogName.setConfirmEnabled(false);
                    dialogName.setConfirmTextColor(ColorUtils.getColor(R.color.res_c6));

                }
            }
        });
        dialogName.setInitialInput("");
        dialogName.setListener(new InputDialog.InputListener() {
            @Override
            public void onCancel() {
                dialogName.dismiss();
            }

            @Override
            public void onConfirm(String input) {
                mNickView.setRightText(input);
            }
        });
        dialogName.setCancelText(StringResourceUtils.getString(R.string.CM_CANCEL));
        dialogName.setConfirmText(StringResourceUtils.getString(R.string.CM_OK));
        dialogName.setConfirmTextColor(ColorUtils.getColor(R.color.res_c6));

        dialogName.show();
    }

    private void showImagePicker() {
        SelectPictureCallback selectPictureCallback = list -> {
            if (list != null && !list.isEmpty()) {
                List<WLMediaData> finalList = list;
                if (finalList.size() > 0) {
                    updateView();
                    // The add tile comes off, the new picks are appended, and the tile goes back
                    // only while fewer than 3 items remain. Example: 1 existing picture plus 2
                    // picked gives 3 items, "3/3", and no add tile.
                    itemDataList.remove(customPhoto);
                    itemDataList.addAll(finalList);
                    mImageCountView.setText(itemDataList.size() + "/3");

                    if (itemDataList.size() < 3) {
                        itemDataList.add(customPhoto);
                    }
                    customGridAdapter.notifyDataSetChanged();
                    // Uploads only the newly picked pictures; earlier ones keep their stored
                    // paths.
                    createItem(finalList);
                }
            }
        };

        PictureSelector pictureSelector = PictureSelector.with(this)
                .setParams(ICAFCommonlyCenter.getInstance().getHashMapTranslation())
                .setThemeColor(tintColor)
                .setCrop(false);
        pictureSelector.showDialog(new SelectPictureDialog.DialogListener() {
            @Override
            public void onTakePhoto(SelectPictureDialog dialog) {
                // The photo is taken and the dialog closed only when the camera permission is
                // granted; otherwise the dialog stays open.
                PermissionManager.getInstance().requestPermission(ICAFFeedbackCreateActivity.this, "FUNCTION_CAMERA", (s, b) -> {
                    if ("FUNCTION_CAMERA".equals(s) && b) {
                        pictureSelector.takePhoto(selectPictureCallback);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSelectFromAlbum(SelectPictureDialog dialog) {
                pictureSelector.selectPhoto(selectPictureCallback);
                dialog.dismiss();
            }
        });
    }


    /**
     * Pending picture upload counter used by createItem and decreaseLoading; only its size
     * matters.
     */
    private List<Boolean> filesFlag = new ArrayList<>();

}
