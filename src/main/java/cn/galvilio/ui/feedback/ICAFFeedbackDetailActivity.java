/*
 * Shows one feedback record passed in by the list page. initData3 reads the serialized
 * ICAFFeedback from the intent and fills the read-only content box, the picture grid, the log icon
 * and the contact, nickname and number rows, while onInitData sets the fixed row labels and the
 * type title. buildMediaList turns the record's JSON picture list into WLMediaData entries kept in
 * mediaList, which both the grid adapter and onItemClick read. Tapping a picture converts
 * mediaList into MediaData objects and routes to the image preview page with the tapped index.
 */
package cn.galvilio.ui.feedback;

import cn.galvilio.ui.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.device.ApiConfig;
import app.picker.PictureAdapter;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.feedback.entity.ICAFFeedback;
import cn.galvilio.component.selectpicture.bean.MediaData;
import cn.galvilio.ui.utils.ColorUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.GridViewEx;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMSimpleListView;
import cn.galvilio.uikit.ICMTextCountView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvilio.picture_selector.entity.WLMediaData;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 反馈详情页。
 *
 * <p>从页面参数读取反馈数据，展示类型、正文、图片、联系方式和反馈编号；点击图片跳转预览页查看大图。
 */
@Route(path = "/ic_common/page/common_feedback_detail")
public class ICAFFeedbackDetailActivity extends ICMInitBaseActivity implements AdapterView.OnItemClickListener {

    public ICMSimpleListView contactView;
    public ICMSimpleListView nicknameView;
    public ICMSimpleListView feedbackNoView;
    public ICMCommonTextView contentLabelView;
    public ICMCommonTextView imageCountText;
    public ICMTextCountView contentCountView;
    public ICMTitleBar titleBar;
    public GridViewEx imageGrid;
    public AppCompatImageView logIcon;
    public PictureAdapter imageAdapter;
    /**
     * Record taken from the intent extra in initData3; it stays null when the extra is missing,
     * and onInitData then leaves the title unset.
     */
    public ICAFFeedback feedback;
    /**
     * Rebuilt by every buildMediaList call; onItemClick uses the grid position as an index into
     * it, so it must hold the same items, in the same order, as the adapter shows.
     */
    public ArrayList<WLMediaData> mediaList;
    public LinearLayoutCompat imageContainer;

    @Override
    public void initData3(Bundle savedInstanceState) {
        // The key must match the one ICAFFeedbackListActivity.bind uses when it routes here.
        feedback = (ICAFFeedback) getIntent().getSerializableExtra("PAGE_TRANSPORT_FEEDBACK");
        // Without a record nothing is filled, and the views keep their layout defaults.
        if (feedback == null) {
            return;
        }
        // Read-only with gray text, because the page only displays what was submitted.
        contentCountView.setEditable(false)
                .setContentTextColor(ColorUtils.getColor(R.color.common_gray_l14))
                .setContent(feedback.getContent());

        List feedbackFiles = buildMediaList(feedback);
        if (feedbackFiles.size() > 0) {
            imageAdapter = new PictureAdapter(this, feedbackFiles);
            imageGrid.setAdapter(imageAdapter);
            // Shows the count against a fixed limit of three, so two pictures give "2/3".
            imageCountText.setText(feedbackFiles.size() + "/3");
        } else {
            // 没有图片时隐藏整个图片区。
            imageContainer.setVisibility(View.GONE);
        }

        imageGrid.setOnItemClickListener(this);
        // The icon only tells whether a log was attached: an empty or null log_url picks the
        // closed icon, and any other value picks the selected one.
        if (TextUtils.isEmpty(feedback.getLog_url())) {
            logIcon.setImageResource(R.drawable.ic_issue_close);
        } else {
            logIcon.setImageResource(R.drawable.ic_live_output_selected);
        }

        // A null contact or nickname is shown as an empty string rather than passed on.
        contactView.setRightText(feedback.getContact() == null ? "" : feedback.getContact());
        nicknameView.setRightText(feedback.getNickname() == null ? "" : feedback.getNickname());
        feedbackNoView.setRightText(feedback.getFeedback_no());
    }

    /**
     * Maps types 2, 3 and 4 to their own string resources and every other value, including 0 and
     * 1, to a default one. The mapping matches ICAFFeedbackListAdapter.getTypeText, so the title
     * and the list row carry the same label.
     */
    public final String getFeedbackTypeText(int type) {
        switch (type) {
            case 2:
                return StringResourceUtils.getString(2131821154);
            case 3:
                return StringResourceUtils.getString(2131821157);
            case 4:
                return StringResourceUtils.getString(2131821156);
            default:
                return StringResourceUtils.getString(2131821155);
        }
    }

    /**
     * Parses the picture_url JSON text as a list of strings; when the parse yields null the result
     * is empty and initData3 hides the picture area. Each path is appended directly to the server
     * URL with nothing inserted, so a server URL "S/" and a path "a.jpg" give "S/a.jpg".
     */
    public final List buildMediaList(ICAFFeedback feedback) {
        mediaList = new ArrayList();
        // 图片地址需要拼上服务地址前缀后再展示。
        List pictureUrls = ICAFJson.toJavaList(feedback.getPicture_url(), String.class);
        if (pictureUrls != null) {
            for (String picture : (List<String>) pictureUrls) {
                WLMediaData mediaData = new WLMediaData();
                mediaData.setOriginalPath(ApiConfig.getServerUrl() + picture);
                mediaList.add(mediaData);
            }
        }
        return mediaList;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.view_feedback_detail;
    }

    /**
     * Sets the fixed row labels; the title is set only if initData3 has already loaded the record,
     * otherwise it is skipped.
     */
    @Override
    public void onInitData() {
        super.onInitData();
        if (feedback != null) {
            titleBar.setLeftText(getFeedbackTypeText(feedback.getType()));
        }
        contactView.setLeftText(StringResourceUtils.getString(R.string.common_contact_information));
        nicknameView.setLeftText(StringResourceUtils.getString(R.string.common_nickname));
        contentLabelView.setText(StringResourceUtils.getString(R.string.common_content));
        feedbackNoView.setLeftText(StringResourceUtils.getString(R.string.common_feedback_no));
    }

    /**
     * Binds every view field; initData3 and onInitData dereference these, so this must run before
     * them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.title_bar);
        contactView = findViewById(R.id.icon_right_contact);
        nicknameView = findViewById(R.id.icon_right_nickname);
        feedbackNoView = findViewById(R.id.icon_right_feedback_no);
        imageCountText = findViewById(R.id.image_count);
        logIcon = findViewById(R.id.log_icon);
        contentCountView = findViewById(R.id.et_content);
        imageGrid = findViewById(R.id.gridviewEx);
        imageContainer = findViewById(R.id.gridviewEx_container);
        contentLabelView = findViewById(R.id.tv_content);
    }

    /**
     * Field values are copied in list order, so the position passed along still points at the
     * tapped picture. The keys "position" and "photoPath" must match the ones
     * ICAFFeedbackImagePreviewActivity.initData3 reads.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 把 WLMediaData 列表转成 MediaData 列表，带上点击位置跳转图片预览页。
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/common_feedback_image_preview")
                .withInt("position", position)
                .withParcelableArrayList("photoPath", new ArrayList(mediaList.stream()
                        .map(mediaData -> {
                            MediaData media = new MediaData();
                            media.setCreateDate(((WLMediaData) mediaData).getCreateDate());
                            media.setId(((WLMediaData) mediaData).getId());
                            media.setHeight(((WLMediaData) mediaData).getHeight());
                            media.setDuration(((WLMediaData) mediaData).getDuration());
                            media.setLatitude(((WLMediaData) mediaData).getLatitude());
                            media.setLength(((WLMediaData) mediaData).getLength());
                            media.setLongitude(((WLMediaData) mediaData).getLongitude());
                            media.setTitle(((WLMediaData) mediaData).getTitle());
                            media.setBucketDisplayName(((WLMediaData) mediaData).getBucketDisplayName());
                            media.setBucketId(((WLMediaData) mediaData).getBucketId());
                            media.setMimeType(((WLMediaData) mediaData).getMimeType());
                            media.setModifiedDate(((WLMediaData) mediaData).getModifiedDate());
                            media.setOrientation(((WLMediaData) mediaData).getOrientation());
                            media.setOriginalPath(((WLMediaData) mediaData).getOriginalPath());
                            media.setThumbnailBigPath(((WLMediaData) mediaData).getThumbnailBigPath());
                            media.setThumbnailSmallPath(((WLMediaData) mediaData).getThumbnailSmallPath());
                            media.setWidth(((WLMediaData) mediaData).getWidth());
                            return media;
                        })
                        .collect(Collectors.toList())))
                .navigation();
    }
}
