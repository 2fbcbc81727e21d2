/*
 * Renders a shareable height analysis: the measured value, the user's sex and age, seven age- and
 * sex-specific standard values, and a ball placed over seven colour bars. setData stores the
 * height and the unit, then calls refreshResult. refreshResult computes age in months from the
 * birthday and the measure time, and hides the result section when there is no age or the age is
 * past 228 months. Otherwise it looks up the standard for that sex and month, which fills the
 * value labels and positions the ball. The geometry fields start as screen-based estimates; a
 * one-shot layout listener replaces them with measured widths and calls refreshResult again so the
 * ball lands in the right place.
 */
package cn.galvilio.uikit.rulser_height;

import cn.galvilio.fitdayspro.R;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.logging.LogHelper;
import app.report2.ProgressBarUtil;
import app.report2.TimeFormat;
import app.report2.UnitFormatter;
import app.ruler.RulerConfig;
import app.theme2.ViewTintUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.ui.utils.CommonUtils;
import cn.galvilio.ui.utils.StringResourceUtils;
import cn.galvilio.uikit.ICMCommonTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ICMHeightShareAnalysisLayout extends RelativeLayout {

    public static final String TAG = ICMHeightShareAnalysisLayout.class.getSimpleName();
    public ICMCommonTextView headerText;
    public ICMCommonTextView heightValueText;
    public ICMCommonTextView standardText;
    public AppCompatImageView sexIcon;
    public ICMCommonTextView ageText;
    public ICMCommonTextView labelText;
    public LinearLayoutCompat chartContainer;
    /**
     * Raw lists filled with seven text views each, in the same index order as the standard values
     * and the RulerConfig labels.
     */
    public List ageLabels = new ArrayList();
    public List valueLabels = new ArrayList();
    public AppCompatImageView ballIndicator;
    public View rangeView0;
    public View rangeView1;
    public View rangeView2;
    public View rangeView3;
    public View rangeView4;
    public int themeColor;
    /**
     * Estimated ball radius of 5dp, used until layout replaces it with half the ball's measured
     * width.
     */
    public  float ballRadius= CommonUtils.dpToPx(5);
    /**
     * Width of the middle bar (rangeView3); the ball skips over it when the height falls in the
     * upper three intervals.
     */
    public  float rangeMiddle=CommonUtils.dpToPx(1);
    /**
     * Estimated width of one colour bar, equal to a sixth of the screen width minus 93dp; layout
     * replaces it with rangeView0's measured width.
     */
    public float rangeItem=(CommonUtils.getScreenWidth()- CommonUtils.dpToPx(93))/6;
    public ICAFHeight height;
    /**
     * Estimated half-width of the chart; layout replaces it with half of chartContainer's measured
     * width, and twice this value bounds the ball's travel.
     */
    public float halfWidth=(CommonUtils.getScreenWidth()- CommonUtils.dpToPx(92))/2;
    public View rangeView5;
    public View rangeView6;
    public RelativeLayout standardSourceButton;
    public RelativeLayout resultLayout;
    /**
     * Defaults to 1 until setData reads the unit from the shared center.
     */
    public int unitHeight=1;

    public ICMHeightShareAnalysisLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ICMHeightShareAnalysisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ICMHeightShareAnalysisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void applyTheme() {
        ICAFCommonlyCenter commonlyCenter = ICAFCommonlyCenter.getInstance();
        themeColor = commonlyCenter.getModuleThemeParams().getThemeColor();

        // Bars 0 to 6 take RulerConfig colours 0 to 6; only the outer two are half-rounded with a
        // radius of 4, bar 0 on its left and bar 6 on its right.
        rangeView0.setBackground(ViewTintUtils.createHalfRoundedDrawable(RulerConfig.getColors()[0],true,4));
        rangeView1.setBackgroundColor(RulerConfig.getColors()[1]);
        rangeView2.setBackgroundColor(RulerConfig.getColors()[2]);
        rangeView3.setBackgroundColor(RulerConfig.getColors()[3]);
        rangeView4.setBackgroundColor(RulerConfig.getColors()[4]);
        rangeView5.setBackgroundColor(RulerConfig.getColors()[5]);
        rangeView6.setBackground(ViewTintUtils.createHalfRoundedDrawable(RulerConfig.getColors()[6],false,4));
    }

    public void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_height_share_analysis, this, true);
        headerText = view.findViewById(R.id.header_text);
         heightValueText = view.findViewById(R.id.height_value_text);
         standardText = view.findViewById(R.id.standard_text);
        sexIcon = view.findViewById(R.id.sex_icon);
        ageText = view.findViewById(R.id.age_text);
        labelText = view.findViewById(R.id.header_text1);
        chartContainer = view.findViewById(R.id.chart_container);
        resultLayout = view.findViewById(R.id.result_layout);
        ballIndicator = view.findViewById(R.id.ball_indicator);
        ageLabels.clear();
        ageLabels.add(view.findViewById(R.id.age_text0));
        ageLabels.add(view.findViewById(R.id.age_text1));
        ageLabels.add(view.findViewById(R.id.age_text2));
        ageLabels.add(view.findViewById(R.id.age_text3));
        ageLabels.add(view.findViewById(R.id.age_text4));
        ageLabels.add(view.findViewById(R.id.age_text5));
        ageLabels.add(view.findViewById(R.id.age_text6));

        valueLabels.clear();
        valueLabels.add(view.findViewById(R.id.value_text0));
        valueLabels.add(view.findViewById(R.id.value_text1));
        valueLabels.add(view.findViewById(R.id.value_text2));
        valueLabels.add(view.findViewById(R.id.value_text3));
        valueLabels.add(view.findViewById(R.id.value_text4));
        valueLabels.add(view.findViewById(R.id.value_text5));
        valueLabels.add(view.findViewById(R.id.value_text6));

        rangeView0 = view.findViewById(R.id.height_range_view0);
        rangeView1 = view.findViewById(R.id.height_range_view1);
        rangeView2 = view.findViewById(R.id.height_range_view2);
        rangeView3 = view.findViewById(R.id.height_range_view3);
        rangeView4 = view.findViewById(R.id.height_range_view4);
        rangeView5 = view.findViewById(R.id.height_range_view5);
        rangeView6 = view.findViewById(R.id.height_range_view6);

        standardSourceButton = view.findViewById(R.id.standard_source_button);
        standardSourceButton.setBackground(ViewTintUtils.createCornerDrawable(Color.WHITE, CommonUtils.dpToPx(8)));
        standardSourceButton.setOnClickListener(this::onStandardSourceClick);
        applyTheme();
        setTexts();
        // The listener removes itself first so it runs only once, then recomputes the result,
        // because any ball position set before layout used the estimated sizes.
        chartContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                chartContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ballRadius=ballIndicator.getMeasuredWidth()/2f;
                rangeMiddle=rangeView3.getMeasuredWidth();
                rangeItem=rangeView0.getMeasuredWidth();
                halfWidth=chartContainer.getMeasuredWidth()/2f;
                refreshResult();
            }
        });
    }
    public final void onStandardSourceClick(View view) {

        // With no height, the click does nothing; otherwise the routed page receives the height as
        // a serializable extra.
        if (height==null) {
            return;
        }
        ICAFRouter.getInstance().buildPostcard("/ic_common/page/device_ruler_height_standard_source")
                .withSerializable("PAGE_TRANSPORT_VALUE_HEIGHT", height)
                .navigation();

    }

    public void setData(Object object) {
        // Any argument that is not an ICAFHeight, null included, clears the height so the result
        // section hides.
        if (object != null&&object instanceof ICAFHeight) {
            height = (ICAFHeight) object;
        }else{
            height =null;
        }
        // The unit is read again on every setData, so a change made elsewhere shows on the next
        // data push.
        unitHeight=ICAFCommonlyCenter.getInstance().getUnitHeight();
        refreshResult();


    }

    // Places the ball over the colour segment matching the measured height.
    public final void updateBallPosition(long distance, ICAFHeightStandard standard) {
        // Only a standard with exactly seven bounds moves the ball; anything else leaves it where
        // it was.
        if (standard != null) {
            if (standard.getList() != null) {
                if (standard.getList().size() == 7) {
                    // Converts the stored distance to the scale of the standard values, e.g. 10537
                    // becomes 105.37.
                    double height = distance / 100.0;
                    // The seven bounds form six intervals; the result is either an interval index
                    // from 0 to 5 or one of the belowRange, aboveRange or exactMatch markers.
                    int levelIndex = RulerConfig.findSegment(height, standard.getList());
                    float newPosX;
                    if (levelIndex == RulerConfig.belowRange) {
                        newPosX = 0;
                        levelIndex = 0;
                    } else if (levelIndex == RulerConfig.aboveRange) {
                        newPosX = halfWidth*2 - (ballRadius*2);
                        levelIndex = RulerConfig.getColors().length-1;
                    } else if (levelIndex == RulerConfig.exactMatch) {
                        // An exact match centres the ball on the middle bar and uses colour 3.
                        newPosX = halfWidth -  ballRadius;
                        levelIndex = 3;
                    } else {
                        double standardValueLeft = standard.getList().get(levelIndex);
                        double standardValueRight = standard.getList().get(levelIndex + 1);
                        // Fraction of the way through the interval, e.g. height 105 in the
                        // interval [100, 110] gives 0.5.
                        double percent = (height - standardValueLeft) / (standardValueRight - standardValueLeft);
                        float newPartLeft = (float) (percent * rangeItem);
                        // With rangeItem 50, ballRadius 10 and interval 1 at 0.5, newPosX is 1*50
                        // + 25 - 10 = 65, which centres the ball halfway across bar 1.
                        newPosX = levelIndex * rangeItem + newPartLeft - ballRadius;
                        // Intervals 3 to 5 sit on bars 4 to 6, past the middle bar, so the
                        // position adds its width and the colour index moves up by one.
                        if (levelIndex > 2) {
                            newPosX += rangeMiddle;
                            levelIndex += 1;
                        }

                    }
                    // Keeps the ball inside the chart, between 0 and the full width minus its
                    // diameter.
                    if (newPosX < 0) {
                        newPosX = 0;
                    } else if (newPosX > halfWidth*2 - (ballRadius*2)) {
                        newPosX = halfWidth*2 - (ballRadius*2);
                    }
                    // The ball's drawable is rebuilt around the colour of the bar it lands on.
                    ballIndicator.setImageDrawable(ViewTintUtils.createStrokedRoundDrawable(Color.WHITE, CommonUtils.dpToPx(3), RulerConfig.getColors()[levelIndex], CommonUtils.dpToPx(5)));
                    ProgressBarUtil.animateTranslationX(newPosX, ballIndicator);
                }
            }

        }
    }

    public final void updateStandardValues(int ageMonth, int sex, long distance) {
        // Standards are keyed by age in months for the given sex; a month with no entry leaves the
        // labels and the ball unchanged.
        final HashMap<Integer, ICAFHeightStandard> hashMap = ICAFCommonlyCenter.getInstance().getHashMapHeightStandardBySex(sex);
        ICAFHeightStandard standard = hashMap.get(ageMonth);
        if (standard != null) {
            if (standard.getList() != null) {
                if (standard.getList().size() == 7) {
                    // valueLabels holds seven views and the list size was just checked to be
                    // seven, so every index has a bound.
                    for (int i = 0; i <valueLabels.size(); i++) {
                        // Scaled by 100 and rounded to match distance units, e.g. 105.37 becomes
                        // 10537.
                        int value = (int) Math.round(standard.getList().get(i) * 100);
                        ICMCommonTextView textView = (ICMCommonTextView) this.valueLabels.get(i);
                        // Each bound is formatted in the current unit, just like the measured
                        // value.
                        String text = UnitFormatter.formatDistanceLong(value, unitHeight);
                        textView.setText(text);
                    }
                    updateBallPosition( distance,  standard);
                }
            }
        }

    }
    public final void refreshResult(){
        final ICAFUser activeUser = ICAFCommonlyCenter.getInstance().getUserActive();
        LogHelper.logVerbose("RULER_HEIGHT",TAG,"BALL_RADIO:"+ballRadius+" RANGE_MIDDLE:"+rangeMiddle+" RANGE_ITEM:"+rangeItem);
        heightValueText.setText(UnitFormatter.formatHeightValue(height,unitHeight));
        standardText.setText(UnitFormatter.getCmUnitLabel(unitHeight));
        // distance 0 and ageMonth -1 are the defaults meaning "no data"; they survive when the
        // height, the user or a positive distance is missing.
        long distance=0L;
        int ageMonth=-1;
        if (height!=null&&activeUser!=null){
            if (height.getDistance()>0) {
                ageMonth=TimeFormat.calculateAgeMonthsFromString(activeUser.getBirthday(),height.getMeasure_time());
                distance=height.getDistance();
            }
        }
        // Hidden when no age could be computed or the age is beyond 228 months, that is, past 19
        // years.
        if (ageMonth==-1||ageMonth>228) {
            resultLayout.setVisibility(GONE);
            return;
        }
        resultLayout.setVisibility(VISIBLE);
        // activeUser is non-null here, because ageMonth leaves -1 only inside the activeUser !=
        // null branch; sex 2 shows the female icon and any other value shows the male one.
        sexIcon.setImageResource(activeUser.getSex() == 2 ? R.drawable.ic_sex_female : R.drawable.ic_sex_male);
        // Tinted with themeColor, which applyTheme set during initView.
        ViewTintUtils.setImageColorFilters(themeColor, sexIcon);
        // The age in months is formatted through RulerConfig.formatFeetInches.
        ageText.setText(RulerConfig.formatFeetInches(ageMonth));
        updateStandardValues( ageMonth, activeUser.getSex(), distance);
    }
    public void setTexts() {
        headerText.setText(StringResourceUtils.getString(R.string.height_share_title));
        labelText.setText(StringResourceUtils.getString(R.string.value));
        standardText.setText(StringResourceUtils.getString(R.string.lengh_standard));
        // Each age label takes its text by index from RulerConfig.getLabel, from 0 to 6.
        for (int i = 0; i <ageLabels.size(); i++) {
            final ICMCommonTextView textView = (ICMCommonTextView) this.ageLabels.get(i);
            final String label = RulerConfig.getLabel(i);
            textView.setText(label);
        }

    }
}
