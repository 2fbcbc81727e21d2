/*
 * Builds a shareable comparison of two weight records and immediately shares a screenshot of it.
 * The records arrive in the intent as "left_weight" and "right_weight". initView binds the views
 * and tints them with the theme color. onAttachedToWindow fills the user header, the interval
 * between the two measurements, both dates and a comparison list that BodyIndexManager builds from
 * two WeightRecord2 inputs. It then posts shareImage to the main looper, which draws the scroll
 * view to a bitmap, writes it as a JPEG in the cache directory, exposes it through a FileProvider
 * URI and sends it with a chooser. Any result coming back from that chooser finishes the activity.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.galvilio.base.ListItem;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.history.adapter.ICAFDataCompareAdapter;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;
import cn.galvilio.uikit.ICMTitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.umzid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.image.ImageLoader;
import measure.WeightRecord2;
import app.body.report.BodyIndexManager;
import app.body.report.ReportItem;
import app.theme2.ViewTintUtils;

@Route(path = "/ic_common/page/device_scale_weight_share_compare")
public class ICAFShareDataCompareActivity extends ICActivity
{

    public TextView nicknameView;

    public TextView tipView;

    public ImageView avatarView;

    public LinearLayout topBar;

    public NestedScrollView scrollView;

    public ICMTitleBar titleBar;
    public TextView durationValue;
    public TextView durationUnit;

    public TextView leftDate;
    public TextView leftTime;

    public TextView rightDate;
    public TextView rightTime;

    public RecyclerView recyclerView;

    public ICMCommonTextView titleLabel;
    public ICMCommonTextView appNameLabel;
    public ICMCommonTextView footerLabel;

    public RelativeLayout contentLayout;

    public LinearLayout bottomBar;

    /**
     * Read in onAttachedToWindow. Because the interval is computed as right minus left, the right
     * record is expected to be the later one.
     */
    public ICAFWeight leftWeight;

    public ICAFWeight rightWeight;

    /**
     * Holds only the ReportItem entries of the comparison list, rebuilt by loadCompareItems.
     */
    public List<ReportItem> compareItems;

    /**
     * Read once, when the activity object is constructed.
     */
    public int themeColor = ICAFCommonlyCenter.getInstance().getThemeColor();

    /**
     * 初始化标签
     */
    private void initLabels()
    {
        titleLabel.setText(StringResourceUtils.getString(2131821904));
        appNameLabel.setText(R.string.app_name);
        footerLabel.setText(StringResourceUtils.getString(2131821905));
    }

    private void shareImage()
    {

        // The order matters: capture, then save, then send. If the file was not written,
        // getImageUri yields null and the share intent carries a null stream.
        Bitmap bitmap = captureScrollView(scrollView);
        Uri localUri = saveBitmap(this, bitmap);


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, localUri);
        // Request code 1; onActivityResult finishes the activity whatever code or result comes
        // back.
        startActivityForResult(Intent.createChooser(shareIntent, "Share"), 1);
    }

    public Bitmap captureScrollView(NestedScrollView scrollView)
    {
        // The height sums the children's heights, so the bitmap covers the whole scrollable
        // content, not just the visible viewport. E.g. one child 2400 px tall inside a 1200 px
        // view gives a 2400 px bitmap. Bitmap.createBitmap throws on a zero width or height, so
        // this needs a laid-out view.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++)
        {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    @Override
    public void initView()
    {
        setContentView(2131493063);

        nicknameView = findViewById(R.id.nickname);
        tipView = findViewById(R.id.tip);
        avatarView = findViewById(R.id.avatar);
        topBar = findViewById(R.id.top_bar);
        scrollView = findViewById(R.id.scroll_view);

        titleBar = findViewById(R.id.icaf_title_bar);

        durationValue = findViewById(R.id.duration_value);
        durationUnit = findViewById(R.id.duration_unit);

        leftDate = findViewById(R.id.left_record_date);
        leftTime = findViewById(R.id.left_record_time);

        rightDate = findViewById(R.id.right_record_date);
        rightTime = findViewById(R.id.right_record_time);


        recyclerView = findViewById(R.id.rv);

        titleLabel = findViewById(R.id.item_title_label);
        appNameLabel = findViewById(R.id.item_app_name_tip);
        footerLabel = findViewById(R.id.item_footer_label);

        contentLayout = findViewById(R.id.content_layout);
        bottomBar = findViewById(R.id.bottom_bar);

        // Pads the top bar by the status bar height so its content starts below the system status
        // bar.
        topBar.setPadding(0, getStatusBarHeight(this), 0, 0);

        ViewTintUtils.setTextColors(themeColor, durationValue, durationUnit);

        ViewTintUtils.setBackgroundTints(themeColor, contentLayout);

        bottomBar.setBackgroundColor(themeColor);

        topBar.setBackgroundColor(themeColor);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();


        // Both records are cast directly from the intent extras.
        this.leftWeight = (ICAFWeight) getIntent().getSerializableExtra("left_weight");
        this.rightWeight = (ICAFWeight) getIntent().getSerializableExtra("right_weight");

        this.nicknameView.setText(ICAFCommonlyCenter.getInstance().getUserActive().getNickname());
        this.tipView.setVisibility(View.GONE);
        ImageLoader.loadWithPlaceholder(this, ICAFCommonlyCenter.getInstance().getUserActive().getAvatar(), this.avatarView, ImageShapes.CIRCLE);

        // 设置间隔周期
        int diffMInute = (int) (this.rightWeight.getMeasure_time() / 60L - this.leftWeight.getMeasure_time() / 60L);
        int diffHour = diffMInute / 60;
        int diffDay = diffHour / 24;
        if (diffDay != 0)
        {
            this.durationValue.setText(String.valueOf(diffDay));
            this.durationUnit.setText(StringResourceUtils.getString(2131821894));
        }
        else if (diffHour != 0)
        {
            this.durationValue.setText(String.valueOf(diffHour));
            this.durationUnit.setText(StringResourceUtils.getString(2131821895));
        }
        else
        {
            this.durationValue.setText(String.valueOf(diffMInute));
            this.durationUnit.setText(StringResourceUtils.getString(2131821896));
        }

        // 设置日期
        this.leftDate.setText(TimeFormat.formatMonthDayTime(leftWeight.getMeasure_time()));
        this.leftTime.setText(TimeFormat.formatYear(leftWeight.getMeasure_time()));

        this.rightDate.setText(TimeFormat.formatMonthDayTime(rightWeight.getMeasure_time()));
        this.rightTime.setText(TimeFormat.formatYear(rightWeight.getMeasure_time()));

        // 设置数据
        this.loadCompareItems(leftWeight, rightWeight);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getDrawable(2131230994);
        itemDecoration.setDrawable(drawable);
        this.recyclerView.addItemDecoration(itemDecoration);

        ICAFDataCompareAdapter compareAdapter = new ICAFDataCompareAdapter();
        compareAdapter.setPairedWeights(compareItems);
        recyclerView.setAdapter(compareAdapter);

        // 初始化控件
        initLabels();

        // 分享图片
        new Handler(Looper.getMainLooper()).post(() -> {
            shareImage();
        });
    }

    /**
     * 构造compare数据集合
     */
    public List buildCompareData(ICAFWeight leftWeight, ICAFWeight rightWeight)
    {
        // Both records are built the same way and differ only in the weight they wrap. Each gets
        // its own copy of the stored body index sort order, and the weight division is computed
        // after the unit is set.
        WeightRecord2 leftRecord = new WeightRecord2();
        {
            leftRecord.context = this.getContext();
            leftRecord.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
            leftRecord.weight = leftWeight;
            leftRecord.composition = leftWeight.getIcafComposition();
            leftRecord.user = ICAFCommonlyCenter.getInstance().getUserActive();
            leftRecord.index = 1;
            leftRecord.sessionIndex = 7;
            leftRecord.extras = new HashMap<>();
            // weight
            leftRecord.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
            // sort
            leftRecord.setHistory(new ArrayList<>(ICAFCommonlyCenter.getInstance().getScaleBodyIndexSort()));
            // weightDivision
            int leftDivision = UnitFormatter.getWeightDivision(leftRecord.getWeight(), leftRecord.getMinValue());
            leftRecord.setTargetWeight(leftDivision);
        }

        WeightRecord2 rightRecord = new WeightRecord2();
        {
            rightRecord.context = this.getContext();

            rightRecord.setChanged("zh_hans".equals(ICAFCommonlyCenter.getInstance().getLanguage()));
            rightRecord.weight = rightWeight;
            rightRecord.composition = rightWeight.getIcafComposition();
            rightRecord.user = ICAFCommonlyCenter.getInstance().getUserActive();
            rightRecord.index = 1;
            rightRecord.sessionIndex = 7;
            rightRecord.extras = new HashMap<>();
            // weight
            rightRecord.setMinValue(ICAFCommonlyCenter.getInstance().getUnitWeight());
            // sort
            rightRecord.setHistory(new ArrayList<>(ICAFCommonlyCenter.getInstance().getScaleBodyIndexSort()));
            // weightDivision
            int rightDivision = UnitFormatter.getWeightDivision(rightRecord.getWeight(), rightRecord.getMinValue());
            rightRecord.setTargetWeight(rightDivision);
        }


        // initInputs is applied to the left record only; buildComparison then takes both records.
        BodyIndexManager.getInstance().initInputs(leftRecord);

        return BodyIndexManager.getInstance().buildComparison(leftRecord, rightRecord).getCompareList();
    }

    public final Uri getImageUri(Context context, File file)
    {
        // Returns a content URI under the fixed provider authority for an existing file, and null
        // when the file is null or absent.
        if (file != null && file.exists())
        {
            String authority = "cn.galvilio.fitdayspro.cameraalbum.fileprovider";
            return FileProvider.getUriForFile(context, authority, file);
        }
        return null;
    }


    public final void loadCompareItems(ICAFWeight left, ICAFWeight right)
    {
        // A new list is created on each call, and entries that are not ReportItem are skipped.
        this.compareItems = new ArrayList<>();
        List<ListItem> resList = buildCompareData(left, right);
        for (ListItem obj : resList)
        {
            if (obj instanceof ReportItem)
            {
                compareItems.add((ReportItem) obj);
            }
        }

    }

    /**
     * 获取状态栏的高度
     */
    public final int getStatusBarHeight(Context context)
    {
        int result = 0;
        // Looks up the platform dimension "status_bar_height". getIdentifier returns 0 when it is
        // not found, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public Uri saveBitmap(Context mContext, Bitmap bitmap)
    {
        Uri uri = null;
        // Images go into an "images" folder under the cache directory. mkdir creates only that
        // last level.
        File mDirFile = new File(getCacheDir(), "images/");
        if (!mDirFile.exists())
        {
            mDirFile.mkdir();//如果不存在，则创建路径名
        }
        // A millisecond timestamp names the file, so repeated shares write separate files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File mImageFile = new File(mDirFile, fileName);

        FileOutputStream out;
        try
        {
            out = new FileOutputStream(mImageFile);
            // Writes at full JPEG quality. Any exception is printed and swallowed, and the URI is
            // still built afterwards.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        //保存文件后，需要通知媒体库更新。
        Intent mIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        uri = getImageUri(ICAFShareDataCompareActivity.this, mImageFile);
        mIntent.setData(uri);
        mContext.sendBroadcast(mIntent);
        return uri;
    }

}
