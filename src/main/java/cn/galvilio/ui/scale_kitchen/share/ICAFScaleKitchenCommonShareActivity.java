/*
 * Builds a one-off share card from data passed in the launching Intent, captures the scroll view
 * as an image, and hands it to the system share chooser. The view fields must be bound by initView
 * before initData3 runs, since every show method writes to them. initData3 picks one of three
 * content modes in a fixed precedence (meal, then nutrition record, then single food); each fills
 * the shared RecyclerView through its own adapter and sets the date and title texts. After the
 * first layout pass the avatar is loaded, and 600 ms after that load succeeds or fails the card is
 * captured and shared. Any result coming back from the chooser finishes the activity, so the page
 * exists for a single share.
 */
package cn.galvilio.ui.scale_kitchen.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.kitchen2.FoodCategoryRepository;
import app.report2.TimeFormat;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.page.ICMInitBaseActivity;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import cn.galvilio.center.scale_kitchen.entity.ICAFMeal;
import cn.galvilio.center.scale_kitchen.entity.ICAFNutritionRecord;
import cn.galvilio.center.scale_kitchen.entity.ICKitchenScaleUiExtData;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFKNutritionListAdapter;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFNutritionAnalyzeAdapter;
import cn.galvilio.ui.scale_kitchen.fragment.adapter.ICAFScaleKitchenScaleMealsDetailAdapter;
import cn.galvilio.ui.utils.image.imageloader.ImageShapes;
import cn.galvilio.ui.utils.ResStringUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.umeng.umzid.R;

import gallery.BitmapUtils;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nutrition.NutritionAnalyzer;
import nutrition.NutritionReport;

/**
 * 公用分享
 */
@Route(path = "/ic_common/page/device_scale_kitchen_common_share")
public class ICAFScaleKitchenCommonShareActivity extends ICMInitBaseActivity {


    /**
     * These view fields stay null until initView binds them; the show methods and the capture all
     * read them.
     */
    public TextView nicknameView;
    public ImageView avatarView;
    public NestedScrollView scrollView;
    public TextView timeView;
    //标题
    public TextView titleView;
    public TextView titleView2;

    //营养分析
    public ICAFNutritionAnalyzeAdapter nutritionAnalyzeAdapter;
    //食物信息
    public ICAFKNutritionListAdapter nutritionListAdapter;
    //食物详细数据
    public ICAFScaleKitchenScaleMealsDetailAdapter mealsDetailAdapter;
    //时间
    public TextView dateView;
    //内容布局
    public RelativeLayout contentLayout;
    //分享文字
    public ICMCommonTextView shareTextView;
    /**
     * One list serves all three modes; whichever show method runs installs its own adapter on it.
     */
    public RecyclerView recyclerView;

    /**
     * 显示营养分析报告
     */
    public final void showNutritionAnalysis(ICAFNutritionRecord aRecord) {
        // List order is row order: three header rows with view types 996, 997 and 998, then the
        // per-item rows from the repository.
        List<ICAFRvCommonInfo> rvCommonInfos = new ArrayList<>();

        // The report is computed once and the same instance is given to all three header rows.
        NutritionReport nutritionReport = NutritionAnalyzer.analyze(aRecord);
        rvCommonInfos.add(new ICAFRvCommonInfo(996,
                nutritionReport));
        rvCommonInfos.add(new ICAFRvCommonInfo(997,
                nutritionReport));
        rvCommonInfos.add(new ICAFRvCommonInfo(998,
                nutritionReport));
        rvCommonInfos.addAll(FoodCategoryRepository.getInstance().getNutritionItems(aRecord));

        // The adapter is created and attached on the first call; later calls keep that binding and
        // only swap the rows.
        if (nutritionAnalyzeAdapter == null) {
            nutritionAnalyzeAdapter = new ICAFNutritionAnalyzeAdapter(this, rvCommonInfos);
            recyclerView.setAdapter(nutritionAnalyzeAdapter);
        } else {
            nutritionAnalyzeAdapter.updateData(rvCommonInfos);
        }

    }

    /**
     * 显示食物
     */
    public final void showFoodNutrition(ICAFFood aData) {

        // aData is dereferenced immediately, so the food-only path needs the food extra to be
        // present.
        dateView.setText(TimeFormat.formatFullDate(aData.getTime()));
        titleView.setText(ResStringUtils.getString(R.string.nutrition_analysis_food_count));
        titleView2.setText(ResStringUtils.getString(R.string.nutrition_analysis_food_count));
        contentLayout.setVisibility(View.VISIBLE);
        // The title row (1002) gets the raw food, while the detail row (1003) gets it wrapped in
        // extension data.
        ICKitchenScaleUiExtData extData = new ICKitchenScaleUiExtData();
        extData.setFood(aData);

        List<ICAFRvCommonInfo> data = new ArrayList<>();
        ICAFRvCommonInfo nutritionTitleInfo = new ICAFRvCommonInfo();
        ICAFRvCommonInfo nutritionDetail = new ICAFRvCommonInfo();
        nutritionTitleInfo.setViewType(1002);
        nutritionDetail.setViewType(1003);
        nutritionTitleInfo.setData(aData);
        nutritionDetail.setData(extData);
        data.add(nutritionTitleInfo);
        data.add(nutritionDetail);

        if (nutritionListAdapter == null) {
            nutritionListAdapter = new ICAFKNutritionListAdapter(this, data, true, false);
            recyclerView.setAdapter(nutritionListAdapter);
        } else {
            nutritionListAdapter.updateData(data);
        }

    }

    /**
     * Both rows carry the meal, type 1000 first, then 1003; aRecord reaches the adapter only when
     * it is first built, and the updateData path replaces rows alone.
     */
    public final void showMealDetail(ICAFMeal aMeal, ICAFNutritionRecord aRecord) {
        List<ICAFRvCommonInfo> data = new ArrayList<>();
        ICAFRvCommonInfo mealsDetailII = new ICAFRvCommonInfo(1003, aMeal);
        data.add(new ICAFRvCommonInfo(1000, aMeal));
        data.add(mealsDetailII);

        if (mealsDetailAdapter == null) {
            mealsDetailAdapter = new ICAFScaleKitchenScaleMealsDetailAdapter(this, data, aRecord);
            // Set once at creation, so the shared card shows the meal read-only.
            mealsDetailAdapter.setEditable(false);
            recyclerView.setAdapter(mealsDetailAdapter);
        } else {
            mealsDetailAdapter.updateData(data);
        }

    }

    public final void showMealRecord(ICAFMeal aMeal, ICAFNutritionRecord aRecord) {
        // Rows are filled before the headers; the date comes from the record's measure time, so
        // aRecord must be non-null on this path as well.
        showMealDetail(aMeal, aRecord);
        contentLayout.setVisibility(View.VISIBLE);
        titleView2.setText(FoodCategoryRepository.getInstance().getMealTypeName(aMeal.getType()));
        dateView.setText(TimeFormat.formatFullDate(aRecord.getMeasure_time()));
        titleView.setText(ResStringUtils.getString(R.string.eat_meals_count));
    }

    public final void showNutritionRecord(ICAFNutritionRecord aRecord) {
        // Both titles show the same health-evaluation string here, unlike the meal mode, whose
        // bottom title is the meal-type name.
        showNutritionAnalysis(aRecord);
        contentLayout.setVisibility(View.VISIBLE);
        dateView.setText(TimeFormat.formatFullDate(aRecord.getMeasure_time()));
        titleView2.setText(ResStringUtils.getString(R.string.health_evaluation));
        titleView.setText(ResStringUtils.getString(R.string.health_evaluation));
    }

    public final void showUserInfo() {
        String nickname = ICAFCommonlyCenter.getInstance().getUserMain().getNickname();
        nicknameView.setText(nickname);

        // formatFullDate is fed seconds here, so the millisecond clock is divided by 1000 with
        // integer truncation, for example 12,345 ms becomes 12.
        long nowTime = System.currentTimeMillis() / 1000;
        timeView.setText(TimeFormat.formatFullDate(nowTime));

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.ic_activity_scale_kitchen_common_share;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whether the user shared or cancelled, the chooser result ends the page.
        finish();
    }

    @Override
    public void onInitData() {
        shareTextView.setText(ResStringUtils.getString(R.string.share_image_sharer));

    }

    @Override
    public void initData3(Bundle savedInstanceState) {
        // If a meal and a record are both present, the meal mode wins and the record only supplies
        // the date and adapter data.
        ICAFFood food = (ICAFFood) getIntent().getSerializableExtra("PAGE_TRANSPORT_FOOD_DATA");
        ICAFMeal meal = (ICAFMeal) getIntent().getSerializableExtra("PAGE_TRANSPORT_FROM_VALUE_MEAL");
        //营养分析
        ICAFNutritionRecord nutritionRecord = (ICAFNutritionRecord) getIntent().getSerializableExtra("PAGE_TRANSPORT_NUTRITION_RECORD_DATA");

        if (meal != null) {
            showMealRecord(meal, nutritionRecord);
        } else if (nutritionRecord != null) {
            showNutritionRecord(nutritionRecord);
        } else {
            showFoodNutrition(food);
        }

        showUserInfo();

        // Waiting for a global layout ensures the scroll view has measured content before capture;
        // the listener removes itself so the share starts only once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 头像加载完成或失败后延时截图分享
                ImageLoader.loadWithListener(getContext(), ICAFCommonlyCenter.getInstance().getUserMain().getAvatar(),avatarView
                        , Arrays.asList(ImageShapes.CIRCLE), new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The fixed 600 ms delay on the main looper gives the avatar time
                                // to draw; a failed load still shares, just without the avatar,
                                // and returning false lets Glide carry on with its default
                                // handling.
                                new Handler(Looper.getMainLooper()).postDelayed(this::shareAfterFailure, 600);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                new Handler(Looper.getMainLooper()).postDelayed(this::shareAfterReady, 600);
                                return false;
                            }

                            public final void shareAfterFailure() {
                                shareBitmap();
                            }

                            public final void shareAfterReady() {
                                shareBitmap();
                            }
                        });
            }
        });
    }

    private void shareBitmap() {
        // The whole scroll view is captured; if there is no bitmap, the activity ends without
        // sharing.
        Bitmap actionBitmap = BitmapUtils.captureView(scrollView);
        if (actionBitmap == null) {
            finish();
            return;
        }

        // The saved image's Uri is sent as the stream, and the read grant lets the receiving app
        // open it; setFlags replaces any flags set earlier.
        Uri bmpUri = BitmapUtils.saveBitmap(this, actionBitmap);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // Request code 1 returns through onActivityResult, which finishes the activity.
        startActivityForResult(Intent.createChooser(shareIntent, "Share"), 1);
    }


    @Override
    public void setThemeParams() {
        super.setThemeParams();

        // 更新模块UI参数
        setModuleThemeParams(ICAFCommonlyCenter.getInstance().getModuleThemeParams());
        // The module parameters must be stored before getModuleThemeParams reads the theme
        // resource from them.
        setTheme(getModuleThemeParams().getThemeResID());

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nicknameView = findViewById(R.id.nickname_view);
        avatarView = findViewById(R.id.avatar_view);
        scrollView = findViewById(R.id.scroll_view);
        timeView = findViewById(R.id.time_view);
        titleView = findViewById(R.id.title_view);
        shareTextView = findViewById(R.id.share_group);
        titleView2 = findViewById(R.id.title_view_bottom);
        dateView = findViewById(R.id.date_view_list);
        contentLayout = findViewById(R.id.content_layout);
        recyclerView = findViewById(R.id.r_v);
    }
}
