/*
 * Turns one weight measurement into a shareable long image and hands it to the system share sheet.
 * onAttachedToWindow reads the serialized weight extra and fills the header with the active user's
 * nickname, avatar and the measurement time. initIndexLists splits the computed body-index rows
 * into ECG-related items and the rest, and the balance, electrode and ECG sections appear only
 * when the weight carries that data. shareImage then draws the scroll view's content into a
 * bitmap, saves it as a JPEG in the cache, exposes it through a FileProvider URI and opens a
 * chooser. Any result from that chooser finishes the activity.
 */
package cn.galvilio.ui.history.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;

import cn.galvilio.base.ICAFBodyIndexInfo;
import cn.galvilio.base.DeviceTypeUtils;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.common.ICAFModuleThemeParams;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.ecg.ICAFEcgDataUtil;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.ResUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.scale_item.ICMScaleItemBalanceHeaderLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemDetailEleLayout;
import cn.galvilio.uikit.scale_item.ICMScaleItemEcgLayout;
import cn.galvilio.uikit.scale_item.scale_item_data.ICMScaleItemDataLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.umzid.R;

import util.lists.PairListBuilder;
import util.lists.PairListHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.image.ImageLoader;
import app.report2.ReportRangeUtil;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.body.report.BodyIndexManager;
import measure.WeightRecord2;
import source.BodyIndexConfig;

@Route(path = "/ic_common/page/device_scale_weight_share_detail")
public class ICAFShareDataDetailActivity extends ICActivity {

    /**
     * Rows for the main data layout. initIndexLists refills this list and removes every item that
     * went to ecgItems.
     */
    public List<ICAFBodyIndexInfo> indexItems = new ArrayList<>();
    /**
     * Holds items whose index type is 13 or 14, and only when the weight has ECG data; these go to
     * ecgLayout instead of dataLayout.
     */
    public List<ICAFBodyIndexInfo> ecgItems = new ArrayList<>();

    // View餐考控件
    public ICMScaleItemBalanceHeaderLayout balanceHeaderLayout;
    public ICMScaleItemEcgLayout ecgLayout;
    public ICMScaleItemDataLayout dataLayout;

    public TextView share_nick_name;
    public TextView share_measure_time;
    public ImageView share_head_image;
    public LinearLayout share_header_layout;
    public NestedScrollView share_layout;
    public View line;

    public ICMCommonTextView tv_heath_report;
    public ICMCommonTextView tv_test_data;
    public ICMCommonTextView tv_explain;
    public ICMCommonTextView label1;
    public ICMCommonTextView label2;
    public ICMCommonTextView label3;
    public ICMCommonTextView tv_weight;
    public ICMCommonTextView tv_sex;
    public ICMCommonTextView tv_date;

    /**
     * Called at the end of onAttachedToWindow, so every view used here must already have been
     * found by initView.
     */
    private void initTexts() {
        tv_heath_report.setText(ResUtils.getString(R.string.galvilio_new_y565));
        tv_test_data.setText(R.string.app_name);
        tv_explain.setText(ResUtils.getString(R.string.galvilio_new_y566));
        label1.setText(ResUtils.getString(R.string.galvilio_new_y638));
        label2.setText(ResUtils.getString(R.string.galvilio_new_y639));
        label3.setText(ResUtils.getString(R.string.galvilio_new_y647));
        tv_sex.setText(ResUtils.getString(R.string.galvilio_new_466));
    }

    public LinearLayout share_weight_data_layout;
    public LinearLayout share_weight_ele_layout;
    public ICMScaleItemDetailEleLayout share_ele_left_layout;
    public ICMScaleItemDetailEleLayout share_ele_right_layout;

    /**
     * Finds every view the rest of the class uses. The fields stay null until this runs, so
     * onAttachedToWindow and initTexts depend on it running first.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_share_data_detail);
        share_nick_name = (TextView) findViewById(R.id.share_nick_name);
        share_measure_time = (TextView) findViewById(R.id.share_measure_time);
        share_head_image = (ImageView) findViewById(R.id.share_head_image);
        share_header_layout = (LinearLayout) findViewById(R.id.share_header_layout);
        share_layout = (NestedScrollView) findViewById(R.id.share_layout);
        share_ele_left_layout = (ICMScaleItemDetailEleLayout) findViewById(R.id.share_ele_left_layout);
        share_ele_right_layout = (ICMScaleItemDetailEleLayout) findViewById(R.id.share_ele_right_layout);
        share_weight_ele_layout = (LinearLayout) findViewById(R.id.share_weight_ele_layout);
        balanceHeaderLayout = (ICMScaleItemBalanceHeaderLayout) findViewById(R.id.balanceHeaderLayout);
        line = findViewById(R.id.line);
        tv_heath_report = findViewById(R.id.tv_heath_report);
        tv_test_data = findViewById(R.id.tv_test_data);
        tv_explain = findViewById(R.id.tv_explain);
        label1 = findViewById(R.id.label1);
        label2 = findViewById(R.id.label2);
        label3 = findViewById(R.id.label3);
        tv_weight = findViewById(R.id.tv_weight);
        tv_sex = findViewById(R.id.tv_sex);
        tv_date = findViewById(R.id.tv_date);

        share_weight_data_layout = (LinearLayout) findViewById(R.id.share_weight_data_layout);
        ecgLayout = (ICMScaleItemEcgLayout) findViewById(R.id.ecgIndexLayout);
        dataLayout = (ICMScaleItemDataLayout) findViewById(R.id.dataLayout);
        dataLayout.setShare(true);
        dataLayout.setTvExplanationVis(false);

        // Top padding equals the status bar height, or 0 when getStatusBarHeight finds no such
        // dimension.
        share_header_layout.setPadding(0, getStatusBarHeight(this), 0, 0);
        share_weight_data_layout.setBackgroundColor(getModuleThemeParams().getThemeColor());
        share_header_layout.setBackgroundColor(getModuleThemeParams().getThemeColor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity closes whatever the chooser returns, including a cancel, so it lives for a
        // single share only.
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The weight extra is required: without it the cast yields null and the getMeasure_time
        // call below throws.
        ICAFWeight weight = (ICAFWeight) getIntent().getSerializableExtra("weight");
        share_nick_name.setText(ICAFCommonlyCenter.getInstance().getUserActive().getNickname());
        share_measure_time.setText(TimeFormat.formatDateTime(weight.getMeasure_time()));

        ImageLoader.loadWithPlaceholder(
                this,
                ICAFCommonlyCenter.getInstance().getUserActive().getAvatar(),
                share_head_image,
                ImageShapes.CIRCLE
        );

        // This must run before the ECG block, which passes on the ecgItems filled here.
        initIndexLists(weight);

        boolean isBalance = weight.getIcafBalance().isHadValues();
        if (isBalance) {
            balanceHeaderLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            balanceHeaderLayout.setData(weight.getIcafBalance());
            balanceHeaderLayout.colorUI();
        } else {
            balanceHeaderLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // The electrode section needs the electrode field to equal 8 and electrode values to be
        // present. The left and right layouts get the same data and differ only in the final flag.
        boolean isHadEle = weight.getElectrode() == 8
                && weight.getIcafElectrode().isHadValues();
        if (isHadEle) {
            share_weight_ele_layout.setVisibility(View.VISIBLE);
            share_ele_left_layout.setElectrode(weight.getIcafElectrode(), weight.getSex(), false);
            share_ele_right_layout.setElectrode(weight.getIcafElectrode(), weight.getSex(), true);
        } else {
            share_weight_ele_layout.setVisibility(View.GONE);
        }
        String ecgData = weight.getIcafEcg().getEcg_data();
        // With no ECG string, the ECG layout keeps the visibility set in the layout file.
        // Otherwise the two hint views inside it are hidden through hideView, the string is
        // deserialized into chart data, and the ECG items from initIndexLists are shown with it.
        if (!TextUtils.isEmpty(ecgData)) {
            ecgLayout.setVisibility(View.VISIBLE);
            PairListHelper.pairAsList(
                    R.id.share_hint_heart,
                    R.id.share_hint_bodyage
                ).forEach(id -> hideView((Integer) id));
            ecgLayout.setEcgData(ICAFEcgDataUtil.deserializeEcgData(ecgData));
            ecgLayout.setItems(ecgItems);
        }
        dataLayout.bindItems(indexItems, true);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getDrawable(R.drawable.recyclerview_divider_shape_15_h);
        itemDecoration.setDrawable(drawable);

        tv_weight.setText(ReportRangeUtil.getRangeHintText(ReportRangeUtil.getDefaultRatioRange()));
        // The weight range depends on the measurement's sex and is paired with the default muscle
        // range.
        tv_date.setText(ReportRangeUtil.getDualRangeHintText(
                ReportRangeUtil.getWeightRangeBySex(weight.getSex()),
                ReportRangeUtil.getDefaultMuscleRange()));
        initTexts();
        // Posting defers the capture until this callback has returned and the main message queue
        // reaches it, so the views are not drawn mid-binding.
        new Handler(Looper.getMainLooper()).post(this::shareImage);
    }


    @Override
    public void setThemeParams() {
        super.setThemeParams();
        setModuleThemeParams(ICAFModuleThemeParams.createModuleScaleWithDID());
        setTheme(getModuleThemeParams().getThemeResID());
    }

    /**
     * Request code 1 ties the chooser to onActivityResult, which finishes the activity on any
     * return.
     */
    private void shareImage() {
        Bitmap longPic = captureScrollView(share_layout);
        Uri uri = saveBitmapToUri(this, longPic);
        Intent intent2 = new Intent(Intent.ACTION_SEND);
        intent2.setType("image/jpeg");
        intent2.putExtra(Intent.EXTRA_STREAM, uri);
        startActivityForResult(Intent.createChooser(intent2, "Share"), 1);
    }

    /**
     * The height is the sum of the children's heights, not the view's own height, so content
     * scrolled out of sight is included. For a 1080-pixel-wide view whose single child is 3000
     * pixels tall, the ARGB_8888 bitmap is 1080 by 3000 at 4 bytes per pixel, about 13 MB. A total
     * height of zero makes Bitmap.createBitmap throw.
     */
    public Bitmap captureScrollView(NestedScrollView scrollView) {
        int height = 0;
        for (int index = 0; index < scrollView.getChildCount(); index = index + 1) {
            height = height + scrollView.getChildAt(index).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap at JPEG quality 100 into cache/images under a millisecond-timestamp name,
     * broadcasts a media-scan request for the content URI and returns that URI. Write failures are
     * only printed. If no file was created, getFileUri yields null, and that null is broadcast and
     * returned.
     */
    public Uri saveBitmapToUri(Context context, Bitmap longPic) {
        File appDir = new File(getCacheDir(), "images/");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            longPic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = getFileUri(this, file);

        intent.setData(uri);
        context.sendBroadcast(intent);

        return uri;
    }

    /**
     * Returns null for a null or missing file. Otherwise the authority must match a FileProvider
     * declared in the app manifest, or getUriForFile throws.
     */
    private Uri getFileUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return FileProvider.getUriForFile(context, "cn.galvilio.fitdayspro.cameraalbum.fileprovider", file);

    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, which is why only positive ids are read.
     */
    private int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0; // 如果返回0，说明没有找到状态栏高度信息
    }

    /**
     * Fills a WeightRecord2 with the measurement, its composition, the active user, the weight
     * unit, the default index order and the device's weight kind. The target weight is then
     * derived from the record's weight and min value. BodyIndexManager.initInputs must run on the
     * record before buildIndexResult produces the index list. The language flag is true only when
     * the app language is exactly "zh_hans".
     */
    public List<ICAFBodyIndexInfo> getBodyIndexList(ICAFWeight weightInfo) {
        WeightRecord2 weightRecord2 = new WeightRecord2();
        weightRecord2.context = getContext();
        weightRecord2.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
        weightRecord2.weight = weightInfo;
        weightRecord2.composition = weightInfo.getIcafComposition();
        weightRecord2.user = ICAFCommonlyCenter.getInstance().getUserActive();
        weightRecord2.index = 1;
        weightRecord2.sessionIndex = 7;
        weightRecord2.selectedPosition = 2;
        weightRecord2.extras = new HashMap<>();
        weightRecord2.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        weightRecord2.setHistory(BodyIndexConfig.getDefaultIndexSort());
        weightRecord2.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
        weightRecord2.setMaxValue(DeviceTypeUtils.getWeightKind(weightInfo));
        weightRecord2.setTargetWeight(UnitFormatter.getWeightDivision(weightRecord2.getWeight(), weightRecord2.getMinValue()));
        BodyIndexManager.getInstance().initInputs(weightRecord2);
        List<ICAFBodyIndexInfo> list = BodyIndexManager.getInstance().buildIndexResult(weightRecord2).getIndexList();
        return list;
    }

    /**
     * Rebuilds both lists from scratch on each call. For index types 1, 13, 14 and 20 with ECG
     * data, ecgItems becomes 13 and 14 and indexItems keeps 1 and 20. Without ECG data, ecgItems
     * stays empty and all four remain in indexItems. A null result from getBodyIndexList leaves
     * both lists empty.
     */
    public final void initIndexLists(ICAFWeight weight) {
        indexItems.clear();
        List<ICAFBodyIndexInfo> list123 = getBodyIndexList(weight);
        if (list123 != null) {
            indexItems.addAll(list123);
        }
        ecgItems.clear();
        if (!TextUtils.isEmpty(weight.getIcafEcg().getEcg_data())) {
            List<ICAFBodyIndexInfo> list = indexItems.stream()
                    .filter(item -> PairListBuilder.pairAsList(13, 14).contains(item.getnIndexType()))
                    .collect(Collectors.toList());
            ecgItems.addAll(list);
        }
        indexItems.removeAll(ecgItems);
    }

    /**
     * The id is looked up inside ecgLayout only. An id absent there gives null, and the
     * setVisibility call throws.
     */
    public final void hideView(Integer resId) {
        ecgLayout.findViewById(resId).setVisibility(View.GONE);
    }
}
